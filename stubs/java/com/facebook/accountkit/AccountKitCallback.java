/*
 * Stand-in for Account Kit's AccountKitCallback (Account Kit, Facebook's sign-in service, was shut
 * down and can't be reached).
 */
package com.facebook.accountkit;

public interface AccountKitCallback<RESULT> {
    void onSuccess(RESULT result);

    void onError(AccountKitError error);
}
