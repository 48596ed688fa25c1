/*
 * Lists a client's pending packages for one city and lets the user open one to cancel it. onCreate
 * reads the city id from the launching intent and calls listarPendientes. listarPendientes asks
 * SaldoRequest for the list under the session user's id and, on success, fills the RecyclerView
 * and refreshes the pending-balance button. Tapping a row starts CancelarPaqueteActivity with
 * request code 1, and onActivityResult reloads the list when that screen returns, so the list
 * shows any cancellation. ButterKnife.bind must have set rvPaquete and btnSaldoPendiente before
 * the first response arrives.
 */
package com.solnevel.ktxcore.modulos.formas_pago.compras_paquete;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.PaquetePendiente;
import com.solnevel.ktxcore.data.models.ResponseListarPaquetePendiente;
import com.solnevel.ktxcore.data.models.ResponseRequest;
import com.solnevel.ktxcore.data.peticiones.SaldoRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import java.util.Date;
import java.util.List;

public class PaquetesPendienteActivity extends BaseActivity {

    public RecyclerView rvPaquete;
    public Button btnSaldoPendiente;

    /**
     * Created once in onCreate and reused for every reload of the list.
     */
    public SaldoRequest saldoRequest;
    /**
     * City id from the "idCiudad" intent extra, or -1 when the extra is absent. It is passed on
     * unchanged to the list request, the balance query and the cancel screen.
     */
    public int idCiudad;
    public List<PaquetePendiente> listaPaquetePendiente;
    public LinearLayoutManager linearLayoutManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paquete_pendiente);
        ButterKnife.bind(this);
        idCiudad = getIntent().getIntExtra("idCiudad", -1);
        saldoRequest = new SaldoRequest(getApplicationContext());
        // Runs after saldoRequest is created, because listarPendientes uses it at once.
        listarPendientes();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 1, the code used for the cancel screen, triggers a reload. RESULT_OK
        // and RESULT_CANCELED both reload, and any other result code leaves the list as it is.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                listarPendientes();
            }
            if (resultCode == RESULT_CANCELED) {
                listarPendientes();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void listarPendientes() {
        // Each of the three callbacks below hides this dialog again.
        mostrarProgressDiealog(getString(R.string.msg_consultando_paquetes_pendientes));
        DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();
        // The list request is sent only when the session holds a stored user.
        if (usuario != null) {
            saldoRequest.listarPaquetePendiente(usuario.getId(), 1, idCiudad, new SaldoRequest.OnResponseListarPaquetePendiente() {
                @Override
                public void onException() {
                    ocultarProgressDialog();
                    // A connection failure shows an alert whose button closes this screen. A
                    // request error, by contrast, leaves the screen open.
                    mostrarAlerta("Alerta", "Por favor verifique su conexión a internet y vuelva a intentar.", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, null);
                }

                @Override
                public void setResponse(ResponseListarPaquetePendiente response) {
                    ocultarProgressDialog();
                    // Refreshes the pending-balance button for the same city each time the list
                    // loads.
                    consultarSaldoPendiente(idCiudad, btnSaldoPendiente);
                    listaPaquetePendiente = response.getLP();
                    linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                    rvPaquete.setLayoutManager(linearLayoutManager);
                    // Each response builds a new adapter, so a reload after returning from the
                    // cancel screen replaces the whole list.
                    rvPaquete.setAdapter(new PaquetePendienteAdapter(listaPaquetePendiente, new PaquetePendienteAdapter.OnButtonClickListener() {
                        @Override
                        public void onItemClick(PaquetePendiente paquetePendiente) {
                            Intent intent = new Intent(PaquetesPendienteActivity.this, CancelarPaqueteActivity.class);
                            intent.putExtra("idCiudad", idCiudad);
                            intent.putExtra("idPaqueteCliente", paquetePendiente.getIdPaqueteCliente());
                            intent.putExtra("idDeudaCliente", paquetePendiente.getIdDeudaCliente());
                            // onActivityResult checks for request code 1 to know when to reload
                            // the list.
                            PaquetesPendienteActivity.this.startActivityForResult(intent, 1);
                        }
                    }));
                }

                @Override
                public void showRequestError(String mensaje) {
                    ocultarProgressDialog();
                    mostrarAlerta("Aviso", mensaje, null, null);
                }
            });
        } else {
            ocultarProgressDialog();
        }
    }

    private void cancelarPaquete(int idPaqueteCliente, String motivo, int idDeudaCLiente, int idCiudad) {
        if (idPaqueteCliente < 0) return;
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        DatosCliente.Usuario usuario = sesionManager.getUser();
        if (usuario != null) {
            String tK = new Date().getTime() + "";
            String to = MetodosValidacion.SHA256(motivo + MetodosValidacion.MD5(tK) + usuario.getId());
            String ho = MetodosValidacion.MD5("" + idPaqueteCliente + MetodosValidacion.MD5(usuario.getId() + "") + motivo);
            saldoRequest.cancelarPaqueteSaldo(usuario.getId(), 1, idPaqueteCliente, idDeudaCLiente, idCiudad, motivo, tK, to, ho, new SaldoRequest.OnResponseCancelarPaquete() {
                @Override
                public void onException() {
                }

                @Override
                public void setResponse(ResponseRequest response) {
                    mostrarAlerta("Aviso", response.getM(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, null);
                }

                @Override
                public void showRequestError(String mensaje) {
                    mostrarAlerta("Alerta", mensaje, null, null);
                }
            });
        }
    }
}
