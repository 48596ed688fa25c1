/*
 * Collects device helpers and builds the JSON body of a service request. solicitudToJson maps a
 * SolicitudServicio onto short keys. It chooses origin or destination address fields by tipo and
 * adds an optional destination list and a chat mode. It also adds a deduplicated list of
 * characteristic ids, an optional configuration entry and payment fields. A JSONException stops
 * the filling, and the partly built object is still returned. getIdDispositivo and
 * getIdDispositivos derive a device identifier from API level and permissions, and getLocation
 * returns the GPS provider's last fix.
 */
package com.solnevel.ktxcore.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.solnevel.ktxcore.data.models.ServicioCategoria;
import com.solnevel.ktxcore.data.models.SolicitudServicio;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {

    /**
     * Overwritten with the telephony service on every call to getIdDispositivo or
     * getIdDispositivos.
     */
    public TelephonyManager mngr;

    /**
     * Linear scan comparing the int idCfn of each element; an element that fails to parse is
     * printed and skipped, and an empty array gives false.
     */
    private boolean existeConfiguracione(JSONArray jsonArray, JSONObject jsonObject) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject o = jsonArray.getJSONObject(i);
                if (o.getInt("idCfn") == jsonObject.getInt("idCfn")) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Removes duplicate ids through a HashSet, so output order follows set iteration, not input
     * order, and non-int elements are dropped. Example: [5, 3, 5] comes back with 3 and 5 once
     * each.
     */
    private JSONArray verificarCaracteristicas(JSONArray caracteristicas) {

        HashSet<Integer> hashSet = new HashSet<>();
        JSONArray jsonArrayRe = new JSONArray();
        for (int i = 0; i < caracteristicas.length(); i++) {
            try {
                hashSet.add(caracteristicas.getInt(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (Integer aHashSet : hashSet) {
            jsonArrayRe.put(aHashSet);
        }

        return jsonArrayRe;
    }

    /**
     * Keeps the first object for each idCfn and drops later ones, e.g. idCfn values 1, 2, 1 keep
     * the first two objects. Each element is checked against all kept ones.
     */
    private JSONArray verificarConfiguraciones(JSONArray configuraciones) {
        JSONArray jsonArrayRe = new JSONArray();

        for (int i = 0; i < configuraciones.length(); i++) {
            try {

                JSONObject o = configuraciones.getJSONObject(i);
                if (!existeConfiguracione(jsonArrayRe, o)) {
                    jsonArrayRe.put(o);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArrayRe;
    }

    /**
     * On API Q and up, every call returns a new random UUID, so two calls never match. On M
     * through P, READ_PHONE_STATE is required, otherwise "not_found" is returned. O and up uses
     * MEID for CDMA phones and IMEI for GSM phones. Below O it uses getDeviceId(0), or ANDROID_ID
     * when getDeviceId() is null. Below M, getDeviceId() is read without a permission check. Any
     * exception yields "not_found".
     */
    public String getIdDispositivo(Context context) {

        try {
            mngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String miImei = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    miImei = miImei + Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    return UUID.randomUUID().toString();
                } else {
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Phone types other than CDMA and GSM leave miImei empty, which the
                            // check below replaces.
                            if (mngr.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                                miImei = mngr.getMeid(0);
                            } else if (mngr.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                                miImei = mngr.getImei(0);
                            }
                        } else {
                            if (mngr.getDeviceId() != null) {
                                miImei = mngr.getDeviceId(0);
                            } else {
                                miImei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                            }
                        }
                    } else {
                        return "not_found";
                    }
                    // A null or empty identifier falls back to the current epoch time in
                    // milliseconds as a decimal string.
                    if (miImei == null || miImei.isEmpty()) {
                        miImei = String.valueOf((new Date()).getTime());
                    }
                }
            } else {
                TelephonyManager telephonyManager;
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                miImei = telephonyManager.getDeviceId();
            }
            return miImei;
        } catch (Exception e) {
            final Writer result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            e.printStackTrace(printWriter);
            return "not_found";
        }
    }

    /**
     * Starts from Build.SERIAL and returns it when READ_PHONE_STATE is missing, when getDeviceId
     * is null or blank, or when any exception is thrown.
     */
    public String getIdDispositivos(Context context) {
        String ids = Build.SERIAL;
        try {
            mngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return ids;
            }
            String id = mngr.getDeviceId();
            if (id != null && !(id.trim().equals(""))) {
                return id;
            }
        } catch (Exception e) {

        }
        return ids;
    }

    /**
     * Null when neither location permission is granted, when only coarse permission is granted and
     * the GPS provider is refused, or when the GPS provider has no last known fix.
     */
    public Location getLocation(Context context) {

        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            // Only the GPS provider is queried. Coarse-only permission passes the check above, and
            // the resulting SecurityException is caught below.
            return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Turns null into an empty string so the address built below never contains the text "null".
     */
    private static String noNulo(Object o) {
        return o != null ? o.toString() : "";
    }

    public JSONObject solicitudToJson(SolicitudServicio servicio, Context context) {

        JSONObject solicitud = new JSONObject();
        try {
            solicitud.put("idCliente", servicio.getIdCliente());
            solicitud.put("idEmpresa", servicio.getIdEmpresa());
            solicitud.put("ciudad", servicio.getIdCiudad());
            String lugarCompra = servicio.getLugarCompra();
            // Apostrophes are stripped from lugarCompra before it is sent.
            if (lugarCompra != null) {
                lugarCompra = lugarCompra.replace("'", "");
                solicitud.put("lugarCompra", lugarCompra);
            }

            // For tipo 2 the roles swap. Destination fields fill the main client keys, and the
            // origin goes to the *Encomienda keys. lugarCompra is overwritten with an origin
            // address string, replacing any value set above. Example: principal "A", secondary
            // null, barrio "B", referencia "R" gives "A y , B, R".
            if (servicio.getTipo() == 2) {
                solicitud.put("latitud", servicio.getLatitudDestino());
                solicitud.put("longitud", servicio.getLongitudDestino());
                solicitud.put("callePrincipal", servicio.getCallePrincipalDestino());
                solicitud.put("calleSecundaria", servicio.getCalleSecundariaDestino());
                solicitud.put("barrioCliente", servicio.getBarrioDestino());
                solicitud.put("referenciaCliente", servicio.getReferenciaDestino());
                solicitud.put("latitudEncomienda", servicio.getLatitud());
                solicitud.put("longitudEncomienda", servicio.getLongitud());
                solicitud.put("barrioEncomienda", servicio.getBarrio());
                solicitud.put("lugarCompra", noNulo(servicio.getCallePrincipal()) + " y " + noNulo(servicio.getCalleSecundaria()) + ", " + noNulo(servicio.getBarrio()) + ", " + noNulo(servicio.getReferencia()));
            } else {
                solicitud.put("latitud", servicio.getLatitud());
                solicitud.put("longitud", servicio.getLongitud());
                solicitud.put("callePrincipal", servicio.getCallePrincipal());
                solicitud.put("calleSecundaria", servicio.getCalleSecundaria());
                solicitud.put("barrioCliente", servicio.getBarrio());
                // Product quantities are appended to the reference after a '#', e.g. reference
                // "Casa" and quantities "2" give "Casa#2".
                if (servicio.getCantiadesProductos() != null && !servicio.getCantiadesProductos().isEmpty()) {
                    solicitud.put("referenciaCliente", servicio.getReferencia() + "#" + servicio.getCantiadesProductos());
                } else {
                    solicitud.put("referenciaCliente", servicio.getReferencia());
                }
            }
            solicitud.put("ltg", servicio.getLatitudGps());
            solicitud.put("lgg", servicio.getLongitudGps());
            solicitud.put("nombres", servicio.getNombreUsuario());
            solicitud.put("celular", servicio.getCelularCliente());
            // The device id is read from the session user's getImei, not from getIdDispositivo.
            solicitud.put("idDispositivo", (new SesionManager(context)).getUser().getImei());
            int room = servicio.getRoom();
            solicitud.put("room", room);

            solicitud.put("idAplicativo", KtaxiSdk.getConfiguration().getIdAplicativo());
            solicitud.put("p", 1);
            solicitud.put("tipo", servicio.getTipo());
            solicitud.put("saldo", servicio.getSaldo());
            solicitud.put("conP", servicio.getConfPuntero());
            solicitud.put("idSa", servicio.getIdSa());
            String dirSis = servicio.getDirSis();
            // Truncation to 355 characters happens before apostrophes are removed, so the sent
            // value can be shorter than 355.
            if (dirSis != null && dirSis.length() > 355) {
                dirSis = dirSis.substring(0, 355);
            }

            if (dirSis != null) {
                dirSis = dirSis.replace("'", "");
            }
            solicitud.put("dirSis", dirSis);
            solicitud.put("dirSisB", servicio.getDirSisB());

            // These replace calls assume the destination barrio, reference, desSis and desSisB are
            // non-null. A NullPointerException is not caught by the JSONException handler and
            // propagates to the caller.
            if (servicio.isDestino()) {
                JSONObject d = new JSONObject();
                d.put("desBar", servicio.getBarrioDestino().replace("'", ""));
                d.put("desRef", servicio.getReferenciaDestino().replace("'", ""));
                d.put("desCp", servicio.getCallePrincipalDestino());
                d.put("desCs", servicio.getCalleSecundariaDestino());
                d.put("desDis", servicio.getDistanciaDestino());
                d.put("desC", servicio.getCostoDestino());
                d.put("desT", servicio.getTiempoDestino());
                d.put("ltD", servicio.getLatitudDestino());
                d.put("lgD", servicio.getLongitudDestino());
                d.put("desSis", servicio.getDesSis().replace("'", ""));
                d.put("desSisB", servicio.getDesSisB().replace("'", ""));
                JSONArray arrayDestinos = new JSONArray();
                arrayDestinos.put(d);

                // lD always holds exactly one destination object.
                solicitud.put("lD", arrayDestinos);
            }

            if (servicio.getChat() != null) {
                // Chat codes "0", "1" and "2" pass through, "3" is sent as "2", and any other
                // value or null becomes "1".
                switch (servicio.getChat()) {
                    case "0":
                        solicitud.put("chat", "0");
                        break;
                    case "1":
                        solicitud.put("chat", "1");
                        break;
                    case "2":
                        solicitud.put("chat", "2");
                        break;
                    case "3":
                        solicitud.put("chat", "2");
                        break;
                    default:
                        solicitud.put("chat", "1");
                        break;
                }
            } else {
                solicitud.put("chat", "1");
            }
            // Order added: the service characteristic, then the payment characteristic if non-zero
            // and different, then each additional service's iC. Example: service 4, payment 4,
            // extras 7 and 4 reduce to 4 and 7 after deduplication.
            JSONArray jsonCar = new JSONArray();
            jsonCar.put(servicio.getIdCaracteristicaServicio());
            if (servicio.getIdCaracteristicaFormaPago() != 0) {
                if (servicio.getIdCaracteristicaFormaPago() != servicio.getIdCaracteristicaServicio()) {
                    jsonCar.put(servicio.getIdCaracteristicaFormaPago());
                }
            }

            ArrayList<ServicioCategoria> selecionadas = servicio.getServiciosAdicionales();
            if (selecionadas != null) {
                for (int i = 0; i < selecionadas.size(); i++) {
                    jsonCar.put(selecionadas.get(i).getiC());
                }
            }
            jsonCar = verificarCaracteristicas(jsonCar);
            solicitud.put("caracteristicas", jsonCar);

            // A single entry with idCfn fixed at 1; deduplicating a one-element array leaves it
            // unchanged.
            if (servicio.getConfiguracionSolictud() != null) {
                JSONObject configuracion = new JSONObject();
                configuracion.put("idCfn", 1);
                configuracion.put("valor", servicio.getConfiguracionSolictud().getValor());
                JSONArray jsonConf = new JSONArray();
                jsonConf.put(configuracion);
                jsonConf = verificarConfiguraciones(jsonConf);
                solicitud.put("lCfn", jsonConf);
            }
            // An idPago of -2 means no payment data, and then all four payment keys are omitted.
            if (servicio.getIdPago() != -2) {
                System.out.println(">>>>>>>>>>>>>>>>>>>> idPago != -2");
                solicitud.put("idPago", servicio.getIdPago());
                solicitud.put("idCredito", servicio.getIdCredito());
                solicitud.put("icr", servicio.getCardReference());
                solicitud.put("con", servicio.getCon());
            }
            String propina = servicio.getPropina();
            if (propina != null) {
                // Decimal commas become dots, e.g. "1,50" is sent as "1.50".
                propina = propina.replace(",", ".");
                solicitud.put("propina", propina);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        solicitud.toString();
        return solicitud;
    }
}
