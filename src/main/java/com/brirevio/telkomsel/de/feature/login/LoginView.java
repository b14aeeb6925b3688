package com.brirevio.telkomsel.de.feature.login;

import com.brirevio.telkomsel.de.base.BaseView;

/**
 * Login screen contract. successTask runs once the code has been sent to msisdn, and showFailure
 * displays the error text.
 */
public interface LoginView extends BaseView {
    void successTask(String msisdn);
    void showFailure(String message);
}
