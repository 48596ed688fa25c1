/*
 * Receives the payment-methods response from FormaPagoRequest and stores it on MainActivity only
 * when getEn() returns 1. Errors and exceptions are dropped, so the activity keeps whatever
 * response it held before.
 */
package com.solnevel.ktxcore.modulos.home.impl;

import com.solnevel.ktxcore.data.models.ResposeFormasPago;
import com.solnevel.ktxcore.data.peticiones.FormaPagoRequest;
import com.solnevel.ktxcore.modulos.home.MainActivity;

/**
 * Keeps only the activity reference; each accepted response is pushed into the activity, not
 * stored here.
 */
public class FormaPagoImpl implements FormaPagoRequest.FormasPagoListener {

    // ==========================================================================================
    // ****************************************** My Attributes ************************************
    // ==========================================================================================

    public MainActivity activity;

    // ==========================================================================================
    // ****************************************** My Contructor ************************************
    // ==========================================================================================

    public FormaPagoImpl(MainActivity activity) {
        this.activity = activity;
    }

    // ==========================================================================================
    // ****************************************** My Methods ************************************
    // ==========================================================================================

    @Override
    public void onResponse(ResposeFormasPago response) {
        // Any other getEn() value leaves the activity's stored payment methods unchanged.
        if (response.getEn() == 1) {
            activity.setResposeFormasPago(response);
        }
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onException() {

    }
}
