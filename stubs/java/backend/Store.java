// Stands in for the app's backend server, which can't be reached here: its data and its answers.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The store loaded from the data file, the state the requests add (codes, sessions, devices,
 * uploads) and one method per endpoint. Every answer is worked out from the request and this
 * state. Image paths in the data ("/img/…", "/uploads/…") are answered as absolute URLs on this
 * server.
 */
final class Store {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final ZoneId ZONE = ZoneId.of("Asia/Jakarta");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter LOOSE_DATE = DateTimeFormatter.ofPattern("y-M-d");
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final int DEFAULT_PER_PAGE = 10;
    private static final int MAX_PER_PAGE = 100;
    private static final int RELATED_COUNT = 5;
    private static final long OTP_LIFETIME_MS = 5 * 60 * 1000;

    private static final class Otp {
        final String code;
        final long created;

        Otp(String code, long created) {
            this.code = code;
            this.created = created;
        }
    }

    private static final class Session {
        final String msisdn;
        final String deviceId;

        Session(String msisdn, String deviceId) {
            this.msisdn = msisdn;
            this.deviceId = deviceId;
        }
    }

    private static final class Upload {
        final String contentType;
        final byte[] body;

        Upload(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final JsonObject data;
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> devices = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int uploadCount;
    /** "http://host:port" of the request being answered, for absolute image URLs. */
    private String base;

    Store(JsonObject data) {
        this.data = data;
    }

    synchronized String lastOtp(String msisdn) {
        String n = normalizeMsisdn(msisdn);
        Otp otp = n == null ? null : otps.get(n);
        return otp == null ? null : otp.code;
    }

    synchronized String fcmId(String deviceId) {
        return devices.get(deviceId);
    }

    synchronized Reply handle(Request r) {
        base = "http://" + r.host;
        String p = r.path;
        if (p.startsWith("/img/") && p.length() > 5) return get(r) ? image(p.substring(5)) : notAllowed();
        if (p.startsWith("/uploads/") && p.length() > 9) return get(r) ? upload(p.substring(9)) : notAllowed();
        switch (p) {
            // articles
            case "/api/article/category": return get(r) ? categories() : notAllowed();
            case "/api/article/list": return get(r) ? articleList(r) : notAllowed();
            case "/api/article/feature": return get(r) ? articleFeature(r) : notAllowed();
            case "/api/article/detail": return get(r) ? articleDetail(r) : notAllowed();
            case "/api/article/related": return get(r) ? articleRelated(r) : notAllowed();
            case "/api/mobile_app/search": return get(r) ? search(r) : notAllowed();
            // home
            case "/api/shown_section": return get(r) ? shownSection(r) : notAllowed();
            case "/api/package/homepage_package_section": return get(r) ? packageSection(r) : notAllowed();
            case "/api/program_list": return get(r) ? list(array("programs")) : notAllowed();
            case "/api/comic_strip_edugrafis": return get(r) ? comicEdu() : notAllowed();
            case "/api/apps_dynamic_content": return get(r) ? dynamicContent() : notAllowed();
            case "/api/apps_list_event": return get(r) ? popupEvent() : notAllowed();
            case "/api/check_version": return get(r) ? version() : notAllowed();
            case "/api/apps_static_content": return get(r) ? staticContent(r) : notAllowed();
            case "/api/mobile_app/calendar": return get(r) ? calendar(r) : notAllowed();
            // account
            case "/checkme_apps": return get(r) ? checkMsisdn() : notAllowed();
            case "/api/send_otp": return post(r) ? sendOtp(r) : notAllowed();
            case "/api/login": return post(r) ? login(r) : notAllowed();
            case "/api/record_device": return post(r) ? recordDevice(r) : notAllowed();
            case "/api/user/profile": return get(r) ? profile(r) : notAllowed();
            case "/api/get_quota_test": return get(r) ? quota(r) : notAllowed();
            case "/api/user/update": return post(r) ? update(r) : notAllowed();
            case "/api/send_email_confirmation": return post(r) ? emailConfirmation(r) : notAllowed();
            case "/api/user/delete_photo": return get(r) ? deletePhoto(r) : notAllowed();
            case "/api/logout": return post(r) ? logout(r) : notAllowed();
            case "/api/msisdntxt": return post(r) ? advice(r) : notAllowed();
            // inbox and lists
            case "/api/user/inbox_broadcast": return get(r) ? inboxBroadcast(r) : notAllowed();
            case "/api/user/inbox_informasi": return get(r) ? inboxInformation(r) : notAllowed();
            case "/api/user/inbox_msisdn": return get(r) ? history(r) : notAllowed();
            case "/api/bantuan": return get(r) ? list(array("help")) : notAllowed();
            case "/api/isi_saldo": return get(r) ? list(array("topup")) : notAllowed();
            case "/api/minat_list": return get(r) ? list(array("minat")) : notAllowed();
            case "/api/city_list": return get(r) ? list(array("cities")) : notAllowed();
            default: return Reply.error(404, "Halaman tidak ditemukan: " + p);
        }
    }

    // ------------------------------------------------------------------ articles

    private Reply categories() {
        return list(array("categories"));
    }

    /**
     * type (default list), category, page, articlePerPage; with a category, videoId leaves that
     * article out (related videos); without one, videoId asks for that article alone (detail).
     */
    private Reply articleList(Request r) {
        String type = r.param("type");
        if (type == null || type.isEmpty()) type = "list";
        String category = r.param("category");
        String excluded = r.param("videoId");
        if (excluded != null && category == null) {
            JsonObject a = findArticle(excluded);
            return a == null ? Reply.error(404, "Artikel tidak ditemukan") : object(news(a));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : objects(array("articles"))) {
            if (hasType(a, type) && inCategory(a, category) && !isArticle(a, excluded)) found.add(a);
        }
        sortNewest(found);
        return list(newsPage(found, r.param("page"), r.param("articlePerPage")));
    }

    /** The category's articles, those marked "feature" first, each group newest first. */
    private Reply articleFeature(Request r) {
        String category = r.param("category");
        List<JsonObject> featured = new ArrayList<>();
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject a : objects(array("articles"))) {
            if (hasType(a, "video") || !inCategory(a, category)) continue;
            (hasType(a, "feature") ? featured : others).add(a);
        }
        sortNewest(featured);
        sortNewest(others);
        featured.addAll(others);
        return list(newsPage(featured, r.param("page"), r.param("articlePerPage")));
    }

