/*
 * Lists the signed-in client's past requests month by month. A CustomCalendarView reports the
 * shown month, and obtenerHistorialMesServidor fetches that month's requests from the server. The
 * result is kept in itemHistorialSolicituds and shown through a new HistorialAdapter. Day clicks
 * and search text then filter that stored list locally, without another fetch. A tapped row goes
 * back to the caller as the activity result, and a delete asks for confirmation before calling the
 * server. The month-change callbacks compare against calendarMounthCurrent, which only
 * onCalendarCurrent sets, so that callback has to arrive first.
 */
package com.solnevel.ktxcore.modulos.historial;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ItemHistorialSolicitud;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.peticiones.HistorialClienteRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.zenrenex.widgets.calendarview.CalendarMounth;
import com.zenrenex.widgets.calendarview.CustomCalendarView;

import java.util.ArrayList;
import java.util.List;

public class HistorialActivity extends BaseActivity {
    public static final String NOMBRE_PREFERENCIAS = "preferenciasv3";
    public static final int REQUEST_HISTORIAL = 1111;
    /**
     * Month reported by onCalendarCurrent; the month-change callbacks treat months after it as
     * having no requests.
     */
    public CalendarMounth calendarMounthCurrent;
    /**
     * Month shown most recently; closing the search or a fallback query reloads the stored list
     * only once this is set.
     */
    public CalendarMounth calendarMounthLast;

    public HistorialAdapter adapter;
    public SearchView searchView;

    public RecyclerView recyclerView;
    public ProgressDialog progress;
    public TextView tvMensajeHistorial;
    public TextView tvCantidad;
    /**
     * Refresh menu item, visible only while the current month is shown. It is null until
     * onCreateOptionsMenu runs, so every use checks for null first.
     */
    public MenuItem itemActualizar;
    /**
     * Stays 0 when SesionManager has no user, and that 0 is then sent with every fetch.
     */
    public int idCliente = 0;
    /**
     * Requests of the last successful fetch, each stamped with its month and year. Each fetch
     * replaces the whole list.
     */
    public List<ItemHistorialSolicitud> itemHistorialSolicituds = new ArrayList<>();

