/*
 * Resolves a URL to the address it finally lands on by making one request and reading where the
 * connection ended up. Any failure, including a timeout, gives back the original URL, so callers
 * always get a usable value.
 */
package com.solnevel.ktxcore.util;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public class GetLongUrl
{
    /**
     * Both defaults are in milliseconds, so the no-argument constructor gives up after one second
     * of connecting or one second of reading.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT = 1000;
    public static final int DEFAULT_READ_TIMEOUT    = 1000;

    public final int connectTimeout;
    public final int readTimeout;

    public GetLongUrl()
    {
        this(DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT);
    }

    public GetLongUrl(int connectTimeout, int readTimeout)
    {
        this.connectTimeout = connectTimeout;
        this.readTimeout    = readTimeout;
    }

    public URL expand(URL url)
    {
        HttpURLConnection conn = null;
        try
        {
            conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.connect();
            // Reading the headers forces the request to be sent and the response to arrive, which
            // is what lets getURL below report the address reached after any redirects the
            // connection followed.
            conn.getHeaderFields();
            String sUrl = conn.getURL().toString();
            return new URL(sUrl);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            return url;
        }
        finally
        {
            if (conn != null)
            {
                conn.disconnect();
            }
        }
    }

}
