/*
 * Stand-in for ActiveAndroid's ContentProvider (ActiveAndroid is not served by any registry we
 * reach). Android creates it from the manifest when the app starts; onCreate initialises
 * ActiveAndroid with getConfiguration(), which the app's subclass overrides. It also serves the
 * models' tables as content://<authority>/<table>[/<id>].
 */
package com.activeandroid.content;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.Arrays;
import java.util.List;

public class ContentProvider extends android.content.ContentProvider {
    private Configuration configuration;

    @Override
    public boolean onCreate() {
        configuration = getConfiguration();
        ActiveAndroid.initialize(configuration);
        return true;
    }

    protected Configuration getConfiguration() {
        return new Configuration.Builder(getContext()).create();
    }

    private TableInfo table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (!segments.isEmpty()) {
            for (Class<? extends Model> type : configuration.getModelClasses()) {
                TableInfo info = TableInfo.of(type);
                if (info.getTableName().equalsIgnoreCase(segments.get(0))) return info;
            }
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /** With a row id in the URI, the selection is narrowed to that row; selectionArgs adds the id as its parameter. */
    private static String selection(TableInfo info, Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) return selection;
        String byId = info.getIdName() + "=?";
        return selection == null || selection.isEmpty() ? byId : "(" + selection + ") AND " + byId;
    }

    private static String[] selectionArgs(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) return selectionArgs;
        String[] args = selectionArgs == null ? new String[1] : Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
        args[args.length - 1] = String.valueOf(ContentUris.parseId(uri));
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        TableInfo info = table(uri);
        Cursor cursor = ActiveAndroid.getDatabase().query(info.getTableName(), projection,
                selection(info, uri, selection), selectionArgs(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        TableInfo info = table(uri);
        String kind = uri.getPathSegments().size() < 2 ? "vnd.android.cursor.dir" : "vnd.android.cursor.item";
        return kind + "/vnd." + uri.getAuthority() + "." + info.getTableName().toLowerCase();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = ActiveAndroid.getDatabase().insert(table(uri).getTableName(), null, values);
        if (id < 0) return null;
        Uri row = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        TableInfo info = table(uri);
        int count = ActiveAndroid.getDatabase().update(info.getTableName(), values, selection(info, uri, selection), selectionArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        TableInfo info = table(uri);
        int count = ActiveAndroid.getDatabase().delete(info.getTableName(), selection(info, uri, selection), selectionArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
