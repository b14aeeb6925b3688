/*
 * Robolectric tests of the account edit screen, run against the backend the test app talks to.
 * Each test first calls logIn, which stores the user's profile, token and quota under .USER_DATA.
 * It then opens the screen with open(), drives the text fields, interest chips and spinners, and
 * reads the result back through stored(). Every check therefore covers both what the screen sends
 * and what it leaves in preferences. logIn and refuseImages are static so the other account tests
 * reuse them. Once refuseImages runs, media store calls reach RefusingMediaStore, so it must come
 * after any step that needs the store to work.
 */
package com.brirevio.telkomsel.de.feature.main.account.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.feature.main.home.HomeTabTest;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.Minat;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.model.quota.Quota;
import com.brirevio.telkomsel.de.network.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.fetch;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.launch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditAccountActivityTest {

    /**
     * One number shared by all tests here; each test logs it in afresh before opening the screen.
     */
    private static final String MSISDN = "6281300000001";
    /**
     * Built on the Robolectric application, so it reads and writes the same preferences the
     * activities use.
     */
    private final PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());

    /**
     * Logs in (HomeTabTest.logIn) and stores the user as the home and account tabs' refresh
     * leaves it: the profile with its token and quota in .USER_DATA.
     */
    public static UserData logIn(String msisdn) {
        // Only the token is taken from the login result; profile and quota are fetched separately
        // with it.
        String token = HomeTabTest.logIn(msisdn).getAuth_token();
        Gson gson = new Gson();
        // The request methods here take the bearer header as a one-element list.
        List<String> bearer = Collections.singletonList("Bearer " + token);
        UserData user = gson.fromJson(data(fetch(cb -> RequestManager.getProfileDetail(cb, 203, bearer))), UserData.class);
        // The token is set on the fetched profile so the stored user carries it; the save test
        // checks that it survives at 155.
        user.setAuth_token(token);
        user.setQuota(gson.fromJson(data(fetch(cb -> RequestManager.getQuota(cb, 204, bearer))), Quota.class));
        // Stored under .USER_DATA, the key that stored() and the screens read.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putObj(".USER_DATA", user);
        return user;
    }

    /** From here on the media store takes no images, as without storage permission. */
    public static void refuseImages() {
        // Registering the class under MediaStore.AUTHORITY routes later content resolver calls for
        // the media store to it.
        Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
    }

    /**
     * insert answers with the given uri plus "/1" and delete reports one row, so creating an entry
     * appears to work. Only openFile fails, with FileNotFoundException, so image bytes can never
     * be written.
     */
    public static class RefusingMediaStore extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        public int delete(Uri uri, String s, String[] a) { return 1; }
        public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            throw new FileNotFoundException("no storage permission");
        }
    }

    /**
     * A body that starts with "!" fails the test, with the body as the message. Any other body is
     * parsed, and its "data" object is returned.
     */
    private static JsonObject data(String body) {
        assertFalse(body, body.startsWith("!"));
        return new Gson().fromJson(body, JsonObject.class).getAsJsonObject("data");
    }

    /**
     * Waits until the interest list has rows and the domicile spinner has more than one entry, so
     * both loads have arrived. Position 0 is the "Pilih Domisili" prompt, checked at 132.
     */
    private static EditAccountActivity open() {
        EditAccountActivity a = launch(EditAccountActivity.class, EditAccountActivity::start);
        TestApp.waitFor(() -> rows(a).getAdapter().getItemCount() > 0 && spinner(a, R.id.spinnerDomisili).getCount() > 1);
        return a;
    }

    private static RecyclerView rows(EditAccountActivity a) {
        return (RecyclerView) a.findViewById(R.id.rvData);
    }

    private static Spinner spinner(EditAccountActivity a, int id) {
        return (Spinner) a.findViewById(id);
    }

    /**
     * setText runs the field's text watchers just as typing would, so validation reacts at once
     * (relied on at 189).
     */
    private static void type(EditAccountActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tapChip(EditAccountActivity a, int position) {
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, so the looper
        // is idled before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a layout pass for the chips
        rows(a).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Reads the user back from the key logIn and the screen write to.
     */
    private UserData stored() {
        return prefs.getObj(".USER_DATA", UserData.class);
    }

    @Test
    public void saveSendsTheProfileAndShowsTheBackendsAnswer() {
        UserData before = logIn(MSISDN);
        EditAccountActivity a = open();
        assertEquals(6, rows(a).getAdapter().getItemCount());
        assertEquals("Pilih Domisili", spinner(a, R.id.spinnerDomisili).getItemAtPosition(0));

        type(a, R.id.etName, "Budi Santoso");
        type(a, R.id.etNickname, "budi_s");
        // Chips at positions 1 and 3 hold interest ids 2 and 4, as the asserts at 153 and 154
        // show.
        tapChip(a, 1);   // Musik
        tapChip(a, 3);   // Film
        spinner(a, R.id.spinnerDomisili).setSelection(2);   // Bandung
        spinner(a, R.id.spinnerDate).setSelection(5);
        spinner(a, R.id.spinnerMonth).setSelection(3);
        // Worked example: date position 5 and month position 3 come out as "2001-03-05", so those
        // lists hold their value at their position. The year list starts so that position 28 reads
        // "2001" (checked at 164).
        spinner(a, R.id.spinnerYear).setSelection(2001 - 1973);
        a.findViewById(R.id.btnMan).performClick();
        a.findViewById(R.id.btnSave).performClick();
        // The save is asynchronous, so the test waits for the success toast before reading
        // preferences.
        TestApp.waitFor(() -> "Perubahan profil tersimpan.".equals(ShadowToast.getTextOfLatestToast()));

        UserData saved = stored();
        assertEquals("Budi Santoso", saved.getFullName());
        assertEquals("budi_s", saved.getNickname());
        assertEquals("2001-03-05", saved.getBirthdate());
        assertEquals("male", saved.getGender());
        assertEquals("Bandung", saved.getCity());
        assertEquals(2, saved.getMinat().size());
        assertEquals(2, (int) saved.getMinat().get(0).getId());
        assertEquals(4, (int) saved.getMinat().get(1).getId());
        // The save must keep the login token and the quota on the stored user, not replace it with
        // a bare profile.
        assertEquals(before.getAuth_token(), saved.getAuth_token());
        assertNotNull(saved.getQuota());

        // Opened again, the screen starts from the saved profile.
        EditAccountActivity again = open();
        // A second launch must prefill every control from the saved user.
        assertEquals("Budi Santoso", ((EditText) again.findViewById(R.id.etName)).getText().toString());
        assertEquals(2, spinner(again, R.id.spinnerDomisili).getSelectedItemPosition());
        assertEquals(5, spinner(again, R.id.spinnerDate).getSelectedItemPosition());
        assertEquals(3, spinner(again, R.id.spinnerMonth).getSelectedItemPosition());
        assertEquals("2001", spinner(again, R.id.spinnerYear).getSelectedItem());
        // Each interest must be selected exactly when its id is 2 or 4; the name serves as the
        // failure message.
        for (Minat m : ((EditAccountAdapter) rows(again).getAdapter()).getItemAll()) {
            assertEquals(m.getName(), m.getId() == 2 || m.getId() == 4, m.isSelected());
        }
    }

    @Test
    public void returningAfterPickingTheOtherGenderShowsOnlyTheStoredOneSelected() {
        // Goes through a JSON tree to overwrite gender with "male" and then stores the result as
        // the current user.
        JsonObject user = new Gson().toJsonTree(logIn(MSISDN)).getAsJsonObject();
        user.addProperty("gender", "male");
        prefs.putObj(".USER_DATA", new Gson().fromJson(user, UserData.class));
        EditAccountActivity a = open();
        a.findViewById(R.id.btnWoman).performClick();
        // The user opens the email screen and comes back: the screen refills from the stored user.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        TextView woman = a.findViewById(R.id.btnWomanLabel);
        assertEquals(a.getResources().getColor(R.color.customColorOne), woman.getCurrentTextColor());
    }

    @Test
    public void nameWithDigitsIsRefusedBeforeSending() {
        logIn(MSISDN);
        EditAccountActivity a = open();
        type(a, R.id.etName, "Budi 2");
        // The error shows as soon as the text is set, before any save.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvErrorName).getVisibility());
        a.findViewById(R.id.btnSave).performClick();
        // No progress dialog, or none showing, means no request went out, and the stored name
        // stays unchanged.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress == null || !progress.isShowing());
        assertNotEquals("Budi 2", stored().getFullName());
    }

    @Test
    public void deletePhotoStoresTheProfileWithoutAvatar() {
        UserData user = logIn(MSISDN);
        // A few bytes sent as image/png, enough for the backend to accept as an avatar.
        RequestBody png = RequestBody.create(MediaType.parse("image/png"), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Uploads directly through RequestManager; logging in again afterwards stores a user that
        // has the avatar.
        fetch(cb -> RequestManager.uploadPhoto(cb, 206, "Bearer " + user.getAuth_token(),
                MultipartBody.Part.createFormData("avatar", "a.png", png)));
        logIn(MSISDN);
        assertNotNull(stored().getAvatar());

        EditAccountActivity a = open();
        a.findViewById(R.id.btnPhoto).performClick();
        // The delete button on the photo sheet that btnPhoto opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        // Deleting must clear the avatar while leaving the token in the stored user.
        TestApp.waitFor(() -> stored().getAvatar() == null);
        assertNull(ShadowToast.getTextOfLatestToast());   // the toast is for profile saves only
        assertNotNull(stored().getAuth_token());
    }

    @Test
    public void photoTheMediaStoreRefusesIsNotUploaded() {
        UserData user = logIn(MSISDN);
        EditAccountActivity a = open();
        a.findViewById(R.id.btnPhoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCamera).performClick();
        // The camera intent is captured before refuseImages, so only storing the returned bitmap
        // fails.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        refuseImages();
        // Delivers an 8 by 8 bitmap as the "data" extra of a successful camera result.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // After all requests settle, the screen stays open and the stored avatar is the one from
        // login.
        TestApp.waitForRequests();
        assertFalse(a.isFinishing());
        assertEquals(user.getAvatar(), stored().getAvatar());
    }

    @Test
    public void refusedSaveKeepsTheStoredProfile() {
        UserData user = logIn(MSISDN);
        EditAccountActivity a = open();
        // The session ends elsewhere: the backend now refuses the token.
        fetch(cb -> RequestManager.logout(cb, 207, Arrays.asList("", user.getAuth_token())));
        type(a, R.id.etName, "Nama Baru");
        a.findViewById(R.id.btnSave).performClick();
        // Waits for the progress dialog to close; with no toast, the stored name must still be the
        // old one.
        TestApp.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(user.getFullName(), stored().getFullName());
    }
}
