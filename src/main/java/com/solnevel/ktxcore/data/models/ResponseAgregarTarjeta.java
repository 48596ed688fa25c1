package com.solnevel.ktxcore.data.models;

/**
 * Answer to adding a card: the page where the card details are entered.
 */
public class ResponseAgregarTarjeta extends ResponseApiCorto {

    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
