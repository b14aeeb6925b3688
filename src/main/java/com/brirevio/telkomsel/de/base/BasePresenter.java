/*
 * Presenter contract for activities, with callbacks named after activity lifecycle steps and
 * access to a Context.
 */
package com.brirevio.telkomsel.de.base;

import android.content.Context;

public interface BasePresenter
{
    void onCreate(Context context);
    void onResume();
    void onPause();
    void onDestroy();
    Context getContext();
}
