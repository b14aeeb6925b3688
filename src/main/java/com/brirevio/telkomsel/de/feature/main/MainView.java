/*
 * Operations the main presenter calls for logout, promo display and update prompts.
 */
package com.brirevio.telkomsel.de.feature.main;

import com.brirevio.telkomsel.de.base.BaseView;

public interface MainView extends BaseView {
    void updateStatus();
    void showPromo(String image, String url);
    void updateApp(String versionName);
}
