/*
 * Screen callbacks VerifyPresenter uses to report login success or failure.
 */
package com.brirevio.telkomsel.de.feature.verify;

import com.brirevio.telkomsel.de.base.BaseView;

public interface VerifyView extends BaseView {
    void successTask(String data);
    void showFailure(String message);
}
