/* Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException (firebase-auth is not served by any registry we reach). */
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
