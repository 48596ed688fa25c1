/*
 * Stand-in for Firebase Auth's PhoneAuthCredential (firebase-auth is not served by any registry
 * we reach): a verification id with the code typed for it; FirebaseAuth checks the pair.
 */
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {
    final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
