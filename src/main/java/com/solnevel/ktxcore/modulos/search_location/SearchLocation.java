/*
 * Lets the user type a place name, searches nearby places in the current city once typing pauses,
 * and lists the matches. When a tipo 1 match is chosen, it asks the server for that place's
 * coordinates and returns them to the caller as the activity result. onCreate reads the city id,
 * the user's imei and a timestamp once, and every later request reuses these three values. The
 * text watcher schedules obtenerLugaresCercanos. Its response installs a new
 * AdaptadorFiltroDestino whose click leads through seleccionDestinoItem to
 * obtenerCoordenadasLugar, which sets RESULT_OK with latitude and longitude and finishes.
 */
package com.solnevel.ktxcore.modulos.search_location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ItemDestino;
import com.solnevel.ktxcore.data.models.LugaresCercanos;
import com.solnevel.ktxcore.data.models.ResponseCoordenadasLugar;
import com.solnevel.ktxcore.data.models.ResponseLugaresCercanos;
import com.solnevel.ktxcore.data.peticiones.CoordenadasLugarRequest;
import com.solnevel.ktxcore.data.peticiones.LugaresCercanosRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.destino.AdaptadorFiltroDestino;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchLocation extends BaseActivity {
    @BindView(R.id.btn_atras)
    public ImageView btnAtras;
    @BindView(R.id.edit_buscador)
    public EditText editBuscador;
    @BindView(R.id.tv_mensaje_aviso)
    public TextView tvMensajeAviso;
    @BindView(R.id.recycler_filtro)
    public RecyclerView recyclerFiltro;
    @BindView(R.id.cont_filtro_buscador)
    public LinearLayout contFiltroBuscador;
    @BindView(R.id.ll_mensaje_aviso_resultado)
    public LinearLayout llMensajeAvisoResultado;
    @BindView(R.id.cont_ver_todos)
    public LinearLayout contVerTodos;
    /**
     * Debounce window in milliseconds between the last qualifying keystroke and the search
     * request.
     */
    public static final long DELAY = 1500; // cuanto tiempo deberá esperar después del último cambio
    public String imei;
    /**
     * Milliseconds since the epoch as text. It is fixed in onCreate and is both sent with and
     * hashed into every request.
     */
    public String timeStanD;
    public double latitudConsulta;
    public double longitudConsulta;
    public int idCiudad;
    /**
     * Adapter from the latest successful search. It stays null until the first one and is read
     * when a later search finds nothing.
     */
    public AdaptadorFiltroDestino adaptadorFiltroDestino;
    public static int REQUEST_SEARCH_LOCATION_ORIGEN =5678;
    public LugaresCercanos lugaresCercanos;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        ButterKnife.bind(this);
        SesionManager sesion = new SesionManager(getApplicationContext());
        DatosCliente.Usuario datosusuario = sesion.getUser();
        // The launching Intent must carry extras, or getExtras returns null and this line throws;
        // a missing "idCiudad" key yields 0.
        idCiudad = getIntent().getExtras().getInt("idCiudad");
        // The session must hold a user, because its imei is read here and its id in each request.
        imei = datosusuario.getImei();
        timeStanD = new Date().getTime() + "";
        lugaresCercanos = new LugaresCercanos();

        initSearch();
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerFiltro.setLayoutManager(manager);

    }

    private void initSearch() {


        editBuscador.addTextChangedListener(new TextWatcher() {

            private Handler handler = new Handler(Looper.getMainLooper());
            private Runnable workRunnable;

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // nada
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Only text longer than three characters triggers a search. Each such change
                // removes the pending runnable and posts a new one, so only the text present after
                // DELAY passes without changes is sent. Typing "loja" and then "lojas" within 1.5
                // s sends one request, for "lojas".
                if (s.length() > 3) {
                    handler.removeCallbacks(workRunnable);
                    workRunnable = new Runnable() {
                        @Override
                        public void run() {
                            obtenerLugaresCercanos(s.toString());

                        }
                    };
                    handler.postDelayed(workRunnable, DELAY /*time delta in ms*/);
                    // The old list stays hidden until the delayed response shows the new one.
                    recyclerFiltro.setVisibility(View.GONE);
                    contVerTodos.setVisibility(View.VISIBLE);

                } else {
                    // Three characters or fewer cancel the pending search and clear and hide the list.
                    handler.removeCallbacks(workRunnable);
                    recyclerFiltro.removeAllViewsInLayout();
                    recyclerFiltro.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.btn_atras)
    public void onViewClicked() {
        finish();
    }

    private void seleccionDestinoItem(ItemDestino itemDestino) {
        // Only tipo 1 entries lead to a coordinate lookup; other tipos do nothing here. The query
        // puts the secondary street before the main one.
        if (itemDestino.getTipo() == 1) {
            obtenerCoordenadasLugar(itemDestino.getCalleSecundario() + " " + itemDestino.getCallePrincipal()); //se le va hacer la consula para buscar el lugar
        }
    }

    /**
     * Asks the server for the coordinates of the chosen place; its callback closes this activity
     * on success.
     */
    public void obtenerCoordenadasLugar(String lugar_buscado) { //1:cuando se genera el evento de presionar sobre la normalizacion obtiene las coordena de cada lugar que se encontraron
        //solicitando las coordena al servidor
        int idapli = KtaxiSdk.getConfiguration().getIdAplicativo();
        SesionManager sesion = new SesionManager(getApplicationContext());
        CoordenadasLugarRequest coordenadasLugarRequest = new CoordenadasLugarRequest(getApplicationContext(), new CoordenadasLugarRequest.OnResponseCoordenadasLugar() {
            // showRequestError and onException are empty, so a failed request leaves the screen
            // unchanged.
            @Override
            public void showRequestError(String messageError) {

            }

            @Override
            public void setResponseApi(ResponseCoordenadasLugar responseCoordenadasLugar) {
                ResponseCoordenadasLugar coordenadasLugar = responseCoordenadasLugar;
                if (coordenadasLugar != null) {
                    // The result is accepted only when getEn is 1 and neither coordinate is 0.
                    // Otherwise the activity stays open and returns nothing.
                    if (coordenadasLugar.getEn() == 1) {
                        if (coordenadasLugar.getL().getLat() != 0 && coordenadasLugar.getL().getLng() != 0) {
                            latitudConsulta = coordenadasLugar.getL().getLat();
                            longitudConsulta = coordenadasLugar.getL().getLng();

                            // The caller reads "latitud" and "longitud" as doubles from the
                            // RESULT_OK Intent.
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("latitud", latitudConsulta);
                            returnIntent.putExtra("longitud", longitudConsulta);
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                        }

                    }


                }
            }

            @Override
            public void onException() {

            }
        });
        // The two arguments after imei are derived from timeStanD and MD5(imei + timeStanD) with
        // MetodosValidacion's SHA256 and MD5, and timeStanD itself comes last. The formula differs
        // from the one in obtenerLugaresCercanos.
        coordenadasLugarRequest.obtenerCoordenadasLugar(sesion.getUser().getId(), idCiudad, idapli, lugar_buscado, imei, MetodosValidacion.SHA256(timeStanD + (MetodosValidacion.MD5(imei + timeStanD))), MetodosValidacion.MD5(MetodosValidacion.SHA256(timeStanD + (MetodosValidacion.MD5(imei + timeStanD))) + timeStanD), timeStanD);

    }

    /**
     * Requests places matching the typed text in the current city and shows them in
     * recyclerFiltro; the debounced runnable calls it.
     */
    public void obtenerLugaresCercanos(String lugar_buscado) {
        int idapli = KtaxiSdk.getConfiguration().getIdAplicativo();
        SesionManager sesion = new SesionManager(getApplicationContext());
        LugaresCercanosRequest lugaresCercanosRequest = new LugaresCercanosRequest(getApplicationContext(), new LugaresCercanosRequest.OnResponseLugaresCercanos() {
            @Override
            public void showRequestError(String messageError) {

            }

            @Override
            public void setResponseApi(ResponseLugaresCercanos responseLugaresCercanos) {
                ResponseLugaresCercanos modelLugaresCercanos = responseLugaresCercanos;
                if (modelLugaresCercanos != null) {
                    if (modelLugaresCercanos.getEn() == 1) {

                        // Each successful response builds a fresh list from getlC through
                        // convertirLugarCercano and a new adapter, so it replaces the previous
                        // results rather than adding to them.
                        List<ItemDestino> listaLugaresCercanos = new ArrayList<>();
                        listaLugaresCercanos.addAll(lugaresCercanos.convertirLugarCercano(modelLugaresCercanos.getlC()));

                        adaptadorFiltroDestino =
                                new AdaptadorFiltroDestino(listaLugaresCercanos,
                                        new AdaptadorFiltroDestino.OnClicklistener(
                                        ) {
                                            @Override
                                            public void onClic(ItemDestino itemDestino) {
                                                ocultarTeclado();
                                                seleccionDestinoItem(itemDestino);
                                            }
                                        });
                        recyclerFiltro.setAdapter(adaptadorFiltroDestino);
                        llMensajeAvisoResultado.setVisibility(View.GONE);
                        recyclerFiltro.setVisibility(View.VISIBLE);
                    } else {
                        // When getEn is not 1, the server's message is shown only if there is no
                        // adapter yet, its list is empty, or the list is not visible. An earlier
                        // non-empty result that is still visible stays on screen without the notice.
                        if (adaptadorFiltroDestino != null) {
                            if (adaptadorFiltroDestino.itemDestinoArrayList.size() == 0 || recyclerFiltro.getVisibility() != View.VISIBLE) {
                                tvMensajeAviso.setText(modelLugaresCercanos.getMensaje());
                                llMensajeAvisoResultado.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tvMensajeAviso.setText(modelLugaresCercanos.getMensaje());
                            llMensajeAvisoResultado.setVisibility(View.VISIBLE);
                        }
                    }


                }
            }


            @Override
            public void onException() {
                tvMensajeAviso.setText(getString(R.string.msg_excepcion_general));
                llMensajeAvisoResultado.setVisibility(View.VISIBLE);
            }
        });
        // The argument order here is user id, app id, city id; obtenerCoordenadasLugar passes the
        // city before the app. Both derived values hash MD5(imei) with the timestamp, and the
        // second also appends imei.
        lugaresCercanosRequest.obtenerLugaresCercanos(
                sesion.getUser().getId(),
                idapli,
                idCiudad,
                lugar_buscado,
                imei,
                MetodosValidacion.SHA256(timeStanD + (MetodosValidacion.MD5(imei))),
                MetodosValidacion.MD5(MetodosValidacion.SHA256(timeStanD + (MetodosValidacion.MD5(imei))) + timeStanD + imei),
                timeStanD);
    }

}
