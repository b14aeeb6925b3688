/*
 * Lets the user edit a profile: name, nickname, birth date, gender, domicile, interests and photo.
 * onCreate builds the interest adapter and an EditAccountPresenter, then hands the presenter this
 * activity. initView binds widgets and fills the date spinners, initListener wires input handling
 * and saving, and onResume refills the form from presenter.getUserData(). showData and
 * showDomisili fill the interest list and the domicile spinner. onActivityResult turns a picked or
 * captured bitmap into a MediaStore file for presenter.uploadPhoto, and Save packs the form into a
 * positional string list for presenter.update.
 */
package com.brirevio.telkomsel.de.feature.main.account.edit;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.feature.main.account.email.EditEmailActivity;
import com.brirevio.telkomsel.de.feature.main.account.image.EditImageActivity;
import com.brirevio.telkomsel.de.helper.ImagePickerHelper;
import com.brirevio.telkomsel.de.helper.LoopHelper;
import com.brirevio.telkomsel.de.helper.baseutils.BitmapHelper;
import com.brirevio.telkomsel.de.model.Domisili;
import com.brirevio.telkomsel.de.model.Minat;
import com.brirevio.telkomsel.de.widget.UploadDialog;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditAccountActivity extends BaseActivity implements EditAccountView {

    /**
     * Gender buttons are plain views; their selected look comes from swapping background, label
     * color and icon together, in both updateUserData and the click listeners.
     */
    private View btnPhoto, btnSave, btnDomisili, btnEmail, btnMan, btnWoman;
    private TextView toolbarTitle, btnWomanLabel, btnManLabel, tvPhone, tvEmail;
    private EditText etName, etNickname;
    private RecyclerView rvData;
    /**
     * Underline views under the name and nickname fields, recolored to show whether the current
     * text passes validation.
     */
    private View lineNickname, lineName;
    private ImageView imgManLabel, imgWomanLabel, ibCloseName, ibCloseNickname;
    private TextView tvErrorName, tvErrorNickname;

    /**
     * Copy of the domiciles last passed to showDomisili, in spinner order minus the header, so
     * spinner position p maps to domisiliList index p - 1.
     */
    private List<Domisili> domisiliList;
    private EditAccountPresenter presenter;
    private EditAccountAdapter adapter;
    private Spinner spinnerDate, spinnerMonth, spinnerYear, spinnerDomisili;
    private CircleImageView imgProfile;
    /**
     * Year labels shared by setSpinnerData, which fills it, and updateUserData, which searches it
     * to find the spinner position of a stored birth year.
     */
    List<String> year = new ArrayList();

    /**
     * Convenience launcher; the screen takes no extras and reads all its data through the
     * presenter.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, EditAccountActivity.class));
    }

    /**
     * Set by the text watchers, but Save decides by the visibility of the error labels, not by
     * these flags.
     */
    boolean name_valid = false, nick_name_valid = false;
    /**
     * Either "female" or "male" once user data or a gender button sets it, and null until then;
     * Save sends it as is.
     */
    private String gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_edit);
        setDisplayHome(true);

        setUpdateStatusBar();

        // The adapter must exist before presenter.onCreate runs, because initView attaches it to
        // rvData and initListener registers its click listener.
        adapter = new EditAccountAdapter(this);

        presenter = new EditAccountPresenter(this);
        presenter.onCreate(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refills the form each time the screen comes to the front, including on return from
        // EditEmailActivity or EditImageActivity; it relies on the views and the year list that
        // initView sets up.
        updateUserData();
    }

    @Override
    public void initView() {
        // The listener callbacks are empty, so the outcome of the request changes nothing on this
        // screen.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                           PermissionToken token) {
            }
        }).check();

        btnPhoto = findViewById(R.id.btnPhoto);
        btnSave = findViewById(R.id.btnSave);
        btnDomisili = findViewById(R.id.btnDomisili);
        btnMan = findViewById(R.id.btnMan);
        btnWoman = findViewById(R.id.btnWoman);

        lineNickname = findViewById(R.id.lineNickname);
        lineName = findViewById(R.id.lineName);

        etName = findViewById(R.id.etName);
        etNickname = findViewById(R.id.etNickname);

        toolbarTitle = findViewById(R.id.toolbarTitle);
        tvErrorName = findViewById(R.id.tvErrorName);

        tvPhone = findViewById(R.id.tvPhone);
        tvEmail = findViewById(R.id.tvEmail);
        tvErrorNickname = findViewById(R.id.tvErrorNickname);
        btnWomanLabel = findViewById(R.id.btnWomanLabel);
        btnManLabel = findViewById(R.id.btnManLabel);
        imgProfile = findViewById(R.id.imgProfile);
        imgManLabel = findViewById(R.id.imgManLabel);
        imgWomanLabel = findViewById(R.id.imgWomanLabel);
        ibCloseName = findViewById(R.id.ibCloseName);
        ibCloseNickname = findViewById(R.id.ibCloseNickname);

        toolbarTitle.setText("Ubah Profil");

        btnEmail = findViewById(R.id.btnEmail);


        rvData = findViewById(R.id.rvData);
        // Nested scrolling is off so the interest list scrolls with its parent instead of on its
        // own.
        rvData.setNestedScrollingEnabled(false);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        // Flexbox with wrapping lays the interest chips out in rows that break onto new lines when
        // a row fills.
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        rvData.setLayoutManager(layoutManager);
        rvData.setAdapter(adapter);


        spinnerDate = findViewById(R.id.spinnerDate);
        spinnerMonth = findViewById(R.id.spinnerMonth);
        spinnerYear = findViewById(R.id.spinnerYear);
        spinnerDomisili = findViewById(R.id.spinnerDomisili);

        // Besides filling the spinners, this call also registers the photo and spinner listeners,
        // so it must run after every view above is bound.
        setSpinnerData();
    }

    @Override
    public void updateUserData() {
        // A stored full name equal to "Loopers", in any case, is left out of etName, so the field
        // stays as it was.
        if (presenter.getUserData().getFullName() != null) {
            if (!presenter.getUserData().getFullName().equalsIgnoreCase("Loopers")) {
                etName.setText(presenter.getUserData().getFullName());
            }
        }

        etNickname.setText(presenter.getUserData().getNickname());
        tvEmail.setText(presenter.getUserData().getEmail());


        // The warning icon appears only for a non-empty, unverified email, and nothing here hides
        // it again.
        if (!presenter.getUserData().getEmailVerifiedStatus() && !presenter.getUserData().getEmail().isEmpty()) {
            findViewById(R.id.imgWarning).setVisibility(View.VISIBLE);
        }

        tvPhone.setText(presenter.getUserData().getPhoneNumber());

        // Sets the same selected styling as the gender button listeners and copies the stored
        // gender into the gender field, so Save sends it even when the user does not touch the
        // buttons; any other value leaves both the buttons and the field unchanged.
        if (presenter.getUserData().getGender() != null) {
            if (presenter.getUserData().getGender().equalsIgnoreCase("female")) {
                btnWoman.setBackgroundResource(R.drawable.round_button_10);
                btnWomanLabel.setTextColor(getResources().getColor(R.color.customColor16));
                imgWomanLabel.setImageResource(R.drawable.ic_label_woman_selected);
                btnMan.setBackgroundResource(R.drawable.round_button_11);
                btnManLabel.setTextColor(getResources().getColor(R.color.customColorOne));
                imgManLabel.setImageResource(R.drawable.ic_label_man);
                gender = "female";
            } else if (presenter.getUserData().getGender().equalsIgnoreCase("male")) {
                btnMan.setBackgroundResource(R.drawable.round_button_10);
                btnManLabel.setTextColor(getResources().getColor(R.color.customColor16));
                imgManLabel.setImageResource(R.drawable.ic_label_man_selected);
                btnWoman.setBackgroundResource(R.drawable.round_button_11);
                btnWomanLabel.setTextColor(getResources().getColor(R.color.customColorOne));
                imgWomanLabel.setImageResource(R.drawable.ic_label_woman);
                gender = "male";
            }
        }

        // The placeholder and error avatars follow gender: female gets the woman drawable, while
        // any other or missing gender falls back to the man drawable.
        if (presenter.getUserData().getGender() != null
                && presenter.getUserData().getGender().equalsIgnoreCase("female")) {
            Picasso.with(this)
                    .load(presenter.getUserData().getAvatar())
                    .placeholder(R.drawable.loop_avatar_woman)
                    .error(R.drawable.loop_avatar_woman)
                    .into(imgProfile);
        } else {
            Picasso.with(this)
                    .load(presenter.getUserData().getAvatar())
                    .placeholder(R.drawable.loop_avatar_man)
                    .error(R.drawable.loop_avatar_man)
                    .into(imgProfile);
        }

        if (presenter.getUserData().getBirthdate() != null) {
            if (!presenter.getUserData().getBirthdate().isEmpty()) {
                // The stored date is split as year-month-day, and the month and day numbers are
                // used directly as spinner positions because each list has a header at position 0.
                // For "1990-03-07", month 3 selects "Mar" at position 3 and day 7 selects "07" at
                // position 7.
                String dates[] = presenter.getUserData().getBirthdate().split("-");

                spinnerMonth.setSelection(Integer.parseInt(dates[1]));
                spinnerDate.setSelection(Integer.parseInt(dates[2]));

                int i = 0;
                // The year spinner holds strings, so its position is found by matching text:
                // "1990" sits at index 17, after "Tahun" at 0 and 1974 at 1.
                for (String str : year) {
                    if (str.equalsIgnoreCase(dates[0])) {
                        spinnerYear.setSelection(i);
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 and then stores the bitmap itself in
     * MediaStore.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // The bitmap is written into MediaStore so that it gets a content URI. getRealPathFromURI
        // then turns that URI into a file path for the upload. insertImage gives null when the
        // image cannot be stored, e.g. without storage permission, and so does this method then.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    /**
     * Looks up the MediaStore row for the URI and reads the DATA column of its first row to get a
     * file path for the upload.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == UploadDialog.REQUEST_GALLERY) {
                // A gallery image is scaled down with BitmapHelper before being stored. The camera
                // branch below skips that step and uses the bitmap from the "data" extra directly.
                Bitmap bitmap = ImagePickerHelper.getImageFromResult(EditAccountActivity.this, resultCode, data);
                bitmap = BitmapHelper.scaleDown(bitmap, 1600f, false);

                if (bitmap != null) {
                    Uri uri = getImageUri(getApplicationContext(), bitmap);
                    if (uri != null) {
                        // The File from the MediaStore path and the URI both go to the presenter;
                        // a null URI means the image could not be stored, and then no upload
                        // starts.
                        File file = new File(getRealPathFromURI(uri));

                        presenter.uploadPhoto(file, uri);
                    }
                }
            } else if (requestCode == UploadDialog.REQUEST_CAMERA) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                if (bitmap != null) {
                    Uri uri = getImageUri(getApplicationContext(), bitmap);
                    if (uri != null) {
                        File file = new File(getRealPathFromURI(uri));
                        presenter.uploadPhoto(file, uri);
                    }
                }
            }
        }
    }

    /**
     * Public entry point that leaves photo removal to the presenter.
     */
    public void deletePhoto() {
        presenter.deletePhoto();
    }

    private void setSpinnerData() {
        // Tapping the avatar opens EditImageActivity, while btnPhoto opens UploadDialog in place;
        // UploadDialog's request codes are the ones handled in onActivityResult.
        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditImageActivity.start(EditAccountActivity.this);
            }
        });


        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Permissions are requested again on each tap, but the dialog is shown right after
                // check() whatever the user answers, since both callbacks are empty.
                Dexter.withActivity(EditAccountActivity.this)
                        .withPermissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                   PermissionToken token) {
                    }
                }).check();

                new UploadDialog(EditAccountActivity.this).show();
            }
        });

        // The four spinner listeners restyle the displayed item, getChildAt(0), at 16sp. Position
        // 0 is the header placeholder and gets customColor2, while any real value gets
        // customColorTwo.
        spinnerDate.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                TextView textView = (TextView) parentView.getChildAt(0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                if (position == 0) {
                    textView.setTextColor(parentView.getResources().getColor(R.color.customColor2));
                } else {
                    textView.setTextColor(parentView.getResources().getColor(R.color.customColorTwo));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spinnerMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                TextView textView = (TextView) parentView.getChildAt(0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                if (position == 0) {
                    textView.setTextColor(parentView.getResources().getColor(R.color.customColor2));
                } else {
                    textView.setTextColor(parentView.getResources().getColor(R.color.customColorTwo));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spinnerDomisili.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                TextView textView = (TextView) parentView.getChildAt(0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // The domicile label also has its left padding cleared and a 6dp bottom padding,
                // which the date spinners do not get.
                textView.setPadding(0, textView.getPaddingTop(), textView.getTotalPaddingRight(), LoopHelper.dpToPx(6));
                if (position == 0) {
                    textView.setTextColor(parentView.getResources().getColor(R.color.customColor2));
                } else {
                    textView.setTextColor(parentView.getResources().getColor(R.color.customColorTwo));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spinnerYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                TextView textView = (TextView) parentView.getChildAt(0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                if (position == 0) {
                    textView.setTextColor(parentView.getResources().getColor(R.color.customColor2));
                } else {
                    textView.setTextColor(parentView.getResources().getColor(R.color.customColorTwo));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // create a list of items for the spinner.
        List<String> date = new ArrayList();
        // "Tanggal" is the header, followed by "01".."31", so a position equals its day number;
        // Save relies on this when it sends the position as the day.
        date.add("Tanggal");
        for (int i = 1; i <= 31; i++) {
            if (i < 10) {
                date.add("0" + i);
            } else {
                date.add(i + "");
            }
        }

        ArrayAdapter dateAdapter = new ArrayAdapter(this, R.layout.item_spinner, date);
        dateAdapter.setDropDownViewResource(R.layout.item_spinner);
        spinnerDate.setAdapter(dateAdapter);

        List<String> month = new ArrayList();
        // The header plus twelve months means position n is month n, which both updateUserData and
        // Save rely on.
        month.add("Bulan");
        month.add("Jan");
        month.add("Feb");
        month.add("Mar");
        month.add("Apr");
        month.add("Mei");
        month.add("Jun");
        month.add("Jul");
        month.add("Agu");
        month.add("Sep");
        month.add("Okt");
        month.add("Nov");
        month.add("Des");

        ArrayAdapter monthAdapter = new ArrayAdapter(this, R.layout.item_spinner, month);
        monthAdapter.setDropDownViewResource(R.layout.item_spinner);
        spinnerMonth.setAdapter(monthAdapter);

        // create a list of items for the spinner.
        year.add("Tahun");
        // "Tahun" plus the years 1974 to 2010, 37 in all; unlike date and month, Save sends the
        // item text here, not the position.
        for (int i = 1974; i <= 2010; i++) {
            year.add(i + "");
        }

        ArrayAdapter yearAdapter = new ArrayAdapter(this, R.layout.item_spinner, year);
        yearAdapter.setDropDownViewResource(R.layout.item_spinner);
        spinnerYear.setAdapter(yearAdapter);
    }

    @Override
    public void initListener() {
        // Tapping an interest flips its selected flag and redraws the list; these flags are what
        // Save joins into the interest string.
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (adapter.getItem(position).isSelected()) {
                    adapter.getItem(position).setSelected(false);
                } else {
                    adapter.getItem(position).setSelected(true);
                }

                adapter.notifyDataSetChanged();
            }
        });

        btnWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnWoman.setBackgroundResource(R.drawable.round_button_10);
                btnWomanLabel.setTextColor(getResources().getColor(R.color.customColor16));
                imgWomanLabel.setImageResource(R.drawable.ic_label_woman_selected);

                btnMan.setBackgroundResource(R.drawable.round_button_11);
                btnManLabel.setTextColor(getResources().getColor(R.color.customColorOne));
                imgManLabel.setImageResource(R.drawable.ic_label_man);

                gender = "female";
            }
        });

        btnMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnMan.setBackgroundResource(R.drawable.round_button_10);

                btnManLabel.setTextColor(getResources().getColor(R.color.customColor16));
                imgManLabel.setImageResource(R.drawable.ic_label_man_selected);

                btnWoman.setBackgroundResource(R.drawable.round_button_11);
                btnWomanLabel.setTextColor(getResources().getColor(R.color.customColorOne));
                imgWomanLabel.setImageResource(R.drawable.ic_label_woman);
                gender = "male";
            }
        });

        // The domicile row forwards its click to the spinner so the dropdown opens from the whole
        // row.
        btnDomisili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerDomisili.performClick();
            }
        });

        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditEmailActivity.start(EditAccountActivity.this);
            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are removed before the letters-only check, so "Ana Putri" passes while
                // "Ana2" or "Ana-Putri" fail.
                if (etName.getText().toString().replace(" ", "").matches("^[a-zA-Z]+$")) {
                    name_valid = true;
                    lineName.setBackgroundColor(getResources().getColor(R.color.customColorTwo));
                    tvErrorName.setVisibility(View.GONE);
                } else {
                    name_valid = false;
                    lineName.setBackgroundColor(getResources().getColor(R.color.customColor13));
                    tvErrorName.setVisibility(View.VISIBLE);
                }

                // Clearing the name resets only the underline color; the empty text failed the
                // check above, so tvErrorName stays visible and Save stays blocked until a valid
                // name is typed.
                if (!etName.getText().toString().isEmpty()) {
                    ibCloseName.setVisibility(View.VISIBLE);
                } else {
                    ibCloseName.setVisibility(View.GONE);
                    lineName.setBackgroundColor(getResources().getColor(R.color.customColorTwo));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length limit counts raw characters, spaces included, and is checked before
                // the character set, so "ab" shows the length message even when its characters are
                // allowed.
                if (etNickname.getText().toString().length() < 3 || etNickname.getText().toString().length() > 16) {
                    tvErrorNickname.setText("Nickname hanya boleh berisi 3-16 karakter.");

                    nick_name_valid = false;
                    lineNickname.setBackgroundColor(getResources().getColor(R.color.customColor13));
                    tvErrorNickname.setVisibility(View.VISIBLE);
                } else if (!etNickname.getText().toString().replace(" ", "").matches("^[a-zA-Z0-9\\-\\.\\_]+$")) {
                    nick_name_valid = false;
                    lineNickname.setBackgroundColor(getResources().getColor(R.color.customColor13));
                    tvErrorNickname.setVisibility(View.VISIBLE);
                    tvErrorNickname.setText("Nickname diisi hanya dalam format a-z, A-Z, 0-9, titik (.), hubung bawah (_), dan hubung (-) .");
                } else {
                    nick_name_valid = true;
                    lineNickname.setBackgroundColor(getResources().getColor(R.color.customColorTwo));
                    tvErrorNickname.setVisibility(View.GONE);
                }

                // An empty nickname hides the error label that the length check just showed, so an
                // empty nickname does not block Save.
                if (!etNickname.getText().toString().isEmpty()) {
                    ibCloseNickname.setVisibility(View.VISIBLE);
                } else {
                    ibCloseNickname.setVisibility(View.GONE);
                    tvErrorNickname.setVisibility(View.GONE);
                    lineNickname.setBackgroundColor(getResources().getColor(R.color.customColorTwo));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Setting empty text fires the watcher above, which hides the clear button and resets the
        // underline.
        ibCloseName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setText("");
            }
        });

        ibCloseNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNickname.setText("");
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save is gated on the visible error labels rather than on name_valid and
                // nick_name_valid.
                if (tvErrorName.getVisibility() == View.VISIBLE || tvErrorNickname.getVisibility() == View.VISIBLE) {
                    return;
                }

                String name = etName.getText().toString();
                String nickname = etNickname.getText().toString();
                String birthdate = "";

                // A birth date is sent only when all three spinners are off their headers;
                // otherwise it is "". It is built as year text, then month and day positions, so
                // 1990, Mar and 07 give "1990-3-7".
                if (spinnerDate.getSelectedItemPosition() > 0 && spinnerMonth.getSelectedItemPosition() > 0 && spinnerYear.getSelectedItemPosition() > 0) {
                    birthdate = spinnerYear.getSelectedItem().toString() + "-" + spinnerMonth.getSelectedItemPosition() + "-" + spinnerDate.getSelectedItemPosition();
                }

                String city = "";
                if (spinnerDomisili.getSelectedItemPosition() > 0) {
                    // The position is shifted by one for the "Pilih Domisili" header, and the
                    // domicile's id is sent rather than its name.
                    city = domisiliList.get(spinnerDomisili.getSelectedItemPosition() - 1).getId().toString();
                }

                String getGender = gender;

                // Selected interest ids are joined with commas and no trailing separator: picking
                // ids 2 and 5 gives "2,5", and picking none gives "".
                String minat = "";
                for (Minat minatObj : adapter.getItemAll()) {
                    if (minatObj.isSelected()) {
                        if (minat.isEmpty()) {
                            minat += minatObj.getId();
                        } else {
                            minat += "," + minatObj.getId();
                        }
                    }
                }

                // Entries are positional: token, name, nickname, birth date, gender, city id and
                // interest ids, in that order, so reordering changes which value sits where in
                // what presenter.update receives. The token gets a "Bearer " prefix.
                List<String> data = new ArrayList();
                data.add("Bearer " + presenter.getUserData().getAuth_token());
                data.add(name);
                data.add(nickname);
                data.add(birthdate);
                data.add(getGender);
                data.add(city);
                data.add(minat);

                presenter.update(data);
            }
        });
    }

    @Override
    public void showData(List<Minat> minats) {
        //user minat

        adapter.clear();
        // The adapter is refilled and redrawn first; the interests the user already has are then
        // flagged selected in that same list by matching ids.
        adapter.addAll(minats);
        adapter.notifyDataSetChanged();

        if (presenter.getUserData().getMinat().size() > 0) {
            for (Minat minat : minats) {
                // Nested id match: each interest is flagged when its id equals any id in the
                // user's stored interests.
                for (Minat dataMinat : presenter.getUserData().getMinat()) {
                    if (minat.getId().equals(dataMinat.getId())) {
                        minat.setSelected(true);
                    }
                }
            }
        }
    }

    @Override
    public void showDomisili(List<Domisili> domisilis) {
        // The display list starts with the "Pilih Domisili" header at position 0, so its indices
        // run one ahead of domisiliList.
        List<String> domisili = new ArrayList();
        domisiliList = new ArrayList();
        domisiliList.addAll(domisilis);

        domisili.clear();
        domisili.add("Pilih Domisili");

        for (Domisili domisil : domisilis) {
            domisili.add(domisil.getName());
        }

        ArrayAdapter domisiliAdapter = new ArrayAdapter(this, R.layout.item_spinner_domisili, domisili);
        domisiliAdapter.setDropDownViewResource(R.layout.item_spinner_domisili);
        spinnerDomisili.setAdapter(domisiliAdapter);

        // The stored city is matched by display name, ignoring case, and the index in the list
        // with the header is used directly as the spinner position.
        if (presenter.getUserData().getCity() != null) {
            int idx = 0;
            for (String dom : domisili) {
                if (dom.equalsIgnoreCase(presenter.getUserData().getCity())) {
                    spinnerDomisili.setSelection(idx);
                }
                idx++;
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
