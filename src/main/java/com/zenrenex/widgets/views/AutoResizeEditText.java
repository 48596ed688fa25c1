/*
 * An edit text that tells one optional listener each time its laid-out size changes; the listener
 * is a public field set directly or through the setter, and while it is null no one is told.
 */
package com.zenrenex.widgets.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class AutoResizeEditText extends AppCompatEditText{

    public AutoResizeEditTextListener autoResizeEditTextListener;

    public AutoResizeEditText(Context context) {
        super(context);
    }

    public AutoResizeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoResizeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public AutoResizeEditTextListener getAutoResizeEditTextListener() {
        return autoResizeEditTextListener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.autoResizeEditTextListener!= null){
            this.autoResizeEditTextListener.onSIzeChange();
        }
    }

    public void setAutoResizeEditTextListener(AutoResizeEditTextListener autoResizeEditTextListener) {
        this.autoResizeEditTextListener = autoResizeEditTextListener;
    }

    public interface AutoResizeEditTextListener{
        public void onSIzeChange();
    }
}
