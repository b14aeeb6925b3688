/*
 * Feeds the inbox screen from a Firebase Realtime Database node keyed by the device ID. onCreate
 * stores the context, drives the view's initView and initListener in that order, then attaches a
 * value listener. Each snapshot becomes a fresh Notification list passed to showData, followed by
 * finishedTask. The reference and listener fields link getInbox to onDestroy, which uses them to
 * detach.
 */
package com.brirevio.telkomsel.de.feature.main.inbox.activity;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.brirevio.telkomsel.de.base.BasePresenter;
import com.brirevio.telkomsel.de.helper.baseutils.DeviceHelper;
import com.brirevio.telkomsel.de.model.Notification;

import java.util.ArrayList;
import java.util.List;

public class InboxPresenter implements BasePresenter {

    /**
     * Null until onCreate runs, so getContext returns null before then.
     */
    private Context context;
    private InboxView view;
    private DatabaseReference reference;
    private ValueEventListener listener;

    public InboxPresenter(InboxView view) {
        this.view = view;
    }

    @Override
    public void onPause() {

    }

    /**
     * Detaches the inbox listener, so no update reaches the closed screen.
     */
    @Override
    public void onDestroy() {
        // reference is set only in getInbox, so this check covers a destroy that comes before
        // onCreate.
        if (reference != null)
            reference.removeEventListener(listener);
    }

    @Override
    public void onResume() {

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(Context context) {
        this.context = context;
        view.initView();
        view.initListener();

        getInbox();
    }

    public void getInbox() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();

        // There is one node per device: inbox/<device id>. The listener stays attached until
        // onDestroy, so onDataChange runs once with the current value and again after every change.
        reference = database.getReference("inbox/" + DeviceHelper.getDeviceID());

        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A new list on every callback, in the snapshot's child order; InboxActivity
                // reverses and edits it in place.
                List<Notification> notifications = new ArrayList<>();
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    Notification notification = data.getValue(Notification.class);
                    notifications.add(notification);
                }

                view.showData(notifications);
                view.finishedTask();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read skips showData, so the list keeps its previous state and only
                // finishedTask runs.
                view.finishedTask();
            }
        });

    }

    public void onGetDataFailure(String message) {
        Log.i("data ", message);
    }
}
