/*
 * Stand-in for Firebase Auth's FirebaseUser (firebase-auth is not served by any registry we
 * reach): a user that the FirebaseAuth stand-in holds (anonymous, or signed in by phone).
 * sendEmailVerification delivers the verification link to the phone as a notification, as the
 * e-mail arrives.
 */
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Patterns;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private final String phoneNumber;
    private final boolean anonymous;
    private String email;

    FirebaseUser(FirebaseAuth auth, String uid, String phoneNumber, boolean anonymous) {
        this.auth = auth;
        this.uid = uid;
        this.phoneNumber = phoneNumber;
        this.anonymous = anonymous;
    }

    public String getEmail() {
        return email;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public Task<Void> updateEmail(String email) {
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL",
                    "The email address is badly formatted."));
        }
        this.email = email;
        return Tasks.forResult(null);
    }

    public Task<Void> sendEmailVerification(ActionCodeSettings settings) {
        if (email == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_MISSING_EMAIL", "An email address must be provided."));
        }
        Uri.Builder link = Uri.parse(settings.getUrl()).buildUpon()
                .appendQueryParameter("mode", "verifyEmail")
                .appendQueryParameter("oobCode", auth.newActionCode());
        auth.deliver(email, "Verifica tu correo electrónico con este enlace: " + link.build());
        return Tasks.forResult(null);
    }
}
