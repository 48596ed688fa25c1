/*
 * Runs the taxi-meter screen. The user picks a city, which writes that city's rates into the
 * shared "datosTaximetro" preferences, and a single button starts or stops TaximetroService after
 * checking location permission and GPS. While the service runs, "ACTION_DATOS_TAXIMETRO"
 * broadcasts reach the inner receiver, which is registered in onResume and removed in onPause and
 * copies the values into the text views and the totals fields. Stopping opens a summary dialog
 * built from the last values received, and its only button resets the views. The button label,
 * TaximetroService.serviceActived and validarGpsencendido together decide whether a press starts
 * or ends a ride.
 */
package com.solnevel.ktxcore.modulos.taximetro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.api.Status;
import com.huawei.hms.common.ResolvableApiException;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.Pais;
import com.solnevel.ktxcore.data.models.TarifaTaximetro;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.Gps;

import java.util.List;

/**
 * Also acts as the Gps listener. The callbacks with bodies ask the user to turn on location; the
 * empty ones ignore their events.
 */
public class TaximetroActivity extends BaseActivity implements Gps.LocationListener {

    /**
     * Static and reassigned on each prenderGPS call, so every instance of this screen shares it.
     */
    public static LocationManager locManager;
    public RelativeLayout activityTaximetro;
    public TextView tvHoraInicio;
    public TextView chInicio;
    public TextView tvHoraFin;
    public TextView tvEtiqDistancia;
    public TextView tvDistReco;
    public TextView txtVelocidad;
    public TextView tvTarifaArra;
    public TextView tvEtiqTiempo;
    public TextView tvValorDis;
    public TextView tvVa;
    public TextView txtTiemEspera;
    public TextView tvValorTiempo;
    public Button btnIniciarTaximetro;
    /**
     * Refreshed by prenderGPS before each start/stop decision, and set back to false when the user
     * cancels the settings dialog.
     */
    public boolean validarGpsencendido = false;
    public Spinner spCiudades;
    /**
     * Labels for the spinner. onItemSelected switches on the label at the chosen position, and
     * cargarCiudadesColombia may replace the whole array with datosCo.
     */
    public String[] datos = {"Loja", "Quito", "Ibarra", "Machala", "Santo Domingo", "Tulcán", "Guayaquil"};
    public String[] datosCo = {"Cali"};
    /**
     * Overwritten by each broadcast and zeroed when the summary is accepted, so the dialog always
     * shows the last values received before stopping.
     */
    public double totalCarrera;
    public double tarArranque;
    public TextView tvTaximetro;
    public List<TarifaTaximetro> listaTarifas;
    public TaximetroReceiver taximetroReceiver;
    private CharSequence etiqTiempoInicial;

