/*
 * Runs the app's process-wide startup. onCreate requests a push token on a background thread when
 * HMS is present. It then sets up Firebase, analytics, the taxi SDK, the image loader, osmdroid
 * storage and the maps library, and checks the starting URL. The static analytics handle set in
 * onCreate is shared with getDefaultTracker, which builds one Tracker lazily, so it must not be
 * called before onCreate has run.
 */
package com.solnevel.ktxcore.app;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.MapsInitializer;
import com.google.firebase.FirebaseApp;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.sdk.KtaxiConfiguraction;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.util.DiscreteScrollViewOptions;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.solnevel.ktxcore.util.UrlConfigManager;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;

import org.osmdroid.config.Configuration;

public class BaseApplication extends MultiDexApplication {
    /**
     * Null until onCreate assigns it; getDefaultTracker dereferences it without a check.
     */
    public static GoogleAnalytics sAnalytics;
    public static Tracker sTracker;


    public BaseApplication() {
        super();
    }

    /**
     * The token request runs synchronously, so it is placed on a new thread to keep it off the
     * startup path; a failure is logged and startup continues.
     */
    private void getPushToken() {
        // Reads the HMS app id from the services config and requests a push token in the background
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = AGConnectServicesConfig.fromContext(BaseApplication.this).getString("client/app_id", null);

                    HmsInstanceId.getInstance(BaseApplication.this).getToken(appId, "HCM");

                } catch (ApiException e) {
                    // The failure text is logged but not rethrown.
                    String err = "get token failed, " + e;
                    Log.e("BaseApplication", err, e);

                }
            }
        }
                .start();
    }

    private void initImageLoader() {
        int sdk = android.os.Build.VERSION.SDK_INT;

        int memTotalIL;
        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // The division is on ints and truncates: a 192 MB memory class gives 192 / 8 = 24, so
        // 25,165,824 bytes, and the FIFO cache below gets 1,000,000 bytes less.
        memTotalIL = 1024 * 1024 * (activityManager.getMemoryClass() / 8);



        // Five loader threads run at priority NORM_PRIORITY - 2 (3). LIFO loads the most recently
        // requested image first, and only one decoded size per image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 2).memoryCacheSize(memTotalIL)
                .memoryCache(new FIFOLimitedMemoryCache(memTotalIL - 1000000))
                .denyCacheImageMultipleSizesInMemory().tasksProcessingOrder(QueueProcessingType.LIFO).build();

        ImageLoader.getInstance().init(config);
        L.writeLogs(false);
    }

    private void setupHms() {
        getPushToken();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DiscreteScrollViewOptions.init(this);

        // On devices without HMS the token request is skipped; Firebase and Google Analytics below
        // are set up either way.
        if (GmsHmsHelper.isHmsAvailable(this))
            setupHms();
        FirebaseApp.initializeApp(getApplicationContext());
        sAnalytics = GoogleAnalytics.getInstance(this);

        // The SDK gets a fixed default position and application id 1.
        KtaxiConfiguraction configSdk= new KtaxiConfiguraction();
        configSdk.setPosition(new Position(-0.950693,-78.200578));
        configSdk.setIdAplicativo(1);
        KtaxiSdk.initialiceSdk(configSdk);


        initImageLoader();
        // osmdroid sends the package name as its user agent and keeps its base folder and tile
        // cache under the app's internal files directory.
        Configuration.getInstance().setUserAgentValue(this.getPackageName());
        Configuration.getInstance().setOsmdroidBasePath(new File(getFilesDir(), "osmdroid"));
        Configuration.getInstance().setOsmdroidTileCache(new File(getFilesDir(), "osmdroid/tiles"));
        new UrlConfigManager(getApplicationContext()).verificarUrlInicial();
        MapsInitializer.initialize(this.getApplicationContext());
    }

    /**
     * synchronized so two first callers cannot each create a Tracker; every later call returns the
     * same instance.
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker("UA-00000000-0");
        }

        return sTracker;
    }


}
