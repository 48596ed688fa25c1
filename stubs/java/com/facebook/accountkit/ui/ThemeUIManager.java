/*
 * Stand-in for Account Kit's ThemeUIManager (Account Kit, Facebook's sign-in service, was shut
 * down and can't be reached): the style AccountKitActivity is shown with.
 */
package com.facebook.accountkit.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class ThemeUIManager implements Parcelable {

    private final int themeResourceId;

    public ThemeUIManager(int themeResourceId) {
        this.themeResourceId = themeResourceId;
    }

    public int getThemeId() {
        return themeResourceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(themeResourceId);
    }

    public static final Creator<ThemeUIManager> CREATOR = new Creator<ThemeUIManager>() {
        @Override
        public ThemeUIManager createFromParcel(Parcel in) {
            return new ThemeUIManager(in.readInt());
        }

        @Override
        public ThemeUIManager[] newArray(int size) {
            return new ThemeUIManager[size];
        }
    };
}
