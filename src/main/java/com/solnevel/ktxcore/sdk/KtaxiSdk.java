/*
 * Keeps one process-wide configuration in a static instance: initialiceSdk replaces it, and
 * getConfiguration reads it.
 */
package com.solnevel.ktxcore.sdk;

public class KtaxiSdk {

    public static KtaxiSdk sdk;
    public KtaxiConfiguraction configuraction;

    public static void initialiceSdk(KtaxiConfiguraction configuraction){
        sdk = new KtaxiSdk();
        sdk.setConfiguraction(configuraction);
    }

    public static KtaxiConfiguraction getConfiguration() {
        if (sdk != null) {
            return sdk.getConfiguraction();
        }
        // Before initialiceSdk, each call returns a new empty configuration that is never stored,
        // so changes made to it are lost.
        return new KtaxiConfiguraction();
    }
    public KtaxiConfiguraction getConfiguraction() {
        return configuraction;
    }

    public void setConfiguraction(KtaxiConfiguraction configuraction) {
        this.configuraction = configuraction;
    }
}
