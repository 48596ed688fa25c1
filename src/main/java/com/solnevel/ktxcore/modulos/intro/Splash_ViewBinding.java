/*
 * Assigns Splash's three image view fields from a view hierarchy by id and type, and sets them
 * back to null on unbind. It is the counterpart of the @BindView annotations on those fields.
 */
package com.solnevel.ktxcore.modulos.intro;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class Splash_ViewBinding implements Unbinder {
    public Splash target;

    @UiThread
    public Splash_ViewBinding(Splash target) {
        // With no explicit source, views are looked up in the activity's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Splash_ViewBinding(Splash target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if an id is missing or the view has another
        // type, using the field description in the message.
        target.ivSplash = Utils.findRequiredViewAsType(source, R.id.ivSplash, "field 'ivSplash'", ImageView.class);
        target.powered = Utils.findRequiredViewAsType(source, R.id.powered, "field 'powered'", ImageView.class);
        target.ivClipp = Utils.findRequiredViewAsType(source, R.id.iv_clipp, "field 'ivClipp'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Splash target = this.target;
        // Because target is set to null on the first call, a second unbind throws instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSplash = null;
        target.powered = null;
        target.ivClipp = null;
    }
}
