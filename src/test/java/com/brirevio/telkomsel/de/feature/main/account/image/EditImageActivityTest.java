package com.brirevio.telkomsel.de.feature.main.account.image;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.brirevio.telkomsel.de.feature.main.account.edit.EditAccountActivityTest.logIn;
import static com.brirevio.telkomsel.de.feature.main.account.edit.EditAccountActivityTest.refuseImages;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {

    @Test
    public void showsTheStoredAvatarInPlaceOfThePlaceholderAndSharesIt() {
        // A user without a photo sees the placeholder, and there is nothing to share.
        logIn("6281300000077");
        EditImageActivity none = launch(EditImageActivity.class, EditImageActivity::start);
        none.findViewById(R.id.ibShare).performClick();
        assertNull(shadowOf(none).getNextStartedActivity());

        logIn("6281234567890");
        EditImageActivity a = launch(EditImageActivity.class, EditImageActivity::start);
        ImageView photo = (ImageView) a.findViewById(R.id.iv_photo);
        // The placeholder is a shape; the avatar arrives as a bitmap. Picasso hands its results
        // to the main thread in batches, after a short delay.
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return photo.getDrawable() instanceof BitmapDrawable;
        });
        a.findViewById(R.id.ibShare).performClick();
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // When the media store refuses the image there is nothing to share.
        refuseImages();
        a.findViewById(R.id.ibShare).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
