/*
 * Part of the Facebook stand-in (no class of the SDK): what Facebook's servers do for the
 * stand-in. It asks the user for the account (e-mail and name) in a small dialog, signs that
 * account in (access token, profile, both made current) and keeps, for each token, the account
 * that the Graph "me" request answers. The account id is the same for the same e-mail.
 */
package com.facebook.internal;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class StandInAccounts {

    public interface AccountListener {
        void onAccount(String email, String name);

        void onCancel();
    }

    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;
    private static final Map<String, JSONObject> accountsByToken = new HashMap<>();

    private StandInAccounts() {
    }

    /** Shows the account dialog; the fields start with email and name (either may be null). */
    public static void askAccount(Context context, String title, String action, String email, String name,
                                  final AccountListener listener) {
        final EditText emailField = new EditText(context);
        emailField.setHint("Correo electrónico");
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        if (email != null) emailField.setText(email);
        final EditText nameField = new EditText(context);
        nameField.setHint("Nombre y apellido");
        nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        if (name != null) nameField.setText(name);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad / 2, pad, 0);
        layout.addView(emailField);
        layout.addView(nameField);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setCancelable(true)
                .setPositiveButton(action, (dialog, which) ->
                        listener.onAccount(emailField.getText().toString().trim(), nameField.getText().toString().trim()))
                .setNegativeButton("Cancelar", (dialog, which) -> listener.onCancel())
                .setOnCancelListener(dialog -> listener.onCancel())
                .show();
    }

    /** Signs the account in: a new access token and profile for it, both made current. */
    public static synchronized AccessToken signIn(String email, String name, Collection<String> permissions) {
        String normalizedEmail = email.toLowerCase(Locale.ROOT);
        UUID uuid = UUID.nameUUIDFromBytes(normalizedEmail.getBytes(StandardCharsets.UTF_8));
        String userId = String.valueOf(uuid.getMostSignificantBits() & Long.MAX_VALUE);
        String firstName = name;
        String lastName = "";
        int space = name.indexOf(' ');
        if (space > 0) {
            firstName = name.substring(0, space);
            lastName = name.substring(space + 1).trim();
        }
        AccessToken token = new AccessToken(UUID.randomUUID().toString().replace("-", ""),
                FacebookSdk.getApplicationId(), userId, permissions,
                new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS));
        JSONObject account = new JSONObject();
        try {
            account.put("id", userId);
            account.put("name", name);
            account.put("first_name", firstName);
            account.put("last_name", lastName);
            account.put("email", normalizedEmail);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        accountsByToken.put(token.getToken(), account);
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(new Profile(userId, firstName, null, lastName, name, null));
        return token;
    }

    /** The account that token was signed in for, or null for a token this service never gave. */
    public static synchronized JSONObject account(String token) {
        return accountsByToken.get(token);
    }
}
