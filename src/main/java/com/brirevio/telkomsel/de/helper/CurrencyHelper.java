/*
 * Inserts a dot before every group of three characters counted from the right of a digit string,
 * and can add rupiah decoration. The three methods run the same loop and differ only in the "Rp "
 * prefix and the ",-" suffix. formatter returns a DecimalFormat with no grouping and no fraction
 * digits, which turns a number into the plain digit string these methods take.
 */
package com.brirevio.telkomsel.de.helper;

import java.text.DecimalFormat;

public class CurrencyHelper {

    /**
     * Trace for "1500000": the first cut is at index 4, giving "1500.000". The next cut is at
     * index 1, giving "1.500.000", and then the loop ends. The cut points come from the original
     * length, and each dot lands to the right of the next cut, so those indices stay valid. The
     * result is "1.500.000,-". Input of three characters or fewer gets only the suffix, so ""
     * becomes ",-".
     */
    public static String rupiahCurrency2(String uang) {
        String formatRupiah = "";
        String uangs;
        int prosesFormat;

        if (uang.length() > 3) {
            uangs = uang;
            prosesFormat = uangs.length();

            while (prosesFormat > 0) {
                if (prosesFormat > 3) {
                    int panjangSisaKarakter = prosesFormat - 3;
                    String potong = uangs.substring(0, panjangSisaKarakter);
                    String sisa = uangs.substring(panjangSisaKarakter);
                    formatRupiah = potong + "." + sisa;
                    uangs = formatRupiah;
                }
                prosesFormat = prosesFormat - 3;
            }
        } else {
            formatRupiah = uang;
        }
        return formatRupiah + ",-";
    }


    /**
     * Same grouping as rupiahCurrency2 with an "Rp " prefix added, so "250000" becomes "Rp
     * 250.000,-".
     */
    public static String rupiahCurrency(String uang) {
        String formatRupiah = "";
        String uangs;
        int prosesFormat;

        if (uang.length() > 3) {
            uangs = uang;
            prosesFormat = uangs.length();

            while (prosesFormat > 0) {
                if (prosesFormat > 3) {
                    int panjangSisaKarakter = prosesFormat - 3;
                    String potong = uangs.substring(0, panjangSisaKarakter);
                    String sisa = uangs.substring(panjangSisaKarakter);
                    formatRupiah = potong + "." + sisa;
                    uangs = formatRupiah;
                }
                prosesFormat = prosesFormat - 3;
            }
        } else {
            formatRupiah = uang;
        }
        return "Rp " + formatRupiah + ",-";
    }

    /**
     * Grouping only, with no prefix or suffix: "12345" becomes "12.345".
     */
    public static String thousandSeparator(String i) {
        String formatRupiah = "";
        String uangs;
        int prosesFormat;

        if (i.length() > 3) {
            uangs = i;
            prosesFormat = uangs.length();

            while (prosesFormat > 0) {
                if (prosesFormat > 3) {
                    int panjangSisaKarakter = prosesFormat - 3;
                    String potong = uangs.substring(0, panjangSisaKarakter);
                    String sisa = uangs.substring(panjangSisaKarakter);
                    formatRupiah = potong + "." + sisa;
                    uangs = formatRupiah;
                }
                prosesFormat = prosesFormat - 3;
            }
        } else {
            formatRupiah = i;
        }
        return formatRupiah;
    }


    /**
     * The pattern "###" prints whole numbers without separators, so its output can go straight
     * into the methods above.
     */
    public static DecimalFormat formatter() {
        return new DecimalFormat("###");
    }


}
