/*
 * Stand-in for Account Kit's AccountKitConfiguration (Account Kit, Facebook's sign-in service, was
 * shut down and can't be reached): how AccountKitActivity signs in (e-mail or phone, token or
 * code answer, the e-mail or phone number it starts with, its style), made with its Builder and
 * passed to the activity as the ACCOUNT_KIT_ACTIVITY_CONFIGURATION extra.
 */
package com.facebook.accountkit.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.accountkit.PhoneNumber;

public final class AccountKitConfiguration implements Parcelable {

    private final LoginType loginType;
    private final AccountKitActivity.ResponseType responseType;
    private final String initialEmail;
    private final PhoneNumber initialPhoneNumber;
    /**
     * These three settings are parcelled but have no getters in this stub, unlike Account Kit's
     * configuration, which exposes each of them through a getter.
     */
    private final boolean readPhoneStateEnabled;
    private final boolean receiveSMS;
    private final String[] smsWhitelist;
    private final ThemeUIManager uiManager;

    private AccountKitConfiguration(LoginType loginType, AccountKitActivity.ResponseType responseType,
                                    String initialEmail, PhoneNumber initialPhoneNumber,
                                    boolean readPhoneStateEnabled, boolean receiveSMS,
                                    String[] smsWhitelist, ThemeUIManager uiManager) {
        this.loginType = loginType;
        this.responseType = responseType;
        this.initialEmail = initialEmail;
        this.initialPhoneNumber = initialPhoneNumber;
        this.readPhoneStateEnabled = readPhoneStateEnabled;
        this.receiveSMS = receiveSMS;
        this.smsWhitelist = smsWhitelist;
        this.uiManager = uiManager;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public AccountKitActivity.ResponseType getResponseType() {
        return responseType;
    }

    public String getInitialEmail() {
        return initialEmail;
    }

    public PhoneNumber getInitialPhoneNumber() {
        return initialPhoneNumber;
    }

    public ThemeUIManager getUIManager() {
        return uiManager;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loginType.name());
        dest.writeString(responseType.name());
        dest.writeString(initialEmail);
        dest.writeParcelable(initialPhoneNumber, flags);
        dest.writeInt(readPhoneStateEnabled ? 1 : 0);
        dest.writeInt(receiveSMS ? 1 : 0);
        dest.writeStringArray(smsWhitelist);
        dest.writeParcelable(uiManager, flags);
    }

    public static final Creator<AccountKitConfiguration> CREATOR = new Creator<AccountKitConfiguration>() {
        @Override
        public AccountKitConfiguration createFromParcel(Parcel in) {
            return new AccountKitConfiguration(LoginType.valueOf(in.readString()),
                    AccountKitActivity.ResponseType.valueOf(in.readString()), in.readString(),
                    in.readParcelable(PhoneNumber.class.getClassLoader()), in.readInt() == 1, in.readInt() == 1,
                    in.createStringArray(), in.readParcelable(ThemeUIManager.class.getClassLoader()));
        }

        @Override
        public AccountKitConfiguration[] newArray(int size) {
            return new AccountKitConfiguration[size];
        }
    };

    public static class AccountKitConfigurationBuilder {
        private final LoginType loginType;
        private final AccountKitActivity.ResponseType responseType;
        private String initialEmail;
        private PhoneNumber initialPhoneNumber;
        private boolean readPhoneStateEnabled = true;
        private boolean receiveSMS = true;
        private String[] smsWhitelist;
        private ThemeUIManager uiManager;
        // The activity's style resource id, the older way to give it; -1: none, the UI manager's style is used.
        private int theme = -1;

        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
            this.loginType = loginType;
            this.responseType = responseType;
        }

        public AccountKitConfigurationBuilder setUIManager(ThemeUIManager uiManager) {
            this.uiManager = uiManager;
            return this;
        }

        /**
         * The theme stored here never reaches build(), so setTheme has no effect in this stub,
         * unlike Account Kit, whose configuration keeps the theme for the activity's style.
         */
        public AccountKitConfigurationBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public AccountKitConfigurationBuilder setInitialEmail(String initialEmail) {
            this.initialEmail = initialEmail;
            return this;
        }

        public AccountKitConfigurationBuilder setInitialPhoneNumber(PhoneNumber initialPhoneNumber) {
            this.initialPhoneNumber = initialPhoneNumber;
            return this;
        }

        public AccountKitConfigurationBuilder setReadPhoneStateEnabled(boolean readPhoneStateEnabled) {
            this.readPhoneStateEnabled = readPhoneStateEnabled;
            return this;
        }

        public AccountKitConfigurationBuilder setReceiveSMS(boolean receiveSMS) {
            this.receiveSMS = receiveSMS;
            return this;
        }

        public AccountKitConfigurationBuilder setSMSWhitelist(String[] smsWhitelist) {
            this.smsWhitelist = smsWhitelist;
            return this;
        }

        public AccountKitConfiguration build() {
            return new AccountKitConfiguration(loginType, responseType, initialEmail, initialPhoneNumber,
                    readPhoneStateEnabled, receiveSMS, smsWhitelist, uiManager);
        }
    }
}
