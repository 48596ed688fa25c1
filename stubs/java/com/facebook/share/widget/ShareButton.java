/*
 * Stand-in for the Facebook SDK's ShareButton (Facebook's service can't be reached here): the
 * app sets its own click listener on it, so it is a plain button labelled "Compartir".
 */
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ShareButton extends Button {

    public ShareButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ShareButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText("Compartir");
    }
}
