/*
 * View contract for the profile detail screen; the presenter calls showData after storing
 * refreshed user data.
 */
package com.brirevio.telkomsel.de.feature.main.profile.detail;

import com.brirevio.telkomsel.de.base.BaseView;

public interface ProfileDetailView extends BaseView {
    public void showData();
}
