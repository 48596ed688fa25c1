/*
 * Stand-in for the Facebook SDK's ShareDialog (Facebook's service can't be reached here): show()
 * asks, in a small dialog, for the account that posts the link (e-mail and name, filled in with
 * the account signed in, if any); publishing signs that account in and writes the post to the
 * Android log under the tag "ShareDialog".
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.internal.StandInAccounts;
import com.facebook.share.model.ShareLinkContent;

import org.json.JSONObject;

import java.util.Collections;

public class ShareDialog {

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(final ShareLinkContent content) {
        if (!FacebookSdk.isInitialized()) FacebookSdk.sdkInitialize(activity);
        final AccessToken current = AccessToken.getCurrentAccessToken();
        final JSONObject account = current != null ? StandInAccounts.account(current.getToken()) : null;
        Profile profile = Profile.getCurrentProfile();
        String email = account != null ? account.optString("email", null) : null;
        String name = profile != null ? profile.getName() : null;
        final String link = content.getContentUrl() == null ? "" : content.getContentUrl().toString();
        StandInAccounts.askAccount(activity, "Compartir en Facebook\n" + link, "Publicar", email, name,
                new StandInAccounts.AccountListener() {
                    @Override
                    public void onAccount(String email, String name) {
                        if (email.isEmpty() || !email.contains("@")) {
                            Toast.makeText(activity, "Correo no válido", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        AccessToken token = account != null && email.equalsIgnoreCase(account.optString("email"))
                                ? current : StandInAccounts.signIn(email, name.isEmpty() ? email : name,
                                Collections.singletonList("public_profile"));
                        Log.i("ShareDialog", token.getUserId() + " posted " + link);
                        Toast.makeText(activity, "Publicado en Facebook", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
