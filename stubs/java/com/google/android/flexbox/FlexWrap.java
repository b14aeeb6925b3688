// Stand-in for FlexWrap (com.google.android:flexbox), which no registry serves for the support library: only what the app calls.
package com.google.android.flexbox;

/** Whether a flex layout breaks its items into several lines. */
public final class FlexWrap {

    /** Items that do not fit on the current line start a new one. */
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
