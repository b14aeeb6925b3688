package com.brirevio.telkomsel.de.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;

/**
 * The shared loading dialog of BaseActivity: a spinner with a message. It is closed by back but
 * not by a tap outside.
 */
public class LoopProgressDialog extends Dialog {

    private TextView tvMessage;
    private String message = "";

    public LoopProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Public because BaseActivity calls it right after construction. show() calls it again the
     * first time, so the layout is only set once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (tvMessage == null) {
            setContentView(R.layout.dialog_loop_progress);
            tvMessage = (TextView) findViewById(R.id.tvMessage);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        tvMessage.setText(message);
    }

    public void setMessage(String message) {
        this.message = message;
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }
}
