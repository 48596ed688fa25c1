/*
 * Shows the signed-in user's saved credit cards and returns the one tapped to the caller. Every
 * onResume runs a two-step chain: generarToken asks for a token using Base64-encoded user data and
 * hashes, and on success listarTarjetas uses the token's con value to fetch the cards and fill the
 * RecyclerView. When billing data is enabled, by preference or by the payment method's factura
 * flag, listarDatosFacturacion loads the user's billing entries into listaDatosFactura and shows
 * the default alias. A card tap is refused until that list has entries and, in the factura case, a
 * default; adding and editing cards open AgregarTarjeta.
 */
package com.solnevel.ktxcore.modulos.formas_pago.tarjetas_credito;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatoFactura;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.FormaPago;
import com.solnevel.ktxcore.data.models.ResponseGenerarToken;
import com.solnevel.ktxcore.data.models.ResponseListarTarjetaCredito;
import com.solnevel.ktxcore.data.models.ResposeDatosFactura;
import com.solnevel.ktxcore.data.models.TarjetaCredito;
import com.solnevel.ktxcore.data.peticiones.CreditCardRequest;
import com.solnevel.ktxcore.data.peticiones.DatosFacturaRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.formas_pago.datos_facturacion.CrearDatoFacturacion;
import com.solnevel.ktxcore.modulos.formas_pago.datos_facturacion.DatoFacturacionAdapter;
import com.solnevel.ktxcore.modulos.formas_pago.datos_facturacion.SeleccionDatoFacturacion;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.sdk.util.Util;

import java.util.Date;
import java.util.List;

public class SeleccionTarjetaCredito extends BaseActivity {

