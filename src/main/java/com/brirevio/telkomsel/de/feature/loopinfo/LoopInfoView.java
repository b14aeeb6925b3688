/*
 * Lets the presenter hand the parsed LoopInfo back to the screen.
 */
package com.brirevio.telkomsel.de.feature.loopinfo;

import com.brirevio.telkomsel.de.base.BaseView;
import com.brirevio.telkomsel.de.model.loop.info.LoopInfo;

public interface LoopInfoView extends BaseView {
    void showData(LoopInfo data);
}
