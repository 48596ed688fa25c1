/*
 * Lets the user search for a vehicle by plate within a chosen city, then opens
 * DetalleTaxiSeguroActivity with the first match. In normal mode, each report of an established
 * connection loads the countries for the session user, and filling the country spinner reselects
 * the saved country. That selection fills the city spinner and reselects the saved city, and both
 * selections are written back to SesionManager and set idCiudad. With the "isSeleccion" extra the
 * spinners are hidden, countries are never loaded and the city comes from the intent. The search
 * button calls onViewClicked through the view binding, which validates the text and runs the
 * lookup.
 */
package com.solnevel.ktxcore.modulos.taxiseguro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Ciudad;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.Pais;
import com.solnevel.ktxcore.data.models.ResponsePaises;
import com.solnevel.ktxcore.data.models.ResponseTaxiSeguro;
import com.solnevel.ktxcore.data.peticiones.TaxiSeguroBaseRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import java.io.Serializable;
import java.util.List;

public class TaxiSeguroActivity extends BaseActivity {

    public Spinner spnPaises;
    public Spinner spnCiudades;
    public LinearLayout llPaises;
    public LinearLayout llCuidades;
    public LinearLayout llSpiners;
    public AutoCompleteTextView txtPlacaRegistro;
    /**
     * Countries from the last successful response. It stays null until then, and the country
     * listener ignores selections while it is null.
     */
    public List<Pais> paises;
    /**
     * Cities of the selected country, replaced on each country selection. The city listener and
     * getPositionCiudad both read it.
     */
    public List<Ciudad> ciudads;
    /**
     * True when the activity was launched with the isSeleccion extra. The city is then fixed by
     * the intent and countries are never fetched.
     */
    public boolean isSeleccion;
    /**
     * City sent with each search. In selection mode it comes from the intent (0 if missing);
     * otherwise it comes from the city spinner, and it stays 0 until a city is selected.
     */
    public int idCiudad;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi_seguro);
        ButterKnife.bind(this);
        isSeleccion = getIntent().getBooleanExtra("isSeleccion", false);
        if (isSeleccion) {
            llSpiners.setVisibility(View.GONE);
            idCiudad = getIntent().getIntExtra("idCiudad", 0);
        }

        spnPaises.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Ignores selection events that arrive before a country list has been loaded.
                if (paises != null) {
                    // This country's city list. The spinner entries below are built from it in the
                    // same order, so spinner positions index it directly.
                    List<Ciudad> ciudads = paises.get(position).getC();
                    // The chosen country is saved immediately, so the next load restores it.
                    new SesionManager(getApplicationContext()).savePais(paises.get(position).getIdPais());
                    String[] datos = new String[ciudads.size()];
                    for (int i = 0; i < ciudads.size(); i++) {
                        datos[i] = ciudads.get(i).getCiudad();
                    }
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(TaxiSeguroActivity.this, android.R.layout.simple_spinner_item, datos);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_dark);
                    spnCiudades.setAdapter(dataAdapter);

                    // Restore the saved city every time the city list is filled
                    TaxiSeguroActivity.this.ciudads = ciudads;
                    // Must run after ciudads is assigned, because getPositionCiudad searches that
                    // field.
                    setCiudadGuardado();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnCiudades.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (TaxiSeguroActivity.this.ciudads != null) {
                    // position indexes ciudads directly because the adapter was built from that
                    // list in order.
                    idCiudad = TaxiSeguroActivity.this.ciudads.get(position).getIdCiudad();
                    // Only city id 1 gets the plate-or-registry hint; every other id gets the
                    // plate-only hint.
                    if (idCiudad == 1) {
                        txtPlacaRegistro.setHint(R.string.str_placa_o_registro);
                    } else {
                        txtPlacaRegistro.setHint(R.string.str_placa);
                    }
                    // Saves the chosen city so that setCiudadGuardado can restore it later.
                    new SesionManager(getApplicationContext()).saveCiudad(TaxiSeguroActivity.this.ciudads.get(position).getIdCiudad());
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void conexionRedPerdida() {
        super.conexionRedPerdida();
        // Adds a toast to the base handling of a lost connection.
        showToast(getString(R.string.msg_sin_conexcion_internet));
    }

    @Override
    public void conexionRedEstablecida(int tipoConexion) {
        super.conexionRedEstablecida(tipoConexion);
        // Countries are fetched each time the connection is reported as established, which
        // rebuilds both spinners and reapplies the saved choices.
        if (!isSeleccion) {
            obtenerPaises();
        }
    }


    /**
     * Requests the country list for the session user. When getEn() is 1, it fills the spinner in
     * list order, shows both rows and reselects the saved country. Any other flag only closes the
     * dialog and leaves the rows as they were, and a request error hides both rows.
     */
    private void obtenerPaises() {
        mostrarProgressDiealog("Espere...");

        SesionManager sesionManager = new SesionManager(getApplicationContext());
        // Needs a logged-in session, since the user's id is read directly from the result.
        DatosCliente.Usuario usuario = sesionManager.getUser();
        TaxiSeguroBaseRequest taxiSeguroBaseRequest = new TaxiSeguroBaseRequest(getApplicationContext());

        taxiSeguroBaseRequest.obtenerPaises(usuario.getId(), new TaxiSeguroBaseRequest.PaisesListener() {
            @Override
            public void responsePaises(ResponsePaises responsePaises) {

                ocultarProgressDialog();
                if (responsePaises.getEn() == 1) {
                    paises = responsePaises.getlP();

                    String[] datos = new String[paises.size()];
                    for (int i = 0; i < paises.size(); i++) {
                        datos[i] = paises.get(i).getPais();
                    }

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(TaxiSeguroActivity.this, android.R.layout.simple_spinner_item, datos);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_dark);
                    spnPaises.setAdapter(dataAdapter);

                    llPaises.setVisibility(View.VISIBLE);
                    llCuidades.setVisibility(View.VISIBLE);

                    // Runs after setAdapter so the saved position exists in the spinner. The
                    // resulting selection event is what fills the city list.
                    setPaisGuardado();

                }


            }

            @Override
            public void error(String mensaje) {

                llPaises.setVisibility(View.GONE);
                llCuidades.setVisibility(View.GONE);
                ocultarProgressDialog();

            }
        });
    }

    /**
     * Returns the index of the first country whose id equals idPais, or -1 when there is none or
     * the list is null. For ids [5, 7, 9] and idPais 7 it returns 1.
     */
    private int getPositionPais(int idPais) {

        if (paises != null) {
            for (Pais p : paises) {
                if (p.getIdPais() == idPais) {
                    return paises.indexOf(p);
                }
            }
        }
        return -1;
    }

    /**
     * Same search over the current city list: the first matching id wins, and -1 means not found
     * or no list.
     */
    private int getPositionCiudad(int idCiudad) {
        if (ciudads != null) {
            for (Ciudad c : ciudads) {
                if (c.getIdCiudad() == idCiudad) {
                    return ciudads.indexOf(c);
                }
            }
        }
        return -1;
    }

    /**
     * -1 from SesionManager means no country is saved. An id missing from the current list is
     * skipped too, which leaves the spinner on the entry the adapter selected.
     */
    private void setPaisGuardado() {
        int idPais = new SesionManager(getApplicationContext()).getPais();
        if (idPais != -1) {
            int p = getPositionPais(idPais);
            if (p != -1) {
                spnPaises.setSelection(p);
            }
        }
    }

    private void setCiudadGuardado() {
        int idCiudad = new SesionManager(getApplicationContext()).getCiudad();
        if (idCiudad != -1) {
            int p = getPositionCiudad(idCiudad);
            // An unknown saved city leaves the current selection as it is.
            if (p != -1) {
                spnCiudades.setSelection(p);
                // Saves the same id again; the city listener also saves it when the selection
                // event fires.
                new SesionManager(getApplicationContext()).saveCiudad(idCiudad);
            }
        }
    }

    /**
     * Click handler for btnBuscarTaxi, wired in TaxiSeguroActivity_ViewBinding.
     */
    public void onViewClicked() {
        buscarTaxi();
    }

    /**
     * Checks the connection first, then the text. For example, "  ABC123 " searches for "ABC123"
     * and clears the field, while "   " shows the error.
     */
    private void buscarTaxi() {
        if (!isConexcionRedEstablecida()) {
            showToast(getString(R.string.msg_sin_conexcion_internet));
            return;
        }

        // The empty check runs on the trimmed text, so blank spaces show the input error.
        if (!txtPlacaRegistro.getText().toString().trim().equals("")) {
            buscarTaxiV2(txtPlacaRegistro.getText().toString().trim());
            txtPlacaRegistro.setText("");
        } else {
            txtPlacaRegistro.setError(getString(R.string.msg_ingrese_dato_de_busqueda));
        }

    }

    /**
     * Checks the connection again because this method is public and can be called directly. The
     * current idCiudad is sent with the plate. When getEn() is 1, a non-empty result opens the
     * detail screen and an empty one shows the not-found toast. Any other flag shows the server's
     * message, and a request error shows the error text.
     */
    public void buscarTaxiV2(String placa) {
        if (!isConexcionRedEstablecida()) {
            showToast(getString(R.string.msg_sin_conexcion_internet));
            return;
        }
        mostrarProgressDiealog(getString(R.string.msg_dialog_espere_por_favor));
        ocultarTeclado();
        TaxiSeguroBaseRequest taxiSeguroBaseRequest = new TaxiSeguroBaseRequest(getApplicationContext());
        taxiSeguroBaseRequest.buscarTaxiV2(idCiudad, placa, new TaxiSeguroBaseRequest.TaxiSeguroV2Listener() {
            @Override
            public void responseTaxiSeguro(ResponseTaxiSeguro responseTaxiSeguro) {
                ocultarProgressDialog();
                if (responseTaxiSeguro.getEn() == 1) {
                    if (responseTaxiSeguro.getlV().size() == 0) {
                        showToast((getString(R.string.msg_taxi_no_encontrado)));
                    } else {
                        Intent intent = new Intent(TaxiSeguroActivity.this, DetalleTaxiSeguroActivity.class);
                        // The cast needs the vehicle object to be Serializable at runtime.
                        // DetalleTaxiSeguroActivity reads it back with
                        // getSerializableExtra("taxi").
                        intent.putExtra("taxi", (Serializable) responseTaxiSeguro.getlV().get(0));
                        startActivity(intent);
                    }
                } else {
                    showToast(responseTaxiSeguro.getM());
                }
            }

            @Override
            public void error(String mensaje) {
                ocultarProgressDialog();
                showToast(mensaje);
            }
        });
    }
}
