/*
 * Stand-in for Account Kit's AccountKitLoginResultImpl (Account Kit, Facebook's sign-in service,
 * was shut down and can't be reached): AccountKitActivity's answer, a token (or a code) for the
 * account signed in, or cancelled.
 */
package com.facebook.accountkit.ui;

import android.os.Parcel;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;

public final class AccountKitLoginResultImpl implements AccountKitLoginResult {

    private final AccessToken accessToken;
    /**
     * The code is parcelled but has no getter in this stub, unlike Account Kit's login result,
     * whose getAuthorizationCode returns it.
     */
    private final String authorizationCode;
    private final long tokenRefreshIntervalInSeconds;
    private final AccountKitError error;
    private final boolean wasCancelled;

    public AccountKitLoginResultImpl(AccessToken accessToken, String authorizationCode,
                                     long tokenRefreshIntervalInSeconds, AccountKitError error, boolean wasCancelled) {
        this.accessToken = accessToken;
        this.authorizationCode = authorizationCode;
        this.tokenRefreshIntervalInSeconds = tokenRefreshIntervalInSeconds;
        this.error = error;
        this.wasCancelled = wasCancelled;
    }

    @Override
    public AccessToken getAccessToken() {
        return accessToken;
    }

    @Override
    public AccountKitError getError() {
        return error;
    }

    public long getTokenRefreshIntervalInSeconds() {
        return tokenRefreshIntervalInSeconds;
    }

    @Override
    public boolean wasCancelled() {
        return wasCancelled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(accessToken, flags);
        dest.writeString(authorizationCode);
        dest.writeLong(tokenRefreshIntervalInSeconds);
        dest.writeParcelable(error, flags);
        dest.writeInt(wasCancelled ? 1 : 0);
    }

    public static final Creator<AccountKitLoginResultImpl> CREATOR = new Creator<AccountKitLoginResultImpl>() {
        @Override
        public AccountKitLoginResultImpl createFromParcel(Parcel in) {
            return new AccountKitLoginResultImpl(in.readParcelable(AccessToken.class.getClassLoader()), in.readString(),
                    in.readLong(), in.readParcelable(AccountKitError.class.getClassLoader()), in.readInt() == 1);
        }

        @Override
        public AccountKitLoginResultImpl[] newArray(int size) {
            return new AccountKitLoginResultImpl[size];
        }
    };
}
