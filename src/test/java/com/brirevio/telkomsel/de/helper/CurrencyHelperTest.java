package com.brirevio.telkomsel.de.helper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Prices on the package cards and the balance and nominal amounts on the account screens. */
public class CurrencyHelperTest {

    @Test
    public void groupsThousandsWithDots() {
        assertEquals("Rp 25.000,-", CurrencyHelper.rupiahCurrency("25000"));
        assertEquals("Rp 500,-", CurrencyHelper.rupiahCurrency("500"));
        assertEquals("1.500.000,-", CurrencyHelper.rupiahCurrency2("1500000"));
        assertEquals("123.456", CurrencyHelper.thousandSeparator("123456"));
        assertEquals("999", CurrencyHelper.thousandSeparator("999"));
    }
}
