/*
 * Shows the user's notification messages in a list, first from the local store and then refreshed
 * against the server through MensajesNotificacionRequest, which reports back through the listener
 * methods implemented here. On resume, on a bottom swipe and on the update button, a blocking
 * progress dialog is shown and the server's notification count is requested. cargarMensajesNuevos
 * compares that count with the adapter's item count and asks for a page of messages, which arrives
 * in mensajesDescargados and replaces the adapter. Each request callback dismisses the dialog if
 * it is still showing. Tapping a row marks an unread message as read and opens its detail screen.
 */
package com.solnevel.ktxcore.modulos.mensajes;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.DatosNotificacion;
import com.solnevel.ktxcore.data.peticiones.MensajesNotificacionRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.List;

public class MensajesNotificacionActivity extends BaseActivity implements MensajesNotificacionAdapter.OnItemClick, MensajesNotificacionRequest.MensajesListener, RecyclerView.OnItemTouchListener, View.OnClickListener {

    /**
     * Request object created in onCreate with this activity as its listener; every server call
     * goes through it.
     */
    public MensajesNotificacionRequest mensajePresenter;
    public MensajesNotificacionAdapter adapter;
    /**
     * Shared by all request callbacks: obtenerNumeroNotificaciones shows it and each callback
     * closes it.
     */
    public ProgressDialog progress;
    public DatosCliente.Usuario usuario;
    /**
     * Read from the launching intent in onCreate; 0 when the extra is absent. It is sent with
     * every request.
     */
    public int idCiudad;
    public SwipyRefreshLayout swipeContainer;
    public RecyclerView recyclerView;
    /**
     * The view fields from txtCantidad to progressBarCargando are filled by the binding class when
     * ButterKnife.bind runs in onCreate.
     */
    public TextView txtCantidad;
    public TextView txtActualizar;
    public LinearLayout lyActualizar;
    public Button btnActualizar;
    public ProgressBar progressBarCargando;

