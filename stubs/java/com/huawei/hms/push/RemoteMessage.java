/*
 * Stand-in for Huawei Push Kit's RemoteMessage (not served by any registry we reach). A message
 * as HmsMessageService receives it, read from the extras it arrives with: "data" (the data
 * payload, a JSON string), and "title", "body" and "image_url" for the notification part (no
 * notification part when title and body are both absent).
 */
package com.huawei.hms.push;

import android.net.Uri;
import android.os.Bundle;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    /** The data payload as sent: a JSON string ("" when the message has none). */
    public String getData() {
        String data = bundle.getString("data");
        return data == null ? "" : data;
    }

    public Notification getNotification() {
        if (bundle.getString("title") == null && bundle.getString("body") == null) return null;
        return new Notification(bundle.getString("title"), bundle.getString("body"), bundle.getString("image_url"));
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String imageUrl;

        Notification(String title, String body, String imageUrl) {
            this.title = title;
            this.body = body;
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getImageUrl() {
            return imageUrl == null ? null : Uri.parse(imageUrl);
        }
    }
}
