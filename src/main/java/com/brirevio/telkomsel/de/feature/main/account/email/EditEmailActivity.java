/*
 * Lets the user view, change and re-verify the account email stored on the device. The presenter
 * loads the stored UserData and then calls initView and initListener. Save checks the typed
 * address and hands it to the presenter, first asking for confirmation in a bottom sheet when an
 * address is already stored. When a change or resend succeeds, the presenter calls showVerifyForm,
 * which shows the verify form and writes temp_email into the stored user data. temp_email is the
 * state shared between the click handlers and that callback.
 */
package com.brirevio.telkomsel.de.feature.main.account.email;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;
import com.brirevio.telkomsel.de.helper.LoopHelper;
import com.brirevio.telkomsel.de.widget.HintEmailDialog;

public class EditEmailActivity extends BaseActivity implements EditEmailView {
    private TextView toolbarTitle,tvEmailDesc;
    private EditEmailPresenter presenter;
    private EditText etEmail;
    private ImageView ibClose;
    private View btnVerify,btnChange,btnSave;
    /**
     * This is the address showVerifyForm saves. It starts as the saved email, becomes the typed one
     * on save, and is the saved email again when the verify button resends to it.
     */
    String temp_email ="";

    /**
     * Starts the screen with no extras; everything it shows comes from the user data the presenter
     * reads from preferences.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, EditEmailActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_email);
        setDisplayHome(true);
        setUpdateStatusBar();
        // The presenter must exist before its onCreate runs, because that call triggers initView
        // and initListener, and both read presenter.getUserData().
        presenter = new EditEmailPresenter(this);
        presenter.onCreate(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Email");
        tvEmailDesc = (TextView) findViewById(R.id.tvEmailDesc);
        etEmail = (EditText) findViewById(R.id.etEmail);
        ibClose = (ImageView) findViewById(R.id.ibClose);

        btnVerify = findViewById(R.id.btnVerify);
        btnChange = findViewById(R.id.btnChange);
        btnSave = findViewById(R.id.btnSave);

        etEmail.setText(presenter.getUserData().getEmail());
        temp_email = presenter.getUserData().getEmail();
        // Save stays hidden until Change is pressed.
        btnSave.setVisibility(View.GONE);

        // The verify form is shown only for a stored address that is not yet verified. With no
        // stored address, the form keeps its layout visibility.
        if(!presenter.getUserData().getEmailVerifiedStatus() && !presenter.getUserData().getEmail().isEmpty()){
            findViewById(R.id.formVerify).setVisibility(View.VISIBLE);
            tvEmailDesc.setText("Ikuti petunjuk dalam pesan yang kami kirim ke "+ presenter.getUserData().getEmail() + " untuk memverifikasi alamat email kamu.");
         }


    }

    @Override
    public void initListener() {
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the screen into edit mode. Change is hidden and Save and the clear icon
                // appear.
                etEmail.setEnabled(true);
                btnChange.setVisibility(View.GONE);
                ibClose.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);
            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resend goes to the saved address; a typed one is saved only once its change
                // request succeeds.
                temp_email = presenter.getUserData().getEmail();
                presenter.retryVerify(temp_email);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or malformed input returns without a request. For malformed text the text
                // watcher has already shown tvError.
                if(etEmail.getText().toString().isEmpty()){
                    return;
                }

                if(!LoopHelper.isEmailValid(etEmail.getText().toString())){
                    return;
                }

                if(presenter.getUserData().getEmail().equalsIgnoreCase(etEmail.getText().toString())){
                    tvEmailDesc.setText("Email "+ etEmail.getText().toString() + " sudah terverifikasi dengan akun Anda.");
                    btnVerify.setVisibility(View.GONE);
                    findViewById(R.id.formVerify).setVisibility(View.VISIBLE);
                    return;
                }else {
                    // This is set before any request so that showVerifyForm saves the new address.
                    temp_email = etEmail.getText().toString();


                    // With an address already stored, the request waits for Next in the
                    // confirmation sheet. With none stored, it goes out at once.
                    if (!presenter.getUserData().getEmail().isEmpty()) {

                        final BottomSheetDialog dialog = new BottomSheetDialog(EditEmailActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_email_confirm);

                        View btnClose = dialog.findViewById(R.id.btnClose);
                        AppCompatButton btnClose2 = (AppCompatButton) dialog.findViewById(R.id.btnClose2);
                        AppCompatButton btnNext = (AppCompatButton) dialog.findViewById(R.id.btnNext);
                        TextView tvDesc = (TextView) dialog.findViewById(R.id.tvDesc);

                        tvDesc.setText("Kamu akan mengubah email menjadi " + temp_email + ". Lakukan verifikasi untuk menyimpan perubahan.");

                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        btnClose2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                dialog.dismiss();
                            }
                        });

                        btnNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                dialog.dismiss();
                                // Next reads the field again rather than temp_email. The two match
                                // unless the text changes while the sheet is open.
                                presenter.setEmail(etEmail.getText().toString());

                            }
                        });

                        dialog.show();
                    } else {
                        presenter.setEmail(etEmail.getText().toString());
                    }
                }
            }
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Runs on every keystroke. Non-empty text shows the clear icon, with tvError
                // tracking validity; empty text hides both.
                if(!etEmail.getText().toString().isEmpty()){
                    ibClose.setVisibility(View.VISIBLE);
                    if(!LoopHelper.isEmailValid(etEmail.getText().toString())){
                        findViewById(R.id.tvError).setVisibility(View.VISIBLE);

                    }else {
                        findViewById(R.id.tvError).setVisibility(View.GONE);

                    }

                }else{
                ibClose.setVisibility(View.GONE);
                    findViewById(R.id.tvError).setVisibility(View.GONE);
                }



            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which hides this icon and the error.
                etEmail.setText("");
            }
        });
    }


    /**
     * Called by the presenter after a change or resend request succeeds. Saving temp_email and
     * persisting it makes that address the one later Save comparisons and verify resends use.
     */
    @Override
    public void showVerifyForm(String desc) {
      findViewById(R.id.formVerify).setVisibility(View.VISIBLE);
        btnVerify.setVisibility(View.VISIBLE);

       tvEmailDesc.setText(desc);
       // The hint dialog is given temp_email, the address just requested, not the email stored
       // before this call.
       new HintEmailDialog(this,temp_email).show();

       presenter.getUserData().setEmail(temp_email);
       presenter.updateUserData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
