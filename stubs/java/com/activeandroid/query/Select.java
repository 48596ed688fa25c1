/* Stand-in for ActiveAndroid's Select (ActiveAndroid is not served by any registry we reach): SELECT * FROM a model's table. */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public Select() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
