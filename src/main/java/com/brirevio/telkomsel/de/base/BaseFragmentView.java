/*
 * View contract for fragments: BaseView's progress and message callbacks, but initView receives
 * the fragment's root view and there is no startTask taking a message.
 */
package com.brirevio.telkomsel.de.base;

import android.view.View;

public interface BaseFragmentView
{
    void initView(View rootView);

    void initListener();

    void startTask();

    void finishedTask();

    void failureTask(String msg);

    void info(String msg);

    void infoToast(String msg);

    void onNoInternetConnection();

}
