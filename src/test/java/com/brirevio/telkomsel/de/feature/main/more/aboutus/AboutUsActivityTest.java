/*
 * Checks that AboutUsActivity, opened through DetailNewsActivityTest.launch with its own start
 * method, shows "Tentang Kami" as the toolbar title, ignoring surrounding spaces.
 */
package com.brirevio.telkomsel.de.feature.main.more.aboutus;

import com.brirevio.telkomsel.de.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.launch;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsTheAboutPage() {
        AboutUsActivity a = launch(AboutUsActivity.class, AboutUsActivity::start);
        assertEquals("Tentang Kami", text(a, R.id.toolbarTitle).trim());
    }
}
