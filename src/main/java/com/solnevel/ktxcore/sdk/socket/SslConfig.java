package com.solnevel.ktxcore.sdk.socket;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

/**
 * TLS context for the socket and REST connections, trusting the platform's default certificate
 * authorities.
 */
public class SslConfig {

    /**
     * A new TLS context each call; null when the platform has no TLS or it can't be initialised.
     */
    public SSLContext getSSLContext() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            return sslContext;
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
            return null;
        }
    }
}
