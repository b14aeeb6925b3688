package com.brirevio.telkomsel.de.helper;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The date labels the screens show. The helper's "now" is the device time 7 hours ahead, so the
 * dates here are built from that same clock.
 */
public class DateFormaterHelperTest {

    private static LocalDate today() {
        return new DateTime().plusHours(7).toLocalDate();
    }

    /** "yyyy-MM-dd HH:mm:ss", the form of the inbox, history and article timestamps. */
    private static String at(LocalDate day, String time) {
        return day.toString("yyyy-MM-dd") + " " + time;
    }

    @Test
    public void quotaEndDates() {
        // Quota rows and the quota dialog: end_time is "yyyy-MM-ddTHH:mm:ss".
        LocalDate in30 = today().plusDays(30);
        assertEquals("Aktif sampai " + in30.toString("dd/MM/yyyy"),
                DateFormaterHelper.formateddate1(in30 + "T23:59:59"));
        assertEquals(29, DateFormaterHelper.getDayDifference(in30 + "T23:59:59"));
        assertEquals("Berakhir dalam 4 hari", DateFormaterHelper.formateddate1(today().plusDays(5) + "T23:59:59"));
        assertEquals("Berakhir hari ini", DateFormaterHelper.formateddate1(today() + "T23:59:59"));
        // The balance's expiry date ("yyyy-MM-dd") on the home and account screens.
        assertEquals("30/06/2030", DateFormaterHelper.simpleFormateDate("2030-06-30"));
    }

    @Test
    public void offerCountdown() {
        // The limited offer's timer counts down to end_time.
        DateTime inTwoHours = new DateTime().plusHours(7).plusHours(2).withMillisOfSecond(0);
        long left = DateFormaterHelper.printDifference(inTwoHours.toString("yyyy-MM-dd HH:mm:ss"));
        assertTrue(String.valueOf(left), left > 2 * 3600_000L - 2000 && left <= 2 * 3600_000L);
        assertTrue(DateFormaterHelper.printDifference("2020-06-30 23:59:59") < 0);
    }

    @Test
    public void inboxAndHistoryLabels() {
        LocalDate old = new LocalDate(2026, 12, 15);
        // Group headers of the inbox lists (formateddate6) and of the history (formateddate7).
        assertEquals("Hari ini ", DateFormaterHelper.formateddate6(at(today(), "08:00:00")));
        assertEquals("Kemarin ", DateFormaterHelper.formateddate6(at(today().minusDays(1), "23:00:00")));
        assertEquals("15 Desember 2026", DateFormaterHelper.formateddate6(at(old, "10:00:00")));
        assertEquals("Kemarin ", DateFormaterHelper.formateddate7(at(today().minusDays(1), "01:00:00")));
        assertEquals("Desember 2026", DateFormaterHelper.formateddate7(at(old, "10:00:00")));
        // A history row's time, and an inbox row's time.
        assertEquals("Hari ini 08:05", DateFormaterHelper.formatteddate2(at(today(), "08:05:00")));
        assertEquals("2 hari yang lalu 21:30", DateFormaterHelper.formatteddate2(at(today().minusDays(2), "21:30:00")));
        assertEquals("12/15/2026 10:00", DateFormaterHelper.formatteddate2(at(old, "10:00:00")));
        assertEquals("02:30 PM", DateFormaterHelper.formateddate4(at(old, "14:30:00")));
    }

    /** English month names are read as English on a phone set to Indonesian. */
    @Test
    public void englishMonthNamesOnAnIndonesianPhone() {
        Locale phone = Locale.getDefault();
        Locale.setDefault(new Locale("id", "ID"));
        try {
            String yesterday = new LocalDate().minusDays(1).toString("dd MMMM yyyy", Locale.ENGLISH);
            assertEquals("Yesterday, 09:15", DateFormaterHelper.formateddate3(yesterday + " 09:15"));
        } finally {
            Locale.setDefault(phone);
        }
    }
}
