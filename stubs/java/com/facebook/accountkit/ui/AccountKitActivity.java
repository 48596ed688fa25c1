/*
 * Stand-in for Account Kit's AccountKitActivity (Account Kit, Facebook's sign-in service, was shut
 * down and can't be reached). It reads the AccountKitConfiguration extra and asks the user for
 * the account: the phone number (country calling code and number) for a PHONE login, the e-mail
 * for an EMAIL login, starting with the configuration's initial values. "Continuar" signs that
 * account in (the number or e-mail typed is the account) and answers RESULT_OK with an
 * AccountKitLoginResult (an access token, or a code for ResponseType.CODE) and the account;
 * "Cancelar" or Back answers RESULT_CANCELED with a cancelled result.
 */
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class AccountKitActivity extends Activity {

    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";
    private static final long TOKEN_REFRESH_INTERVAL_SECONDS = 30L * 24 * 60 * 60;

    public enum ResponseType {
        CODE,
        TOKEN
    }

    private AccountKitConfiguration configuration;
    private EditText countryCodeField;
    private EditText phoneField;
    private EditText emailField;
    private TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        configuration = getIntent().getParcelableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        if (configuration != null && configuration.getUIManager() != null && configuration.getUIManager().getThemeId() != 0) {
            setTheme(configuration.getUIManager().getThemeId());
        }
        super.onCreate(savedInstanceState);
        if (configuration == null) {
            finishCancelled();
            return;
        }
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setTextSize(20);
        layout.addView(title);
        if (configuration.getLoginType() == LoginType.PHONE) {
            // These labels are fixed Spanish text whatever the device's language, unlike Account
            // Kit's own screens, which followed the device's language.
            title.setText("Ingresa tu número de teléfono");
            PhoneNumber initial = configuration.getInitialPhoneNumber();
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            countryCodeField = new EditText(this);
            countryCodeField.setHint("+");
            countryCodeField.setInputType(InputType.TYPE_CLASS_PHONE);
            phoneField = new EditText(this);
            phoneField.setHint("Número de teléfono");
            phoneField.setInputType(InputType.TYPE_CLASS_PHONE);
            if (initial != null) {
                if (initial.getCountryCode() != null) countryCodeField.setText(initial.getCountryCode());
                if (initial.getPhoneNumber() != null) phoneField.setText(initial.getPhoneNumber());
            }
            row.addView(countryCodeField, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(phoneField, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3f));
            layout.addView(row);
        } else {
            title.setText("Ingresa tu correo electrónico");
            emailField = new EditText(this);
            emailField.setHint("Correo electrónico");
            emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            if (configuration.getInitialEmail() != null) emailField.setText(configuration.getInitialEmail());
            layout.addView(emailField);
        }
        errorView = new TextView(this);
        layout.addView(errorView);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(this);
        cancel.setText("Cancelar");
        cancel.setOnClickListener(v -> finishCancelled());
        Button next = new Button(this);
        next.setText("Continuar");
        next.setOnClickListener(v -> signIn());
        buttons.addView(cancel);
        buttons.addView(next);
        layout.addView(buttons);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        finishCancelled();
    }

    /**
     * This stub signs the account in as soon as the typed number or e-mail passes its format
     * check, with no confirmation step, unlike Account Kit, which first confirmed a phone number
     * with an SMS code and an e-mail with a link.
     */
    private void signIn() {
        Account account;
        if (configuration.getLoginType() == LoginType.PHONE) {
            String countryCode = countryCodeField.getText().toString().replaceAll("[^0-9]", "");
            String number = phoneField.getText().toString().replaceAll("[^0-9]", "");
            if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(number)) {
                errorView.setText("Ingresa el código de país y el número");
                return;
            }
            PhoneNumber phoneNumber = new PhoneNumber(countryCode, number, null);
            account = new Account(accountId(phoneNumber.toString()), phoneNumber, null);
        } else {
            String email = emailField.getText().toString().trim().toLowerCase(Locale.ROOT);
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                errorView.setText("Ingresa un correo electrónico válido");
                return;
            }
            account = new Account(accountId(email), null, email);
        }
        AccessToken token = null;
        String code = null;
        if (configuration.getResponseType() == ResponseType.TOKEN) {
            // This stub makes the token or code locally from a random UUID with its dashes
            // removed, and uses the app's package name as the application id, unlike Account Kit,
            // whose server issued them.
            token = new AccessToken(UUID.randomUUID().toString().replace("-", ""), account.getId(),
                    getPackageName(), TOKEN_REFRESH_INTERVAL_SECONDS, new Date());
        } else {
            code = UUID.randomUUID().toString().replace("-", "");
        }
        Intent data = new Intent()
                .putExtra(AccountKitLoginResult.RESULT_KEY,
                        new AccountKitLoginResultImpl(token, code, TOKEN_REFRESH_INTERVAL_SECONDS, null, false))
                .putExtra(AccountKit.ACCOUNT_KEY, account);
        setResult(RESULT_OK, data);
        finish();
    }

    private void finishCancelled() {
        setResult(RESULT_CANCELED, new Intent().putExtra(AccountKitLoginResult.RESULT_KEY,
                new AccountKitLoginResultImpl(null, null, 0, null, true)));
        finish();
    }

    /** The same account id for the same phone number or e-mail. */
    private static String accountId(String key) {
        // This stub derives the id from a name-based UUID of the "+" number or lower-cased e-mail,
        // keeping the top 64 bits with the sign bit cleared as a decimal string, unlike Account
        // Kit, whose server assigned account ids.
        UUID uuid = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8));
        return String.valueOf(uuid.getMostSignificantBits() & Long.MAX_VALUE);
    }
}
