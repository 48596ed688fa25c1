/*
 * Handles the actions of the driver dialog shown over the taxi map: dialing the driver, opening
 * the chat, showing the driver and vehicle photos, or asking the activity to load the vehicle
 * image. Actions that need the taxi read the activity's current service and its assigned taxi.
 * They return without effect while either one is null.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.views_impl;

import android.content.Intent;
import android.net.Uri;

import com.solnevel.ktxcore.data.models.Taxi;
import com.solnevel.ktxcore.modulos.chat.ChatActivity;
import com.solnevel.ktxcore.modulos.otros.DetalleImagen;
import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.MapaTaxiActivity;
import com.solnevel.ktxcore.sdk.Constantes;
import com.zenrenex.widgets.views.DialogTaxi;

public class DialogTaxiImpl implements DialogTaxi.DialogTaxiListener {
    public MapaTaxiActivity activity;

    public DialogTaxiImpl(MapaTaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLlamar() {
        if (activity.getService() == null) return;
        Taxi taxi = activity.getService().getTaxiAsignado();
        if (taxi == null) return;
        // ACTION_DIAL only opens the dialer with the driver's number filled in; the user still has
        // to place the call.
        Intent dialTaxi = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + taxi.getCelularConductor()));
        activity.startActivity(dialTaxi);
    }

    @Override
    public void onChat() {
        activity.startActivity(new Intent(activity, ChatActivity.class));
    }

    @Override
    public void onImageView() {
        if (activity.getService() == null) return;
        Taxi taxi = activity.getService().getTaxiAsignado();
        if (taxi == null) return;
        Intent intent = new Intent(activity, DetalleImagen.class);
        // Both extras use the same base and profile path, so an image name such as a.jpg becomes
        // base + profile path + a.jpg.
        intent.putExtra("imagen", Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + taxi.getImagen());
        intent.putExtra("imagenVehiculo", Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + taxi.getImagenVehiculo());
        activity.startActivity(intent);
    }

    @Override
    public void onImageVehiculo() {
        activity.cargarImagenVehiculo();
    }
}
