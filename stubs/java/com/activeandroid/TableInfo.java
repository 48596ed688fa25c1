/*
 * Stand-in for ActiveAndroid's TableInfo (ActiveAndroid is not served by any registry we reach):
 * a model's table name, id column and @Column fields (its own and its superclasses'), read once
 * by reflection.
 */
package com.activeandroid;

import android.text.TextUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TableInfo {
    private static final Map<Class<?>, TableInfo> CACHE = new ConcurrentHashMap<>();

    private final String tableName;
    private final String idName;
    private final Map<Field, String> columns = new LinkedHashMap<>();

    private TableInfo(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        tableName = table != null ? table.name() : type.getSimpleName();
        idName = table != null ? table.id() : Table.DEFAULT_ID_NAME;
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) hierarchy.add(c);
        Collections.reverse(hierarchy);
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) continue;
                field.setAccessible(true);
                columns.put(field, TextUtils.isEmpty(column.name()) ? field.getName() : column.name());
            }
        }
    }

    public static TableInfo of(Class<? extends Model> type) {
        TableInfo info = CACHE.get(type);
        if (info == null) {
            info = new TableInfo(type);
            CACHE.put(type, info);
        }
        return info;
    }

    public String getTableName() {
        return tableName;
    }

    public String getIdName() {
        return idName;
    }

    public Iterable<Field> getFields() {
        return columns.keySet();
    }

    public String getColumnName(Field field) {
        return columns.get(field);
    }

    /** CREATE TABLE IF NOT EXISTS, with the id column as an autoincrement primary key. */
    String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (").append(idName).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<Field, String> column : columns.entrySet()) {
            sql.append(", ").append(column.getValue()).append(' ').append(sqlType(column.getKey().getType()));
            if (column.getKey().getAnnotation(Column.class).unique()) sql.append(" UNIQUE ON CONFLICT FAIL");
        }
        return sql.append(')').toString();
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) return "INTEGER";
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) return "REAL";
        if (type == String.class) return "TEXT";
        // Throws for any type other than numbers, booleans and String; ActiveAndroid also maps
        // Model fields to INTEGER references and handles types that have a registered
        // TypeSerializer.
        throw new IllegalArgumentException("unsupported column type " + type.getName());
    }
}
