/*
 * Runs the app from its launcher activity for up to six screens against a StubBackend. It first
 * prints the application class, the stored preference and the SDK configuration as JSON, then
 * prints the server URL once the backend is set. Each screen is built through Robolectric's full
 * lifecycle, given three seconds of main-looper work, saved as an image, and followed by whatever
 * activity it started.
 */
package com.pelnorio.appcliente;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.gson.Gson;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.sdk.urls.UrlManager;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start runner of the README (mvn test -Dtest=AppStart): Robolectric, the host here, creates the
 * manifest's Application as Android does; the runner starts the stand-in backend, points the app's server
 * setting at it, launches the launcher activity and follows the activities it starts, saving a PNG of each
 * screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Preferencia: " + gson.toJson(new SesionManager(app).getPreferencia()));
        System.out.println("SDK: " + gson.toJson(KtaxiSdk.getConfiguration()));
        // try-with-resources ends the backend process even when a screen throws.
        try (StubBackend backend = StubBackend.start(app)) {
            Device.ready(app, -0.950693, -78.200578);
            System.out.println("Server: " + new UrlManager(app).load().getUrlServer());
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
            // An explicit class name is needed because the loop loads the activity class from the
            // intent's component.
            intent.setClassName(app, launcher.activityInfo.name);
            // Stops at six screens, or when an activity starts none because getNextStartedActivity
            // then returns null.
            for (int screen = 1; intent != null && screen <= 6; screen++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // The condition never holds, so this idles the main looper for the full 3000 ms,
                // letting network answers and posted work reach the screen before it is drawn.
                StubBackend.await(() -> false, 3000);
                System.out.println("Screen " + screen + ": " + type.getSimpleName() + " -> " + save(activity, screen));
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private static File save(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, so a window that was never laid out still yields a 1×1
        // image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
