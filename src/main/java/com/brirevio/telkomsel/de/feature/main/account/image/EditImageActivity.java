package com.brirevio.telkomsel.de.feature.main.account.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-size avatar screen. It shows the stored avatar in a zoomable PhotoView and has a share
 * button.
 */
public class EditImageActivity extends BaseActivity implements EditImageView {
    
    private EditImagePresenter presenter;
    private View ibShare;
    private TextView toolbarTitle;
    PhotoView photoView;

    public static void start(Context context) {
        Intent starter = new Intent(context, EditImageActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_image);
        setDisplayHome(true);
        // The presenter must exist before its onCreate runs. That call invokes initView and
        // initListener, and initView reads presenter.getUserData().
        presenter = new EditImagePresenter(this);
        presenter.onCreate(this);


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void initView() {
        ibShare = findViewById(R.id.ibShare);

        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Foto Profil");
        photoView=(PhotoView) findViewById(R.id.iv_photo);
        // The avatar drawable is used as both placeholder and error image, so photoView shows it
        // while loading and when the avatar URL fails.
        Picasso.with(this).load(presenter.getUserData().getAvatar())
                .placeholder(R.drawable.loop_avatar_woman)
                .error(R.drawable.loop_avatar_woman)
                .into(photoView);
    }

    @Override
    public void initListener() {
        // This relies on initView having assigned ibShare and photoView first. presenter.onCreate
        // calls initView before initListener.
        ibShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get access to the URI for the bitmap. Until an avatar has loaded, the view may
                // hold a drawable that is no bitmap, and then there is nothing to share.
                if (!(photoView.getDrawable() instanceof BitmapDrawable)) return;
                BitmapDrawable drawable = (BitmapDrawable ) photoView.getDrawable();
                Bitmap bmp = drawable.getBitmap();

                // insertImage writes the bitmap into the shared media store so the receiving app
                // can open it through the returned content URI. Each tap adds another entry titled
                // "Title". It gives null when the image cannot be stored, e.g. without storage
                // permission, and then there is nothing to share.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "Title", null);
                if (path == null) return;
                Uri bmpUri = Uri.parse(path);
                // Construct a ShareIntent with link to image
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                // Launch sharing dialog for image
                startActivity(Intent.createChooser(shareIntent, "Bagikan"));
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showVerifyForm() {

    }
}
