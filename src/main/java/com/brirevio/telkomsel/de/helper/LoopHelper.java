package com.brirevio.telkomsel.de.helper;

import android.content.res.Resources;
import android.util.Patterns;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * App constants and the quota formatting shared by the home, account and quota screens. Quota
 * values arrive as byte counts in text form, possibly as Double.toString output such as
 * "5.36870912E9".
 */
public class LoopHelper {

    /**
     * The buy-package web page. Its host marks the pages that get the session parameters, and its
     * path is the "/belipaket" section.
     */
    public static final String BUY_PACKAGE = "https://shop.example/loop/belipaket";

    private static final double KB = 1024d;
    private static final double MB = KB * 1024d;
    private static final double GB = MB * 1024d;

    /**
     * The byte count in its largest whole unit with up to two decimals, for example "1.5 GB",
     * "300 MB" or "512 KB". Zero reads "0 MB". withUnit false leaves out the unit (see
     * quotaCalculateUnit).
     */
    public static String quotaCalculate(String bytes, boolean withUnit) {
        double value = parse(bytes);
        String unit = unitOf(value);
        String number = format(value / divisorOf(unit));
        return withUnit ? number + " " + unit : number;
    }

    /**
     * The unit quotaCalculate uses for this byte count: "GB", "MB" or "KB".
     */
    public static String quotaCalculateUnit(String bytes) {
        return unitOf(parse(bytes));
    }

    /**
     * The byte count in megabytes.
     */
    public static double quotaCalculateMB(String bytes) {
        return parse(bytes) / MB;
    }

    /**
     * What remains as a percentage of the limit, from 0 to 100. An unknown or zero limit gives 100
     * while something remains, else 0.
     */
    public static int quotaCalculateDiff(String remaining, String limit) {
        double rest = parse(remaining);
        double total = parse(limit);
        if (total <= 0) {
            return rest > 0 ? 100 : 0;
        }
        long percent = Math.round(rest * 100d / total);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Converts dp to pixels with the system display density.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    private static double parse(String bytes) {
        if (bytes == null) {
            return 0;
        }
        try {
            double value = Double.parseDouble(bytes.trim());
            return value > 0 && !Double.isInfinite(value) ? value : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String unitOf(double bytes) {
        if (bytes >= GB) {
            return "GB";
        } else if (bytes >= MB || bytes == 0) {
            return "MB";
        }
        return "KB";
    }

    private static double divisorOf(String unit) {
        if ("GB".equals(unit)) {
            return GB;
        } else if ("MB".equals(unit)) {
            return MB;
        }
        return KB;
    }

    private static String format(double value) {
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(value);
    }
}
