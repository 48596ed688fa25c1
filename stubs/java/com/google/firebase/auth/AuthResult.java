/* Stand-in for Firebase Auth's AuthResult (firebase-auth is not served by any registry we reach): the signed-in user. */
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
