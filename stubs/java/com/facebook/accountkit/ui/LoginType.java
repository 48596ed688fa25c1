/*
 * Stand-in for Account Kit's LoginType (Account Kit, Facebook's sign-in service, was shut down and
 * can't be reached): sign in with an e-mail or with a phone number.
 */
package com.facebook.accountkit.ui;

public enum LoginType {
    EMAIL,
    PHONE
}
