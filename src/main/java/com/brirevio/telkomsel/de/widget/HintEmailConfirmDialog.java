/*
 * Shows a bottom sheet telling the user that the email will change to the given address and that
 * verification is needed to save the change. The address is placed into the message once, in the
 * constructor, so a different address needs a new instance. Both buttons only dismiss the sheet.
 */
package com.brirevio.telkomsel.de.widget;

import android.app.Activity;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;

public class HintEmailConfirmDialog {
    BottomSheetDialog dialog;
    View btnNext;
    View btnClose;
    TextView tvEmailDesc;

    public HintEmailConfirmDialog(Activity activity, String email) {
        dialog = new BottomSheetDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_email);
        btnClose = dialog.findViewById(R.id.btnClose);
        btnNext = dialog.findViewById(R.id.btnNext);
        tvEmailDesc = dialog.findViewById(R.id.tvEmailDesc);
        // The address is concatenated as it is, so a null argument appears in the text as the word
        // null.
        tvEmailDesc.setText("Kamu akan mengubah email menjadi "+email+". Lakukan verifikasi untuk menyimpan perubahan.");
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
