/*
 * Handles a socket event whose first argument is a JSON object. When its integer field T equals 1,
 * the nested puja object is parsed with Gson into a ConductorPuja and passed to the service's
 * activity.
 */
package com.solnevel.ktxcore.modulos.servicios.service.impl;

import com.google.gson.Gson;
import com.solnevel.ktxcore.data.models.ConductorPuja;
import com.solnevel.ktxcore.modulos.servicios.service.BaseSolicitudService;

import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

public class SolicitudListenerImpl implements Emitter.Listener {
    public BaseSolicitudService service;

    public SolicitudListenerImpl(BaseSolicitudService baseSolicitudService) {
        this.service = baseSolicitudService;
    }

    @Override
    public void call(final Object... args) {
        args[0].toString();
        try {
            JSONObject datos = (JSONObject) args[0];

            int T = datos.getInt("T");
            // Any other T value is ignored. A missing T or puja key raises JSONException, which is
            // printed like a failed cast.
            if (T == 1) {
                JSONObject pB = datos.getJSONObject("puja");
                ConductorPuja conductorPuja = new Gson().fromJson(pB.toString(), ConductorPuja.class);

                // With no activity attached, the parsed bid is dropped.
                if (service.getActivity() != null) {
                    service.getActivity().onConductorPuja(conductorPuja);
                }
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
