package com.brirevio.telkomsel.de.network;

import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.TestMainApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app, pointed at the backend replacement, gets each answer through RequestManager, computed
 * from the request and the store (stubs/backend-data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    /** Records each request's outcome as "ok:&lt;json&gt;", "notfound" or "fail:&lt;type&gt;:&lt;code&gt;:&lt;message&gt;". */
    static final class Recorder implements CallbackInterface {
        final Map<Integer, String> answers = new ConcurrentHashMap<>();

        @Override
        public void onRequestSuccess(int requestId, String jsonObject) {
            answers.put(requestId, "ok:" + jsonObject);
        }

        @Override
        public void onRequestNotFound(int requestId) {
            answers.put(requestId, "notfound");
        }

        @Override
        public void onRequestFailure(int requestId, RequestManager.RequestFailureType failureType, String errorCode, String errorMessage) {
            answers.put(requestId, "fail:" + failureType + ":" + errorCode + ":" + errorMessage);
        }

        String await(int requestId) {
            TestApp.waitFor(() -> answers.containsKey(requestId));
            return answers.remove(requestId);
        }
    }

    private static final String MSISDN = "081277700011"; // not in the data file: a new user
    private static final String DEVICE = "tnet-device";

    private final Recorder recorder = new Recorder();
    private int next = 1;

    private static List<String> p(String... params) {
        return Arrays.asList(params);
    }

    private JsonElement ok(int id) {
        String answer = recorder.await(id);
        assertTrue(answer, answer.startsWith("ok:"));
        return new JsonParser().parse(answer.substring(3));
    }

    private String failure(int id) {
        String answer = recorder.await(id);
        assertTrue(answer, answer.startsWith("fail:NETWORK_FAILURE::"));
        return answer.substring("fail:NETWORK_FAILURE::".length());
    }

    /** The ids of a list of articles. */
    private static List<Integer> ids(JsonElement list) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            ids.add(e.getAsJsonObject().get("id").getAsInt());
        }
        return ids;
    }

    private static List<String> strings(JsonElement list, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            out.add(e.getAsJsonObject().get(key).getAsString());
        }
        return out;
    }

    private static JsonObject data(JsonElement raw) {
        return raw.getAsJsonObject().getAsJsonObject("data");
    }

    @Test
    public void articles() {
        RequestManager.getCategories(recorder, next);
        assertEquals(Arrays.asList("loop-daily", "techno-games", "loop-entertainment", "lifestyle-fashion", "sporttainment"),
                strings(ok(next++), "slug"));

        // By category slug or id, newest first, paged by articlePerPage.
        RequestManager.getCategory(recorder, next, p("list", "2", "1", "techno-games"));
        assertEquals(Arrays.asList(102, 103), ids(ok(next++)));
        RequestManager.getCategory(recorder, next, p("list", "2", "2", "techno-games"));
        assertEquals(Arrays.asList(104, 111), ids(ok(next++)));
        RequestManager.getCategory(recorder, next, p("list", "2", "3", "2"));
        assertEquals(Arrays.asList(), ids(ok(next++)));
        RequestManager.getNews(recorder, next, p("sporttainment", "10", "1"));
        JsonArray sport = ok(next++).getAsJsonArray();
        assertEquals(Arrays.asList(109, 110, 112), ids(sport));
        assertEquals("Sporttainment", sport.get(0).getAsJsonObject().getAsJsonArray("categories").get(0)
                .getAsJsonObject().get("name").getAsString());
        // By type.
        RequestManager.getSelectedNews(recorder, next, p("selection", ""));
        assertEquals(Arrays.asList(102, 105, 108, 111), ids(ok(next++)));
        RequestManager.getFeatured(recorder, next, p("slide", "2", ""));
        assertEquals(Arrays.asList(109, 101), ids(ok(next++)));
        RequestManager.getVideo(recorder, next, p("video", "highlight", "1", "4"));
        assertEquals(Arrays.asList(201, 202), ids(ok(next++)));
        // Feature: the category's featured articles first.
        RequestManager.getFeaturedNews(recorder, next, p("loop-daily", "3", "1"));
        assertEquals(Arrays.asList(109, 101, 102), ids(ok(next++)));
        RequestManager.getFeaturedNews(recorder, next, p("loop-daily", "3", "2"));
        assertEquals(Arrays.asList(105, 108), ids(ok(next++)));

        // Detail and related by keyword.
        RequestManager.getDetailArticle(recorder, next, p("cara-merawat-baterai-ponsel"));
        JsonObject detail = ok(next++).getAsJsonObject();
        assertEquals("Cara Merawat Baterai Ponsel Agar Awet", detail.get("title").getAsString());
        assertEquals(TestMainApplication.backend().baseUrl() + "/img/article-103.png", detail.get("main_image").getAsString());
        RequestManager.getDetailArticle(recorder, next, p("no-such-article"));
        assertEquals("notfound", recorder.await(next++));
        RequestManager.getRelatedNews(recorder, next, p("cara-merawat-baterai-ponsel"));
        assertEquals(Arrays.asList(102, 104, 111), ids(ok(next++)));
    }

    @Test
    public void searchCountsAndPagesNewsAndVideosApart() {
        RequestManager.getSearch(recorder, next, p("Game", "1", "3"));
        JsonObject first = ok(next++).getAsJsonObject();
        assertEquals(Arrays.asList(102, 103, 104), ids(first.get("newsections")));
        assertEquals(Arrays.asList(201), ids(first.get("videosections")));
        assertEquals(4, first.get("total_news").getAsInt());
        assertEquals(1, first.get("total_video").getAsInt());

        RequestManager.getSearch(recorder, next, p("Game", "2", "3"));
        JsonObject second = ok(next++).getAsJsonObject();
        assertEquals(Arrays.asList(111), ids(second.get("newsections")));
        assertEquals(0, second.getAsJsonArray("videosections").size());
        assertEquals(4, second.get("total_news").getAsInt());

        RequestManager.getSearch(recorder, next, p("batik", "1", "10"));
        JsonObject batik = ok(next++).getAsJsonObject();
        assertEquals(Arrays.asList(107), ids(batik.get("newsections")));
        assertEquals(Arrays.asList(203), ids(batik.get("videosections")));
    }

    @Test
    public void home() {
        RequestManager.getMenuStatus2(recorder, next);
        JsonArray sections = ok(next++).getAsJsonArray();
        assertEquals(Arrays.asList("explore_loop", "limited_offer", "dynamic_content", "articles", "promo",
                "paket_pilihan", "program", "comic_strip", "edugrafis"), strings(sections, "section"));
        assertEquals("Limited Offer", sections.get(1).getAsJsonObject().get("section_name").getAsString());
        assertTrue(sections.get(1).getAsJsonObject().get("is_shown").getAsBoolean());
        RequestManager.getMenuStatus(recorder, next, p("Bearer none"));
        assertEquals(sections, ok(next++));

        // Packages by section; an offer that has ended is left out, a daily one ends today.
        RequestManager.getPromoHome(recorder, next, p("limited-offer"));
        JsonArray offers = ok(next++).getAsJsonArray();
        assertEquals(Arrays.asList("Kuota Kilat 5GB", "Kuota Akhir Tahun 12GB"), strings(offers, "package_name"));
        assertTrue(offers.get(0).getAsJsonObject().get("end_time").getAsString().endsWith(" 23:59:59"));
        RequestManager.getPromoHome(recorder, next, p("paket-pilihan"));
        assertEquals(Arrays.asList("Loop 2GB", "Loop 6GB", "Loop 15GB"), strings(ok(next++), "package_name"));
        RequestManager.getPromoHome(recorder, next, p("promo"));
        assertEquals(Arrays.asList("Promo Game", "Promo Musik"), strings(ok(next++), "package_name"));

        RequestManager.getProgramHome(recorder, next);
        JsonArray programs = ok(next++).getAsJsonArray();
        assertEquals("Kepoin Kampus", programs.get(0).getAsJsonObject().get("title").getAsString());
        assertEquals(3, programs.size());
        RequestManager.getComicEdu(recorder, next);
        JsonObject comicEdu = ok(next++).getAsJsonObject();
        assertEquals(Arrays.asList("Si Kuota Episode 1", "Si Kuota Episode 2"), strings(comicEdu.get("comic_strip"), "title"));
        assertEquals(Arrays.asList("Aman Berinternet", "Kenali Hoaks"), strings(comicEdu.get("edugrafis"), "title"));

        RequestManager.getJumperInfo(recorder, next);
        assertEquals("Main Tebak Kata", data(ok(next++)).get("button_tittle").getAsString());
        // The pop-up event travels as a JSON string in "message" (MainCallback reads it so).
        RequestManager.getPromo(recorder, next, p());
        JsonObject event = new JsonParser().parse(ok(next++).getAsJsonObject().get("message").getAsString()).getAsJsonObject();
        assertEquals("https://portal.example/event/festival-akhir-tahun", event.get("event_url").getAsString());
        assertEquals(TestMainApplication.backend().baseUrl() + "/img/event-festival.png", event.get("image_url").getAsString());
        RequestManager.getVersion(recorder, next);
        JsonObject version = ok(next++).getAsJsonObject();
        assertEquals("1", version.get("version_code").getAsString());
        assertEquals("1.0", version.get("version_name").getAsString());
        RequestManager.getInfo(recorder, next, p("info_loop"));
        assertEquals("Tentang Loop", ok(next++).getAsJsonObject().get("title").getAsString());
        RequestManager.getInfo(recorder, next, p("no_such_content"));
        assertEquals("notfound", recorder.await(next++));
    }

    @Test
    public void account() {
        // The number the network detects, as the callers parse it: third line, "Result: 62…".
        RequestManager.getMsisdn(recorder, next);
        String text = recorder.await(next++).substring("ok:".length());
        assertEquals("081234567890", text.split("\n")[2].replace("Result:", "").replace(" 62", "0").trim());

        RequestManager.getOtp(recorder, next, p(MSISDN));
        assertTrue(ok(next++).getAsJsonObject().get("status").getAsBoolean());
        String code = TestMainApplication.backend().lastOtp(MSISDN);
        assertNotNull(code);
        String wrong = String.format(Locale.ROOT, "%06d", (Integer.parseInt(code) + 1) % 1000000);
        RequestManager.sendOtp(recorder, next, p(MSISDN, wrong, DEVICE, "fcm-1"));
        assertEquals("Kode OTP salah", failure(next++));
        RequestManager.sendOtp(recorder, next, p(MSISDN, code, DEVICE, "fcm-1"));
        String token = ok(next++).getAsJsonObject().get("auth_token").getAsString();
        String bearer = "Bearer " + token;
        assertEquals("fcm-1", TestMainApplication.backend().fcmIdOf(DEVICE));

        // Profile and quota: refused without a valid token, answered for the token's user.
        RequestManager.getProfileDetail(recorder, next, p("Bearer not-a-token"));
        assertTrue(failure(next++).startsWith("Unauthorized"));
        RequestManager.getQuota(recorder, next, p(token));
        assertTrue(failure(next++).startsWith("Unauthorized"));
        RequestManager.getProfileDetail(recorder, next, p(bearer));
        JsonObject profile = data(ok(next++));
        assertEquals("6281277700011", profile.get("phone_number").getAsString());
        assertEquals("Loopers", profile.get("full_name").getAsString());
        RequestManager.getQuota(recorder, next, p(bearer));
        JsonObject quota = data(ok(next++));
        assertEquals(1073741824d, quota.getAsJsonObject("total_quota").get("data").getAsDouble(), 0);
        assertEquals("Kuota Perdana", quota.getAsJsonArray("data").get(0).getAsJsonObject().get("quota_name").getAsString());

        // Changes to the profile.
        RequestManager.setUpdate(recorder, next, p(bearer, "Tnet Tester", "tnet", "2000-1-2", "male", "2", "1,3"));
        profile = data(ok(next++));
        assertEquals("Tnet Tester", profile.get("full_name").getAsString());
        assertEquals("2000-01-02", profile.get("birthdate").getAsString());
        assertEquals("Bandung", profile.get("city").getAsString());
        assertEquals(Arrays.asList("Game", "Olahraga"), strings(profile.get("minat"), "name"));
        RequestManager.setEmail(recorder, next, p(bearer, "tnet@mail.example"));
        profile = data(ok(next++));
        assertEquals("tnet@mail.example", profile.get("email").getAsString());
        assertFalse(profile.get("email_verified_status").getAsBoolean());
        RequestManager.uploadPhoto(recorder, next, bearer, MultipartBody.Part.createFormData("avatar", "me.png",
                RequestBody.create(MediaType.parse("image/png"), new byte[]{(byte) 0x89, 'P', 'N', 'G'})));
        assertTrue(data(ok(next++)).get("avatar").getAsString()
                .startsWith(TestMainApplication.backend().baseUrl() + "/uploads/"));
        RequestManager.deletePhoto(recorder, next, p(bearer));
        assertFalse(data(ok(next++)).has("avatar"));
        RequestManager.getProfileDetail(recorder, next, p(bearer));
        assertEquals("Tnet Tester", data(ok(next++)).get("full_name").getAsString());

        RequestManager.updateToken(recorder, next, p("fcm-2", DEVICE));
        ok(next++);
        assertEquals("fcm-2", TestMainApplication.backend().fcmIdOf(DEVICE));

        RequestManager.logout(recorder, next, p(DEVICE, token));
        assertEquals(1, ok(next++).getAsJsonObject().get("closed_sessions").getAsInt());
        RequestManager.getProfileDetail(recorder, next, p(bearer));
        assertTrue(failure(next++).startsWith("Unauthorized"));
    }

    @Test
    public void inboxAndLists() {
        // Broadcasts: all numbers, five a page, newest first.
        RequestManager.getNotifPromo(recorder, next, p("1"));
        JsonObject page1 = ok(next++).getAsJsonObject();
        assertEquals(7, page1.get("data_size").getAsInt());
        assertEquals(Arrays.asList(1001, 1002, 1003, 1004, 1005), ids(page1.get("data_list")));
        RequestManager.getNotifPromo(recorder, next, p("2"));
        assertEquals(Arrays.asList(1006, 1007), ids(ok(next++).getAsJsonObject().get("data_list")));
        // Information and history: only the number's own.
        RequestManager.getNotifInformation(recorder, next, p("081234567890", "1"));
        JsonObject info = ok(next++).getAsJsonObject();
        assertEquals(2, info.get("data_size").getAsInt());
        assertEquals(Arrays.asList(2001, 2002), ids(info.get("data_list")));
        RequestManager.getNotifInformation(recorder, next, p("081298765432", "1"));
        assertEquals(Arrays.asList(2003), ids(ok(next++).getAsJsonObject().get("data_list")));
        RequestManager.getHistory(recorder, next, p("081234567890"));
        assertEquals(Arrays.asList(3001, 3002), ids(ok(next++)));

        RequestManager.getHelp(recorder, next);
        JsonArray help = ok(next++).getAsJsonArray();
        assertEquals(Arrays.asList("Akun", "Paket dan Kuota", "Pulsa"), strings(help, "name"));
        assertEquals(2, help.get(0).getAsJsonObject().getAsJsonArray("content").size());
        RequestManager.getTopupInfo(recorder, next);
        assertEquals(Arrays.asList("Mobile Banking", "Dompet Digital", "Minimarket"), strings(ok(next++), "name"));
        RequestManager.getMinat(recorder, next);
        assertEquals(6, ok(next++).getAsJsonArray().size());
        RequestManager.getDomisili(recorder, next);
        assertEquals("Surabaya", strings(ok(next++), "name").get(2));
    }
}
