/*
 * Shows the account screen, which holds the profile, the balance, the remaining quota and
 * shortcuts to other screens, and acts as the view side of an AccountPresenter pair. The presenter
 * and a PreferenceHelper are built in onAttach, so they exist before onCreateView and
 * onViewCreated hand the inflated root to the presenter. The root is kept in the view field, and
 * most methods find their child views through it, so they can only run after inflation.
 * updateUserData and onResume draw everything from the user record returned by
 * presenter.getUserData(), and a swipe-to-refresh asks the presenter for a new profile. Progress,
 * errors and messages are passed on to the host activity.
 */
package com.brirevio.telkomsel.de.feature.main.account;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseFragment;
import com.brirevio.telkomsel.de.feature.login.LoginActivity;
import com.brirevio.telkomsel.de.feature.loopinfo.LoopInfoActivity;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.feature.main.account.edit.EditAccountActivity;
import com.brirevio.telkomsel.de.feature.main.account.help.HelpActivity;
import com.brirevio.telkomsel.de.feature.main.account.history.HistoryActivity;
import com.brirevio.telkomsel.de.feature.main.account.myquota.MyQuotaActivity;
import com.brirevio.telkomsel.de.feature.main.account.topup.TopupBalanceActivity;
import com.brirevio.telkomsel.de.feature.setting.SettingActivity;
import com.brirevio.telkomsel.de.helper.CurrencyHelper;
import com.brirevio.telkomsel.de.helper.DateFormaterHelper;
import com.brirevio.telkomsel.de.helper.LoopHelper;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.helper.TouchDetectableScrollView;
import com.brirevio.telkomsel.de.model.DataStorage;
import com.brirevio.telkomsel.de.model.News;
import com.brirevio.telkomsel.de.widget.LoopProgressDialogTwo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AccountFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AccountFragment extends BaseFragment implements AccountView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Context saved in onAttach; Picasso and every Activity.start call use it.
     */
    private Context context;
    /**
     * Inflated root from onCreateView. showContent, showRemider, showFormQuota and the visibility
     * toggles call findViewById on it.
     */
    private View view;
    private ImageButton btnInbox;
    private View btnEdit, btnSetting, btnHistory;
    private AppCompatButton btnLogin, btnLogin2, btnTopup;
    private View btnLoopInfo;
    /**
     * The first opens the quota screen with no index. The numbered ones pass 1, 2 or 3 to
     * MyQuotaActivity.start.
     */
    private View btnMyQuota, btnMyQuota1, btnMyQuota2, btnMyQuota3;
    private View btnHelp;
    private TextView tvDescription, tvBalance, tvDateTime, tvName, tvPhone, tvQuota, tvCall, tvSms, labelTransaction;
    private TextView tvReminderTitle, tvReminderDescription;
    private ImageView imgProfile;
    private ImageView imgTransaction;
    private Toolbar toolbar;
    private AccountPresenter presenter;
    private PreferenceHelper preferenceHelper;
    /**
     * Built in initView. startGetMsidsn shows it and stopGetMsidsn hides it.
     */
    private LoopProgressDialogTwo progressDialog;
    private TouchDetectableScrollView formContent;
    private SwipeRefreshLayout swipeLayout;

    public AccountFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty argument Bundle. The fragment reads no arguments, and all of its state
     * comes from the presenter.
     */
    public static AccountFragment newInstance() {
        Bundle args = new Bundle();
        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {
        // Starts a profile reload. updateUserData later stops the spinner through
        // setRefreshing(false).
        presenter.getProfileDetail();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is cast to MainActivity on the next line, so this fragment must be
        // attached to that activity.
        this.context = context;
        ((MainActivity) getActivity()).updateNotifFromFragmentOff();
        // Both objects must be created here, before onCreateView, because onCreateView,
        // onViewCreated and onResume call the presenter right away.
        preferenceHelper = new PreferenceHelper(context);
        presenter = new AccountPresenter(this);
        presenter.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Tells the presenter the fragment is leaving, to match the presenter.onAttach call.
        presenter.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.onViewCreated(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        view = inflater.inflate(R.layout.fragment_account, container, false);
        getdActivity().setTitle("Akun");
        // The root has already been stored in view, so any callback the presenter makes during
        // this call can look up child views.
        presenter.onCreateView(view);
        return view;
    }

    @Override
    public void initView(View view) {
        // Uses the context saved in onAttach, so initView must run after attachment.
        progressDialog = new LoopProgressDialogTwo(context);
        toolbar = view.findViewById(R.id.toolbar);
        formContent = view.findViewById(R.id.formContent);
        btnEdit = view.findViewById(R.id.btnEdit);
        btnSetting = view.findViewById(R.id.btnSetting);
        btnHistory = view.findViewById(R.id.btnHistory);
        btnHelp = view.findViewById(R.id.btnHelp);
        btnLoopInfo = view.findViewById(R.id.btnLoopInfo);
        btnInbox = view.findViewById(R.id.btnInbox);
        btnMyQuota = view.findViewById(R.id.btnMyQuota);
        btnMyQuota1 = view.findViewById(R.id.btnMyQuota1);
        btnMyQuota2 = view.findViewById(R.id.btnMyQuota2);
        btnMyQuota3 = view.findViewById(R.id.btnMyQuota3);
        btnLogin = view.findViewById(R.id.btnLogin);
        btnLogin2 = view.findViewById(R.id.btnLogin2);
        btnTopup = view.findViewById(R.id.btnTopup);
        imgProfile = view.findViewById(R.id.imgProfile);
        imgTransaction = view.findViewById(R.id.imgTransaction);
        tvDescription = view.findViewById(R.id.tvDescription);
        tvBalance = view.findViewById(R.id.tvBalance);
        tvName = view.findViewById(R.id.tvName);
        tvPhone = view.findViewById(R.id.tvPhone);
        tvDateTime = view.findViewById(R.id.tvDateTime);
        tvQuota = view.findViewById(R.id.tvQuota);
        tvCall = view.findViewById(R.id.tvCall);
        tvSms = view.findViewById(R.id.tvSms);
        labelTransaction = view.findViewById(R.id.labelTransaction);
        tvReminderTitle = view.findViewById(R.id.tvReminderTitle);
        tvReminderDescription = view.findViewById(R.id.tvReminderDescription);
        swipeLayout = view.findViewById(R.id.swipe_container);
        // Pulling down the list calls onRefresh, and the spinner uses the accent color.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Switches between the progress form and the content form. One of the two is always GONE while
     * the other is VISIBLE.
     */
    private void showContent(boolean show) {
        if (show) {
            view.findViewById(R.id.formProgress).setVisibility(View.GONE);
            view.findViewById(R.id.formContent).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.formProgress).setVisibility(View.VISIBLE);
            view.findViewById(R.id.formContent).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the shared reminder banner. Type 1 means low quota, type 2 means low balance and type
     * 3 means the card is close to expiry. All types write to the same two TextViews, so when
     * several fire in one updateUserData pass, the text of the last call stays on screen.
     */
    private void showRemider(int reminderType) {
        if (reminderType == 1) {
            tvReminderTitle.setText("Tambah Kuota Internet-mu Yuk!");
            // Reads the same total-quota value that updateUserData has already null-checked before
            // it asks for type 1.
            tvReminderDescription.setText("Kuota kamu tinggal " + LoopHelper.quotaCalculate(presenter.getUserData().getQuota().getTotalQuota().getData().toString(), true));
        } else if (reminderType == 2) {
            tvReminderTitle.setText("Pulsa kamu sekarat nih :(");
            tvReminderDescription.setText("Pulsa kamu kurang dari Rp2000. Isi ulang pulsa segera.");
        } else if (reminderType == 3) {
            tvReminderTitle.setText("Jangan biarkan kita berpisah :(");
            tvReminderDescription.setText("Masa aktif kartu kamu berakhir di " + DateFormaterHelper.simpleFormateDate(presenter.getUserData().getBalance().getExpiryDate()) + ".");
        }
        view.findViewById(R.id.formReminder).setVisibility(View.VISIBLE);
        // Every call posts its own hide after 5000 ms, and none of these posts is cancelled. If a
        // second reminder appears 4 s after the first, the first timer hides it after about 1 s.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.findViewById(R.id.formReminder).setVisibility(View.GONE);
            }
        }, 5000);
    }

    /**
     * Swaps the shimmer placeholders for the quota, call and SMS values. Once shimmerQuota is
     * GONE, the quota buttons set up in initListener become usable.
     */
    @Override
    public void showFormQuota() {
        view.findViewById(R.id.shimmerQuota).setVisibility(View.GONE);
        view.findViewById(R.id.tvQuota).setVisibility(View.VISIBLE);

        view.findViewById(R.id.shimmerCall).setVisibility(View.GONE);
        view.findViewById(R.id.tvCall).setVisibility(View.VISIBLE);

        view.findViewById(R.id.shimmerSms).setVisibility(View.GONE);
        view.findViewById(R.id.tvSms).setVisibility(View.VISIBLE);
    }

    @Override
    public void updateUserData() {
        // Stops the swipe spinner first, so a refresh always ends even when some fields below are
        // missing.
        swipeLayout.setRefreshing(false);
        // Each quota part is drawn only when its whole chain of getters is non-null. Otherwise the
        // text keeps its previous content.
        if(presenter.getUserData().getQuota()!=null&&presenter.getUserData().getQuota().getTotalQuota()!=null) {
            if(presenter.getUserData().getQuota().getTotalQuota().getData()!=null) {
                tvQuota.setText(LoopHelper.quotaCalculate(presenter.getUserData().getQuota().getTotalQuota().getData().toString(), true));
                // Above 300 MB the text turns dark grey. At 300 MB or less the color is left as it
                // is and the type 1 reminder shows instead.
                if (LoopHelper.quotaCalculateMB(presenter.getUserData().getQuota().getTotalQuota().getData().toString()) > 300) {
                    tvQuota.setTextColor(Color.parseColor("#444444"));
                } else {
                    showRemider(1);
                }
            }
            if(presenter.getUserData().getQuota().getTotalQuota().getVoice()!=null) {
                // Integer division turns the voice value into whole minutes. For example, 150
                // gives 2 MIN, and 600000 gives 10000, which is shown as "9999+ MIN".
                long minute = presenter.getUserData().getQuota().getTotalQuota().getVoice().intValue() / 60;
                if (minute > 9999) {
                    tvCall.setText("9999+ MIN");

                } else {
                    tvCall.setText(minute + " MIN");
                }
            }
            if(presenter.getUserData().getQuota().getTotalQuota().getSms()!=null) {
                tvSms.setText(presenter.getUserData().getQuota().getTotalQuota().getSms() + " SMS");
            }
        }
        if (presenter.getUserData().getBalance() != null) {
            tvDateTime.setText(DateFormaterHelper.simpleFormateDate(presenter.getUserData().getBalance().getExpiryDate()));
            tvBalance.setText(CurrencyHelper.thousandSeparator(presenter.getUserData().getBalance().getPulsa()));
            // The balance and expiry shimmers are removed only when balance data exists.
            view.findViewById(R.id.shimmerPulsa).setVisibility(View.GONE);
            view.findViewById(R.id.formShimmerPulsa).setVisibility(View.VISIBLE);
            view.findViewById(R.id.shimmerExpired).setVisibility(View.GONE);
            view.findViewById(R.id.formShimmerExpired).setVisibility(View.VISIBLE);

            // The balance string is parsed as a whole number. For example, "1500" is below 2000
            // and triggers reminder type 2.
            if (Integer.parseInt(presenter.getUserData().getBalance().getPulsa()) < 2000) {
                showRemider(2);
            }

            // An expiry 7 days away or fewer triggers type 3. Because this check runs after the
            // balance check, its text replaces the type 2 text.
            if (DateFormaterHelper.getDayDifference(presenter.getUserData().getBalance().getExpiryDate()) <= 7) {
                showRemider(3);
            }
        }
        if (presenter.getUserData().getFullName() != null) {
            // The name "Loopers" (in any case) gets a greeting around it. Any other name is shown
            // as given.
            if(presenter.getUserData().getFullName().equalsIgnoreCase("Loopers"))
                tvName.setText("Hi, "+presenter.getUserData().getFullName()+"!");
            else
                tvName.setText(presenter.getUserData().getFullName());
        }
        // Turns the number into local form. For example, "6281234567890" loses "62" and becomes
        // "081234567890", and "81234567890" gets a leading 0. Any other prefix is left as it is.
        String phoneNumber = presenter.getUserData().getPhoneNumber();
        if (phoneNumber.substring(0, 2).equals("62")) {
            phoneNumber = "0" + phoneNumber.substring(2, phoneNumber.length());
        } else if (phoneNumber.substring(0, 1).equals("8")) {
            phoneNumber = "0" + phoneNumber.substring(0, phoneNumber.length());
        }

        // Splits the number into groups of 4, 4 and the rest, so "081234567890" becomes "0812 3456
        // 7890". This needs at least 8 characters after the step above.
        phoneNumber = phoneNumber.substring(0, 4) + " " + phoneNumber.substring(4, 8) + " " + phoneNumber.substring(8, phoneNumber.length());

        tvPhone.setText(phoneNumber);
        // Only a gender of "female" (in any case) gets the woman placeholder. A null gender or any
        // other value uses the man placeholder.
        if (presenter.getUserData().getGender()!=null&&presenter.getUserData().getGender().equalsIgnoreCase("female")) {
            Picasso.with(context)
                    .load(presenter.getUserData().getAvatar())
                    .placeholder(R.drawable.loop_avatar_woman)
                    .error(R.drawable.loop_avatar_woman)
                    .into(imgProfile);
        } else {
            Picasso.with(context)
                    .load(presenter.getUserData().getAvatar())
                    .placeholder(R.drawable.loop_avatar_man)
                    .error(R.drawable.loop_avatar_man)
                    .into(imgProfile);
        }
        // When user data exists, the logged-in form shows and the history icon and label use their
        // active look.
        if(presenter.getUserData()!=null) {
            view.findViewById(R.id.formNotLoggedIn).setVisibility(View.GONE);
            view.findViewById(R.id.formLoggedIn).setVisibility(View.VISIBLE);

            Picasso.with(context)
                    .load(R.drawable.loop_account_history_on)
                    .placeholder(R.drawable.loop_account_history_on)
                    .error(R.drawable.loop_account_history_on)
                    .into(imgTransaction);
            labelTransaction.setTextColor(Color.parseColor("#444444"));
        }else {
            view.findViewById(R.id.formNotLoggedIn).setVisibility(View.VISIBLE);
            view.findViewById(R.id.formLoggedIn).setVisibility(View.GONE);

            Picasso.with(context)
                    .load(R.drawable.loop_account_history_off)
                    .placeholder(R.drawable.loop_account_history_off)
                    .error(R.drawable.loop_account_history_off)
                    .into(imgTransaction);
            labelTransaction.setTextColor(Color.parseColor("#9b9b9b"));
        }
        // Hides the progress form once the data has been drawn.
        showContent(true);
    }

    @Override
    public void showNumber(String number) {

        // An empty number gives a plain login button and hides the second button. A non-empty
        // number is normalized and grouped the same way as in updateUserData.
        if (!number.isEmpty()) {
            if (number.substring(0, 2).equals("62")) {
                number = "0" + number.substring(2, number.length());
            } else if (number.substring(0, 1).equals("8")) {
                number = "0" + number.substring(0, number.length());
            }

            number = number.substring(0, 4) + " " + number.substring(4, 8) + " " + number.substring(8, number.length());

            // For example, "6281234567890" shows as "MASUK SEBAGAI 0812 3456 7890".
            btnLogin.setText("MASUK SEBAGAI " + number);
            btnLogin2.setVisibility(View.VISIBLE);
            tvDescription.setText("Hi, Loopers! Masuk untuk beli paket favoritmu dan nikmati berbagai keseruan yang ada \uD83D\uDE0E");
        } else {
            btnLogin.setText("MASUK");
            btnLogin2.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        // Connects every button to its screen. It needs the views found in initView, so it must
        // run after initView.
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditAccountActivity.start(context);
            }
        });

        btnMyQuota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the quota shimmer is still visible (before showFormQuota), taps on the
                // quota buttons do nothing.
                if(AccountFragment.this.view.findViewById(R.id.shimmerQuota).getVisibility() == View.GONE) {
                    MyQuotaActivity.start(context);
                }
            }
        });
        btnMyQuota1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AccountFragment.this.view.findViewById(R.id.shimmerQuota).getVisibility() == View.GONE) {
                    MyQuotaActivity.start(context, 1);
                }
            }
        });
        btnMyQuota2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AccountFragment.this.view.findViewById(R.id.shimmerQuota).getVisibility() == View.GONE) {
                    MyQuotaActivity.start(context, 2);
                }
            }
        });
        btnMyQuota3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AccountFragment.this.view.findViewById(R.id.shimmerQuota).getVisibility() == View.GONE) {
                    MyQuotaActivity.start(context, 3);
                }
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records in DataStorage which login button was used before LoginActivity starts.
                // This one stores false.
                DataStorage.setEmpty_msidsn(false);
                LoginActivity.start(context);
            }
        });

        btnLogin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second login button stores true.
                DataStorage.setEmpty_msidsn(true);
                LoginActivity.start(context);
            }
        });

        btnInbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).gotoNotification();
            }
        });

        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.start(context);
            }
        });

        btnLoopInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoopInfoActivity.start(context);
            }
        });

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // History opens only when the presenter holds user data.
                if(presenter.getUserData()==null)
                    return;
                HistoryActivity.start(context);
            }
        });

        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpActivity.start(context);
            }
        });
        btnTopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopupBalanceActivity.start(context);
            }
        });

        // The toolbar slides away when the content scrolls down and returns when it scrolls up.
        formContent.setMyScrollChangeListener(new TouchDetectableScrollView.OnMyScrollChangeListener() {
            @Override
            public void onScrollUp() {
                showViews();
            }

            @Override
            public void onScrollDown() {
                hideViews();
            }
        });

    }

    private void hideViews() {
        // Moves the toolbar up by its own height, so it sits just above the screen. Its layout
        // position does not change.
        toolbar.animate()
                    .translationY(-toolbar.getHeight())
                    .setInterpolator(new AccelerateInterpolator(2));
    }

    private void showViews() {
        // Puts the toolbar back at its layout position, decelerating as it arrives.
        toolbar.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(2));
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNotif();
        // Draws the screen again on every resume, so changes made in other screens show up.
        // Without user data, the not-logged-in form shows and showContent(true) is called
        // directly, because updateUserData does not run on this path.
        if (presenter.getUserData() != null) {
            updateUserData();
            view.findViewById(R.id.formNotLoggedIn).setVisibility(View.GONE);
            view.findViewById(R.id.formLoggedIn).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.formNotLoggedIn).setVisibility(View.VISIBLE);
            view.findViewById(R.id.formLoggedIn).setVisibility(View.GONE);
            showContent(true);
        }
    }

    public void updateNotif() {
        // The plain bell shows only when the read count is at least the inbox size and the inbox
        // is not empty. For example, read 5 with size 5 gives the plain bell, read 3 with size 5
        // gives the "on" bell, and a size of 0 always gives the "on" bell.
        if(preferenceHelper.getInt(".INBOX_READ") >= preferenceHelper.getInt(".INBOX_SIZE") && preferenceHelper.getInt(".INBOX_SIZE") != 0){
            btnInbox.setImageResource(R.drawable.ic_bell_ring);
        }else{
            btnInbox.setImageResource(R.drawable.ic_bell_ring_on);
        }
    }

    @Override
    public void showData(List<News> list) {

    }

    @Override
    public void startTask() {
        // The host activity handles task start, finish, failure and no-connection for this
        // fragment.
        getdActivity().startTask();
    }

    @Override
    public void finishedTask() {
        getdActivity().finishedTask();
    }

    @Override
    public void failureTask(String message) {
        getdActivity().failureTask(message);
    }

    @Override
    public void info(String message) {
        // Any exception raised while passing the message on is caught here, so the call returns
        // normally.
        try {
            getdActivity().info(message);
        } catch (Exception e) {

        }
    }

    @Override
    public void infoToast(String message) {
        try {
            getdActivity().infoToast(message);
        } catch (Exception e) {

        }
    }

    @Override
    public void onNoInternetConnection() {
        getdActivity().onNoInternetConnection();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void startGetMsidsn() {
        // Users cannot dismiss the dialog themselves. It stays until stopGetMsidsn is called.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void stopGetMsidsn() {
        // Dismisses only a dialog that exists and is showing, so calling this more than once, or
        // without startGetMsidsn, does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