    @BindView(R.id.recyclerTarjeta)
    public RecyclerView recyclerTarjeta;
    @BindView(R.id.contTarjeta)
    public LinearLayout contTarjeta;
    @BindView(R.id.llCargandoTarjetas)
    public LinearLayout llCargandoTarjetas;
    @BindView(R.id.tvAviso)
    public TextView tvAviso;
    @BindView(R.id.llAgregarDatoFacturacion)
    public LinearLayout llAgregarDatoFacturacion;
    @BindView(R.id.tvDatoFacturacionPredeterminado)
    public TextView tvDatoFacturacionPredeterminado;
    @BindView(R.id.pb_predeterminado)
    public ProgressBar pbPredeterminado;
    public static final int REQUEST_SELECCION_TARJETA = 1022;
    /**
     * Filled only by the billing-data response; the card tap handler reads it only in the cases
     * that trigger that request.
     */
    public List<DatoFactura> listaDatosFactura;
    /**
     * Read from the "formaPago" extra and may be null, in which case only the preference decides
     * whether billing data is shown.
     */
    public FormaPago formaPago;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seleccion_forma_pago);
        ButterKnife.bind(this);
        formaPago = (FormaPago) getIntent().getSerializableExtra("formaPago");
        contTarjeta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is read back from this; onResume reloads the list when this screen
                // returns.
                Intent intent = new Intent(SeleccionTarjetaCredito.this, AgregarTarjeta.class);
                startActivity(intent);
            }
        });
        if (getPreferencia().isMostrarSeleccionDatosFacturacion()) {
            llAgregarDatoFacturacion.setVisibility(View.VISIBLE);
        } else {
            llAgregarDatoFacturacion.setVisibility(View.GONE);
        }

        // A payment method overrides the preference: with the preference on and factura 0, the
        // billing row ends up hidden.
        if (formaPago != null) {
            if (formaPago.getFactura() == 1) {
                llAgregarDatoFacturacion.setVisibility(View.VISIBLE);
            } else {
                llAgregarDatoFacturacion.setVisibility(View.GONE);
            }
        }


        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerTarjeta.setLayoutManager(layoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes cards and billing data after returning from adding, editing or
        // choosing billing data.
        generarToken();
    }


    private void generarToken() {
        llCargandoTarjetas.setVisibility(View.VISIBLE);
        recyclerTarjeta.setVisibility(View.GONE);
        // The same two conditions that show the billing row put it into its loading state, with
        // the spinner in place of the default alias.
        if (getPreferencia().isMostrarSeleccionDatosFacturacion()) {
            pbPredeterminado.setVisibility(View.VISIBLE);
            tvDatoFacturacionPredeterminado.setVisibility(View.GONE);
        }
        if (formaPago != null) {
            if (formaPago.getFactura() == 1) {
                pbPredeterminado.setVisibility(View.VISIBLE);
                tvDatoFacturacionPredeterminado.setVisibility(View.GONE);
            }
        }
        CreditCardRequest request = new CreditCardRequest(getApplicationContext());
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        DatosCliente.Usuario usuario = sesionManager.getUser();

        Util util = new Util();
        // Base64.DEFAULT inserts line breaks and a trailing newline, which are stripped so each
        // value is a single line.
        String correo = Base64.encodeToString(usuario.getCorreo().trim().getBytes(), Base64.DEFAULT).replace("\n", "");
        String telefono = Base64.encodeToString(usuario.getCelular().trim().getBytes(), Base64.DEFAULT).replace("\n", "");
        String nombres = Base64.encodeToString(usuario.getNombres().trim().getBytes(), Base64.DEFAULT).replace("\n", "");
        String apellidos = Base64.encodeToString(usuario.getApellidos().trim().getBytes(), Base64.DEFAULT).replace("\n", "");
        String imei = usuario.getImei();
        String tiempo = "" + new Date().getTime();
        String a1 = MetodosValidacion.MD5(imei);
        String a2 = tiempo + a1;
        // fimarg is the SHA-256 of the time followed by the MD5 of the IMEI; for time 42 that is
        // the SHA-256 of "42" plus the IMEI's MD5.
        String fimarg = MetodosValidacion.SHA256(a2);
        // b1 hashes the Base64 forms of phone and surname, not the raw text, with the user id
        // between them.
        String b1 = MetodosValidacion.MD5(telefono + usuario.getId() + apellidos);
        request.solicitarToken(usuario.getId(), imei, correo, telefono, nombres, apellidos, fimarg, b1, tiempo, new CreditCardRequest.CreditCardListener() {
            @Override
            public void onResponse(ResponseGenerarToken token) {
                listarTarjetas(token);
            }

            // A token failure shows the message in place of the list; the add-card entry stays
            // visible.
            @Override
            public void error(String m) {
                llCargandoTarjetas.setVisibility(View.GONE);
                recyclerTarjeta.setVisibility(View.GONE);
                tvAviso.setText(m);
                tvAviso.setVisibility(View.VISIBLE);
                showToast(m);
            }
        });
    }


    private void listarTarjetas(ResponseGenerarToken token) {
        DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();
        Util util = new Util();
        String imei = usuario.getImei();
        // A fresh time is taken, so this signature differs from the token request's even for the
        // same IMEI.
        String tiempo = "" + new Date().getTime();
        String a1 = MetodosValidacion.MD5(imei);
        String a2 = tiempo + a1;
        String fimarg = MetodosValidacion.SHA256(a2);
        // Here b1 joins the IMEI, the user id and the con value from the token response.
        String b1 = MetodosValidacion.MD5(imei + usuario.getId() + token.getCon());
        new CreditCardRequest(getApplicationContext()).listarCard(usuario.getId(), imei, token.getCon(), fimarg, b1, tiempo, new CreditCardRequest.ListCardListener() {
            @Override
            public void onResponse(ResponseListarTarjetaCredito responseListarTarjetaCredito) {
                llCargandoTarjetas.setVisibility(View.GONE);
                tvAviso.setVisibility(View.GONE);
                // When billing data is needed, the list stays hidden behind the loader until the
                // billing response shows it, so no card can be tapped before listaDatosFactura is
                // set. Example: with the preference off and factura 1, the first branch shows the
                // list and the second hides it again.
                if (getPreferencia().isMostrarSeleccionDatosFacturacion()) {
                    listarDatosFacturacion();
                    llCargandoTarjetas.setVisibility(View.VISIBLE);
                    recyclerTarjeta.setVisibility(View.GONE);
                } else {
                    recyclerTarjeta.setVisibility(View.VISIBLE);
                }
                if (formaPago != null && formaPago.getFactura() == 1) {
                    listarDatosFacturacion();
                    llCargandoTarjetas.setVisibility(View.VISIBLE);
                    recyclerTarjeta.setVisibility(View.GONE);
                } else if (!getPreferencia().isMostrarSeleccionDatosFacturacion()) {
                    recyclerTarjeta.setVisibility(View.VISIBLE);
                }
                // The adapter is set even while the list is hidden, so it is ready when the
                // billing response makes the list visible.
                AdaptadorTarjetaCredito adaptadorTarjetaCredito = new AdaptadorTarjetaCredito(responseListarTarjetaCredito.getlT(), new AdaptadorTarjetaCredito.OnClicklistener() {
                    @Override
                    public void onClic(TarjetaCredito tarjetaCredito) {
                        llCargandoTarjetas.setVisibility(View.GONE);
                        if (getPreferencia().isMostrarSeleccionDatosFacturacion()) {
                            // With no billing entries the user is sent to create one instead of a
                            // card being returned.
                            if (listaDatosFactura.size() < 1) {
                                showToast(getString(R.string.str_aviso_agregar_datos_facturacion));
                                Intent intent = new Intent(SeleccionTarjetaCredito.this, CrearDatoFacturacion.class);
                                startActivity(intent);
                                return;
                            }
                        }

                        if (formaPago != null) {
                            if (formaPago.getFactura() == 1) {
                                if (listaDatosFactura.size() < 1) {
                                    showToast(getString(R.string.str_aviso_agregar_datos_facturacion));
                                    Intent intent = new Intent(SeleccionTarjetaCredito.this, CrearDatoFacturacion.class);
                                    startActivity(intent);
                                    return;
                                }
                                boolean tienePredeterminado = false;
                                // Stops at the first entry flagged 1 as default; without one the
                                // tap only shows a toast.
                                for (DatoFactura d : listaDatosFactura) {
                                    if (d.getPredeterminado() == 1) {
                                        tienePredeterminado = true;
                                        break;
                                    }
                                }
                                if (!tienePredeterminado) {
                                    showToast(getString(R.string.msg_seleccionar_predeterminado));
                                    return;
                                }
                            }
                        }

                        // The chosen card goes back under the "tarjeta" extra with RESULT_OK and
                        // the screen closes.
                        Intent intent = new Intent();
                        intent.putExtra("tarjeta", tarjetaCredito);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onClickEditar(TarjetaCredito tarjetaCredito) {
                        // Editing passes the card to AgregarTarjeta under the same "tarjeta" key.
                        Intent intent = new Intent(SeleccionTarjetaCredito.this, AgregarTarjeta.class);
                        intent.putExtra("tarjeta", tarjetaCredito);
                        startActivity(intent);
                    }
                });
                recyclerTarjeta.setAdapter(adaptadorTarjetaCredito);
            }

            @Override
            public void error(String m) {
                // Unlike the token error, a listing error also hides the add-card entry.
                llCargandoTarjetas.setVisibility(View.GONE);
                recyclerTarjeta.setVisibility(View.GONE);
                contTarjeta.setVisibility(View.GONE);
                tvAviso.setText(m);
                tvAviso.setVisibility(View.VISIBLE);
                showToast(m);
            }
        });
    }


    @OnClick(R.id.llAgregarDatoFacturacion)
    public void onViewClicked() {
        Intent intent1 = new Intent(this, SeleccionDatoFacturacion.class);
        // The choice made there appears on return because onResume reruns the whole chain and
        // reloads the default alias.
        startActivityForResult(intent1, 1023);
    }

    public void onClickRegresar() {
        // Finishing without setResult gives the caller RESULT_CANCELED.
        finish();
    }

    private void listarDatosFacturacion() {
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        new DatosFacturaRequest(getApplicationContext()).
                listarDatosFactura(sesionManager.getUser().getId(), new DatosFacturaRequest.
                        DatosFacturaListener() {

                    @Override
                    public void onResponse(ResposeDatosFactura r) {
                        listaDatosFactura = r.getlF();
                        // Showing the list here is what makes cards tappable when billing data is
                        // required.
                        recyclerTarjeta.setVisibility(View.VISIBLE);
                        llCargandoTarjetas.setVisibility(View.GONE);
                        pbPredeterminado.setVisibility(View.GONE);
                        tvDatoFacturacionPredeterminado.setVisibility(View.VISIBLE);
                        // The first entry marked default supplies the alias; if none is marked,
                        // the label keeps its previous text, and an empty list shows the no-data
                        // message.
                        if (!(listaDatosFactura.size() == 0)) {
                            for (DatoFactura dato : listaDatosFactura) {
                                if (dato.getPredeterminado() == DatoFacturacionAdapter.DATO_FACTURA_PREDETERMINADO) {
                                    tvDatoFacturacionPredeterminado.setText(dato.getAlias());
                                    break;
                                }
                            }
                        } else {
                            tvDatoFacturacionPredeterminado.setText(getString(R.string.str_sin_datos_facturacion));
                        }
                    }

                    @Override
                    public void onError(String m) {
                        // Both failure paths show an alert whose button closes the screen without
                        // setting a result.
                        mostrarAlerta(getString(R.string.str_aviso), m, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }, null);
                    }

                    @Override
                    public void onException() {
                        mostrarAlerta(getString(R.string.str_aviso), getString(R.string.msg_problema_intente), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }, null);
                    }
                });

    }

}
