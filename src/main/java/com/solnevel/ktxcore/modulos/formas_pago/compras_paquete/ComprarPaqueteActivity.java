/*
 * Lists the packages on offer and buys the one the user confirms. onCreate reads the city and
 * coordinates from the intent and immediately calls consultarListaPaquetes. That method sends the
 * coordinates through SaldoRequest and, on success, fills the RecyclerView with a PaqueteAdapter
 * whose buy button opens a confirmation. Confirming derives the purchase amounts from the chosen
 * LP and calls comprarPaquete, which signs and sends the purchase; after a reply or a request
 * error, consultarSaldoPendiente runs again with the city and the pending-balance button. That
 * button opens PaquetesPendienteActivity for the same city.
 */
package com.solnevel.ktxcore.modulos.formas_pago.compras_paquete;

import app.util.helpers.LogBuilder;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Client;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.LP;
import com.solnevel.ktxcore.data.models.ResponseRequest;
import com.solnevel.ktxcore.data.peticiones.SaldoRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import java.util.Date;
import java.util.List;

public class ComprarPaqueteActivity extends BaseActivity {

    public RecyclerView rvPaquete;
    public Button btnSaldoPendiente;

    /**
     * This field goes to consultarSaldoPendiente and to PaquetesPendienteActivity. Purchases use
     * the city of the chosen package instead.
     */
    public int idCiudad;
    public SaldoRequest saldoRequest;
    public LinearLayoutManager linearLayoutManager;
    public List<LP> listaPaquete;
    public String mensaje = "";
    /**
     * The coordinates default to 0.0 when absent, and the list request is sent with those values
     * anyway.
     */
    public double latitud = 0.0, longitud = 0.0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comprar_paquete);
        ButterKnife.bind(this);
        idCiudad = getIntent().getIntExtra("idCiudad", -1);
        // Created here because comprarPaquete reuses it; the list request builds its own instance.
        saldoRequest = new SaldoRequest(getApplicationContext());
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        latitud = getIntent().getDoubleExtra("latitud", 0.0);
        longitud = getIntent().getDoubleExtra("longitud", 0.0);

        consultarListaPaquetes();

    }

    private void consultarListaPaquetes() {
        mostrarProgressDiealog(getString(R.string.msg_consultando_paquetes));
        new SaldoRequest(getApplicationContext()).listarPaqueteSaldo(latitud, longitud, 1, 1, new SaldoRequest.OnResponseListarPaquete() {
            @Override
            public void onException() {
                ocultarProgressDialog();
                // A failed list load leaves nothing to show, so dismissing the alert closes the
                // activity. A request error below does the same.
                mostrarAlerta("Alerta", "Por favor verifique su conexión a internet y vuelva a intentar.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, null);
            }

            @Override
            public void setResponse(Client client) {
                ocultarProgressDialog();
                // Runs as soon as the list arrives, before the adapter is set.
                consultarSaldoPendiente(idCiudad, btnSaldoPendiente);
                // The adapter keeps this list by reference, and a buy click hands back the LP
                // objects it holds.
                listaPaquete = client.getLP();

                rvPaquete.setLayoutManager(linearLayoutManager);
                rvPaquete.setAdapter(new PaqueteAdapter(listaPaquete, new PaqueteAdapter.OnButtonClickListener() {
                    @Override
                    public void onItemClick(final LP paquete) {
                        mostrarAlerta("Alerta!", LogBuilder.newBuilder("¿Está Ud. seguro que desea comprar el paquete por ").append(paquete.getMoneda()).append(" ").append(paquete.getCosto()).append(" ?").toString(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // total is the cost minus the tax percentage of the cost, saldo is
                                // the cost plus the promotion, and saldo_credito is the promotion
                                // alone. For costo 100, impuestos 18 and promocion 20, total is 82
                                // and saldo is 120, the same 120 the list shows as the package
                                // total.
                                comprarPaquete(paquete.getCosto() - paquete.getCosto() * paquete.getImpuestos() / 100, 1, paquete.getIdCiudad(), paquete.getCosto(), paquete.getImpuestos(), paquete.getIDPaquete(), paquete.getIdPaqueteTipo(), paquete.getCosto() + paquete.getPromocion(), paquete.getPromocion(), paquete.getCaduca());
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                }));
            }

            @Override
            public void showRequestError(String error) {
                ocultarProgressDialog();
                mostrarAlerta("Alerta", error, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, null);
            }
        });
    }

    /**
     * Stops only when idCiudad is exactly -1, and sends nothing when the session holds no user.
     * The progress dialog is opened here rather than by the caller.
     */
    public void comprarPaquete(double total, int idPaqueteSaldoTipo, final int idCiudad, double costo, double impuestos, int idPaqueteCliente, int idPaqueteClienteTipo, double saldo, double saldo_credito, int caduca) {
        if (idCiudad == -1)
            return;
        else {
            DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();
            if (usuario != null) {
                // Timestamp, token and signature checked by the server
                String timestamp = "" + new Date().getTime();
                // The token hashes the city id, an MD5 of the timestamp sent alongside, and the
                // user id. The signature below uses the package type id in place of the timestamp.
                String token = MetodosValidacion.SHA256(idCiudad + MetodosValidacion.MD5(timestamp) + usuario.getId());
                String firma = MetodosValidacion.MD5(idCiudad + MetodosValidacion.MD5(usuario.getId() + "") + idPaqueteClienteTipo);
                mostrarProgressDiealog(getString(R.string.msg_comprando_paquete));
                saldoRequest.comprarPaqueteSaldo(usuario.getId(), total, 1, idCiudad, costo, impuestos, idPaqueteCliente, idPaqueteClienteTipo, saldo, saldo_credito, caduca, timestamp, token, firma, new SaldoRequest.OnResponseComprarPaquete() {
                    @Override
                    public void onException() {
                        ocultarProgressDialog();
                        mostrarAlerta("Alerta", "Por favor verifique su conexión a internet y vuelva a intentar.", null, null);
                    }

                    @Override
                    public void setResponse(ResponseRequest response) {
                        ocultarProgressDialog();

                        // The alert has no action whatever the server replies, so the activity
                        // stays open for another purchase.
                        mostrarAlerta("Aviso", response.getM(), null, null);
                        consultarSaldoPendiente(idCiudad, btnSaldoPendiente);


                    }

                    @Override
                    public void showRequestError(String error) {
                        ocultarProgressDialog();
                        mostrarAlerta("Alerta", error, null, null);
                        // A request error also calls consultarSaldoPendiente, just as a reply
                        // does.
                        consultarSaldoPendiente(idCiudad, btnSaldoPendiente);

                    }
                });
            }
        }

    }

    /**
     * Bound to the pending-balance button. The started activity receives only the city id.
     */
    public void onViewClicked() {
        Intent intent = new Intent(this, PaquetesPendienteActivity.class);
        intent.putExtra("idCiudad", idCiudad);

        startActivity(intent);
    }
}
