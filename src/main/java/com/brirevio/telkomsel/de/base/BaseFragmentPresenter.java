/*
 * Presenter contract for fragments, with callbacks named after fragment lifecycle steps plus
 * access to a Context.
 */
package com.brirevio.telkomsel.de.base;

import android.content.Context;
import android.view.View;

public interface BaseFragmentPresenter
{
    void onAttach(Context context);
    void onDetach();
    void onCreateView(View rootView);
    void onViewCreated(View rootView);
    Context getContext();
}
