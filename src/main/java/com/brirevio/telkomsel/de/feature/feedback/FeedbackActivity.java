/*
 * Collects a rating of one to five stars, a written comment and, when the presenter reports no
 * user, a phone number, then passes them to FeedbackPresenter.sendFeedback. onCreate builds the
 * presenter and attaches this screen; initViews then finds the widgets, and setListeners wires the
 * stars and the submit button. A star tap stores a value in rating and redraws the icons. Submit
 * checks the inputs in a fixed order and sends only when all of them pass, and showSuccessDialog
 * closes the screen once its button is pressed.
 */
package com.brirevio.telkomsel.de.feature.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.AppCompatButton;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;

public class FeedbackActivity extends BaseActivity implements FeedbackView {

    /**
     * Created in onCreate and read through getUser by both initViews and the submit listener, so
     * it must exist before either of them runs.
     */
    private FeedbackPresenter presenter;

    /**
     * The chosen star count. 0 means no star has been tapped yet, and each star listener sets it
     * to a value from 1 to 5. Submit refuses to send while it is 0.
     */
    int rating = 0;

    private View submitButton;
    private EditText feedbackInput;
    private EditText phoneInput;
    private TextView toolbarTitle;


    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;

    /**
     * Opens the screen with an explicit intent and no extras, so everything the screen needs comes
     * from the presenter.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FeedbackActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setupToolbar(true);
        setupWindow();
        // The presenter is assigned before attachView because initViews, reached through that
        // call, asks presenter.getUser() whether to show the phone row.
        presenter = new FeedbackPresenter(this);
        presenter.attachView(this);
    }

    // The presenter sets this screen up through initViews and setListeners instead.
    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initViews() {
        submitButton = findViewById(R.id.btnSubmit);

        star1 = (ImageView) findViewById(R.id.btnStar1);
        star2 = (ImageView) findViewById(R.id.btnStar2);
        star3 = (ImageView) findViewById(R.id.btnStar3);
        star4 = (ImageView) findViewById(R.id.btnStar4);
        star5 = (ImageView) findViewById(R.id.btnStar5);

        feedbackInput = (EditText) findViewById(R.id.etFeedback);
        phoneInput = (EditText) findViewById(R.id.etPhone);

        toolbarTitle = findViewById(R.id.toolbarTitle);
        // The toolbar title is set from code, replacing whatever text the layout holds.
        toolbarTitle.setText("Beri Masukan");

        // Without a known user the phone number has to be entered by hand
        if (presenter.getUser() == null) {
            findViewById(R.id.viewPhone).setVisibility(View.VISIBLE);
            findViewById(R.id.tvLabelPhone).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSuccessDialog() {
        // Shows a bottom sheet with no title bar and a transparent window background, so only the
        // layout's own shape is visible.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_success_advice);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

        AppCompatButton next = dialog.findViewById(R.id.btnNext);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before finish, so both the sheet and the feedback screen
                // close. Only this button calls finish; closing the sheet any other way leaves the
                // feedback screen open.
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    @Override
    public void setListeners() {

        // Each star sets rating to its own position and redraws all five icons. Tapping star 2
        // after star 4 therefore lowers the rating from 4 to 2.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rating = 1;
                updateStars();
            }
        });

        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rating = 2;
                updateStars();
            }
        });

        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rating = 3;
                updateStars();
            }
        });

        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rating = 4;
                updateStars();
            }
        });

        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rating = 5;
                updateStars();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in this order and stop at the first failure: the phone (only when
                // there is no user), then the rating, then the comment. For example, with a known
                // user, rating 0 and an empty comment, only the rating error is shown.
                if (presenter.getUser() == null && phoneInput.getText().toString().isEmpty()) {
                    showError("Nomor HP tidak boleh kosong");
                    return;
                }

                if (rating == 0) {
                    showError("Nilai tidak boleh kosong");
                    return;
                }

                if (feedbackInput.getText().toString().isEmpty()) {
                    showError("Masukan tidak boleh kosong");
                    return;
                }

                // The phone text is sent even when a user is known. In that case the value is
                // whatever the phone field holds.
                presenter.sendFeedback(phoneInput.getText().toString(), feedbackInput.getText().toString(), rating);
            }
        });
    }

    /**
     * Fills the first rating icons and shows the rest as unselected. For rating 3, stars 1 to 3
     * get ic_star, and stars 4 and 5 get ic_star_unselected.
     */
    private void updateStars() {
        switch (rating) {
            // Rating 0 leaves the icons untouched, so they keep the layout's initial images.
            case 0:
                break;
            case 1:
                star1.setImageResource(R.drawable.ic_star);
                star2.setImageResource(R.drawable.ic_star_unselected);
                star3.setImageResource(R.drawable.ic_star_unselected);
                star4.setImageResource(R.drawable.ic_star_unselected);
                star5.setImageResource(R.drawable.ic_star_unselected);
                break;
            case 2:
                star1.setImageResource(R.drawable.ic_star);
                star2.setImageResource(R.drawable.ic_star);
                star3.setImageResource(R.drawable.ic_star_unselected);
                star4.setImageResource(R.drawable.ic_star_unselected);
                star5.setImageResource(R.drawable.ic_star_unselected);
                break;
            case 3:
                star1.setImageResource(R.drawable.ic_star);
                star2.setImageResource(R.drawable.ic_star);
                star3.setImageResource(R.drawable.ic_star);
                star4.setImageResource(R.drawable.ic_star_unselected);
                star5.setImageResource(R.drawable.ic_star_unselected);
                break;
            case 4:
                star1.setImageResource(R.drawable.ic_star);
                star2.setImageResource(R.drawable.ic_star);
                star3.setImageResource(R.drawable.ic_star);
                star4.setImageResource(R.drawable.ic_star);
                star5.setImageResource(R.drawable.ic_star_unselected);
                break;
            case 5:
                star1.setImageResource(R.drawable.ic_star);
                star2.setImageResource(R.drawable.ic_star);
                star3.setImageResource(R.drawable.ic_star);
                star4.setImageResource(R.drawable.ic_star);
                star5.setImageResource(R.drawable.ic_star);
                break;
        }
    }
}
