/*
 * Stand-in for ActiveAndroid (not served by any registry we reach), a small working ORM over
 * Android's SQLite. initialize opens the configured database and creates the models' tables;
 * the transaction calls go to that database. Initialising again with another application context
 * (a new Robolectric test) closes the old database and opens the new one. A device creates the
 * app's ActiveAndroid provider when the app starts; where that has not happened yet (Robolectric
 * creates providers on first use), the first database access asks Android for it.
 */
package com.activeandroid;

import android.app.ActivityThread;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.content.ContentProvider;

public final class ActiveAndroid {
    private static Configuration configuration;
    private static SQLiteOpenHelper helper;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Configuration config) {
        if (helper != null) {
            if (configuration.getContext() == config.getContext()
                    && configuration.getDatabaseName().equals(config.getDatabaseName())) return;
            dispose();
        }
        configuration = config;
        helper = new SQLiteOpenHelper(config.getContext(), config.getDatabaseName(), null, config.getDatabaseVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                createTables(db);
            }
        };
        helper.getWritableDatabase();
    }

    private static void createTables(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            for (Class<? extends Model> type : configuration.getModelClasses()) {
                db.execSQL(TableInfo.of(type).createTableSql());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized void dispose() {
        if (helper != null) helper.close();
        helper = null;
        configuration = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        Application app = ActivityThread.currentApplication();
        // A new Application (each Robolectric test makes one) opens its own database through its own provider.
        if (helper != null && app != null && configuration.getContext().getApplicationContext() != app) dispose();
        if (helper == null) startProvider();
        if (helper == null) throw new IllegalStateException("ActiveAndroid is not initialized");
        return helper.getWritableDatabase();
    }

    /** Asks Android for the app's ActiveAndroid provider, whose onCreate initialises ActiveAndroid. */
    private static void startProvider() {
        Application app = ActivityThread.currentApplication();
        if (app == null) return;
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers == null) return;
            for (ProviderInfo provider : info.providers) {
                if (ContentProvider.class.isAssignableFrom(Class.forName(provider.name))) {
                    ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(provider.authority);
                    if (client != null) client.close();
                    return;
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            // no provider to start: getDatabase reports ActiveAndroid as not initialised
        }
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
