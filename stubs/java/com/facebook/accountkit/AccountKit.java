/*
 * Stand-in for Account Kit's AccountKit (Account Kit, Facebook's sign-in service, was shut down and
 * can't be reached). loginResultWithIntent reads what the stand-in AccountKitActivity answered
 * and, on a sign-in, makes its account current; getCurrentAccount answers that account (the
 * phone number or e-mail typed in AccountKitActivity) on the main thread, or an error when no
 * account is signed in.
 */
package com.facebook.accountkit;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class AccountKit {

    /** Extra of AccountKitActivity's answer that carries the account signed in. */
    public static final String ACCOUNT_KEY = "account_kit_account";

    private static Account currentAccount;

    private AccountKit() {
    }

    public static AccountKitLoginResult loginResultWithIntent(Intent intent) {
        if (intent == null) return null;
        AccountKitLoginResult result = intent.getParcelableExtra(AccountKitLoginResult.RESULT_KEY);
        Account account = intent.getParcelableExtra(ACCOUNT_KEY);
        if (result != null && !result.wasCancelled() && result.getError() == null && account != null) {
            synchronized (AccountKit.class) {
                currentAccount = account;
            }
        }
        return result;
    }

    public static void getCurrentAccount(final AccountKitCallback<Account> callback) {
        final Account account;
        synchronized (AccountKit.class) {
            account = currentAccount;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account != null) callback.onSuccess(account);
            else callback.onError(new AccountKitError(AccountKitError.Type.LOGIN_INVALIDATED, "No account is logged in"));
        });
    }
}
