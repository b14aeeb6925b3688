package com.brirevio.telkomsel.de.feature.main.more;

import android.view.View;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.feature.main.more.aboutus.AboutUsActivity;
import com.brirevio.telkomsel.de.feature.main.more.bookmark.BookmarkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    @Test
    public void loggedOutMenuOffersLoginAndOpensBookmarks() {
        AboutUsActivity host = launch(AboutUsActivity.class, AboutUsActivity::start);
        MoreFragment fragment = MoreFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View view = fragment.getView();
        assertEquals("Akun Saya", ((TextView) view.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals("Login", ((TextView) view.findViewById(R.id.tvSign)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.btnProfile).getVisibility());

        view.findViewById(R.id.btnBookmark).performClick();
        assertEquals(BookmarkActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