    /**
     * Rebuilds the adapter from every locally stored notification. When the store is empty it
     * shows the update panel with its button and hides the status text and spinner; otherwise the
     * panel is hidden.
     */
    private void cargarNotificacionesLocal() {
        adapter = new MensajesNotificacionAdapter(DatosNotificacion.getAll(), getApplicationContext(), this);
        recyclerView.setAdapter(adapter);
        if (adapter != null && lyActualizar != null) {
            if (DatosNotificacion.getAll().size() == 0) {
                txtActualizar.setVisibility(View.GONE);
                progressBarCargando.setVisibility(View.GONE);
                lyActualizar.setVisibility(View.VISIBLE);
                btnActualizar.setVisibility(View.VISIBLE);
            } else {
                lyActualizar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the dialog before the request so the user waits for the count; it needs progress and
     * mensajePresenter, both created in onCreate, which runs before the first onResume.
     */
    private void obtenerNumeroNotificaciones(int idUsuario) {
        progress.show();
        mensajePresenter.obtenerNumeroNotiticaciones(idUsuario, idCiudad);
    }

    @Override
    public void OnClickItem(int position) {
        DatosNotificacion item = adapter.getItem(position);
        if(item.getLeido() == 0){
            mensajePresenter.marcarLeido(item, usuario.getId(), item.getIdMensaje());
        }
        Intent intentDetalle = new Intent(this, DetalleMensajeNotificacionActivity.class);
        intentDetalle.putExtra("mensaje", item);
        startActivity(intentDetalle);
    }

    @Override
    public void marcadoLeidoSuccess() {}

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onException() {
        if (!isFinishing() && progress != null && progress.isShowing())
            progress.dismiss();
        Snackbar.make(recyclerView, getString(R.string.msg_excepcion_general), 0).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void actualizarNotificaciones() {
        // Called from btnActualizar through the binding class; without a connection it only shows
        // a snackbar and makes no request.
        if (!networkReceiver.isConexionEstablecida()) {
            Snackbar.make(recyclerView, getString(R.string.msg_sin_conexcion_internet), 0).show();
        } else {
            obtenerNumeroNotificaciones(usuario.getId());
        }
    }

    @Override
    public void mensajesClienteSuccess() {
        if (!isFinishing() && progress != null && progress.isShowing())
            progress.dismiss();
        Snackbar.make(recyclerView, getString(R.string.str_mensajes_actualizados), 0).show();
    }

    @Override
    public void mensajesDescargados(List<DatosNotificacion> list) {

        adapter = new MensajesNotificacionAdapter(list, getApplicationContext(), this);
        recyclerView.setAdapter(adapter);
        if (adapter != null && lyActualizar != null) {
            if (list.size() == 0) {
                btnActualizar.setVisibility(View.VISIBLE);
                lyActualizar.setVisibility(View.VISIBLE);
                txtActualizar.setText(getString(R.string.msg_sin_mensajes));
            } else {
                lyActualizar.setVisibility(View.GONE);
                btnActualizar.setVisibility(View.GONE);
            }
            progressBarCargando.setVisibility(View.GONE);
        }
        if(!isFinishing() && progress != null && progress.isShowing())
            progress.dismiss();
    }

    @Override
    public void showRequestError(String message) {
        if (!isFinishing() && progress != null && progress.isShowing())
            progress.dismiss();

        Snackbar.make(recyclerView, getString(R.string.str_mensajes_actualizados), 0).show();
    }

    @Override
    public void sinMensajesNuevos() {
        if (!isFinishing() && progress != null && progress.isShowing())
            progress.dismiss();

        cargarNotificacionesLocal();
        Snackbar.make(recyclerView, getString(R.string.str_mensajes_actualizados), 0).show();
    }

    @Override
    public void cargarMensajesNuevos(int notificaciones) {
        if (!isFinishing() && progress != null && progress.isShowing())
            progress.dismiss();

        int idUsuario = usuario.getId();
        int cantidadAlmacenada = adapter.getItemCount();

        // Diferencia entre los mensajes del servidor y los ya mostrados
        int cantidadRecientes = notificaciones - cantidadAlmacenada;
        // A difference of exactly 10 hides the label.
        if (cantidadRecientes == 10) {
            txtCantidad.setVisibility(View.GONE);
        } else {
            // Below 10 the difference itself is shown; at 10 or more, 10 is subtracted first, for
            // example 15 gives "(5+)".
            if (cantidadRecientes < 10) {
                txtCantidad.setText(getString(R.string.msg_desliza_para_actualizar) + " (" + cantidadRecientes + "+)");
            } else {
                txtCantidad.setText(getString(R.string.msg_desliza_para_actualizar) + " (" + (cantidadRecientes-10) + "+)");
            }

            // A difference of 0 overrides the counted label with the plain text.
            if(cantidadRecientes == 0){
                txtCantidad.setText(getString(R.string.msg_desliza_para_actualizar));
            }
        }

        // With nothing shown yet, the first page of 10 is requested from offset 0, whatever the
        // server count is.
        if (cantidadAlmacenada == 0 && notificaciones > 0) {
            mensajePresenter.consularMensajesCliente(idUsuario, 0, 10, idCiudad);
        }

        if (cantidadAlmacenada > 0 && cantidadAlmacenada < notificaciones) {
            // A gap of 10 or more continues after the shown rows; a smaller gap is fetched from
            // offset 0 with exactly that count.
            if (cantidadRecientes >= 10) {
                mensajePresenter.consularMensajesCliente(idUsuario, cantidadAlmacenada, 10, idCiudad);
            } else {
                mensajePresenter.consularMensajesCliente(idUsuario, 0, cantidadRecientes, idCiudad);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        if (v.getId() == R.id.container_list_item) {
            recyclerView.getChildPosition(v);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        obtenerNumeroNotificaciones(usuario.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mensajes);
        ButterKnife.bind(this);
        idCiudad = getIntent().getIntExtra("idCiudad", 0);
        usuario = new SesionManager(getApplicationContext()).getUser();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(linearLayoutManager);

        //Inicializar la referencia de nuestro SwipeRefreshLayout
        swipeContainer = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);
        //Delegamos el evento de refrescar a su Listener con el método onRefresh.
        swipeContainer.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Stops the swipe indicator at once; the progress dialog covers the wait instead.
                swipeContainer.setRefreshing(false);
                if (!networkReceiver.isConexionEstablecida()) {
                    // Offline, a toast is shown and no request is made.
                    showToast(getString(R.string.msg_sin_conexcion_internet));
                } else {
                    obtenerNumeroNotificaciones(usuario.getId());
                }
            }
        });
        // Refresh is triggered by pulling up from the end of the list, not down from the top.
        swipeContainer.setDirection(SwipyRefreshLayoutDirection.BOTTOM);

        swipeContainer.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mensajePresenter = new MensajesNotificacionRequest(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Registers the no-op touch listener defined above.
        recyclerView.addOnItemTouchListener(this);
        // Starts from locally stored notifications so the list has rows before any server reply.
        adapter = new MensajesNotificacionAdapter(DatosNotificacion.getAll(), getApplicationContext(), this);
        recyclerView.setAdapter(adapter);

        progress = new ProgressDialog(this);
        // Not cancelable, so only the request callbacks can close it.
        progress.setCancelable(false);
        progress.setMessage(getString(R.string.msg_dialog_cargando_mensajes));
        progress.setProgressStyle(android.R.style.Widget_DeviceDefault_Light_ProgressBar_Horizontal);
    }
}
