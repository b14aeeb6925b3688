/*
 * Robolectric test for PreferenceHelper.clearCustom. It fills the preferences with the user's own
 * entries (login data, bookmarks, recent searches, push and notification switches, inbox counters,
 * popup dates) and with cached content lists. Then it clears and checks, key by key, which entries
 * survive.
 */
package com.brirevio.telkomsel.de.helper;

import com.brirevio.telkomsel.de.model.News;
import com.brirevio.telkomsel.de.model.SearchResult;
import com.brirevio.telkomsel.de.model.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The splash screen's clearCustom: cached server content goes, the user's own data stays. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    @Test
    public void clearCustomKeepsTheUsersDataAndDropsCachedContent() {
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        // A minimal user with only a token and a phone number; only the token is read back.
        UserData user = new UserData();
        user.setAuth_token("token-1");
        user.setPhoneNumber("081234567890");
        // One result holding a news item with a keyword serves as both the bookmark and the recent
        // search, so the readback checks that nested objects survive serialization.
        SearchResult bookmark = new SearchResult();
        bookmark.setType(1);
        News news = new News();
        news.setKeyword("tips-hemat-kuota-saat-liburan");
        bookmark.setNews(news);

        prefs.putObj(".USER_DATA", user);
        prefs.putList(".BOOKMARK", Collections.singletonList(bookmark));
        prefs.putInt(".BOOKMARKED101_news", 1);
        prefs.putList(".RECENT_SEARCH", Collections.singletonList(bookmark));
        prefs.putString(".FCM_ID", "fcm-1");
        prefs.putString(".MISISDN", "081234567890");
        prefs.putInt(".SWITCH_PUSH", 1);
        prefs.putInt(".SWITCH_PROMO", 1);
        prefs.putInt(".INBOX_SIZE", 7);
        prefs.putInt(".INBOX_READ", 3);
        prefs.putInt(".NOTIFICATION_1001", 1);
        prefs.putString(".LAST_POPUP", "Senin, 14 Desember 2026");
        prefs.putString(".LAST_POPUP_UPDATE", "Senin, 14 Desember 2026");
        // Keys of cached content lists; each gets a one-item list and must read back as null once
        // cleared.
        List<String> cached = Arrays.asList(".featured401", ".slider", ".menustatus", ".regular", ".TERBARU", ".chosen");
        for (String key : cached) {
            prefs.putList(key, Collections.singletonList(news));
        }

        prefs.clearCustom();

        // Every user-owned entry written above must come back with the same value.
        assertEquals("token-1", prefs.getObj(".USER_DATA", UserData.class).getAuth_token());
        assertEquals("tips-hemat-kuota-saat-liburan",
                prefs.getList(".BOOKMARK", SearchResult[].class).get(0).getNews().getKeyword());
        assertEquals(1, prefs.getList(".RECENT_SEARCH", SearchResult[].class).size());
        assertEquals(1, prefs.getInt(".BOOKMARKED101_news"));
        assertEquals("fcm-1", prefs.getString(".FCM_ID"));
        assertEquals("081234567890", prefs.getString(".MISISDN"));
        assertEquals(1, prefs.getInt(".SWITCH_PUSH"));
        assertEquals(1, prefs.getInt(".SWITCH_PROMO"));
        assertEquals(7, prefs.getInt(".INBOX_SIZE"));
        assertEquals(3, prefs.getInt(".INBOX_READ"));
        assertEquals(1, prefs.getInt(".NOTIFICATION_1001"));
        assertEquals("Senin, 14 Desember 2026", prefs.getString(".LAST_POPUP"));
        assertEquals("Senin, 14 Desember 2026", prefs.getString(".LAST_POPUP_UPDATE"));
        for (String key : cached) {
            // The key is the failure message, so any key left behind is named.
            assertNull(key, prefs.getList(key, News[].class));
        }
    }
}
