/*
 * Lets the user pick one dynamic link for a city and returns its identifier to the calling
 * activity. onCreate reads idCiudad from the intent, shows a loading panel and requests the list
 * through DynamicLinkRequest; the same request runs on pull-to-refresh and in onResume. A
 * successful response replaces the adapter with a new one over the returned list. An error or
 * exception shows an alert whose button closes the screen. Tapping a row sets RESULT_OK with an
 * identificador extra and finishes.
 */
package com.solnevel.ktxcore.modulos.dynamic_link;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.LinkDinamico;
import com.solnevel.ktxcore.data.models.ResponseListarCodigoQR;
import com.solnevel.ktxcore.data.peticiones.DynamicLinkRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.formas_pago.datos_facturacion.DatoFacturacionAdapter;
import com.solnevel.ktxcore.modulos.lecturaQR.QrScannerActivity;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.sdk.util.Metadata;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import java.util.List;

public class SeleccionDynamicLink extends BaseActivity {

    public LinearLayout llCargandoDatos;
    public SwipeRefreshLayout svDatoFacturacion;
    public RecyclerView rvLinkDinamico;
    public DynamicLinkRequest dynamicLinkRequest;
    public SesionManager sesionManager;
    public LinearLayoutManager linearLayoutManager;
    public List<LinkDinamico> listaLinkDinamico;
    public int idCiudad;
    /**
     * Rebuilt on each successful response, so it always wraps the most recently returned list.
     */
    public LinkDinamicoAdapter linkDinamicoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seleccion_link_dinamico);
        // Must run after setContentView so the binding can find the layout's views; the view
        // fields stay null until it does.
        ButterKnife.bind(this);
        dynamicLinkRequest = new DynamicLinkRequest(getApplicationContext());
        sesionManager = new SesionManager(getApplicationContext());
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        // A missing idCiudad reads as 0 and ends the screen without sending a request.
        idCiudad = getIntent().getIntExtra("idCiudad", 0);
        if (idCiudad == 0) {
            finish();
            return;
        }
        // The list stays hidden behind the loading panel until a successful response makes it
        // visible; after a failed first load it never appears.
        rvLinkDinamico.setVisibility(View.GONE);
        llCargandoDatos.setVisibility(View.VISIBLE);

        listarLinkDinamico();
        // Pull-to-refresh reuses the same request; every response path calls setRefreshing(false)
        // to stop the spinner.
        svDatoFacturacion.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listarLinkDinamico();
            }
        });

    }

    private void listarLinkDinamico() {
        DatosCliente.Usuario usuario = sesionManager.getUser();
        Metadata metadata = new Metadata(getApplicationContext());
        // Requests the address-type QR links for this app, platform, device IMEI and city; the
        // callbacks below handle the outcome on each path.
        dynamicLinkRequest.listarLinkDinamico(QrScannerActivity.TIPO_QR_DIRECCION, KtaxiSdk.getConfiguration().getIdAplicativo(), Constantes.PLATAFORMA, usuario.getImei(), Constantes.SISTEMA, idCiudad, metadata, new DynamicLinkRequest.ListarLinkDinamicoListener() {
            @Override
            public void onError(String errorMessage) {
                svDatoFacturacion.setRefreshing(false);
                llCargandoDatos.setVisibility(View.GONE);
                // The dialog's button closes the screen without calling setResult, so the caller
                // receives the default canceled result.
                mostrarAlerta("Aviso", errorMessage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }, null);
            }

            @Override
            public void onException() {
                svDatoFacturacion.setRefreshing(false);
                llCargandoDatos.setVisibility(View.GONE);
                mostrarAlerta("Aviso", getString(R.string.msg_excepcion_res), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }, null);
            }

            @Override
            public void onResponse(ResponseListarCodigoQR response) {
                svDatoFacturacion.setRefreshing(false);
                rvLinkDinamico.setVisibility(View.VISIBLE);
                llCargandoDatos.setVisibility(View.GONE);
                // The response list goes to the adapter by reference, so removeItem or restoreItem
                // on the adapter also change listaLinkDinamico.
                listaLinkDinamico = response.getlC();
                rvLinkDinamico.setLayoutManager(linearLayoutManager);
                linkDinamicoAdapter = new LinkDinamicoAdapter(listaLinkDinamico, new LinkDinamicoAdapter.OnButtonClickListener() {
                    @Override
                    public void onItemClick(LinkDinamico linkDinamico) {
                        Intent data = new Intent();
                        // The caller reads the chosen link from the identificador extra of the
                        // result intent.
                        data.putExtra("identificador", linkDinamico.getIdentificador());
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onEditClick(LinkDinamico linkDinamico) {
                    }
                });
                rvLinkDinamico.setAdapter(linkDinamicoAdapter);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whenever the screen returns to the foreground, so a list changed elsewhere is
        // current on return.
        listarLinkDinamico();
    }

    public void onViewClicked(View view) {
        // Only the back control is handled; any other id reaches here with no effect.
        if (view.getId() == R.id.imgRegresar) {
            finish();
        }
    }


    private void recuperarLinkDinamicoBorrado(RecyclerView.ViewHolder viewHolder, String nombre, LinkDinamico datoFacturacion, int deletedIndex) {
        // Shows the removed name with a Deshacer action that puts the record back at its old index
        // through restoreItem.
        Snackbar snackbar = Snackbar.make(((DatoFacturacionAdapter.RecViewHolder) viewHolder).llItemDatoFacturacion, nombre + " Eliminado", Snackbar.LENGTH_LONG);
        snackbar.setAction("Deshacer", view -> linkDinamicoAdapter.restoreItem(datoFacturacion, deletedIndex));
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
            }

            @Override
            public void onShown(Snackbar snackbar) {
            }
        });
        snackbar.setActionTextColor(Color.GREEN);
        snackbar.show();
    }
}
