/*
 * Stand-in for Flutter's FlutterEngine (Flutter's embedding is not on any registry we reach): the
 * engine the home screen warms up ahead of time for the delivery module. It holds the application
 * context it was made with; there is no Dart VM behind it, so nothing runs until destroy().
 */
package io.flutter.embedding.engine;

import android.content.Context;

public class FlutterEngine {

    private Context context;

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext();
    }

    public void destroy() {
        context = null;
    }
}
