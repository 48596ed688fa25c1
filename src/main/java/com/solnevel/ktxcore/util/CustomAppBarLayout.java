/*
 * Turns the AppBarLayout's scroll offset into shown and hidden events for a listener. The offset
 * callback keeps isShow and calls onShow or onHide only when the offset crosses -400. It calls
 * verifyShow on each offset while the bar is shown, and it forwards every raw offset. setExpanded
 * sets isShow and notifies at once, without waiting for an offset change.
 */
package com.solnevel.ktxcore.util;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class CustomAppBarLayout extends AppBarLayout {
    public boolean isShow = true;
    public AppBarListener appBarListener;

    public CustomAppBarLayout(Context context) {
        super(context);
        init();
    }

    public CustomAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnOffsetChangedListener(new OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                /**
                 * The AppBar counts as shown while verticalOffset > -400
                 * and as hidden otherwise
                 */
                if (verticalOffset > -400) {
                    // Fires only on the transition: moving from -500 to -300 calls onShow once,
                    // and later offsets above -400 do not call it again.
                    if (appBarListener != null) {
                        if (!isShow) {
                            appBarListener.onShow();
                        }
                    }
                    isShow = true;
                } else {
                    // The same in reverse: moving from -300 to -450 calls onHide once.
                    if (appBarListener != null) {
                        if (isShow) {
                            appBarListener.onHide();
                        }
                    }
                    // isShow is updated even with no listener set, so a listener attached later
                    // starts from the current state.
                    isShow = false;
                }
                /**
                 * Verificamos la posicion del app bar
                 */
                if (verticalOffset > -710 && verticalOffset != 0) {
                    // Not limited to transitions: because isShow was just set, verifyShow runs on
                    // every nonzero offset above -400, for example on each offset from -1 to -399.
                    if (appBarListener != null) {
                        if (isShow) {
                            appBarListener.verifyShow();
                        }
                    }
                }

                if (appBarListener != null)
                    appBarListener.onOffsetChanged(verticalOffset);
            }
        });
    }

    public boolean isShow() {
        return this.isShow;
    }


    public void setAppBarListener(AppBarListener appBarListener) {
        this.appBarListener = appBarListener;
    }

    @Override
    public void setExpanded(boolean expanded) {
        // Unlike the offset path, this notifies on every call, even when the state does not
        // change; later offset callbacks that land on the same side then fire no second event.
        super.setExpanded(expanded);
        setShow(expanded);
        if (appBarListener != null) {
            if (expanded)
                appBarListener.onShow();
            else
                appBarListener.onHide();
        }
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }


    public interface AppBarListener {
        void onHide();

        void onShow();

        void verifyShow();

        void onOffsetChanged(int offset);
    }
}
