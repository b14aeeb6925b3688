/*
 * Loads the app's bundled Lato and Titillium typefaces from assets and title-cases strings. Each
 * font getter builds a new Typeface, and nothing is cached here.
 */
package com.brirevio.telkomsel.de.helper;

import android.content.Context;
import android.graphics.Typeface;

public class FontHelper {

    public static Typeface fontRegular(Context activity) {
        return Typeface.createFromAsset(activity.getAssets(), "fonts/Lato-Regular.ttf");
    }

    public static Typeface fontBold(Context activity) {
        return Typeface.createFromAsset(activity.getAssets(), "fonts/Lato-Bold.ttf");
    }

    public static Typeface fontSemiBold(Context activity) {
        return Typeface.createFromAsset(activity.getAssets(), "fonts/TitilliumWeb-SemiBold.ttf");
    }

    /**
     * The title font, the same as fontBold.
     */
    public static Typeface getTypeface(Context activity) {
        return fontBold(activity);
    }

    /**
     * Upper-cases the first letter after each Unicode space separator and leaves all other letters
     * as they are, so "hELLO world" becomes "HELLO World". A tab is not a separator here.
     */
    public static String toTitleCase(String givenString) {
        StringBuilder title = new StringBuilder();
        boolean nextTitleCase = true;

        for (char c : givenString.toCharArray()) {
            if (Character.isSpaceChar(c)) {
                nextTitleCase = true;
            } else if (nextTitleCase) {
                c = Character.toTitleCase(c);
                nextTitleCase = false;
            }

            title.append(c);
        }

        return title.toString();
    }
}
