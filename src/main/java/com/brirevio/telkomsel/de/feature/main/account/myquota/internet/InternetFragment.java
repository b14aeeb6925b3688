/*
 * Shows the internet quota tab: a total data amount, a list of data entries, and two buttons that
 * open the package purchase page. onAttach creates the presenter, which reads the stored user
 * data, and then the adapter. onCreateView stores the inflated layout in view and then lets the
 * presenter run initView, initListener and showData. A tapped row opens MyQuotaDialog with "BYTE",
 * and progress and message calls go to the hosting activity through getdActivity().
 */
package com.brirevio.telkomsel.de.feature.main.account.myquota.internet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseFragment;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.helper.LinearLayoutManagerWrapper;
import com.brirevio.telkomsel.de.helper.LoopHelper;
import com.brirevio.telkomsel.de.model.Notification;
import com.brirevio.telkomsel.de.model.quota.Datum;
import com.brirevio.telkomsel.de.widget.MyQuotaDialog;

import java.util.List;

public class InternetFragment extends BaseFragment implements InternetView, View.OnClickListener {
    private InternetPresenter presenter;
    private View view;
    private AppCompatButton btnAddQuota1,btnAddQuota2;
    private RecyclerView rvData;
    private LinearLayoutManagerWrapper mLayoutManager;
    private InternetAdapter adapter;
    private TextView tvQuota;
    private Context context;
    /**
     * Built in onViewCreated, after onCreateView, so it is null while initListener runs but is set
     * before the first tap reaches the listener.
     */
    MyQuotaDialog dialog;

    public static InternetFragment newInstance() {
        Bundle args = new Bundle();
        InternetFragment fragment = new InternetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        presenter = new InternetPresenter(this);
        presenter.onAttach(context);
        // The adapter is created here because presenter.onCreateView, reached from onCreateView,
        // attaches it in initView and fills it in showData.
        adapter = new InternetAdapter(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.onViewCreated(view);
        dialog = new MyQuotaDialog(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored before presenter.onCreateView, because initView finds its widgets through
        // this.view rather than through its parameter.
        view = inflater.inflate(R.layout.fragment_internet, container, false);
        presenter.onCreateView(view);

        return view;
    }

    @Override
    public void initView(View view) {
        btnAddQuota1 = (AppCompatButton) this.view.findViewById(R.id.btnAddQuota1);
        btnAddQuota2 = (AppCompatButton) this.view.findViewById(R.id.btnAddQuota2);
        tvQuota = (TextView) this.view.findViewById(R.id.tvQuota);

        rvData = (RecyclerView) this.view.findViewById(R.id.rvData);
        rvData.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManagerWrapper(context, LinearLayoutManager.VERTICAL, false);
        rvData.setLayoutManager(mLayoutManager);
        rvData.setAdapter(adapter);

        // Both the quota and its data total must be non-null, as on the voice tab. getTotalQuota()
        // is assumed present whenever the quota is.
        if (presenter.getUserData().getQuota() != null && presenter.getUserData().getQuota().getTotalQuota().getData() != null) {
            // The total goes through the same LoopHelper calls as the rows: quotaCalculate for the
            // text, and quotaCalculateMB above 300 for the #444444 colour. formContent is made
            // visible when a data total exists, formWhoop otherwise.
            tvQuota.setText(LoopHelper.quotaCalculate(presenter.getUserData().getQuota().getTotalQuota().getData().toString(),true));

            if (LoopHelper.quotaCalculateMB(presenter.getUserData().getQuota().getTotalQuota().getData().toString()) > 300)
                tvQuota.setTextColor(Color.parseColor("#444444"));

            this.view.findViewById(R.id.formContent).setVisibility(View.VISIBLE);
        } else {
            this.view.findViewById(R.id.formWhoop).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        // A tap hands the entry at that position to the dialog and shows it with "BYTE", where the
        // voice tab passes "MIN".
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                dialog.setData(adapter.getItem(postion));
                dialog.showDialog("BYTE");
            }
        });

        // Both buttons build the same Intent: a Notification with the BUY_PACKAGE url is turned
        // into JSON by Gson, put under the "inbox" extra, and MainActivity is started with it.
        btnAddQuota1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                Notification notification = new Notification();
                notification.setUrl(LoopHelper.BUY_PACKAGE);

                Intent intent = new Intent(context,MainActivity.class);
                intent.putExtra("inbox",gson.toJson(notification));
                startActivity(intent);
            }
        });

        btnAddQuota2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                Notification notification = new Notification();
                notification.setUrl(LoopHelper.BUY_PACKAGE);

                Intent intent = new Intent(context,MainActivity.class);
                intent.putExtra("inbox",gson.toJson(notification));
                startActivity(intent);
            }
        });
    }

    @Override
    public void showData(List<Datum> listData) {
        // Clearing before addAll makes each call replace the list instead of adding to it.
        // notifyDataSetChanged then rebinds all rows, so the last-row divider check runs against
        // the new size.
        adapter.clear();
        adapter.addAll(listData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSuccessAdviceDialog() {
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void startTask() {
        // Forwards to the hosting activity; finishedTask, failureTask and onNoInternetConnection
        // forward the same way, without catching errors.
        getdActivity().startTask();
    }

    @Override
    public void finishedTask() {
        getdActivity().finishedTask();
    }

    @Override
    public void failureTask(String error) {
        getdActivity().failureTask(error);
    }

    @Override
    public void info(String msg) {
        try {
            // Exceptions from the activity are swallowed here and in infoToast, so a failure to
            // show a message does not reach the caller.
            getdActivity().info(msg);
        } catch (Exception ex){}
    }

    @Override
    public void infoToast(String msg) {
        try {
            getdActivity().infoToast(msg);
        } catch (Exception ex){}
    }

    @Override
    public void onNoInternetConnection() {
        getdActivity().onNoInternetConnection();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
