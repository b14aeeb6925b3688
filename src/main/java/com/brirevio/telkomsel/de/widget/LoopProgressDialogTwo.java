/*
 * Dialog with no title, a fixed layout and a transparent window background, all set up in the
 * constructor, so show() can be called right away. Back still cancels it, but a touch outside does
 * not.
 */
package com.brirevio.telkomsel.de.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.brirevio.telkomsel.de.R;

/**
 * Loading dialog shown while the account screen looks up the phone number.
 */
public class LoopProgressDialogTwo extends Dialog {

    public LoopProgressDialogTwo(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loop_progress_two);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }
}
