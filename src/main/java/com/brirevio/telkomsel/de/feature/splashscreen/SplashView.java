/*
 * Lets the presenter report that startup work is done.
 */
package com.brirevio.telkomsel.de.feature.splashscreen;

import com.brirevio.telkomsel.de.base.BaseView;

public interface SplashView extends BaseView{
    void successTask(boolean isStartIntroduction);
}
