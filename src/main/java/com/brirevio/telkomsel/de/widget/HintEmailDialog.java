/*
 * Shows a bottom sheet asking the user to follow the instructions sent to the given address to
 * verify it. It reuses the layout of the confirm variant and only changes the message. The text is
 * fixed in the constructor, show() only displays the sheet, and both buttons merely dismiss it.
 */
package com.brirevio.telkomsel.de.widget;

import android.app.Activity;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;

public class HintEmailDialog {
    BottomSheetDialog dialog;
    View btnNext;
    View btnClose;
    TextView tvEmailDesc;

    public HintEmailDialog(Activity activity, String email) {
        dialog = new BottomSheetDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_email);
        btnClose = dialog.findViewById(R.id.btnClose);
        btnNext = dialog.findViewById(R.id.btnNext);
        tvEmailDesc = dialog.findViewById(R.id.tvEmailDesc);
        // There is no setter for this text, so the address cannot be updated after construction.
        tvEmailDesc.setText("Ikuti petunjuk dalam pesan yang kami kirim ke "+email+" untuk memverifikasi alamat email kamu.");
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();


    }
}
