/*
 * View contract that BaseActivity implements: init hooks left to concrete screens, plus
 * progress-dialog, message and no-connection callbacks.
 */
package com.brirevio.telkomsel.de.base;

public interface BaseView
{
    void initView();

    void initListener();

    void startTask();

    void startTask(String msg);

    void finishedTask();

    void failureTask(String msg);

    void info(String msg);

    void infoToast(String msg);

    void onNoInternetConnection();
}
