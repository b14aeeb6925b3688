/*
 * The contract the account fragment offers its presenter; it adds delivery of a news list.
 */
package com.brirevio.telkomsel.de.feature.main.more;

import com.brirevio.telkomsel.de.base.BaseFragmentView;
import com.brirevio.telkomsel.de.model.News;

import java.util.List;

public interface MoreView extends BaseFragmentView {
    void showData(List<News> data);
}
