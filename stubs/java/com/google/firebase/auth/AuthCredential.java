/* Stand-in for Firebase Auth's AuthCredential (firebase-auth is not served by any registry we reach). */
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }
}
