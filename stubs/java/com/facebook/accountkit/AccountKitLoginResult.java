/*
 * Stand-in for Account Kit's AccountKitLoginResult (Account Kit, Facebook's sign-in service, was
 * shut down and can't be reached): what AccountKitActivity answers, read with
 * AccountKit.loginResultWithIntent.
 */
package com.facebook.accountkit;

import android.os.Parcelable;

public interface AccountKitLoginResult extends Parcelable {

    String RESULT_KEY = "account_kit_log_in_result";

    AccessToken getAccessToken();

    AccountKitError getError();

    boolean wasCancelled();
}
