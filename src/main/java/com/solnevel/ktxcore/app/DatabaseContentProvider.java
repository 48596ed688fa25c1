/*
 * Supplies ActiveAndroid with its database setup: the name comes from a string resource, the
 * schema version is 11, and six model classes are registered as tables.
 */
package com.solnevel.ktxcore.app;

import com.activeandroid.Configuration;
import com.activeandroid.content.ContentProvider;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.CalendarHistorial;
import com.solnevel.ktxcore.data.models.DatosNotificacion;
import com.solnevel.ktxcore.data.models.ItemFavorito;
import com.solnevel.ktxcore.data.models.ItemHistorialSolicitud;
import com.solnevel.ktxcore.data.models.Recordatorio;
import com.solnevel.ktxcore.data.models.TokenMap;

public class DatabaseContentProvider extends ContentProvider {

    @Override
    public Configuration getConfiguration() {
        Configuration.Builder builder = new Configuration.Builder(getContext());
        builder.setDatabaseName(getContext().getString(R.string.db_name));
        // This value goes to the SQLite helper, which runs its upgrade path only when it is higher
        // than the version stored on the device, so a schema change left at 11 is not applied to
        // existing installs.
        builder.setDatabaseVersion(11);
        builder.addModelClass(ItemHistorialSolicitud.class);
        builder.addModelClass(ItemFavorito.class);
        builder.addModelClass(CalendarHistorial.class);
        builder.addModelClass(DatosNotificacion.class);
        builder.addModelClass(TokenMap.class);
        builder.addModelClass(Recordatorio.class);
        return builder.create();
    }

}
