/*
 * Shows a bottom sheet for a lost connection with three choices: close it, retry the current
 * screen, or open the device's wireless settings. While the sheet is up, the shared DataStorage
 * showing-dialog flag is set, so code outside this object can read that state. The constructor
 * builds and wires the sheet, and show() only displays it.
 */
package com.brirevio.telkomsel.de.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.Window;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.model.DataStorage;

public class ConnectionDialog {
    BottomSheetDialog dialog;
    View btnTryAgain;
    View btnSetting;
    View btnClose;

    public ConnectionDialog(final Activity activity) {
        // The flag is raised when the dialog is built, before show(). Close, Try Again and
        // cancelling it (back key, tap outside) clear it; opening Settings leaves it set.
        DataStorage.setShowing_dialog(true);
        dialog = new BottomSheetDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_connection);
        // Cancelling bypasses the Close button's handler, so the flag has to be cleared here too;
        // otherwise it would stay true after a back press.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                DataStorage.setShowing_dialog(false);
            }
        });
        btnClose = dialog.findViewById(R.id.btnClose);
        btnTryAgain = dialog.findViewById(R.id.btnTryAgain);
        btnSetting = dialog.findViewById(R.id.btnSetting);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                DataStorage.setShowing_dialog(false);
            }
        });
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restart the current activity to retry loading
                dialog.dismiss();
                // Finishing the activity and then starting it again with its own launch intent
                // recreates the screen with the same extras. The flag is cleared after both calls.
                activity.finish();
                activity.startActivity(activity.getIntent());
                DataStorage.setShowing_dialog(false);
            }
        });
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is not dismissed here, so it is still open when the user comes back
                // from Settings.
                activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        });
    }

    public void show() {
        // Only displays the sheet. All button wiring and the flag change already happened in the
        // constructor.
        dialog.show();


    }
}
