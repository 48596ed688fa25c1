/*
 * Stand-in for Account Kit's AccessToken (Account Kit, Facebook's sign-in service, was shut down
 * and can't be reached): the token given to the account that signed in.
 */
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * This stub only stores and parcels its values and has no getters for them, unlike Account Kit's
 * AccessToken, which answers them with getToken, getAccountId, getApplicationId and the like.
 */
public final class AccessToken implements Parcelable {

    private final String token;
    private final String accountId;
    private final String applicationId;
    private final long tokenRefreshIntervalSeconds;
    private final Date lastRefresh;

    public AccessToken(String token, String accountId, String applicationId, long tokenRefreshIntervalSeconds, Date lastRefresh) {
        this.token = token;
        this.accountId = accountId;
        this.applicationId = applicationId;
        this.tokenRefreshIntervalSeconds = tokenRefreshIntervalSeconds;
        this.lastRefresh = lastRefresh;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(accountId);
        dest.writeString(applicationId);
        dest.writeLong(tokenRefreshIntervalSeconds);
        dest.writeLong(lastRefresh == null ? -1 : lastRefresh.getTime());
    }

    public static final Creator<AccessToken> CREATOR = new Creator<AccessToken>() {
        @Override
        public AccessToken createFromParcel(Parcel in) {
            String token = in.readString();
            String accountId = in.readString();
            String applicationId = in.readString();
            long interval = in.readLong();
            long refresh = in.readLong();
            return new AccessToken(token, accountId, applicationId, interval, refresh < 0 ? null : new Date(refresh));
        }

        @Override
        public AccessToken[] newArray(int size) {
            return new AccessToken[size];
        }
    };
}
