/* Stand-in for ActiveAndroid's Delete (ActiveAndroid is not served by any registry we reach): DELETE FROM a model's table. */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public Delete() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
