/*
 * Stand-in for Account Kit's Account (Account Kit, Facebook's sign-in service, was shut down and
 * can't be reached): the account signed in, with its phone number or its e-mail.
 */
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

public final class Account implements Parcelable {

    private final String id;
    private final PhoneNumber phoneNumber;
    private final String email;

    public Account(String id, PhoneNumber phoneNumber, String email) {
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(phoneNumber, flags);
        dest.writeString(email);
    }

    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in.readString(), in.readParcelable(PhoneNumber.class.getClassLoader()), in.readString());
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };
}
