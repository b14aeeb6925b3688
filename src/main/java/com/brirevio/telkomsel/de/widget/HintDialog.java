/*
 * Shows an informational bottom sheet with no title. Its Close and Next buttons both only dismiss
 * it. The caller constructs it with the hosting activity and then calls show().
 */
package com.brirevio.telkomsel.de.widget;

import android.app.Activity;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.Window;

import com.brirevio.telkomsel.de.R;

public class HintDialog {
    BottomSheetDialog dialog;
    View btnNext;
    View btnClose;

    public HintDialog(Activity activity) {
        dialog = new BottomSheetDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_history);
        btnClose = dialog.findViewById(R.id.btnClose);
        btnNext = dialog.findViewById(R.id.btnNext);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Next has no action of its own here; it closes the sheet exactly as Close does.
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
