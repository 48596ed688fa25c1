/*
 * Stand-in for the Facebook SDK's LoginManager (Facebook's service can't be reached here). Logging
 * in asks the user for the account (e-mail and name) in a small dialog and signs that account in;
 * the answer goes, as an activity result with the login request code, through the
 * CallbackManager to the FacebookCallback registered on it: onSuccess with the account's access
 * token, onCancel when the dialog is cancelled, onError when no e-mail is given.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.StandInAccounts;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public class LoginManager {

    private static final String EXTRA_EMAIL = "com.facebook.login.email";
    private static final String EXTRA_NAME = "com.facebook.login.name";
    private static final String EXTRA_PERMISSIONS = "com.facebook.login.permissions";
    private static LoginManager instance;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                (resultCode, data) -> onActivityResult(resultCode, data, callback));
    }

    /** Asks for the account and hands the answer to callbackManager as the login's activity result. */
    public void logIn(Activity activity, final CallbackManager callbackManager, final Collection<String> permissions) {
        if (!FacebookSdk.isInitialized()) FacebookSdk.sdkInitialize(activity);
        final int requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
        StandInAccounts.askAccount(activity, "Iniciar sesión con Facebook", "Continuar", null, null,
                new StandInAccounts.AccountListener() {
                    @Override
                    public void onAccount(String email, String name) {
                        Intent data = new Intent()
                                .putExtra(EXTRA_EMAIL, email)
                                .putExtra(EXTRA_NAME, name)
                                .putStringArrayListExtra(EXTRA_PERMISSIONS,
                                        new ArrayList<>(permissions == null ? Collections.<String>emptyList() : permissions));
                        if (callbackManager != null) callbackManager.onActivityResult(requestCode, Activity.RESULT_OK, data);
                    }

                    @Override
                    public void onCancel() {
                        if (callbackManager != null) callbackManager.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
                    }
                });
    }

    boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onCancel();
            return true;
        }
        String email = data.getStringExtra(EXTRA_EMAIL);
        String name = data.getStringExtra(EXTRA_NAME);
        if (email == null || email.isEmpty() || !email.contains("@")) {
            callback.onError(new FacebookException("Log in attempt failed: a valid e-mail is needed"));
            return true;
        }
        ArrayList<String> permissions = data.getStringArrayListExtra(EXTRA_PERMISSIONS);
        AccessToken token = StandInAccounts.signIn(email, name == null || name.isEmpty() ? email : name, permissions);
        callback.onSuccess(new LoginResult(token, new HashSet<>(token.getPermissions()), new HashSet<>()));
        return true;
    }
}
