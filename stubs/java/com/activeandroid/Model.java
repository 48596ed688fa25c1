/*
 * Stand-in for ActiveAndroid's Model (ActiveAndroid is not served by any registry we reach): a row
 * of its @Table. save() inserts the row (or updates it once it has an id), delete() removes it;
 * the query classes load rows into new instances through loadFromCursor.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

public abstract class Model {
    private Long mId = null;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    /** Answers the row id; -1 when the insert failed (a unique column repeated). */
    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : info.getFields()) {
                String name = info.getColumnName(field);
                Object value = field.get(this);
                // A field that holds a Model is stored here as its toString() text, whereas
                // ActiveAndroid stores the referenced row's id.
                if (value == null) values.putNull(name);
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else if (value instanceof Integer) values.put(name, (Integer) value);
                else if (value instanceof Long) values.put(name, (Long) value);
                else if (value instanceof Double) values.put(name, (Double) value);
                else if (value instanceof Float) values.put(name, (Float) value);
                else values.put(name, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId == null) {
            mId = ActiveAndroid.getDatabase().insert(info.getTableName(), null, values);
        } else {
            ActiveAndroid.getDatabase().update(info.getTableName(), values, info.getIdName() + "=?",
                    new String[]{mId.toString()});
        }
        return mId;
    }

    public final void delete() {
        TableInfo info = TableInfo.of(getClass());
        ActiveAndroid.getDatabase().delete(info.getTableName(), info.getIdName() + "=?", new String[]{String.valueOf(mId)});
    }

    public final void loadFromCursor(Cursor cursor) {
        TableInfo info = TableInfo.of(getClass());
        try {
            for (Field field : info.getFields()) {
                int index = cursor.getColumnIndex(info.getColumnName(field));
                if (index < 0) continue;
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) field.set(this, null);
                } else if (type == int.class || type == Integer.class) field.set(this, cursor.getInt(index));
                else if (type == long.class || type == Long.class) field.set(this, cursor.getLong(index));
                else if (type == double.class || type == Double.class) field.set(this, cursor.getDouble(index));
                else if (type == float.class || type == Float.class) field.set(this, cursor.getFloat(index));
                else if (type == boolean.class || type == Boolean.class) field.set(this, cursor.getInt(index) != 0);
                else field.set(this, cursor.getString(index));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        int idIndex = cursor.getColumnIndex(info.getIdName());
        if (idIndex >= 0) mId = cursor.getLong(idIndex);
    }
}
