/*
 * Captures a snapshot of device and app state when constructed: mobile network type and operator,
 * battery percentage, app version name, GPS provider state, Wi-Fi connectivity, OS release,
 * manufacturer and device name. The values are not refreshed afterwards; setters can overwrite
 * them, and toJson serializes the current field values. getNombreTipoRed turns the stored
 * network-type code into a readable label. getVersionCode is the exception and queries the package
 * manager on every call.
 */
package com.solnevel.ktxcore.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Metadata {

    public Context context;
    /**
     * TelephonyManager network-type code read at construction.
     */
    public int tipoRed;
    public String proveedorRed;
    /**
     * Battery charge as a whole percentage, 50 when the level or scale extra is missing.
     */
    public int nivelBateria;
    public String versionApp;
    public String versionSO;
    public String marcaDispositivo;
    public String modeloDispositivo;
    /**
     * 1 if the GPS provider was enabled at construction, otherwise 0.
     */
    public int isGps;
    /**
     * 1 when Wi-Fi was connected at construction, otherwise 2.
     */
    public int coneccionActiva;

    public Metadata(Context context) {
        // Must be assigned first because every collector below reads context.
        this.context = context;
        tipoRed = getNetworkTypeInternal();
        proveedorRed = getNetworkProviderInternal();
        nivelBateria = getBatteryLevelInternal();
        versionApp = getVersionAppInternal();
        isGps = isGPSInternal();
        coneccionActiva = getConectionActiveInternal();
        versionSO = getVersionSOInternal();
        marcaDispositivo = getMarcaDispositivoInternal();
        modeloDispositivo = getModeloDispositivoInternal();
    }

    public int getConeccionActiva() {
        return coneccionActiva;
    }

    public int getIsGps() {
        return isGps;
    }

    public String getMarcaDispositivo() {
        return marcaDispositivo;
    }

    public String getModeloDispositivo() {
        return modeloDispositivo;
    }

    public int getNivelBateria() {
        return nivelBateria;
    }

    /**
     * Codes not listed, such as NETWORK_TYPE_UNKNOWN, return "Unknown"; for example,
     * NETWORK_TYPE_HSPAP yields "HSPA+".
     */
    public String getNombreTipoRed() {

        String tipo = "Unknown";

        switch (tipoRed) {
            case TelephonyManager.NETWORK_TYPE_EDGE:
                tipo = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                tipo = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                tipo = "EVDO rev. 0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                tipo = "EVDO rev. A";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                tipo = "EVDO rev. B";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                tipo = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                tipo = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                tipo = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                tipo = "eHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                tipo = "iDen";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                tipo = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                tipo = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                tipo = "HSPA+";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                tipo = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                tipo = "1xRTT";
                break;
        }

        return tipo;
    }

    public String getProveedorRed() {
        return proveedorRed;
    }

    public int getTipoRed() {
        return tipoRed;
    }

    public String getVersionApp() {
        return versionApp;
    }

    /**
     * Not cached like versionApp; it reads the package info each time and falls back to 1 if the
     * package cannot be found.
     */
    public int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    public String getVersionSO() {
        return versionSO;
    }

    public void setConeccionActiva(int coneccionActiva) {
        this.coneccionActiva = coneccionActiva;
    }

    public void setIsGps(int isGps) {
        this.isGps = isGps;
    }

    public void setMarcaDispositivo(String marcaDispositivo) {
        this.marcaDispositivo = marcaDispositivo;
    }

    public void setModeloDispositivo(String modeloDispositivo) {
        this.modeloDispositivo = modeloDispositivo;
    }

    public void setNivelBateria(int nivelBateria) {
        this.nivelBateria = nivelBateria;
    }

    public void setProveedorRed(String proveedorRed) {
        this.proveedorRed = proveedorRed;
    }

    public void setTipoRed(int tipoRed) {
        this.tipoRed = tipoRed;
    }

    public void setVersionApp(String versionApp) {
        this.versionApp = versionApp;
    }

    public void setVersionSO(String versionSO) {
        this.versionSO = versionSO;
    }

    /**
     * Keys are fixed wire names that differ from the field names; a platform id of 1 is always
     * added. If a put throws, the exception is printed and the object is returned with the entries
     * added before it.
     */
    public JSONObject toJson() {
        JSONObject metadata = new JSONObject();
        try {
            metadata.put("versionKtaxi", versionApp);
            metadata.put("versionSo", versionSO);
            metadata.put("marca", marcaDispositivo);
            metadata.put("modelo", modeloDispositivo);
            metadata.put("nivelBateria", nivelBateria);
            metadata.put("operadora", proveedorRed);
            metadata.put("tipoConexion", coneccionActiva);
            metadata.put("tipoRed", tipoRed);
            metadata.put("usandoGps", isGps);
            metadata.put("idPlataformaKtaxi", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return metadata;
    }

    private int getBatteryLevelInternal() {

        IntentFilter filtroBateria = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver reads the sticky battery broadcast once without registering
        // anything.
        Intent batteryStatus = context.registerReceiver(null, filtroBateria);

        int level = 0;
        int scale = 0;
        try {
            level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        float batteryPct = 50;
        if (level != -1 && scale != -1) {
            // For example, level 45 and scale 100 give 45.0, and level 3 and scale 4 give 75.0;
            // the cast to int drops any fraction.
            batteryPct = level / (float) scale * 100;
        }
        return (int) batteryPct;
    }

    private int getConectionActiveInternal() {
        //WIFI conectado = 1, en otro caso = 2
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi network is checked, so mobile data and no connection both produce 2.
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (ni != null && ni.isConnected()) {
            return 1;
        } else {
            return 2;
        }
    }

    private String getMarcaDispositivoInternal() {
        return Build.MANUFACTURER;
    }

    private String getModeloDispositivoInternal() {
        // Uses Build.DEVICE, the device's code name, not Build.MODEL.
        return Build.DEVICE;
    }

    private String getNetworkProviderInternal() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator name is read at construction only, so a later change of operator is not
        // reflected.
        return telephonyManager.getNetworkOperatorName();
    }

    private int getNetworkTypeInternal() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Raw code; getNombreTipoRed maps it to a label.
        return telephonyManager.getNetworkType();
    }

    private String getVersionAppInternal() {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty version name is stored when the package lookup fails.
            return "";
        }
    }

    private String getVersionSOInternal() {
        return Build.VERSION.RELEASE;
    }

    private int isGPSInternal() {
        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!enabled) {
            return 0;
        } else {
            return 1;
        }
    }
}
