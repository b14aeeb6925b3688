/*
 * Watches the activity's decor view on every global layout pass and reports the soft keyboard
 * opening or closing to a KeyboardVisibilityListener. The constructor registers one layout
 * listener. On each pass it measures the height of the visible display frame and compares it with
 * the height from the previous pass. A drop of more than 150 pixels is reported as shown, and a
 * rise of more than 150 pixels as hidden.
 */
package com.brirevio.telkomsel.de.helper.keyboard;

import android.graphics.Rect;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityHelper {
    private KeyboardVisibilityListener listener;

    public KeyboardVisibilityHelper(AppCompatActivity activity, KeyboardVisibilityListener listener) {
        this.listener = listener;

        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Reused on every pass, so no Rect is allocated per layout.
            private final Rect windowVisibleDisplayFrame = new Rect();
            // Starts at 0, so the first pass only records a baseline and fires no callback.
            private int lastVisibleDecorViewHeight;

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                final int visibleDecorViewHeight = windowVisibleDisplayFrame.height();

                // A change of more than 150px in visible height is treated as the keyboard toggling
                if (lastVisibleDecorViewHeight != 0) {
                    // Example: the height was 1800 and is now 1000; 1800 > 1150, so the keyboard
                    // is shown. Going back from 1000 to 1800 gives 1150 < 1800, so it is hidden. A
                    // change of 150 or less fires nothing.
                    if (lastVisibleDecorViewHeight > visibleDecorViewHeight + 150) {
                        listener.onKeyboardShown();
                    } else if (lastVisibleDecorViewHeight + 150 < visibleDecorViewHeight) {
                        listener.onKeyboardHidden();
                    }
                }

                // Updated on every pass, even when nothing fired, so each comparison is against
                // the immediately preceding height only.
                lastVisibleDecorViewHeight = visibleDecorViewHeight;

            }
        });
    }
}
