/*
 * A single OTP digit box: a FrameLayout with a centred TextView and, when bar_enabled is set, a
 * coloured bar along the bottom. The constructor reads all styling from XML attributes once. After
 * that, setText shows the digit, or in hide mode a drawable in its place. setViewState switches
 * the box background and bar colour between four states.
 */
package app.otp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import app.core.util.ui.UnitConverter;
import com.solnevel.ktxcore.R;

/**
 * Backgrounds and colours are set only in the constructor and read later by setText and
 * setViewState. bar stays null unless bar_enabled is true, which is why setViewState checks it.
 */
public class OtpTextView extends FrameLayout { public Context context; public TextView textView; public boolean hideOtp = false; public int hideOtpDrawable, hideOtpBackground, activeBoxBackground, successBoxBackground, errorBoxBackground, inactiveBoxBackground, activeBarColor, inactiveBarColor, successBarColor, errorBarColor; public View bar; public OtpTextView(@NonNull Context context, @Nullable AttributeSet attrs) { super(context, attrs); this.context = context; TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.OtpTextView);
    // Fallback sizes of 2dp and 24dp converted to pixels, used when bar_height or otp_text_size is
    // absent.
    float barHeight = UnitConverter.dpToPx(this.context, 2.0F), textSize = UnitConverter.dpToPx(this.context, 24.0F);
    Float barMargin, barMarginBottom, barMarginRight, barMarginLeft, barMarginTop;
    int textColor = array.getColor(R.styleable.OtpTextView_android_textColor, ResourcesCompat.getColor(this.context.getResources(), ColorResources.black, null));
    barHeight = array.getDimension(R.styleable.OtpTextView_bar_height, barHeight);
    barMargin = array.getDimension(R.styleable.OtpTextView_bar_margin, UnitConverter.spToPx(this.context, 0));
    // The side margins fall back to a raw 2.0 pixels, not converted from dp, unlike barHeight.
    barMarginBottom = array.getDimension(R.styleable.OtpTextView_bar_margin_bottom, 2.0F);
    barMarginRight = array.getDimension(R.styleable.OtpTextView_bar_margin_right, 2.0F);
    barMarginLeft = array.getDimension(R.styleable.OtpTextView_bar_margin_left, 2.0F);
    barMarginTop = array.getDimension(R.styleable.OtpTextView_bar_margin_top, 2.0F);
    hideOtp = array.getBoolean(R.styleable.OtpTextView_hide_otp, false);
    hideOtpDrawable = array.getResourceId(R.styleable.OtpTextView_hide_otp_drawable, R.drawable.bg_pin);
    hideOtpBackground = ResourcesCompat.getColor(this.context.getResources(), ColorResources.transparent, null);
    boolean barEnabled = array.getBoolean(R.styleable.OtpTextView_bar_enabled, false);
    // The value is in pixels, which is why setTextSize below uses COMPLEX_UNIT_PX; the plain
    // overload would treat it as sp and scale it again.
    Float textSizeDimen = array.getDimension(R.styleable.OtpTextView_otp_text_size, textSize);
    // Path of a font file inside the app's assets; when it is null the default typeface is kept.
    String textTypeface = array.getString(R.styleable.OtpTextView_text_typeface);
    int boxBackground = array.getResourceId(R.styleable.OtpTextView_otp_box_background, ResourcesCompat.getColor(this.context.getResources(), ColorResources.transparent, null));
    // Each state falls back to otp_box_background when its own attribute is missing.
    activeBoxBackground = array.getResourceId(R.styleable.OtpTextView_otp_box_background_active, boxBackground);
    inactiveBoxBackground = array.getResourceId(R.styleable.OtpTextView_otp_box_background_inactive, boxBackground);
    successBoxBackground = array.getResourceId(R.styleable.OtpTextView_otp_box_background_success, boxBackground);
    errorBoxBackground = array.getResourceId(R.styleable.OtpTextView_otp_box_background_error, boxBackground);
    activeBarColor = array.getColor(R.styleable.OtpTextView_bar_active_color, ResourcesCompat.getColor(this.context.getResources(), ColorResources.black, null));
    inactiveBarColor = array.getColor(R.styleable.OtpTextView_bar_inactive_color, ResourcesCompat.getColor(this.context.getResources(), ColorResources.grey, null));
    errorBarColor = array.getColor(R.styleable.OtpTextView_bar_error_color, ResourcesCompat.getColor(this.context.getResources(), ColorResources.red, null));
    successBarColor = array.getColor(R.styleable.OtpTextView_bar_success_color, ResourcesCompat.getColor(this.context.getResources(), ColorResources.black, null));
    // The box shows the plain background, not any state's, until setViewState is first called.
    setBackgroundResource(boxBackground);
    LayoutParams textViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT); textViewParams.gravity = Gravity.CENTER;
    textView = new TextView(context); textView.setGravity(Gravity.CENTER);
    if (textTypeface != null) {
        try {
            // A missing or unreadable font asset is only logged, and the TextView keeps its
            // default typeface.
            Typeface tf = Typeface.createFromAsset(this.context.getAssets(), textTypeface); textView.setTypeface(tf); } catch (Exception e) { e.printStackTrace(); }
    }
    textView.setTextColor(textColor); textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDimen);
    addView(textView, textViewParams);
    // The bar fills the width at the bottom and is barHeight pixels tall, with the cast
    // truncating: 2.6 px becomes 2.
    if (barEnabled) { LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) barHeight); barParams.gravity = Gravity.BOTTOM;
        int margin;
        // a non-zero overall margin overrides every side margin
        if (barMargin != 0) { margin = barMargin.intValue(); barMarginLeft = barMarginRight = barMarginTop = barMarginBottom = new Float(margin); }
        barParams.leftMargin = barMarginLeft.intValue(); barParams.rightMargin = barMarginRight.intValue(); barParams.bottomMargin = barMarginBottom.intValue(); barParams.topMargin = barMarginTop.intValue(); bar = new View(this.context);
        addView(bar, barParams);
    }
    // Frees the TypedArray; no attribute may be read from it after this.
    array.recycle();
}
/**
 * In hide mode the digit is never shown: an empty string sets hideOtpBackground on the TextView,
 * and any other text sets hideOtpDrawable. In that mode text must not be null, since equals is
 * called on it.
 */
public void setText(String text) { if (!hideOtp) { if (textView != null) textView.setText(text);
}
else { textView.setText(""); if (text.equals("")) textView.setBackgroundResource(hideOtpBackground);
else textView.setBackgroundResource(hideOtpDrawable);
}
}
/**
 * Any value other than -1, 0, 1 or 2 matches no case and changes nothing. For the four listed
 * values the box background always changes, but the bar colour changes only when the bar exists.
 */
public void setViewState(int VIEW_STATE) { switch (VIEW_STATE) { case -1: /* error */ if (bar!= null){
    bar.setBackgroundColor(errorBarColor);
}
setBackgroundResource(errorBoxBackground);
break;
case 0: /* inactive */
    if (bar != null) bar.setBackgroundColor(inactiveBarColor);
    setBackgroundResource(inactiveBoxBackground);
    break; case 1: /* active */ if (bar != null) bar.setBackgroundColor(activeBarColor);
    setBackgroundResource(activeBoxBackground);
    break;
case 2: /* successful */ if (bar != null) bar.setBackgroundColor(successBarColor);
setBackgroundResource(successBoxBackground);
break;
}
}
}