    /**
     * 10 000 ms. The fastest interval below is derived as half of this, 5 000 ms.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

    public static final int REQUEST_CHECK_SETTINGS = 1;

    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taximetro);
        ButterKnife.bind(this);
        // Read after ButterKnife.bind because the view field is only set by binding. It is kept so
        // the receiver's switch to "Unidades: " can be undone on reset.
        etiqTiempoInicial = tvEtiqTiempo.getText();
        // Must run before the adapter and the listener read datos, or Colombian users would get
        // the other city list.
        cargarCiudadesColombia();
        // When the screen is reopened while the service runs, this restores the start time and the
        // FINALIZAR label, so the next press stops the ride instead of starting another.
        if (TaximetroService.serviceActived) {
            tvHoraInicio.setText(TaximetroService.obtenerHora());
            btnIniciarTaximetro.setText("FINALIZAR");
        }
        spCiudades.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                ConfiguracionTaximetro configuracionTaximetro = new ConfiguracionTaximetro(getApplicationContext());
                // Matches by label rather than position, so it works with either array. A label
                // with no case, such as Guayaquil, leaves the stored rates as they were.
                switch (datos[pos]) {
                    case "Loja":
                        configuracionTaximetro.cargarTarifaLoja();
                        break;
                    case "Quito":
                        configuracionTaximetro.cargarTarifaQuito();
                        break;
                    case "Ibarra":
                        configuracionTaximetro.cargarTarifaIbarra();
                        break;
                    case "Machala":
                        configuracionTaximetro.cargarTarifaMachala();
                        break;
                    case "Santo Domingo":
                        configuracionTaximetro.cargarTarifaStoDomingo();
                        break;
                    case "Tulcán":
                        configuracionTaximetro.cargarTarifaTulcan();
                        break;
                    case "Cali":
                        configuracionTaximetro.cargarTarifaCali();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        if (datos != null && datos.length > 0) {
            ArrayAdapter<String> adapterCiudad = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_dropdown_item_dark, datos);
            adapterCiudad.setDropDownViewResource(R.layout.spinner_dropdown_item_dark);
            // Setting the adapter and then a selection makes the spinner fire onItemSelected once
            // it lays out, so opening the screen rewrites the selected city's rates.
            spCiudades.setAdapter(adapterCiudad);
            SharedPreferences sharedPreferences = getSharedPreferences("datosTaximetro", Context.MODE_PRIVATE);
            // The saved "ciudad" code goes through getIndexIdCiudad, which falls back to position
            // 0 when listaTarifas is null or has no matching entry.
            spCiudades.setSelection(getIndexIdCiudad(sharedPreferences.getInt("ciudad", 0)));
        }
    }

    private void cargarCiudadesColombia() {
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        // The user and the country code must be non-null here, or onCreate throws.
        if (sesionManager.getUser().getCodigoPais().equals("CO")) {
            datos = datosCo;
        }
    }


    private void centrarUbicacionGps() {
        prenderGPS();
        // The GPS check runs first. With GPS off, the press neither starts nor stops anything.
        if (validarGpsencendido) {
            // Starts only when the label reads INICIAR and no service is running. Any other
            // combination, including a FINALIZAR label, shows the summary and stops the service.
            if (btnIniciarTaximetro.getText().toString().equalsIgnoreCase("INICIAR") && !TaximetroService.serviceActived) {
                startService(new Intent(this, TaximetroService.class));
                btnIniciarTaximetro.setText("FINALIZAR");
                spCiudades.setEnabled(false);
            } else {
                spCiudades.setEnabled(true);
                notificacionFinal();
                stopService(new Intent(this, TaximetroService.class));
            }
        } else {
            // This activity is passed as the listener for the Gps helper's callbacks. Nothing
            // starts on this press, so the user must press again once GPS is on.
            new Gps(this, this, false);
        }
    }

    /**
     * Searches in order for the first entry whose getIdCiudad equals numero. On a match it also
     * writes that entry's rates through cargarTarifaTaximetro and returns the entry's list index.
     * That index is used as a spinner position, so listaTarifas must be ordered like datos. For
     * example, numero 2 matching the entry at index 1 returns 1.
     */
    private int getIndexIdCiudad(int numero) {
        if (listaTarifas != null) {
            for (int i = 0; i < listaTarifas.size(); i++) {
                if (listaTarifas.get(i).getIdCiudad() == numero) {
                    cargarTarifaTaximetro(listaTarifas.get(i));
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Metodo para mostrar alerta mediante el dialog
     */
    private void notificacionFinal() {
        AlertDialog.Builder alertDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            alertDialog = new AlertDialog.Builder(this);
        }
        // %.2f rounds to two decimals in the default locale: 3.456 shows as 3.46, or as 3,46 in a
        // Spanish locale.
        alertDialog.setTitle(String.format("Total de carrera: %.2f", totalCarrera));
        // Combines the two stored doubles with the text currently shown in the views, so the
        // summary reflects the last broadcast and does not compute anything new.
        alertDialog.setMessage(
                String.format("\nCosto Arranque: %.2f", tarArranque) +
                        "\nCosto por km recorrido: " + tvValorDis.getText() +
                        "\nCosto Minuto de Espera: " + tvValorTiempo.getText() +
                        "\nTiempo de Espera: " + txtTiemEspera.getText() +
                        "\nTiempo total de su carrera: " + chInicio.getText() +
                        "\nDistancia: " + tvDistReco.getText()
                        + "\nIva 0%: 0" + String.format("\nTotal de carrera: %.2f", totalCarrera));
        alertDialog.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears every field the receiver fills, then restores the distance views and the
                // time label that units mode may have hidden or renamed.
                tvHoraInicio.setText("--:--");
                tvHoraFin.setText("--:--");
                tvDistReco.setText("0");
                txtVelocidad.setText("0,0");
                tvTarifaArra.setText("00,00");
                tvValorDis.setText("0");
                txtTiemEspera.setText("00:00:00");
                chInicio.setText("00:00:00");
                tvValorTiempo.setText("0,00");
                tvVa.setText("0,00");
                tvEtiqDistancia.setVisibility(View.VISIBLE);
                tvValorDis.setVisibility(View.VISIBLE);
                tvEtiqTiempo.setText(etiqTiempoInicial);
                totalCarrera = 0;
                tarArranque = 0;
                // Returns the label to INICIAR so the next press goes down the start branch of
                // centrarUbicacionGps.
                btnIniciarTaximetro.setText("INICIAR");
            }
        });
        alertDialog.setIcon(R.drawable.logo);
        alertDialog.create();
        // Not cancellable, so Aceptar is the only way to close it and the reset above always runs.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void prenderGPS() {
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts, so network location being on still leaves this false.
        validarGpsencendido = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Registrar receiver taximetro
     */
    private void registerReceiverTaximetro() {
        // A new receiver is created on each call, and the field must hold the same instance that
        // onPause unregisters.
        taximetroReceiver = new TaximetroReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_DATOS_TAXIMETRO");
        // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts sent from this app.
        ContextCompat.registerReceiver(this, taximetroReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Muestra la alerta si gps esta deshabilitado
     */
    private void showSettingsAlert() {

        AlertDialog.Builder alertDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            alertDialog = new AlertDialog.Builder(this);
        }
        // Setting Dialog Title
        alertDialog.setTitle("INFORMACIÓN");
        alertDialog
                .setMessage("Configuraciones de GPS\n Su GPS no está habilitado. ¿Desea ir al menú de configuración ahora?");
        alertDialog.setIcon(R.drawable.logo);
        // On pressing Settings button
        alertDialog.setPositiveButton("Configuraciones",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings without updating validarGpsencendido.
                        // The next button press re-reads the provider state instead.
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        dialog.cancel();
                    }
                });

        // on pressing cancel button
        alertDialog.setNegativeButton("Cancelar",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        validarGpsencendido = false;
                    }
                });
        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    public void onLocationChange(Location location) {

    }

    @Override
    public void onGpsEnableSuccess() {
    }

    @Override
    public void onGpsDisable() {
        showSettingsAlert();
    }

    @Override
    public void onGpsDisableNewApi(Status status) {
        try {
            // Shows the resolution dialog with request code REQUEST_CHECK_SETTINGS (1). The
            // ResolvableApiException overload below uses 0.
            status.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGooglePlayServicesDisable(int resultCode) {
    }

    @Override
    public void onHuaweiMobileServicesDisable(int resultCode) {
    }

    @Override
    public void onGpsDisableNewApi(ResolvableApiException rae) {
        try {
            rae.startResolutionForResult(this, 0);
        } catch (IntentSender.SendIntentException sie) {
            sie.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the views get no updates while paused and
        // are caught up by later broadcasts after resuming.
        unregisterReceiver(taximetroReceiver);
    }

    /**
     * Obtener respuesta de peticion de permisos
     * @param requestCode codigo para usar el tipo de permiso
     * @param permissions permiso
     * @param grantResults valiacion
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Matches the request code 1 used in verificarPermisosGps. On a grant, the same press
            // continues into the start/stop decision; on a denial, nothing happens.
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    centrarUbicacionGps();
                }
                break;
        }
    }

    public void cargarTarifaTaximetro(TarifaTaximetro tarifaTaximetro) {
        SharedPreferences sharedPreferences = getSharedPreferences("datosTaximetro", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Each getter's value is joined to an empty string, so it is stored in its string form
        // under the same keys the fixed loaders in ConfiguracionTaximetro use.
        editor.putString("tarifaKmRecorridoDiurno", tarifaTaximetro.getKm_rerorrido_diurno() + "");
        editor.putString("tarifaMinEspDiurno", tarifaTaximetro.getMinuto_espera_diurno() + "");
        editor.putString("tarifaArraDiurno", tarifaTaximetro.getArranque_diurno() + "");
        editor.putString("tarifaCarMinDiurno", tarifaTaximetro.getCarrera_minima_diurno() + "");


        editor.putString("tarifaKmRecorridoNocturno", tarifaTaximetro.getKm_rerorrido_nocturno() + "");
        editor.putString("tarifaMinEspNocturno", tarifaTaximetro.getMinuto_espera_nocturno() + "");
        editor.putString("tarifaArraNocturno", tarifaTaximetro.getArranque_nocturno() + "");
        editor.putString("tarifaCarMinNocturno", tarifaTaximetro.getCarrera_minima_nocturno() + "");
        editor.putBoolean("taximetroConfigOk", true);
        // Written under "idCiudad", a different key from the "ciudad" that onCreate reads.
        editor.putInt("idCiudad", tarifaTaximetro.getIdCiudad());
        editor.apply();
    }

    public class TaximetroReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Fetched on every broadcast because the currency prefix depends on the user's country
            // code.
            SesionManager sesionManager = new SesionManager(getApplicationContext());
            DatosCliente.Usuario usuario = sesionManager.getUser();
            if (intent != null && intent.getAction().equals("ACTION_DATOS_TAXIMETRO")) {
                try {
                    txtTiemEspera.setText(intent.getStringExtra(TaximetroService.OUTPUT_TIEMPO_ESPERA));
                    tvValorTiempo.setText(intent.getStringExtra(TaximetroService.OUTPUT_VALOR_TIEMPO));
                    txtVelocidad.setText(intent.getStringExtra(TaximetroService.OUTPUT_VALOR_VELOCIDAD));
                    tvDistReco.setText(intent.getStringExtra(TaximetroService.OUTPUT_VALOR_DISTANCIA_RECORRIDA));
                    // The currency from Pais.getMonedaPais is put before the fare. A null usuario
                    // throws here, and the catch below then skips every remaining update for this
                    // broadcast.
                    tvVa.setText(Pais.getMonedaPais(usuario.getCodigoPais()) + intent.getStringExtra(TaximetroService.OUTPUT_VALOR_PRINCIPAL));
                    tvValorDis.setText(intent.getStringExtra(TaximetroService.OUTPUT_VALOR_DISTANCIA));
                    chInicio.setText(intent.getStringExtra(TaximetroService.OUTPUT_VALOR_CRONOMETRO));
                    tvHoraInicio.setText(intent.getStringExtra(TaximetroService.OUTPUT_HORA_INICIO));
                    tvTarifaArra.setText(intent.getStringExtra(TaximetroService.OUTPUT_TARIFA_ARRANQUE));
                    // Kept as doubles defaulting to 0.0, because the summary dialog formats them
                    // itself.
                    totalCarrera = intent.getDoubleExtra(TaximetroService.OUTPUT_TOTAL_CARRERA, 0.0);
                    tarArranque = intent.getDoubleExtra(TaximetroService.OUTPUT_TOTAL_ARRANQUE, 0.0);
                    double unidades = intent.getDoubleExtra("unidades", 0.0);
                    // A positive "unidades" extra switches to units display: the distance views
                    // are hidden, the time label is renamed and the units are shown with one
                    // decimal, so 12.46 appears as 12.5.
                    if (unidades > 0) {
                        tvEtiqDistancia.setVisibility(View.GONE);
                        tvValorDis.setVisibility(View.GONE);
                        tvEtiqTiempo.setText("Unidades: ");
                        tvValorTiempo.setText(String.format("%.1f", unidades));
                    }
                    // Set on every broadcast so the label matches a running service even after the
                    // screen was recreated.
                    btnIniciarTaximetro.setText("FINALIZAR");
                } catch (NullPointerException e) {
                }
            }
        }
    }

    /**
     * Metodo para iniciar la carrera con el boton
     */

    @OnClick({R.id.btnIniciarTaximetro})
    public void onClick() {
        verificarPermisosGps();
    }

    private void verificarPermisosGps() {
        // Asks for fine location with request code 1 when it is not granted, and the answer
        // arrives in onRequestPermissionsResult. Otherwise the press goes straight to the
        // start/stop decision.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            centrarUbicacionGps();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiverTaximetro();
    }

}
