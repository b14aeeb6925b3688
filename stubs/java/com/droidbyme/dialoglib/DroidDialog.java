// Stand-in for DroidDialog (com.github.droidbyme:DroidDialog), which no registry serves: only what the app calls.
package com.droidbyme.dialoglib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A titled message dialog with up to two buttons, built on the support AlertDialog. The header
 * is a coloured title bar; the buttons take the button colour.
 */
public final class DroidDialog {

    public interface onPositiveListener {
        void onPositive(Dialog droidDialog);
    }

    public interface onNegativeListener {
        void onNegative(Dialog droidDialog);
    }

    private DroidDialog() {
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String content;
        private boolean cancelable = true;
        private boolean cancelableTouchOutside = true;
        private String positiveText;
        private onPositiveListener positiveListener;
        private String negativeText;
        private onNegativeListener negativeListener;
        private int headerColor;
        private int headerTextColor;
        private int buttonTextColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        /** Back key may cancel when the first is true; a touch outside when the second is. */
        public Builder cancelable(boolean cancelable, boolean cancelableTouchOutside) {
            this.cancelable = cancelable;
            this.cancelableTouchOutside = cancelableTouchOutside;
            return this;
        }

        public Builder positiveButton(String text, onPositiveListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder negativeButton(String text, onNegativeListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** Ignored: the stand-in uses the platform's window animation. */
        public Builder animation(int animation) {
            return this;
        }

        /** Header background, header text and button text colours. */
        public Builder color(int headerColor, int headerTextColor, int buttonTextColor) {
            this.headerColor = headerColor;
            this.headerTextColor = headerTextColor;
            this.buttonTextColor = buttonTextColor;
            return this;
        }

        public Dialog show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setMessage(content)
                    .setCancelable(cancelable);

            TextView header = new TextView(context);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics());
            header.setPadding(pad, pad, pad, pad);
            header.setGravity(Gravity.CENTER_VERTICAL);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            header.setText(title);
            header.setBackgroundColor(headerColor);
            header.setTextColor(headerTextColor);
            builder.setCustomTitle(header);

            if (positiveText != null) {
                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        positiveListener.onPositive((Dialog) dialog);
                    }
                });
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        negativeListener.onNegative((Dialog) dialog);
                    }
                });
            }

            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(cancelable && cancelableTouchOutside);
            dialog.show();

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(buttonTextColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(buttonTextColor);
            return dialog;
        }
    }
}
