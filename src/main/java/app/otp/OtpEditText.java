/*
 * A number-only edit field with no visible cursor, transparent text and no background. Any
 * selection other than a caret at the end of the text is moved back to the end, so input can only
 * be appended or deleted from the end.
 */
package app.otp;

import android.content.Context;
import android.text.InputType;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * setSelection fires this callback again with the end position, and that call then reaches super.
 * The return skips super for the rejected position; for example, a tap at 1 in "1234" moves the
 * caret to 4.
 */
public class OtpEditText extends AppCompatEditText { @Override public void onSelectionChanged(int selStart, int selEnd) { CharSequence text = getText(); if (text != null && (selStart != text.length() || selEnd != text.length())) { setSelection(text.length(), text.length()); return;
}
super.onSelectionChanged(selStart, selEnd);
}
public OtpEditText(Context context) { super(context); this.setCursorVisible(false);
this.setTextColor(context.getResources().getColor(ColorResources.transparent));
this.setBackgroundDrawable(null); this.setInputType(InputType.TYPE_CLASS_NUMBER); this.setSelectAllOnFocus(false); this.setTextIsSelectable(false);
}
}
