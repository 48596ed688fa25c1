/*
 * Title-less dialog that lets the user pick one of five labelled text views or an extra button,
 * passes the choice to an optional listener, then closes itself. A picked text view sends its
 * visible label text, while the button sends an empty string. It extends Dialog directly, not
 * BaseDialog, and loads no images.
 */
package com.zenrenex.widgets.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenrenex.widgets.R;

public class DialogMainSelector extends Dialog {

    public TextView tvHotmail,
            tvGmail,
            tvYahoo,
            tvOutlook,
            tvMail;

    public Button btnOtro;

    public MailSelectorListener mailSelectorListener;

    public DialogMainSelector(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_mail_selector);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        tvHotmail = findViewById(R.id.tvHotmail);
        tvGmail = findViewById(R.id.tvGmail);
        tvYahoo = findViewById(R.id.tvYahoo);
        tvOutlook = findViewById(R.id.tvOutlook);
        tvMail = findViewById(R.id.tvMail);

        btnOtro = findViewById(R.id.btnOtro);

        // One listener serves all five text views and reads the label from whichever view was
        // clicked, so changing a label in the layout changes the value reported.
        View.OnClickListener view = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because this listener is attached only to the five TextView
                // fields below.
                TextView textView = (TextView) v;

                if (mailSelectorListener != null){
                    mailSelectorListener.onMainSelected(textView.getText().toString());
                }
                // The dialog closes whether or not a listener is set, and any listener runs first.
                dismiss();
            }
        };

        tvHotmail.setOnClickListener(view);
        tvGmail.setOnClickListener(view);
        tvYahoo.setOnClickListener(view);
        tvOutlook.setOnClickListener(view);
        tvMail.setOnClickListener(view);

        btnOtro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mailSelectorListener != null){
                    // An empty string sets this button apart from every label choice, none of
                    // which comes from this handler.
                    mailSelectorListener.onMainSelected("");
                }
                dismiss();
            }
        });
    }

    public MailSelectorListener getMailSelectorListener() {
        return mailSelectorListener;
    }

    public void setMailSelectorListener(MailSelectorListener mailSelectorListener) {
        this.mailSelectorListener = mailSelectorListener;
    }

    public interface MailSelectorListener{
        void onMainSelected(String email);
    }
}
