package com.zenrenex.widgets.cooltoast;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrenex.widgets.R;

/**
 * Toast with its own rounded look: the style picks the colours (DARK, or light for any other
 * value) and the position the edge of the screen it appears on (bottom until setPosition).
 */
public class CoolToast {

    public static final int DARK = 1;
    public static final int LONG = Toast.LENGTH_LONG;
    public static final int TOP = Gravity.TOP;

    public Context context;
    public int position = Gravity.BOTTOM;

    public CoolToast(Context context) {
        this.context = context;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Shows the message at once. The toast keeps the plain text too, as a standard toast does.
     */
    public void make(String message, int style, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        View view = LayoutInflater.from(context).inflate(R.layout.widgets_cool_toast, null);
        TextView tvMensaje = view.findViewById(R.id.cool_toast_text);
        tvMensaje.setText(message);
        if (style == DARK) {
            view.setBackgroundResource(R.drawable.widgets_toast_dark);
            tvMensaje.setTextColor(Color.WHITE);
        } else {
            view.setBackgroundResource(R.drawable.widgets_toast_light);
            tvMensaje.setTextColor(Color.BLACK);
        }
        toast.setView(view);
        // 64dp keeps the toast off the status bar (top) or the navigation bar (bottom).
        int offset = (int) (64 * context.getResources().getDisplayMetrics().density);
        toast.setGravity(position | Gravity.CENTER_HORIZONTAL, 0, offset);
        toast.show();
    }
}
