/*
 * Holds app-wide values: key and preference names, an external storage path, server base URLs for
 * several environments, and relative upload folders. Apart from the first group, every field is
 * mutable static, so any code can change the server in use at runtime.
 */
package com.solnevel.ktxcore.sdk;

import android.os.Environment;

public class Constantes {

    /**
     * path is computed once when the class loads, from the external storage directory, and ends
     * with a slash.
     */
    public final static String
            DATOS_TAXIMETRO="datosTaximetro",
            ID_SHORTCUT_FAVORITOS="shortcutFavoritos",
            PREFERENCES_USER_EXTRA = "com.solnevel.ktaxi.preferencias_extra",
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

    /**
     * Not final, so whatever was last assigned here is what readers see.
     */
    public static String
            urlServerDireccion = "http://directions.example:3000/",
            urlServer = "https://api.example/";

    /**
     * Mutable like the URLs above; both start at 1.
     */
    public static int
            PLATAFORMA = 1,
            SISTEMA = 1;


    /**
     * Every base ends with a slash, so relative paths can be added without another separator.
     */
    public static String urlServerProduccion = "https://api.example/";
    public static String urlServerDesarrollo = "http://staging.example/";
    public static String urlServerEspejo = "http://203.0.113.10:8080/";


    public static String urlServerNotificaciones = "http://staging.example:80/";

    public static String url_imagenPerfilUpload = "http://images-legacy.example/img/uploads/clientes/putImage.php";
    public static String url_imagenes = "https://static.example/app/img/";
    public static String url_clipp = "https://payments.example/";
    public static String urlProduccionSeguro = "https://api.example/";
    public static String urlProduccion = "http://api.example/";
    public static String ipProduccion = "http://203.0.113.10/";


    public static String ipNodeProduccion = "http://203.0.113.10:8080/";
    public static String urlDesarrolloSeguro = "http://staging.example/";
    public static String urlDesarrollo = "http://staging.example/";
    public static String ipDesarrollo = "http://203.0.113.20/";
    public static String ipNodeDesarrollo = "http://203.0.113.20:8080/";
    public static String url_clipp_desarrollo = "http://staging.example:91/";
    public static String urlDesarrolloRespaldo = "http://staging.example/";


    /**
     * These paths have no leading slash. Added to a base that ends in a slash, for example base
     * plus "uploads/clientes/" plus a file name, they leave exactly one separator at each join.
     */
    public static String urlRutaVehiculos = "uploads/vehiculos/";
    public static String urlRutaAgenda = "uploads/agenda/";
    public static String urlRutaServicios = "uploads/servicios/";
    public static String urlRutaPublicidades = "uploads/publicidades/";
    public static String urlRutaPerfil = "uploads/clientes/";
    public static String urlRutaPerfilUpload = "uploads/clientes/putImage.php";
    public static String urlRutaPerfilTaxista = "uploads/people/";
    public static String urlRutaLogoEmpresa = "uploads/empresas/";
    public static String urlRutaLugares = "uploads/lugares/";
    public static String urlRutaInsignias = "uploads/insignias/";
    public static String urlRutaPromociones = "uploads/promocion/";
    public static String urlRutaEtiquetas = "uploads/etiquetas/cliente/";

    public static String urlBaseImagenes = "https://static.example/app/img/";
    /**
     * Same as urlBaseImagenes with one extra DES folder before app/img.
     */
    public static String urlBaseImagenesDesarrollo = "https://static.example/DES/app/img/";


}
