/*
 * Stand-in for Account Kit's AccountKitError (Account Kit, Facebook's sign-in service, was shut
 * down and can't be reached): why a request failed.
 */
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccountKitError implements Parcelable {

    /**
     * This stub has only LOGIN_INVALIDATED, unlike Account Kit, whose Type also names network,
     * server, argument and internal errors.
     */
    public enum Type {
        LOGIN_INVALIDATED
    }

    private final Type errorType;
    private final String userFacingMessage;

    public AccountKitError(Type errorType, String userFacingMessage) {
        this.errorType = errorType;
        this.userFacingMessage = userFacingMessage;
    }

    @Override
    public String toString() {
        return errorType + ": " + userFacingMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(errorType.name());
        dest.writeString(userFacingMessage);
    }

    public static final Creator<AccountKitError> CREATOR = new Creator<AccountKitError>() {
        @Override
        public AccountKitError createFromParcel(Parcel in) {
            return new AccountKitError(Type.valueOf(in.readString()), in.readString());
        }

        @Override
        public AccountKitError[] newArray(int size) {
            return new AccountKitError[size];
        }
    };
}
