/*
 * Shows the user's SMS quota tab: the total SMS count from the cached user data and a list of
 * individual SMS quota entries, or an empty-quota panel when no total is stored. onAttach builds
 * SmsPresenter and SmsAdapter. onCreateView inflates the layout and hands it to the presenter,
 * which calls back initView, initListener and then showData with the cached list. Tapping an entry
 * opens MyQuotaDialog for that Datum, and both add-quota buttons open MainActivity with a
 * buy-package Notification. Progress, error and info callbacks go to the hosting activity through
 * getdActivity().
 */
package com.brirevio.telkomsel.de.feature.main.account.myquota.sms;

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

public class SmsFragment extends BaseFragment implements SmsView, View.OnClickListener {

    private View view;
    private Context context;

    private TextView tvNoQuota;
    private AppCompatButton btnAddQuota1,btnAddQuota2;
    private TextView tvQuota;

    private SmsPresenter presenter;
    private RecyclerView rvData;
    private SmsAdapter adapter;
    private LinearLayoutManagerWrapper mLayoutManager;
    MyQuotaDialog dialog;

    /**
     * Creates the fragment with an empty argument bundle, so no state is passed in.
     */
    public static SmsFragment newInstance() {

        Bundle args = new Bundle();

        SmsFragment fragment = new SmsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The presenter loads the cached user data here, so this must run before onCreateView, where
     * initView already reads presenter.getUserData(). The adapter is also created here so initView
     * can attach it to the list.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        presenter = new SmsPresenter(this);
        presenter.onAttach(context);

        adapter = new SmsAdapter(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The item listener set in initListener reads the dialog field only when a row is tapped, so
     * creating the dialog after onCreateView is enough.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.onViewCreated(view);
        // mendefinisikan dialog detail kuota
        dialog = new MyQuotaDialog(getActivity());
    }

    /**
     * The root is stored in the view field before presenter.onCreateView runs, because initView
     * finds formContent and formWhoop through this.view rather than its parameter.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sms, container, false);
        presenter.onCreateView(view);

        return view;
    }

    @Override
    public void initView(View view) {
        btnAddQuota1 = (AppCompatButton) view.findViewById(R.id.btnAddQuota1);
        btnAddQuota2 = (AppCompatButton) view.findViewById(R.id.btnAddQuota2);
        tvQuota = (TextView) view.findViewById(R.id.tvQuota);
        tvNoQuota = (TextView) view.findViewById(R.id.tvNoQuota);

        String desc="Oops! kuota SMS kamu kosong. Tambah kuota sekarang dan dapatkan penawaran terbaik.";
        tvNoQuota.setText(desc);

        rvData= (RecyclerView) view.findViewById(R.id.rvData);
        // Turns off nested scrolling for the list, and the vertical wrapper layout manager lays
        // the rows out top to bottom.
        rvData.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManagerWrapper(context,LinearLayoutManager.VERTICAL, false);
        rvData.setLayoutManager(mLayoutManager);
        rvData.setAdapter(adapter);

        // The total is shown only when both the quota and its SMS total are non-null, and
        // otherwise the formWhoop panel is made visible. getTotalQuota() must be non-null whenever
        // getQuota() is. A total of 0 still shows "0 SMS" and formContent, but keeps the layout's
        // text colour.
        if(presenter.getUserData().getQuota()!=null && presenter.getUserData().getQuota().getTotalQuota().getSms()!=null){
            tvQuota.setText(presenter.getUserData().getQuota().getTotalQuota().getSms().toString()+" SMS");
            if(presenter.getUserData().getQuota().getTotalQuota().getSms()>0)
                tvQuota.setTextColor(Color.parseColor("#444444"));
            // if exsits show form content
            this.view.findViewById(R.id.formContent).setVisibility(View.VISIBLE);
        }else{
            // if not exists show empty quota
            this.view.findViewById(R.id.formWhoop).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {

        // A tap loads the tapped Datum into the single shared dialog and shows it labelled "SMS".
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                dialog.setData(adapter.getItem(position));
                dialog.showDialog("SMS");
            }
        });

        // A Notification holding the BUY_PACKAGE URL is serialised with Gson into the "inbox"
        // extra for MainActivity. btnAddQuota2 below does exactly the same.
        btnAddQuota1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson= new Gson();
                Notification inbox = new Notification();
                inbox.setUrl(LoopHelper.BUY_PACKAGE);
                Intent intent= new Intent(context, MainActivity.class);
                intent.putExtra("inbox",gson.toJson(inbox));
                startActivity(intent);
            }
        });
        btnAddQuota2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson= new Gson();
                Notification inbox = new Notification();
                inbox.setUrl(LoopHelper.BUY_PACKAGE);
                Intent intent= new Intent(context, MainActivity.class);
                intent.putExtra("inbox",gson.toJson(inbox));
                startActivity(intent);
            }
        });
    }

    @Override
    public void showSuccessAdviceDialog() {

    }

    /**
     * Replaces the adapter's whole contents and redraws every row. SmsPresenter.onCreateView calls
     * this with the cached SMS list.
     */
    @Override
    public void showData(List<Datum> mList) {
        adapter.clear();
        adapter.addAll(mList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void startTask() {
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

    /**
     * Any exception from getdActivity() or its info call is caught and dropped, so the message is
     * silently lost instead of propagating.
     */
    @Override
    public void info(String msg) {
        try {
            getdActivity().info(msg);
        } catch (Exception e) {
        }
    }

    /**
     * Same as info: an exception here drops the toast silently.
     */
    @Override
    public void infoToast(String msg) {
        try {
            getdActivity().infoToast(msg);
        } catch (Exception e) {
        }
    }

    @Override
    public void onNoInternetConnection() {
        getdActivity().onNoInternetConnection();
    }

    @Override
    public void onClick(View v) {

    }
}
