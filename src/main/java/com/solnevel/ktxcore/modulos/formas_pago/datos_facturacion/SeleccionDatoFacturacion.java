/*
 * Shows the session user's billing data in a pull-to-refresh list, lets one entry be picked as the
 * default and reports the pick through the activity result, and supports swipe-to-delete with
 * undo. listarDatosFacturacion fetches the list and, on success, replaces listaDatosFactura and
 * installs a new adapter whose callbacks open the editor or change the default and finish. A swipe
 * removes the row from the adapter at once and shows a snackbar; the server delete is sent only
 * when that snackbar ends without an undo. The list is reloaded on create, on each resume, on
 * pull-to-refresh and after failed server calls.
 */
package com.solnevel.ktxcore.modulos.formas_pago.datos_facturacion;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatoFactura;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.models.ResposeDatosFactura;
import com.solnevel.ktxcore.data.peticiones.DatosFacturaRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.RecyclerItemTouchHelper;

import java.util.List;

public class SeleccionDatoFacturacion extends BaseActivity implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    /**
     * Filled by ButterKnife.bind in onCreate through the matching binding class, and set back to
     * null when that binding is unbound.
     */
    public RecyclerView rvDatoFacturacion;
    public LinearLayout contTarjeta;
    public LinearLayout llCargandoDatos;
    public SwipeRefreshLayout svDatoFacturacion;

    public DatoFacturacionAdapter datoFacturacionAdapter;
    public DatosFacturaRequest datosFacturaRequest;
    public LinearLayoutManager linearLayoutManager;
    public SesionManager sesionManager;
    /**
     * Passed to each new adapter and replaced on every successful load; onSwiped reads it to find
     * the swiped entry.
     */
    public List<DatoFactura> listaDatosFactura;

    public static final int SELECCION_DATO_FACTURACION = 1023;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seleccion_dato_facturacion);
        // Must follow setContentView, since binding looks up views in the inflated layout and
        // throws on missing ones.
        ButterKnife.bind(this);
        datosFacturaRequest = new DatosFacturaRequest(getApplicationContext());
        sesionManager = new SesionManager(getApplicationContext());
        linearLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        // Starts in the loading state: the list and the add card are hidden and the progress
        // layout is shown until the first reply.
        rvDatoFacturacion.setVisibility(View.GONE);
        contTarjeta.setVisibility(View.GONE);
        llCargandoDatos.setVisibility(View.VISIBLE);
        listarDatosFacturacion();
        svDatoFacturacion.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listarDatosFacturacion();
            }
        });
        // Swipes on list rows are reported back to onSwiped in this activity; ItemTouchHelper.LEFT
        // is the direction passed in.
        RecyclerItemTouchHelper itemTouchHelperCallback =
                new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(rvDatoFacturacion);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so a fresh launch starts two list requests; it
        // runs again on return from the edit or create screens, so changes made there are picked
        // up.
        listarDatosFacturacion();
    }

    private void listarDatosFacturacion() {
        datosFacturaRequest.listarDatosFactura(sesionManager.getUser().getId(), new DatosFacturaRequest.DatosFacturaListener() {
            @Override
            public void onError(String error) {
                svDatoFacturacion.setRefreshing(false);
                // The add card is shown so a new entry can still be created, while the list keeps
                // its current visibility, which is hidden on the first load.
                contTarjeta.setVisibility(View.VISIBLE);
                llCargandoDatos.setVisibility(View.GONE);
            }

            @Override
            public void onException() {
                svDatoFacturacion.setRefreshing(false);
                llCargandoDatos.setVisibility(View.GONE);
                // With no usable reply, confirming the alert finishes the activity.
                mostrarAlerta("Aviso", getString(R.string.msg_excepcion_res), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, null);
            }

            @Override
            public void onResponse(ResposeDatosFactura resposeDatosFactura) {
                svDatoFacturacion.setRefreshing(false);
                rvDatoFacturacion.setVisibility(View.VISIBLE);
                contTarjeta.setVisibility(View.VISIBLE);
                llCargandoDatos.setVisibility(View.GONE);
                // Each reply replaces the list and builds a new adapter, so a row swiped away but
                // not yet deleted on the server comes back with a reload.
                listaDatosFactura = resposeDatosFactura.getlF();
                rvDatoFacturacion.setLayoutManager(linearLayoutManager);
                datoFacturacionAdapter = new DatoFacturacionAdapter(listaDatosFactura, new DatoFacturacionAdapter.OnButtonClickListener() {
                    @Override
                    public void onEditClick(DatoFactura datoFactura) {
                        // The editor gets the chosen entry as an extra; the list refreshes through
                        // onResume when it returns.
                        Intent intent = new Intent(SeleccionDatoFacturacion.this, EditarDatoFacturacion.class);
                        intent.putExtra("datoFactura",datoFactura);
                        startActivity(intent);
                    }

                    @Override
                    public void onItemClick(DatoFactura datoFactura) {
                        Intent intent = new Intent();
                        // RESULT_OK is set before the default-change request and replaced with
                        // RESULT_CANCELED if the change fails.
                        setResult(Activity.RESULT_OK, intent);
                        // If the tapped entry already equals DATO_FACTURA_PREDETERMINADO the
                        // screen finishes at once with RESULT_OK; otherwise it waits for the
                        // server to change the default and finishes only on success.
                        if(datoFactura.getPredeterminado() != DatoFacturacionAdapter.DATO_FACTURA_PREDETERMINADO){
                            datosFacturaRequest.cambiarPredeterminado(
                                    sesionManager.getUser().getId(),
                                    datoFactura.getIdClienteFactura(),
                                    new DatosFacturaRequest.FacturaListener() {
                                        @Override
                                        public void onError(String error) {
                                            // On failure the screen stays open, and the list is
                                            // reloaded once the alert's button is pressed.
                                            setResult(Activity.RESULT_CANCELED);
                                            mostrarAlerta(getString(R.string.str_aviso), error, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    listarDatosFacturacion();
                                                }
                                            }, null );
                                        }

                                        @Override
                                        public void onException() {
                                            setResult(Activity.RESULT_CANCELED);
                                            mostrarAlerta(getString(R.string.str_aviso), "Ocurrió un error intente nuevamente", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    listarDatosFacturacion();
                                                }
                                            }, null );
                                        }

                                        @Override
                                        public void onResponse(ResponseApiCorto responseApiCorto) {
                                            finish();
                                        }
                                    });
                        }else{
                            finish();
                        }
                    }
                });
                rvDatoFacturacion.setAdapter(datoFacturacionAdapter);
            }
        });
    }

    private void recuperarDatoFacturaBorrado(RecyclerView.ViewHolder viewHolder, String alias, final DatoFactura datoFactura, final int deletedIndex) {
        // The snackbar is anchored to the swiped row's layout; the cast relies on onSwiped having
        // checked the holder type.
        Snackbar snackbar = Snackbar.make(((DatoFacturacionAdapter.RecViewHolder) viewHolder).llItemDatoFacturacion, alias + " Eliminado", Snackbar.LENGTH_LONG);
        snackbar.setAction("Deshacer", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undo only re-inserts the entry into the adapter at its old index; no request is
                // sent, since nothing was deleted on the server yet.
                datoFacturacionAdapter.restoreItem(datoFactura, deletedIndex);
            }
        });
        snackbar.addCallback(new Snackbar.Callback() {

            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                // The item is only deleted on the server once the undo snackbar has timed out
                // or been replaced by the next one
                if (event == DISMISS_EVENT_TIMEOUT || event == DISMISS_EVENT_CONSECUTIVE) {
                    // On an error or exception from the delete, the user is told and the list is
                    // reloaded so the row shows again.
                    datosFacturaRequest.eliminar(sesionManager.getUser().getId(),
                            datoFactura.getIdClienteFactura(),
                            new DatosFacturaRequest.FacturaListener() {

                                @Override
                                public void onError(String error) {
                                    showToast(error);
                                    listarDatosFacturacion();
                                }

                                @Override
                                public void onException() {
                                    showToast(getString(R.string.msg_excepcion_res));
                                    listarDatosFacturacion();
                                }

                                @Override
                                public void onResponse(ResponseApiCorto responseApiCorto) {
                                    // Success only shows the server's message; the row was already
                                    // removed locally, so the list is not reloaded.
                                    showToast(responseApiCorto.getM());
                                }
                            });
                }
            }

            @Override
            public void onShown(Snackbar snackbar) {

            }
        });
        snackbar.setActionTextColor(Color.GREEN);
        snackbar.show();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof DatoFacturacionAdapter.RecViewHolder) {
            // Alias and entry are read before removeItem, while the adapter position still points
            // at the swiped entry.
            String alias = listaDatosFactura.get(viewHolder.getAdapterPosition()).getAlias();
            final DatoFactura datoFactura = listaDatosFactura.get(viewHolder.getAdapterPosition());
            final int deletedIndex = viewHolder.getAdapterPosition();
            // The row disappears from the list now, while the server delete waits for the snackbar
            // to end.
            datoFacturacionAdapter.removeItem(deletedIndex);
            recuperarDatoFacturaBorrado(viewHolder,alias,datoFactura,deletedIndex);
        }
    }

    /**
     * Receives clicks from the back image and the add card through the binding class; any other id
     * does nothing.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.imgRegresar) {
            finish();
        } else if (id == R.id.cont_tarjeta) {
            // A newly created entry shows up on return through the reload in onResume.
            Intent intent = new Intent(SeleccionDatoFacturacion.this, CrearDatoFacturacion.class);
            startActivity(intent);
        }
    }
}
