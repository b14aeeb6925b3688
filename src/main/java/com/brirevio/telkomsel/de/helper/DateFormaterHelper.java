/*
 * Turns server date strings into short Indonesian or English display labels: expiry notices,
 * relative day names and reformatted dates. Most formatters parse the input twice.
 * SimpleDateFormat builds the output text, and Joda-Time compares calendar days in the default
 * zone. "Now" is usually the current instant moved seven hours forward with minusHours(-7).
 * SimpleDateFormat parse errors are only printed, but an unparsable string then makes the Joda
 * parse throw IllegalArgumentException.
 */
package com.brirevio.telkomsel.de.helper;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

public class DateFormaterHelper {


    /**
     * Reads only the part of the input before "T". The default label is "Aktif sampai dd/MM/yyyy".
     * If 1 to 7 days remain, it becomes "Berakhir dalam N hari". If 0 or fewer days remain,
     * including past dates, it becomes "Berakhir hari ini". Any exception is logged, and the label
     * set so far is returned, which is empty if the first parse failed.
     */
    public static String formateddate1(String dateTime) {
        String date = "";

        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy", new Locale("ID"));
            Date formatDate = originalFormat.parse(dateTime.split("T")[0]);
            date = "Aktif sampai " + targetFormat.format(formatDate);

            int countEnd = getDayDifference(dateTime.split("T")[0]);

            if (countEnd <= 7){
                if (countEnd > 0){
                    date = "Berakhir dalam " + getDayDifference(dateTime.split("T")[0]) + " hari";
                }else {
                    date = "Berakhir hari ini";
                }

            }
        } catch (Exception e) {
            Log.e("err ", e.toString());
        }
        return date;
    }

    /**
     * Parses the date as midnight in the default zone and subtracts the shifted now. It converts
     * the difference to whole days, truncating toward zero. Example: midnight 36 hours after the
     * shifted now gives 1, and 20 hours before it gives 0.
     */
    public static int getDayDifference(String date){
        String DATE_FORMAT = "yyyy-MM-dd";

        DateTime dateTime = new DateTime().minusHours(-7);
        long current = dateTime.getMillis();

        org.joda.time.format.DateTimeFormatter formatter = DateTimeFormat.forPattern(DATE_FORMAT);
        DateTime endDate = formatter.parseDateTime(date.split("T")[0]);
        long dateEnd = endDate.getMillis();

        long diff = dateEnd - current;
        long day = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        return (int)day;
    }

    /**
     * Swaps the three dash-separated parts, so "yyyy-MM-dd" becomes "dd/MM/yyyy". A time suffix
     * stays attached to the last part: "yyyy-MM-dd HH:mm:ss" gives "dd HH:mm:ss/MM/yyyy". Fewer
     * than three parts throws ArrayIndexOutOfBoundsException.
     */
    public static String simpleFormateDate(String date){
        String[] dateSplit = date.split("-");

        return dateSplit[2]+"/"+dateSplit[1]+"/"+dateSplit[0];
    }

    /**
     * Returns milliseconds from the shifted now to the given time. The value is positive for a
     * future time and negative for a past one.
     */
    public static long printDifference(String date) {
        String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

        DateTime dateTime = new DateTime().minusHours(-7);
        long current = dateTime.getMillis();

        org.joda.time.format.DateTimeFormatter formatter = DateTimeFormat.forPattern(DATE_FORMAT);
        DateTime startDate = formatter.parseDateTime(date);
        long dateStart = startDate.getMillis();

        return dateStart - current;
    }

    /**
     * Returns the time on the first line and a day label on the second. The label is "Hari ini"
     * for the same calendar day as the shifted now, "Kemarin" for one day before and "2 hari yang
     * lalu" for two days before. Any other day, future days included, shows "dd MMM yyyy" with
     * Indonesian month abbreviations.
     */
    public static String formateddate(String date) {
        Date dati = null;
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("ID"));
        try {
            dati = originalFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", new Locale("ID"));

        SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy", new Locale("ID"));
        String timeupdate;


        DateTime dateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(date);

        DateTime dateTime1 = new DateTime().minusHours(-7);


        DateTime yesterday = dateTime1.minusDays(1);
        DateTime twodayago = dateTime1.minusDays(2);


        if (dateTime.toLocalDate().equals(dateTime1.toLocalDate())) {
            timeupdate = time.format(dati) + "\n" + "Hari ini";

        } else if (dateTime.toLocalDate().equals(yesterday.toLocalDate())) {
            timeupdate = time.format(dati) + "\n" + "Kemarin";
        } else if (dateTime.toLocalDate().equals(twodayago.toLocalDate())) {
            timeupdate = time.format(dati) + "\n" + "2 hari yang lalu";
        } else {
            timeupdate = time.format(dati) + "\n" + targetFormat.format(dati);
        }
        return timeupdate;
    }

    /**
     * Uses the same day rules as formateddate, but on one line, such as "Kemarin 08:30". Other
     * days use the month-first pattern "MM/dd/yyyy HH:mm".
     */
    public static String formatteddate2(String date) {

        Date dati = null;
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("ID"));
        try {
            dati = originalFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", new Locale("ID"));

        SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm", new Locale("ID"));
        String timeupdate;


        DateTime dateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(date);

        DateTime dateTime1 = new DateTime().minusHours(-7);


        DateTime yesterday = dateTime1.minusDays(1);
        DateTime twodayago = dateTime1.minusDays(2);


        if (dateTime.toLocalDate().equals(dateTime1.toLocalDate())) {
            timeupdate = "Hari ini " + time.format(dati);

        } else if (dateTime.toLocalDate().equals(yesterday.toLocalDate())) {
            timeupdate = "Kemarin " + time.format(dati);
        } else if (dateTime.toLocalDate().equals(twodayago.toLocalDate())) {
            timeupdate = "2 hari yang lalu " + time.format(dati);
        } else {
            timeupdate = targetFormat.format(dati);
        }
        return timeupdate;
    }


    /**
     * Uses the device clock without the seven-hour shift and writes the weekday, day, month name
     * and year in Indonesian.
     */
    public static String getDateTimeToday() {
        SimpleDateFormat time = new SimpleDateFormat("EEEE, dd MMMM yyyy", new Locale("ID"));

        return time.format(new Date());
    }

    /**
     * Input is "dd MMMM yyyy HH:mm" with English month names. Unlike the others, it compares
     * against the unshifted current time. Anything older than two days is returned unchanged.
     */
    public static String formateddate3(String date) {
        Date dati = null;
        SimpleDateFormat originalFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm", new Locale("en", "US"));
        try {
            dati = originalFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // new Locale("en-US") passes the whole tag as the language code, unlike the two-argument
        // locale used for parsing; digits-only "HH:mm" output is the same either way.
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", new Locale("en-US"));

        String timeupdate;


        DateTime dateTime = DateTimeFormat.forPattern("dd MMMM yyyy HH:mm").withLocale(new Locale("en", "US")).parseDateTime(date);

        DateTimeZone timeZone = DateTimeZone.getDefault();

        DateTime dateTime1 = new DateTime(timeZone);


        DateTime yesterday = dateTime1.minusDays(1);
        DateTime twodayago = dateTime1.minusDays(2);


        // Today gives the bare time, one day back gives "Yesterday, HH:mm" and two days back gives
        // "2 days ago, HH:mm". A future day also falls to the else branch and comes back
        // unchanged.
        if (dateTime.toLocalDate().equals(dateTime1.toLocalDate())) {
            timeupdate = time.format(dati);

        } else if (dateTime.toLocalDate().equals(yesterday.toLocalDate())) {
            timeupdate = "Yesterday, " + time.format(dati);
        } else if (dateTime.toLocalDate().equals(twodayago.toLocalDate())) {
            timeupdate = "2 days ago, " + time.format(dati);
        } else {
            timeupdate = date;
        }
        return timeupdate;
    }


    /**
     * Both branches give the same text, so the result is always the 12-hour time with a marker: an
     * input hour of 14 shows as 02.
     */
    public static String formateddate4(String date) {

        Date dati = null;
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en-US"));
        try {
            dati = originalFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat time = new SimpleDateFormat("hh:mm a", new Locale("en-US"));

        String timeupdate;


        DateTime dateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(date);

        DateTime dateTime1 = new DateTime().minusHours(-7);


        if (dateTime.toLocalDate().equals(dateTime1.toLocalDate())) {
            timeupdate = time.format(dati);
        } else {
            timeupdate = time.format(dati);
        }
        return timeupdate;
    }


    /**
     * Gives "TODAY", "YESTERDAY" or "2 DAYS AGO" relative to the shifted now. Other days use "MMMM
     * dd, yyyy" with English month names.
     */
    public static String formateddate5(String date) {

        Date dati = null;
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en-US"));
        try {
            dati = originalFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat targetFormat = new SimpleDateFormat("MMMM dd, yyyy", new Locale("en", "US"));
        String timeupdate;


        DateTime dateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(date);

        DateTime dateTime1 = new DateTime().minusHours(-7);


        DateTime yesterday = dateTime1.minusDays(1);
        DateTime twodayago = dateTime1.minusDays(2);


        if (dateTime.toLocalDate().equals(dateTime1.toLocalDate())) {
            timeupdate = "TODAY";

        } else if (dateTime.toLocalDate().equals(yesterday.toLocalDate())) {
            timeupdate = "YESTERDAY";
        } else if (dateTime.toLocalDate().equals(twodayago.toLocalDate())) {
            timeupdate = "2 DAYS AGO";
        } else {
            timeupdate = targetFormat.format(dati);
        }
        return timeupdate;
    }


    /**
     * Has only two relative labels, each with a trailing space: "Hari ini " and "Kemarin ". Older
     * or future days use "dd MMMM yyyy" with Indonesian month names.
     */
    public static String formateddate6(String date) {

        Date dati = null;
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en-US"));
        try {
            dati = originalFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMMM yyyy", new Locale("id", "ID"));
        String timeupdate;


        DateTime dateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(date);

        DateTime dateTime1 = new DateTime().minusHours(-7);


        DateTime yesterday = dateTime1.minusDays(1);


        if (dateTime.toLocalDate().equals(dateTime1.toLocalDate())) {
            timeupdate = "Hari ini ";

        } else if (dateTime.toLocalDate().equals(yesterday.toLocalDate())) {
            timeupdate = "Kemarin ";
        } else {
            timeupdate = targetFormat.format(dati);
        }
        return timeupdate;
    }


    /**
     * Same rules as formateddate6, but other days show only the Indonesian month name and the
     * year.
     */
    public static String formateddate7(String date) {

        Date dati = null;
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("id", "ID"));
        try {
            dati = originalFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat targetFormat = new SimpleDateFormat("MMMM yyyy", new Locale("id", "ID"));
        String timeupdate;


        DateTime dateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(date);

        DateTime dateTime1 = new DateTime().minusHours(-7);


        DateTime yesterday = dateTime1.minusDays(1);


        if (dateTime.toLocalDate().equals(dateTime1.toLocalDate())) {
            timeupdate = "Hari ini ";

        } else if (dateTime.toLocalDate().equals(yesterday.toLocalDate())) {
            timeupdate = "Kemarin ";
        } else {
            timeupdate = targetFormat.format(dati);
        }
        return timeupdate;
    }
}