    public HistorialAdapter.HistorialActionListener historialActionListener = new HistorialAdapter.HistorialActionListener() {

        @Override
        public void onDelete(ItemHistorialSolicitud itemHistorialSolicitud, int position) {
            confirmarEliminarSolicitud(itemHistorialSolicitud, position);

        }

        @Override
        public void onClick(ItemHistorialSolicitud itemHistorialSolicitud) {
            // The chosen request goes back to the starting activity under the "solicitud" extra
            // with RESULT_OK, and this screen closes.
            Intent intent = new Intent();
            intent.putExtra("solicitud", itemHistorialSolicitud);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historial_cliente);
        DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();
        if (usuario != null) {
            idCliente = usuario.getId();
        }
        tvMensajeHistorial = (TextView) findViewById(R.id.tvMensajeHistorial);
        tvCantidad = (TextView) findViewById(R.id.tvCantidad);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.msg_dialog_cargando_historial));
        progress.setProgressStyle(android.R.style.Widget_DeviceDefault_Light_ProgressBar_Horizontal);
        // Not cancelable, so the user cannot dismiss it while a month loads; only the fetch
        // callbacks and onDestroy close it.
        progress.setCancelable(false);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        CustomCalendarView customCalendarView = (CustomCalendarView) findViewById(R.id.customCalendarView);
        customCalendarView.setCalendarListener(new CustomCalendarView.CalendarListener() {
            @Override
            public void onCalendarCurrent(CalendarMounth calendarMounth) {

                // Both markers start at the same month, and later navigation is compared against
                // it.
                calendarMounthCurrent = calendarMounth;
                calendarMounthLast = calendarMounth;
                if (itemActualizar != null) {
                    itemActualizar.setVisible(true);
                }
                // Every fetch here passes the same 1, 0 and 300 after month and year.
                obtenerHistorialMesServidor(idCliente, calendarMounth.getMounth(), calendarMounth.getYear(), 1, 0, 300);
            }

            @Override
            public void onDayClicked(int i, CalendarMounth calendarMounth) {
                if (calendarMounth != null) {
                    // Filters the stored month list in memory. The calendar's month and year must
                    // equal the values stamped on the items, so a day in a month that has not been
                    // loaded shows the empty message.
                    cargarHistorialDia(itemHistorialSolicituds, i, calendarMounth.getMounth(), calendarMounth.getYear());
                }

            }

            @Override
            public void onCalendarNextChanged(CalendarMounth model) {

                // The count stays hidden until cargarHistorial shows the new month's list.
                tvCantidad.setVisibility(View.GONE);
                calendarMounthLast = model;
                if (itemActualizar != null) {
                    itemActualizar.setVisible(false);
                }
                // Months after the current one have no requests yet
                if (calendarMounthCurrent.getYear() < model.getYear()) {
                    // Clears the shown rows but keeps itemHistorialSolicituds, so a later search
                    // still works on the last fetched month.
                    limpiarLista();
                    return;
                } else if (calendarMounthCurrent.getYear() == model.getYear() && calendarMounthCurrent.getMounth() < model.getMounth()) {
                    limpiarLista();
                    return;
                }
                obtenerHistorialMesServidor(idCliente, model.getMounth(), model.getYear(), 1, 0, 300);

            }

            @Override
            public void onCalendarLastChanged(CalendarMounth calendarMounth) {
                tvCantidad.setVisibility(View.GONE);
                calendarMounthLast = calendarMounth;
                // A month after the current one returns here without clearing the rows and without
                // changing the refresh item.
                if (calendarMounthCurrent.getYear() < calendarMounth.getYear()) {
                    return;
                } else if (calendarMounthCurrent.getYear() == calendarMounth.getYear() && calendarMounthCurrent.getMounth() < calendarMounth.getMounth()) {
                    return;
                }
                if (itemActualizar != null) {
                    itemActualizar.setVisible(false);
                }
                obtenerHistorialMesServidor(idCliente, calendarMounth.getMounth(), calendarMounth.getYear(), 1, 0, 300);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_historial, menu);
        // Kept so the calendar callbacks can show or hide the refresh item.
        itemActualizar = menu.findItem(R.id.menu_actualizar_historial);
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) menuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search restores the full stored month once a month has been shown;
                // returning false keeps SearchView's default close behaviour.
                if (calendarMounthLast != null) {
                    cargarHistorial(itemHistorialSolicituds);
                }
                return false;
            }
        });

        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Filters the whole stored month, not the rows on screen, so matches from
                        // the whole month replace a day selection.
                        if (itemHistorialSolicituds != null && adapter != null) {
                            List<ItemHistorialSolicitud> itemHistorialSolicitudList = filter(itemHistorialSolicituds, newText);
                            adapter.setFilter(itemHistorialSolicitudList);
                            // A query with no match falls back to the whole month rather than an
                            // empty screen, and so does empty text. With 4 stored items and a
                            // query matching 2, the list shows 2 and the count shows the
                            // str_solicitudes_dp text followed by 2.
                            if (itemHistorialSolicitudList.size() == 0 || newText.isEmpty()) {
                                if (calendarMounthLast != null) {
                                    cargarHistorial(itemHistorialSolicituds);
                                }

                            } else {
                                int cantidad = itemHistorialSolicitudList.size();
                                tvCantidad.setText(getString(R.string.str_solicitudes_dp) + cantidad);
                                tvCantidad.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.VISIBLE);
                                tvMensajeHistorial.setVisibility(View.GONE);

                            }

                        }
                        // Returning false leaves the default handling to SearchView.
                        return false;
                    }
                }
        );

        // Replaces the layout manager set in onCreate with one built on the application context.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setHasFixedSize(true);

        return true;
    }

    private void cargarHistorial(List<ItemHistorialSolicitud> itemHistorialSolicitudList) {
        // Each call builds a new adapter from the list passed in. An empty list hides both the
        // list and the count and shows tvMensajeHistorial instead.
        adapter = new HistorialAdapter(getApplicationContext(), itemHistorialSolicitudList, historialActionListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        if (itemHistorialSolicitudList.size() == 0) {
            tvCantidad.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tvMensajeHistorial.setVisibility(View.VISIBLE);
        } else {
            int cantidad = itemHistorialSolicitudList.size();
            tvCantidad.setText(getString(R.string.str_solicitudes_dp) + cantidad);
            tvCantidad.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            tvMensajeHistorial.setVisibility(View.GONE);
        }
    }

    private void cargarHistorialDia(List<ItemHistorialSolicitud> itemHistorialSolicitudList, int dia, int mounth, int anio) {
        List<ItemHistorialSolicitud> itemHistorialSolicitudsFilter = new ArrayList<>();
        for (ItemHistorialSolicitud historialSolicitud : itemHistorialSolicitudList) {
            // A request matches only when its day, month and year all equal the clicked cell. The
            // month and year are the values obtenerHistorialMesServidor stamped on it.
            if (historialSolicitud.getDia() == dia && historialSolicitud.getMes() == mounth && historialSolicitud.getAnio() == anio) {
                itemHistorialSolicitudsFilter.add(historialSolicitud);
            }
        }
        adapter = new HistorialAdapter(getApplicationContext(), itemHistorialSolicitudsFilter, historialActionListener);
        recyclerView.setAdapter(adapter);
        if (itemHistorialSolicitudsFilter.size() == 0) {
            tvCantidad.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tvMensajeHistorial.setVisibility(View.VISIBLE);
        } else {
            int cantidad = itemHistorialSolicitudsFilter.size();
            tvCantidad.setText(getString(R.string.str_solicitudes_dp) + cantidad);
            tvCantidad.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            tvMensajeHistorial.setVisibility(View.GONE);
        }
    }

    private void confirmarEliminarSolicitud(final ItemHistorialSolicitud itemHistorial, final int posicion) {
        // Without a connection, only a toast appears and no dialog opens.
        if (!networkReceiver.isConexionEstablecida()) {
            showToast(getString(R.string.msg_sin_conexcion_internet));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.msg_pregunta_eliminar_historial))
                .setTitle(getString(R.string.str_eliminar))
                .setPositiveButton(getString(R.string.str_si), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        mostrarProgressDiealog(getString(R.string.msg_dialog_eliminando));
                        // The server call is keyed by the request id. The row leaves the adapter
                        // only in onResponse, so after an error or exception the list is
                        // unchanged.
                        new HistorialClienteRequest(getApplicationContext()).eliminarRegistro(itemHistorial.getIdSolicitud(), new HistorialClienteRequest.EliminarHistorialListener() {
                            @Override
                            public void onError(String message) {

                                ocultarProgressDialog();
                                showToast(message);
                            }

                            @Override
                            public void onResponse(ResponseApiCorto responseApiCorto) {
                                ocultarProgressDialog();
                                showToast(responseApiCorto.getM());
                                // Removes the row at the position passed with the delete from the
                                // adapter on screen.
                                adapter.delete(posicion);
                                // The shown count is the number of rows left in the adapter.
                                tvCantidad.setText(getString(R.string.str_solicitudes_dp) + adapter.getItemCount());
                            }

                            @Override
                            public void onException() {
                                ocultarProgressDialog();
                                showToast(getString(R.string.msg_excepcion_general));
                            }
                        });

                    }
                })
                .setNegativeButton(getString(R.string.str_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });
        builder.show();
    }

    private List<ItemHistorialSolicitud> filter(List<ItemHistorialSolicitud> models, String query) {
        // Lowercasing both the query and the fields makes matching case-insensitive.
        query = query.toLowerCase();

        final List<ItemHistorialSolicitud> filteredModelList = new ArrayList<>();
        for (ItemHistorialSolicitud model : models) {
            // The four address fields are joined with no separator, so a query can span two of
            // them: "Av Sol" and "Luna" give "av solluna", which contains "olluna".
            final String text = model.getCallePrincipal().toLowerCase() + model.getCalleSecundaria().toLowerCase() + model.getBarrioCliente().toLowerCase() + model.getReferenciaCliente().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    private void limpiarLista() {
        // An empty adapter clears the previous month's rows from the screen, while
        // itemHistorialSolicituds keeps its contents.
        List<ItemHistorialSolicitud> itemHistorialSolicitudList = new ArrayList<>();
        adapter = new HistorialAdapter(getApplicationContext(), itemHistorialSolicitudList, historialActionListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.GONE);
        tvCantidad.setVisibility(View.GONE);
        tvMensajeHistorial.setVisibility(View.VISIBLE);
    }

    private void obtenerHistorialMesServidor(final int idCliente, final int mes, final int anio, final int historial, final int inicio, int salto) {
        // The dialog is shown only while the activity is not finishing; each callback checks the
        // same before dismissing it.
        if (!isFinishing()) {
            progress.show();
        }
        new HistorialClienteRequest(getApplicationContext()).consularHistorialCliente(idCliente, anio, mes, historial, inicio, salto, new HistorialClienteRequest.HistorialListener() {
            @Override
            public void historialDescargados(List<ItemHistorialSolicitud> itemHistorialSolicitudList) {
                // Stamps each item with the requested client, month and year, which
                // cargarHistorialDia later compares against.
                for (ItemHistorialSolicitud historialSolicitud : itemHistorialSolicitudList) {
                    historialSolicitud.setIdCliente(idCliente);
                    historialSolicitud.setMes(mes);
                    historialSolicitud.setAnio(anio);
                }
                // Replaces the whole stored list, so search and day filters now work on this
                // month.
                itemHistorialSolicituds = itemHistorialSolicitudList;
                String err = itemHistorialSolicitudList.size() + "";
                cargarHistorial(itemHistorialSolicitudList);
                if (!isFinishing() && progress.isShowing()) {
                    progress.dismiss();
                }
            }

            @Override
            public void showRequestError(String error) {
                // On a request error or exception only a toast appears, and the stored and shown
                // lists stay as they were.
                showToast(error);
                if (!isFinishing() && progress.isShowing()) {
                    progress.dismiss();
                }
            }


            @Override
            public void onException() {
                showToast(getString(R.string.msg_excepcion_general));
                if (!isFinishing() && progress.isShowing()) {
                    progress.dismiss();
                }
            }


        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog still open mid-load from outliving the activity's window.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
