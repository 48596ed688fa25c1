package com.solnevel.ktxcore.data.models;

import java.util.List;

/**
 * Balance packages on sale at a position (lP), with the ResponseRequest status fields.
 */
public class Client extends ResponseRequest {

    public List<LP> lP;

    public List<LP> getLP() {
        return lP;
    }

    public void setLP(List<LP> lP) {
        this.lP = lP;
    }
}
