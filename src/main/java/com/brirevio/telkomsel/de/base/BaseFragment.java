/*
 * Base for fragments hosted by a BaseActivity. onAttach caches the context and an inflater and
 * shows the shared connection dialog when offline. The host activity is cast lazily and forgotten
 * on detach. Unlike BaseActivity.onResume, it has no splash-phase exception.
 */
package com.brirevio.telkomsel.de.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import com.brirevio.telkomsel.de.helper.baseutils.NetworkUtils;
import com.brirevio.telkomsel.de.model.DataStorage;
import com.brirevio.telkomsel.de.widget.ConnectionDialog;

public class BaseFragment extends Fragment {

    /**
     * Cached by getdActivity and cleared in onDetach.
     */
    protected BaseActivity dActivity;
    protected Context context;
    protected LayoutInflater inflater;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Checks the same DataStorage flag as BaseActivity, so one dialog serves both.
        if (!NetworkUtils.isNetworkConnected(context)) {

            if (!DataStorage.isShowing_dialog()) {
                new ConnectionDialog(this.getActivity()).show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * setTitle and finish do nothing unless the fragment is added, so a detached fragment never
     * reaches for a missing host.
     */
    protected void setTitle(String title) {
        if (isAdded()) {
            getdActivity().setTitle(title);
        }
    }

    /**
     * Casts the host on first use. A host that is not a BaseActivity fails with
     * ClassCastException, and before attach or after detach this returns null.
     */
    public BaseActivity getdActivity() {
        if (dActivity == null) {
            dActivity = (BaseActivity) getActivity();
        }
        return dActivity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dActivity = null;

    }

    public void finish() {
        if(isAdded()) {
            getActivity().finish();
        }
    }

}
