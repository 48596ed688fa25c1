/*
 * Stand-in for yarolegovich's DiscreteScrollItemTransformer (the library is not served): changes an
 * item view from its position relative to the centre (-1 left, 0 centred, 1 right).
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
