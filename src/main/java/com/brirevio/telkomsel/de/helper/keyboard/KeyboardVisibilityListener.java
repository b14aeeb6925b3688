/*
 * Callbacks that KeyboardVisibilityHelper invokes when the visible window height jumps by more
 * than 150 pixels.
 */
package com.brirevio.telkomsel.de.helper.keyboard;

public interface KeyboardVisibilityListener {
    void onKeyboardShown();
    void onKeyboardHidden();
}
