/*
 * Unit tests for the quota formatting helpers. They take a byte count as text, including
 * Double.toString forms such as "5.36870912E9", and pick the largest binary unit in which the
 * amount is at least one. quotaCalculate joins the number and unit unless asked for the number
 * alone, and quotaCalculateUnit gives the unit alone. quotaCalculateDiff gives the remaining quota
 * as a whole percentage of the total.
 */
package com.brirevio.telkomsel.de.helper;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** The quota formatting that the home, account, quota list and quota dialog screens show. */
public class LoopHelperTest {

    /**
     * Binary units: 1 MB is 1,048,576 bytes and 1 GB is 1,073,741,824.
     */
    private static final long MB = 1024L * 1024L;
    private static final long GB = MB * 1024L;

    @Test
    public void quotaIsShownInItsLargestWholeUnitWithUpToTwoDecimals() {
        assertEquals("5 GB", LoopHelper.quotaCalculate("5.36870912E9", true)); // Double.toString of a total
        // GB * 4 / 3 is 1,431,655,765 bytes, or 1.333… GB, shown rounded to two decimals.
        assertEquals("1.33 GB", LoopHelper.quotaCalculate(String.valueOf(GB * 4 / 3), true));
        assertEquals("1 GB", LoopHelper.quotaCalculate(String.valueOf(GB), true));
        // One MB short of a GB stays in MB.
        assertEquals("1023 MB", LoopHelper.quotaCalculate(String.valueOf(GB - MB), true));
        assertEquals("300 MB", LoopHelper.quotaCalculate("3.145728E8", true));
        assertEquals("1 MB", LoopHelper.quotaCalculate(String.valueOf(MB), true));
        assertEquals("512 KB", LoopHelper.quotaCalculate("524288", true));
        assertEquals("0 MB", LoopHelper.quotaCalculate("0", true));
        // Zero, negative and null input all fall back to "0 MB".
        assertEquals("0 MB", LoopHelper.quotaCalculate("-5", true));
        assertEquals("0 MB", LoopHelper.quotaCalculate(null, true));
    }

    @Test
    public void numberAndUnitApartMakeTheSameLabelInAnyDeviceLocale() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(new Locale("id", "ID")); // a comma decimal locale
        try {
            String bytes = String.valueOf(GB + GB / 2);
            // 1.5 GB must keep its dot even where the default locale would write 1,5.
            assertEquals("1.5", LoopHelper.quotaCalculate(bytes, false));
            assertEquals("GB", LoopHelper.quotaCalculateUnit(bytes));
            assertEquals("MB", LoopHelper.quotaCalculateUnit("3.145728E8"));
            assertEquals("KB", LoopHelper.quotaCalculateUnit("1000"));
            assertEquals("MB", LoopHelper.quotaCalculateUnit("0"));
            assertEquals("1.5 GB", LoopHelper.quotaCalculate(bytes, true));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void megabytesAndRemainingPercentage() {
        // Callers colour the quota when it is above 300 MB and grey it out at exactly 0.
        assertEquals(300.0, LoopHelper.quotaCalculateMB("3.145728E8"), 1e-9);
        assertEquals(0.0, LoopHelper.quotaCalculateMB("x"), 0);

        // 3 GB remaining of 5 GB gives 60. Remaining above the total caps at 100, and a zero total
        // gives 0 rather than a division error.
        assertEquals(60, LoopHelper.quotaCalculateDiff("3221225472", "5368709120"));
        assertEquals(100, LoopHelper.quotaCalculateDiff("3000", "2000"));
        assertEquals(0, LoopHelper.quotaCalculateDiff("0", "2000"));
        // A null total reads as 100 percent remaining.
        assertEquals(100, LoopHelper.quotaCalculateDiff("10", null));
        assertEquals(0, LoopHelper.quotaCalculateDiff("0", "0"));
    }
}
