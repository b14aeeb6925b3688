/*
 * For each mode from 1 to 3, starts a fresh detail screen. It checks that the mode picks the
 * matching entry of titles and loads the static content page whose id query equals the mode.
 */
package com.brirevio.telkomsel.de.feature.loopinfo.detail;

import android.webkit.WebView;

import com.brirevio.telkomsel.de.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.launch;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoopInfoDetailActivityTest {

    @Test
    public void modeChoosesThePageAndTheTitle() {
        String[] titles = {"Tentang LOOP Kita", "Ketentuan Penggunaan", "Kebijakan Privasi"};
        for (int mode = 1; mode <= 3; mode++) {
            // m copies mode because the lambda can capture only an effectively final local.
            final int m = mode;
            LoopInfoDetailActivity a = launch(LoopInfoDetailActivity.class, c -> LoopInfoDetailActivity.start(c, m));
            assertEquals(titles[mode - 1], text(a, R.id.toolbarTitle));
            // getLastLoadedUrl reports the URL handed to the WebView, so no page content has to
            // load.
            assertEquals("https://content.example/api/v2/apps_static_content_html?id=" + mode,
                    shadowOf((WebView) a.findViewById(R.id.webContent)).getLastLoadedUrl());
        }
    }
}
