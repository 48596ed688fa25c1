/*
 * Shows the detail of one service passed in by the launching intent. onCreate binds the views,
 * stamps the current time once, reads the service and city extras and starts the detail request.
 * The request's listener fills the title, description and logo, or reports a message or error. The
 * same timestamp feeds both hash arguments and is also sent in plain form, so all three must come
 * from the single value set in onCreate.
 */
package com.solnevel.ktxcore.modulos.servicios;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ResponseDetalleServicio;
import com.solnevel.ktxcore.data.models.RespuestaServicios;
import com.solnevel.ktxcore.data.peticiones.DetalleServiciosRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DetalleServicioActivity extends BaseActivity {

    @BindView(R.id.imgLogo)
    public ImageView imgLogo;
    @BindView(R.id.txtDetalle)
    public TextView txtDetalle;
    @BindView(R.id.txtTitulo)
    public TextView txtTitulo;
    @BindView(R.id.imgRegresar)
    public ImageView imgRegresar;
    @BindView(R.id.btnEntendido)
    public Button btnEntendido;
    @BindView(R.id.llCargando)
    public LinearLayout llCargando;

    /**
     * Set once in onCreate and reused for every hash and for the plain timestamp argument of the
     * request.
     */
    public String timeStamp;
    /**
     * Comes from the "servicio" intent extra and must be present, because obtenerDetalleServicio
     * reads its id.
     */
    public RespuestaServicios.Servicio servicio;

    /**
     * Comes from the "idCiudad" extra and falls back to 0 when that extra is absent.
     */
    public int idCiudad = 0;

    /**
     * Shows the loading panel and asks for the detail; the panel is hidden on success and on
     * onMessage.
     */
    private void obtenerDetalleServicio() {
        llCargando.setVisibility(View.VISIBLE);
        DetalleServiciosRequest detalleServiciosRequest = new DetalleServiciosRequest(getApplicationContext(), new DetalleServiciosRequest.DetalleServicioListerner() {
            @Override
            public void onException() {
                // The loading panel is not hidden here because the activity closes right after the
                // toast.
                showToast(getString(R.string.msg_intente_mas_tarde));
                finish();
            }

            @Override
            public void onMessage(String message) {
                llCargando.setVisibility(View.GONE);
                showToast(message);
            }

            @Override
            public void onSuccess(ResponseDetalleServicio respuesta) {
                llCargando.setVisibility(View.GONE);
                if (respuesta != null) {
                    // Views are filled only when getEn() returns 1; any other value, or a null
                    // response, leaves the screen empty with no message.
                    if (respuesta.getEn() == 1) {
                        ResponseDetalleServicio.DetalleServicio detalleServicio = respuesta.getdS();
                        txtDetalle.setText(detalleServicio.getdL());
                        txtTitulo.setText(detalleServicio.getnS());
                        // The logo URL is the images base, then the services path, then the image
                        // name, joined with no separator added.
                        cargarFoto(Constantes.urlBaseImagenes + Constantes.urlRutaServicios + detalleServicio.getiS(), imgLogo);
                    }
                }
            }
        });
        // Arguments in order: service id, city id, IMEI, SHA256(timeStamp + MD5(id)), then MD5 of
        // SHA256(IMEI + that first hash + city id) followed by timeStamp, and finally the raw
        // timestamp.
        detalleServiciosRequest.obtenerDetalle(servicio.getIdSa(), idCiudad, getUsuario().getImei()
                , MetodosValidacion.SHA256(timeStamp + MetodosValidacion.MD5(String.valueOf(servicio.getIdSa())))
                , MetodosValidacion.MD5(MetodosValidacion.SHA256(getUsuario().getImei() + MetodosValidacion.SHA256(timeStamp + MetodosValidacion.MD5(String.valueOf(servicio.getIdSa()))) + idCiudad) + timeStamp)
                , timeStamp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_servicio);
        // Binding must follow setContentView, which creates the views, and must come before
        // obtenerDetalleServicio, which shows llCargando.
        ButterKnife.bind(this);
        // The pattern yields dot-separated year, month, day, hour, minute and second, formatted in
        // the device's default time zone.
        timeStamp = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date());

        servicio = (RespuestaServicios.Servicio) getIntent().getSerializableExtra("servicio");
        idCiudad = getIntent().getIntExtra("idCiudad", 0);
        obtenerDetalleServicio();
        // Both the back arrow and the confirm button only close the screen.
        imgRegresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnEntendido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