    private Reply articleDetail(Request r) {
        JsonObject a = findArticle(r.param("articleKeyword"));
        if (a == null) return Reply.error(404, "Artikel tidak ditemukan");
        return object(news(a));
    }

    /** Newest articles sharing a category with the given one, itself left out. */
    private Reply articleRelated(Request r) {
        JsonObject a = findArticle(r.param("articleKeyword"));
        JsonArray out = new JsonArray();
        if (a == null) return list(out);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject other : objects(array("articles"))) {
            if (other == a || hasType(other, "video") != hasType(a, "video")) continue;
            for (JsonElement slug : array(a, "categories")) {
                if (inCategory(other, slug.getAsString())) {
                    found.add(other);
                    break;
                }
            }
        }
        sortNewest(found);
        for (int i = 0; i < found.size() && i < RELATED_COUNT; i++) out.add(news(found.get(i)));
        return list(out);
    }

    /** Keyword over titles, texts, authors and category names; news and videos paged apart. */
    private Reply search(Request r) {
        String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> news = new ArrayList<>();
        List<JsonObject> videos = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (JsonObject a : objects(array("articles"))) {
                if (searchText(a).contains(keyword)) (hasType(a, "video") ? videos : news).add(a);
            }
        }
        sortNewest(news);
        sortNewest(videos);
        JsonObject o = new JsonObject();
        o.add("newsections", newsPage(news, r.param("page"), r.param("articlePerPage")));
        o.add("videosections", newsPage(videos, r.param("page"), r.param("articlePerPage")));
        o.addProperty("total_news", news.size());
        o.addProperty("total_video", videos.size());
        return object(o);
    }

    private String searchText(JsonObject a) {
        StringBuilder sb = new StringBuilder();
        for (String key : new String[]{"title", "excerpt", "context", "author", "keyword"}) {
            sb.append(' ').append(str(a, key));
        }
        for (JsonElement slug : array(a, "categories")) {
            JsonObject c = category(slug.getAsString());
            if (c != null) sb.append(' ').append(str(c, "name"));
        }
        return sb.toString().replaceAll("<[^>]*>", " ").toLowerCase(Locale.ROOT);
    }

    private JsonArray newsPage(List<JsonObject> items, String page, String perPage) {
        JsonArray out = new JsonArray();
        for (JsonObject a : page(items, page, perPage)) out.add(news(a));
        return out;
    }

    /** An article as the app reads it: store-only keys dropped, category slugs made objects. */
    private JsonObject news(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.remove("types");
        o.remove("tags");
        JsonArray cats = new JsonArray();
        for (JsonElement slug : array(a, "categories")) {
            JsonObject c = category(slug.getAsString());
            if (c != null) cats.add(c.deepCopy());
        }
        o.add("categories", cats);
        return o;
    }

    private JsonObject findArticle(String keyword) {
        if (keyword == null || keyword.isEmpty()) return null;
        for (JsonObject a : objects(array("articles"))) {
            if (isArticle(a, keyword)) return a;
        }
        return null;
    }

    private static boolean isArticle(JsonObject a, String keywordOrId) {
        return keywordOrId != null && !keywordOrId.isEmpty()
                && (keywordOrId.equals(str(a, "keyword")) || keywordOrId.equals(str(a, "id")));
    }

    private static boolean hasType(JsonObject a, String type) {
        for (JsonElement t : array(a, "types")) {
            if (t.getAsString().equalsIgnoreCase(type)) return true;
        }
        return false;
    }

    /** Empty matches all; otherwise a category slug or id of the article, or one of its tags. */
    private boolean inCategory(JsonObject a, String category) {
        if (category == null || category.isEmpty()) return true;
        for (JsonElement slug : array(a, "categories")) {
            if (slug.getAsString().equalsIgnoreCase(category)) return true;
            JsonObject c = category(slug.getAsString());
            if (c != null && category.equals(str(c, "id"))) return true;
        }
        for (JsonElement tag : array(a, "tags")) {
            if (tag.getAsString().equalsIgnoreCase(category)) return true;
        }
        return false;
    }

    private JsonObject category(String slug) {
        for (JsonObject c : objects(array("categories"))) {
            if (slug.equalsIgnoreCase(str(c, "slug"))) return c;
        }
        return null;
    }

    private static void sortNewest(List<JsonObject> items) {
        items.sort(Comparator.comparing((JsonObject a) -> str(a, "published")).reversed());
    }

    // ------------------------------------------------------------------ home

    /** The sections of parent_section (default home), sorted by order. */
    private Reply shownSection(Request r) {
        String parent = r.param("parent_section");
        if (parent == null || parent.isEmpty()) parent = "home";
        JsonObject all = node("sections");
        List<JsonObject> sections = objects(all.has(parent) ? all.getAsJsonArray(parent) : new JsonArray());
        sections.sort(Comparator.comparingInt((JsonObject s) -> s.get("order").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject s : sections) out.add(s);
        return list(out);
    }

    /**
     * The packages of one section that have not ended. "daily_end_time" (HH:mm:ss) makes an
     * offer end today at that time.
     */
    private Reply packageSection(Request r) {
        String section = r.param("section");
        JsonObject all = node("packages");
        JsonArray out = new JsonArray();
        if (section == null || !all.has(section)) return list(out);
        LocalDateTime now = LocalDateTime.now(ZONE);
        for (JsonObject p : objects(all.getAsJsonArray(section))) {
            JsonObject o = p.deepCopy();
            if (o.has("daily_end_time")) {
                LocalTime end = LocalTime.parse(o.remove("daily_end_time").getAsString());
                o.addProperty("end_time", now.toLocalDate().atTime(end).format(DATE_TIME));
            }
            String end = str(o, "end_time");
            if (!end.isEmpty() && LocalDateTime.parse(end, DATE_TIME).isBefore(now)) continue;
            out.add(o);
        }
        return list(out);
    }

    private Reply comicEdu() {
        JsonObject o = new JsonObject();
        o.add("comic_strip", array("comic_strip"));
        o.add("edugrafis", array("edugrafis"));
        return object(o);
    }

    private Reply dynamicContent() {
        return object(node("dynamic_content"));
    }

    /** The first pop-up event running today; its fields travel as a JSON string in "message". */
    private Reply popupEvent() {
        LocalDate today = LocalDate.now(ZONE);
        for (JsonObject e : objects(array("popup_events"))) {
            LocalDate start = LocalDate.parse(str(e, "start_date"));
            LocalDate end = LocalDate.parse(str(e, "end_date"));
            if (today.isBefore(start) || today.isAfter(end)) continue;
            JsonObject message = new JsonObject();
            message.add("image_url", expand(e.get("image_url")));
            message.add("event_url", e.get("event_url"));
            message.add("title", e.get("title"));
            JsonObject o = new JsonObject();
            o.addProperty("status", true);
            o.addProperty("message", GSON.toJson(message));
            return Reply.ok(o);
        }
        return Reply.error(404, "Tidak ada event yang sedang berjalan");
    }

    private Reply version() {
        return Reply.ok(node("version").deepCopy());
    }

    private Reply staticContent(Request r) {
        String category = r.param("category");
        JsonObject all = node("static_content");
        if (category == null || !all.has(category)) return Reply.error(404, "Konten tidak ditemukan");
        return object(all.getAsJsonObject(category));
    }

    /** Events by start date; "event" picks one by id or slug, "type" filters on type. */
    private Reply calendar(Request r) {
        String event = r.param("event");
        String type = r.param("type");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : objects(array("calendar"))) {
            if (event != null && !event.isEmpty() && !event.equals(str(e, "id")) && !event.equals(str(e, "slug"))) continue;
            if (type != null && !type.isEmpty() && !type.equalsIgnoreCase(str(e, "type"))) continue;
            found.add(e);
        }
        found.sort(Comparator.comparing((JsonObject e) -> str(e, "event_start_date")));
        JsonArray out = new JsonArray();
        for (JsonObject e : found) out.add(e);
        return list(out);
    }

    // ------------------------------------------------------------------ account

    /** Plain text whose third line is "Result: 62…", the number the network detected. */
    private Reply checkMsisdn() {
        String msisdn = str(data, "detected_msisdn");
        return Reply.text("MSISDN check\nStatus: " + (msisdn.isEmpty() ? "NOT_FOUND" : "OK")
                + "\nResult: " + msisdn + "\n");
    }

    /** A fresh 6-digit code for the number, printed on the console in place of the SMS. */
    private Reply sendOtp(Request r) {
        String msisdn = normalizeMsisdn(r.param("msisdn"));
        if (msisdn == null) return Reply.error(400, "Nomor tidak valid");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        otps.put(msisdn, new Otp(code, System.currentTimeMillis()));
        System.out.println("[backend] SMS to " + msisdn + ": kode OTP kamu " + code);
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("message", "Kode OTP telah dikirim ke " + msisdn);
        return Reply.ok(o);
    }

    /** Checks number and code, opens a session with a fresh token, records the device. */
    private Reply login(Request r) {
        String msisdn = normalizeMsisdn(r.param("msisdn"));
        if (msisdn == null) return Reply.error(400, "Nomor tidak valid");
        Otp otp = otps.get(msisdn);
        String code = r.param("otp_code");
        if (otp == null || code == null || !otp.code.equals(code.trim())) {
            return Reply.error(401, "Kode OTP salah");
        }
        if (System.currentTimeMillis() - otp.created > OTP_LIFETIME_MS) {
            otps.remove(msisdn);
            return Reply.error(401, "Kode OTP sudah kedaluwarsa");
        }
        otps.remove(msisdn);
        if (findUser(msisdn) == null) {
            JsonObject user = node("new_user").deepCopy();
            user.addProperty("msisdn", msisdn);
            array("users").add(user);
        }
        String deviceId = r.param("device_id");
        String token = newToken();
        sessions.put(token, new Session(msisdn, deviceId));
        if (deviceId != null && !deviceId.isEmpty()) {
            String fcm = r.param("fcm_id");
            devices.put(deviceId, fcm != null ? fcm : devices.get(deviceId));
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("message", "Login berhasil");
        o.addProperty("auth_token", token);
        return Reply.ok(o);
    }

    private Reply recordDevice(Request r) {
        String deviceId = r.param("device_id");
        if (deviceId == null || deviceId.isEmpty()) return Reply.error(400, "device_id kosong");
        devices.put(deviceId, r.param("fcm_id"));
        return message("Perangkat tercatat");
    }

    private Reply profile(Request r) {
        JsonObject user = sessionUser(r);
        if (user == null) return unauthorized();
        return profileReply(user, null);
    }

    /** The user's quota entries that have not ended, with their sums in total_quota. */
    private Reply quota(Request r) {
        JsonObject user = sessionUser(r);
        if (user == null) return unauthorized();
        JsonObject stored = user.has("quota") ? user.getAsJsonObject("quota") : new JsonObject();
        JsonObject out = new JsonObject();
        JsonObject total = new JsonObject();
        LocalDateTime now = LocalDateTime.now(ZONE);
        for (String kind : new String[]{"data", "voice", "sms"}) {
            JsonArray active = new JsonArray();
            long sum = 0;
            for (JsonObject d : objects(array(stored, kind))) {
                String end = str(d, "end_time");
                if (end.length() >= 19 && LocalDateTime.parse(end.substring(0, 19)).isBefore(now)) continue;
                active.add(d);
                sum += d.get("quota_value").getAsLong();
            }
            out.add(kind, active);
            if (kind.equals("data")) total.addProperty(kind, (double) sum);
            else total.addProperty(kind, sum);
        }
        out.add("total_quota", total);
        return object(out);
    }

    /** Form fields change the profile; a multipart body with an "avatar" part sets the photo. */
    private Reply update(Request r) {
        JsonObject user = sessionUser(r);
        if (user == null) return unauthorized();
        if (!r.parts.isEmpty()) {
            Request.Part avatar = r.part("avatar");
            if (avatar == null || avatar.body.length == 0) return Reply.error(400, "Foto tidak ditemukan");
            String type = avatar.contentType == null ? "image/jpeg" : avatar.contentType;
            String name = "avatar-" + str(user, "msisdn") + "-" + (++uploadCount) + extension(avatar.fileName, type);
            uploads.put(name, new Upload(type, avatar.body));
            user.addProperty("avatar", "/uploads/" + name);
            return profileReply(user, "Foto profil tersimpan");
        }
        // Check every field before changing any.
        String fullName = r.param("full_name");
        if (fullName != null && fullName.trim().isEmpty()) return Reply.error(400, "Nama tidak boleh kosong");
        String birthdate = r.param("birthdate");
        LocalDate birth = null;
        if (birthdate != null && !birthdate.isEmpty()) {
            try {
                birth = LocalDate.parse(birthdate, LOOSE_DATE);
            } catch (DateTimeParseException e) {
                return Reply.error(400, "Tanggal lahir tidak valid");
            }
        }
        String gender = r.param("gender");
        if (gender != null && !gender.isEmpty() && !gender.equals("male") && !gender.equals("female")) {
            return Reply.error(400, "Jenis kelamin tidak valid");
        }
        String cityId = r.param("city_id");
        Long city = null;
        if (cityId != null && !cityId.isEmpty()) {
            city = parseId(cityId);
            if (city == null || byId(array("cities"), city) == null) return Reply.error(400, "Domisili tidak dikenal");
        }
        String minat = r.param("minat");
        JsonArray minatIds = null;
        if (minat != null) {
            minatIds = new JsonArray();
            for (String piece : minat.split(",")) {
                if (piece.trim().isEmpty()) continue;
                Long id = parseId(piece.trim());
                if (id == null || byId(array("minat"), id) == null) return Reply.error(400, "Minat tidak dikenal");
                minatIds.add(id);
            }
        }
        if (fullName != null) user.addProperty("full_name", fullName.trim());
        if (r.param("nickname") != null) user.addProperty("nickname", r.param("nickname").trim());
        if (birth != null) user.addProperty("birthdate", birth.toString());
        if (gender != null && !gender.isEmpty()) user.addProperty("gender", gender);
        if (city != null) user.addProperty("city_id", city);
        if (minatIds != null) user.add("minat", minatIds);
        return profileReply(user, "Profil tersimpan");
    }

    /** Stores the address as not yet verified; the mail itself is printed on the console. */
    private Reply emailConfirmation(Request r) {
        JsonObject user = sessionUser(r);
        if (user == null) return unauthorized();
        String email = r.param("email") == null ? "" : r.param("email").trim();
        if (!EMAIL.matcher(email).matches()) return Reply.error(400, "Alamat email tidak valid");
        user.addProperty("email", email);
        user.addProperty("email_verified_status", false);
        System.out.println("[backend] mail to " + email + ": konfirmasi email untuk " + str(user, "msisdn"));
        return profileReply(user, "Email konfirmasi telah dikirim ke " + email);
    }

    private Reply deletePhoto(Request r) {
        JsonObject user = sessionUser(r);
        if (user == null) return unauthorized();
        JsonElement old = user.remove("avatar");
        if (old != null && old.getAsString().startsWith("/uploads/")) {
            uploads.remove(old.getAsString().substring("/uploads/".length()));
        }
        return profileReply(user, "Foto profil dihapus");
    }

    /**
     * Closes the sessions of the device, of the "token" field and of the Authorization header.
     */
    private Reply logout(Request r) {
        String deviceId = r.param("device_id");
        String token = r.param("token");
        String headerToken = bearer(r);
        if ((deviceId == null || deviceId.isEmpty()) && token == null && headerToken == null) {
            return Reply.error(400, "device_id kosong");
        }
        int closed = 0;
        for (Iterator<Map.Entry<String, Session>> it = sessions.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Session> e = it.next();
            boolean sameDevice = deviceId != null && !deviceId.isEmpty() && deviceId.equals(e.getValue().deviceId);
            if (sameDevice || e.getKey().equals(token) || e.getKey().equals(headerToken)) {
                it.remove();
                closed++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("message", "Logout berhasil");
        o.addProperty("closed_sessions", closed);
        return Reply.ok(o);
    }

    private Reply advice(Request r) {
        String text = r.param("text") == null ? "" : r.param("text").trim();
        if (text.isEmpty()) return Reply.error(400, "Saran tidak boleh kosong");
        JsonObject a = new JsonObject();
        a.addProperty("msisdn", r.param("msisdn"));
        a.addProperty("text", text);
        a.addProperty("created", LocalDateTime.now(ZONE).format(DATE_TIME));
        if (!data.has("advices")) data.add("advices", new JsonArray());
        array("advices").add(a);
        return message("Terima kasih, saran kamu sudah kami terima");
    }

    private Reply profileReply(JsonObject user, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        if (message != null) o.addProperty("message", message);
        o.add("data", expand(profileOf(user)));
        return Reply.ok(o);
    }

    /** The profile as the app reads it (UserData): number, city name, interest objects. */
    private JsonObject profileOf(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("quota");
        o.remove("msisdn");
        o.remove("city_id");
        o.addProperty("phone_number", str(user, "msisdn"));
        if (!o.has("email")) o.addProperty("email", "");
        if (!o.has("email_verified_status")) o.addProperty("email_verified_status", false);
        JsonObject city = user.has("city_id") ? byId(array("cities"), user.get("city_id").getAsLong()) : null;
        o.addProperty("city", city == null ? "" : str(city, "name"));
        JsonArray minat = new JsonArray();
        for (JsonElement id : array(user, "minat")) {
            JsonObject m = byId(array("minat"), id.getAsLong());
            if (m != null) minat.add(m.deepCopy());
        }
        o.add("minat", minat);
        return o;
    }

    private JsonObject sessionUser(Request r) {
        String token = bearer(r);
        Session s = token == null ? null : sessions.get(token);
        return s == null ? null : findUser(s.msisdn);
    }

    private static String bearer(Request r) {
        String h = r.header("Authorization");
        if (h == null || !h.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        String token = h.substring(7).trim();
        return token.isEmpty() ? null : token;
    }

    private JsonObject findUser(String msisdn) {
        for (JsonObject u : objects(array("users"))) {
            if (msisdn.equals(str(u, "msisdn"))) return u;
        }
        return null;
    }

    private String newToken() {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.ROOT, "%02x", x));
        return sb.toString();
    }

    /** "0812…", "812…", "62812…" or "+62 812-…" to "62812…"; null when it is no mobile number. */
    static String normalizeMsisdn(String raw) {
        if (raw == null) return null;
        String d = raw.replaceAll("[\\s+\\-]", "");
        if (!d.matches("\\d+")) return null;
        if (d.startsWith("0")) d = "62" + d.substring(1);
        else if (d.startsWith("8")) d = "62" + d;
        return d.matches("628\\d{7,12}") ? d : null;
    }

    // ------------------------------------------------------------------ inbox and lists

    private Reply inboxBroadcast(Request r) {
        return inboxPage(objects(array("inbox_broadcast")), r.param("page"));
    }

    private Reply inboxInformation(Request r) {
        String msisdn = normalizeMsisdn(r.param("msisdn"));
        if (msisdn == null) return Reply.error(400, "Nomor tidak valid");
        return inboxPage(forMsisdn(array("inbox_informasi"), msisdn), r.param("page"));
    }

    private Reply history(Request r) {
        String msisdn = normalizeMsisdn(r.param("msisdn"));
        if (msisdn == null) return Reply.error(400, "Nomor tidak valid");
        List<JsonObject> items = forMsisdn(array("history"), msisdn);
        sortByTimestamp(items);
        JsonArray out = new JsonArray();
        for (JsonObject n : items) out.add(n);
        return list(out);
    }

    /** {"data_size": all messages, "page_size", "page", "data_list": this page, newest first}. */
    private Reply inboxPage(List<JsonObject> items, String page) {
        sortByTimestamp(items);
        int pageSize = data.has("inbox_page_size") ? data.get("inbox_page_size").getAsInt() : DEFAULT_PER_PAGE;
        JsonArray list = new JsonArray();
        for (JsonObject n : page(items, page, String.valueOf(pageSize))) list.add(n);
        JsonObject o = new JsonObject();
        o.addProperty("data_size", items.size());
        o.addProperty("page_size", pageSize);
        o.addProperty("page", pageNumber(page));
        o.add("data_list", list);
        return object(o);
    }

    private static List<JsonObject> forMsisdn(JsonArray items, String msisdn) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : objects(items)) {
            if (msisdn.equals(normalizeMsisdn(str(n, "msisdn")))) {
                JsonObject o = n.deepCopy();
                o.remove("msisdn");
                out.add(o);
            }
        }
        return out;
    }

    private static void sortByTimestamp(List<JsonObject> items) {
        items.sort(Comparator.comparing((JsonObject n) -> str(n, "timestamp")).reversed());
    }

    // ------------------------------------------------------------------ files

    private Reply image(String name) {
        return new Reply(200, "image/png", TinyPng.forName(name));
    }

    private Reply upload(String name) {
        Upload u = uploads.get(name);
        if (u == null) return Reply.error(404, "Berkas tidak ditemukan");
        return new Reply(200, u.contentType, u.body);
    }

    private static String extension(String fileName, String type) {
        if (fileName != null && fileName.matches(".*\\.[A-Za-z0-9]{1,5}")) {
            return fileName.substring(fileName.lastIndexOf('.')).toLowerCase(Locale.ROOT);
        }
        return type.contains("png") ? ".png" : ".jpg";
    }

    // ------------------------------------------------------------------ helpers

    private static boolean get(Request r) {
        return r.method.equals("GET");
    }

    private static boolean post(Request r) {
        return r.method.equals("POST");
    }

    private static Reply notAllowed() {
        return Reply.error(405, "Metode tidak diizinkan");
    }

    private static Reply unauthorized() {
        return Reply.error(401, "Unauthorized: sesi tidak valid, silakan login ulang");
    }

    private static Reply message(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("message", message);
        return Reply.ok(o);
    }

    /** The Base envelope: "data" is an array. */
    private Reply list(JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("message", "OK");
        o.add("data", expand(items));
        return Reply.ok(o);
    }

    /** The Basev1 envelope: "data" is an object. */
    private Reply object(JsonObject item) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("message", "OK");
        o.add("data", expand(item));
        return Reply.ok(o);
    }

    /** A copy in which every "/img/…" or "/uploads/…" string is a URL on this server. */
    private JsonElement expand(JsonElement e) {
        if (e == null || e.isJsonNull()) return e;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isString() && (p.getAsString().startsWith("/img/") || p.getAsString().startsWith("/uploads/"))) {
                return new JsonPrimitive(base + p.getAsString());
            }
            return p;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(expand(x));
            return out;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            out.add(x.getKey(), expand(x.getValue()));
        }
        return out;
    }

    private static int pageNumber(String page) {
        try {
            return Math.max(1, Integer.parseInt(page.trim()));
        } catch (RuntimeException e) {
            return 1;
        }
    }

    /** 1-based page of items; articlePerPage defaults to 10 and is capped at 100. */
    private static List<JsonObject> page(List<JsonObject> items, String page, String perPage) {
        int size;
        try {
            size = Integer.parseInt(perPage.trim());
        } catch (RuntimeException e) {
            size = DEFAULT_PER_PAGE;
        }
        if (size < 1) size = DEFAULT_PER_PAGE;
        size = Math.min(size, MAX_PER_PAGE);
        int from = (pageNumber(page) - 1) * size;
        if (from >= items.size()) return new ArrayList<>();
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    private static Long parseId(String s) {
        try {
            double d = Double.parseDouble(s);
            return d == Math.rint(d) ? (long) d : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject byId(JsonArray items, long id) {
        for (JsonObject o : objects(items)) {
            if (o.has("id") && o.get("id").getAsLong() == id) return o;
        }
        return null;
    }

    private JsonArray array(String key) {
        return array(data, key);
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private JsonObject node(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static List<JsonObject> objects(JsonArray items) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items) {
            if (e.isJsonObject()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }
}
