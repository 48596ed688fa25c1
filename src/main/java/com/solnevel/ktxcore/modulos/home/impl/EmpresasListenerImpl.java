/*
 * Stores each non-null companies reply on the activity. When the reply has a getaPP() driver
 * entry, its getV() vehicles are shown through UtilMainActivity. Error callbacks do nothing.
 */
package com.solnevel.ktxcore.modulos.home.impl;

import com.solnevel.ktxcore.data.models.RespuestaEmpresas;
import com.solnevel.ktxcore.data.peticiones.ServiciosBaseRequest;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.home.util.UtilMainActivity;

public class EmpresasListenerImpl implements ServiciosBaseRequest.EmpresasListener{

    public MainActivity activity;

    public EmpresasListenerImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(RespuestaEmpresas response) {
        if (response != null) {
            UtilMainActivity utilMainActivity = new UtilMainActivity();
            // The reply is kept on the activity even without a driver entry; only the vehicle
            // display depends on getaPP().
            activity.setRespuestaEmpresas(response);
            RespuestaEmpresas.Driver driver = response.getaPP();
            if(driver != null){
                utilMainActivity.mostrarVehiculos(activity, driver.getV());
            }
        }
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onException() {

    }
}
