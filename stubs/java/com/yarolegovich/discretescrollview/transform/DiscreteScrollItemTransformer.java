// Stand-in for DiscreteScrollItemTransformer (com.yarolegovich:discrete-scrollview), which no registry serves: only what the app calls.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** Changes an item view by its place: 0 = centred, -1 / 1 = one item before / after the centre. */
public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
