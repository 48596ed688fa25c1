/*
 * Stand-in for ActiveAndroid's From (ActiveAndroid is not served by any registry we reach): the
 * rest of a Select or Delete. where() clauses are joined with AND and their ? arguments bound in
 * order (booleans as 1/0, models as their id); execute/executeSingle/count run it on SQLite.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean select;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> arguments = new ArrayList<>();
    private String orderBy;
    private String limit;

    From(Class<? extends Model> type, boolean select) {
        this.type = type;
        this.select = select;
    }

    public From where(String clause) {
        if (where.length() > 0) where.append(" AND ");
        where.append(clause);
        return this;
    }

    public From where(String clause, Object... args) {
        where(clause);
        Collections.addAll(arguments, args);
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    private String tail() {
        StringBuilder sql = new StringBuilder(" FROM ").append(TableInfo.of(type).getTableName());
        if (where.length() > 0) sql.append(" WHERE ").append(where);
        if (select && orderBy != null) sql.append(" ORDER BY ").append(orderBy);
        if (select && limit != null) sql.append(" LIMIT ").append(limit);
        return sql.toString();
    }

    private String[] args() {
        String[] args = new String[arguments.size()];
        for (int i = 0; i < args.length; i++) {
            Object arg = arguments.get(i);
            if (arg instanceof Boolean) args[i] = (Boolean) arg ? "1" : "0";
            else if (arg instanceof Model) args[i] = String.valueOf(((Model) arg).getId());
            else args[i] = String.valueOf(arg);
        }
        return args;
    }

    /** The rows of a Select (each a new model loaded from its row); a Delete runs and answers null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        if (!select) {
            ActiveAndroid.getDatabase().execSQL("DELETE" + tail(), args());
            return null;
        }
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT *" + tail(), args())) {
            while (cursor.moveToNext()) {
                T row = (T) type.getDeclaredConstructor().newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make a " + type.getName() + " for a row", e);
        }
        return rows;
    }

    /** The first row of a Select, or null; a Delete runs and answers null. */
    public <T extends Model> T executeSingle() {
        if (!select) {
            execute();
            return null;
        }
        limit = "1";
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int count() {
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT COUNT(*)" + tail(), args())) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
