/*
 * Wraps a BottomSheetDialog whose four buttons are wired in the constructor; callers create it and
 * then call show(). Every button dismisses the sheet first and then acts: camera and gallery
 * launch an activity for a result through start(), delete calls back into the activity, and close
 * only dismisses.
 */
package com.brirevio.telkomsel.de.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.feature.main.account.edit.EditAccountActivity;

/**
 * Bottom sheet for the profile photo: take a photo (result 101), pick one from the gallery
 * (result 102) or delete the current one. The results go to the activity's onActivityResult.
 */
public class UploadDialog {

    public static final int REQUEST_CAMERA = 101;
    public static final int REQUEST_GALLERY = 102;

    /**
     * The views are looked up once here, so the layout must contain all four ids, or
     * setOnClickListener is called on null.
     */
    BottomSheetDialog dialog;
    View btnCamera;
    View btnGallery;
    View btnDelete;
    View btnClose;

    public UploadDialog(final Activity activity) {
        dialog = new BottomSheetDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_upload);
        btnCamera = dialog.findViewById(R.id.btnCamera);
        btnGallery = dialog.findViewById(R.id.btnGallery);
        btnDelete = dialog.findViewById(R.id.btnDelete);
        btnClose = dialog.findViewById(R.id.btnClose);

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // No output URI is passed, so the camera app returns at most a small thumbnail in
                // the result data, not a full-size file.
                start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }
        });
        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                start(activity, intent, REQUEST_GALLERY);
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This cast requires the sheet to be built on an EditAccountActivity; on any other
                // Activity, this tap throws ClassCastException.
                dialog.dismiss();
                ((EditAccountActivity) activity).deletePhoto();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Tidak ada aplikasi untuk membuka foto", Toast.LENGTH_SHORT).show();
        }
    }

    public void show() {
        dialog.show();
    }
}
