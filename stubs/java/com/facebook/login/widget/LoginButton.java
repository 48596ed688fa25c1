/*
 * Stand-in for the Facebook SDK's LoginButton (Facebook's service can't be reached here): a button
 * that logs in through the stand-in LoginManager with its permissions and hands the answer to the
 * callback registered with registerCallback; pressed while an account is signed in, it logs out.
 */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {

    private final List<String> permissions = new ArrayList<>();
    private CallbackManager callbackManager;

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateText();
        setOnClickListener(v -> {
            // A press while signed in logs out at once, unlike the SDK's LoginButton, which by
            // default first asks the user to confirm the logout.
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
                updateText();
                return;
            }
            Activity activity = activity();
            if (activity != null) LoginManager.getInstance().logIn(activity, callbackManager, permissions);
        });
    }

    public void setPermissions(List<String> permissions) {
        this.permissions.clear();
        this.permissions.addAll(permissions);
    }

    public void setReadPermissions(List<String> permissions) {
        setPermissions(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                updateText();
                callback.onSuccess(result);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(com.facebook.FacebookException error) {
                callback.onError(error);
            }
        });
    }

    /**
     * The label changes only on this button's own logout or a successful login, unlike the SDK's
     * button, which follows every change of the current access token.
     */
    private void updateText() {
        setText(AccessToken.getCurrentAccessToken() != null ? "Cerrar sesión" : "Continuar con Facebook");
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
