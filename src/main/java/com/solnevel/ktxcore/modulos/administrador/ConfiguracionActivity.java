/*
 * Shows a settings screen that switches the app between its development and production servers. It
 * also shows the app version, the build code and the current server URL, stores a preference for
 * showing vehicle-ID entry, and displays a push instance ID. onCreate loads ConfiguracionApp and
 * Preferencia from SesionManager and fills the bound views. It attaches the developer-switch
 * listener only after setting the switch's initial state, so restoring that state triggers no save
 * or download. When the device is online, a toggle saves the flag and then calls
 * descargarConfiguraciones. That method re-reads the stored configuration, points
 * Constantes.urlServer at the matching server and asks DnsRequest for server settings; on a usable
 * reply it saves them and recreates the activity. Back and the home button both finish with
 * RESULT_OK.
 */
package com.solnevel.ktxcore.modulos.administrador;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ResponseDns;
import com.solnevel.ktxcore.data.peticiones.DnsRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.urls.ConfiguracionApp;
import com.solnevel.ktxcore.sdk.urls.UrlConfig;
import com.solnevel.ktxcore.sdk.urls.UrlManager;
import com.solnevel.ktxcore.sdk.util.EtiquetaCliente;
import com.solnevel.ktxcore.sdk.util.Metadata;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.GmsHmsHelper;

public class ConfiguracionActivity extends BaseActivity {
    public static final int REQUEST_ADMIN = 1022;

    /* Views */
    public Switch swDesarrollador;
    public TextView tvVersion;
    public TextView tvVersionBuild;
    public TextView tvServer;

    public Switch swMostrarIngresoIdVehiculo;

    public LinearLayout llModoDesarrollo;

    public TextView tvTokenFirebase;

    /*Variables*/
    public ConfiguracionApp configuracionApp;

    /**
     * One listener shared by id, but only the developer switch is handled. With no connection,
     * only a toast is shown: nothing is saved or downloaded.
     */
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            switch (compoundButton.getId()) {
                case R.id.swDesarrollador:
                    if (networkReceiver.isConexionEstablecida()) {
                        configuracionApp.setModoDesarrollador(isChecked);
                        // Saving must come first, because descargarConfiguraciones reads the mode
                        // back from SesionManager rather than from this field.
                        guardarConfiguraciones();
                        descargarConfiguraciones();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.msg_sin_conexcion_internet), Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };

    /**
     * Funciones
     */

    private void guardarConfiguraciones() {
        // Persists the activity's configuracionApp field through a new SesionManager. The download
        // step later works on this stored copy.
        SesionManager sesionManager = new SesionManager(this.getApplicationContext());
        sesionManager.saveConfig(this.configuracionApp);
    }

    private void aplicarUrlServerActual() {
        // Shows and stores the Constantes.urlServer chosen for the current mode.
        UrlManager urlManager = new UrlManager(getApplicationContext());
        UrlConfig urlConfig = urlManager.load();
        urlConfig.setProduccion(!swDesarrollador.isChecked());
        tvServer.setText(Constantes.urlServer);
        urlConfig.setUrlServer(Constantes.urlServer);
        urlManager.save(urlConfig);
    }

    private void inicializarConfiguraciones() {
        // Default used when nothing is stored yet, so that onCreate can call isModoDesarrollador
        // on a non-null object.
        this.configuracionApp = new ConfiguracionApp();
    }

    @Override
    public void descargarConfiguraciones() {
        final SesionManager sesionManager = new SesionManager(this.getApplicationContext());
        // This local shadows the field, so the DNS results are written into this reloaded copy and
        // saved from it.
        final ConfiguracionApp configuracionApp = sesionManager.getConfiguracionApp();
        // Sets the global base URL before the request, so code reading Constantes.urlServer from
        // here on sees the mode just chosen.
        if (configuracionApp.isModoDesarrollador()) {
            Constantes.urlServer = Constantes.urlServerDesarrollo;
        } else {
            Constantes.urlServer = Constantes.urlServerProduccion;
        }
        DnsRequest dnsRequest = new DnsRequest(getApplicationContext());
        Metadata meta = new Metadata(this.getApplicationContext());
        // The reply arrives asynchronously. An error or failure stores and shows the server of the
        // chosen mode with a toast; a null response to onResponse changes nothing.
        dnsRequest.obtenerConfiguracion(KtaxiSdk.getConfiguration().getIdAplicativo(), 1, 1, meta.getVersionApp(), new DnsRequest.DnsListenr() {
            @Override
            public void onResponse(ResponseDns dns) {
                if (dns != null) {
                    // An en value of 1 or 2 means a usable DNS reply whose hosts are stored. Any
                    // other value falls back to the fixed Constantes.urlServer.
                    if (dns.getEn() == 1 || dns.getEn() == 2) {
                        ResponseDns.Dns dnsData = dns.getDns();
                        configuracionApp.setUrlImg(dnsData.getImg());
                        configuracionApp.setUrlServerGeodecoder(dnsData.getDnsD());
                        configuracionApp.setUrlServerEspejo(dnsData.getDnsE());
                        configuracionApp.setUrlUploadImg(dnsData.getsImgU());
                        configuracionApp.setUrlServerNotificaciones(dnsData.getDnsN());
                        sesionManager.saveConfig(configuracionApp);
                        /*Ponemos solo la url principal de cambio*/
                        UrlManager urlManager = new UrlManager(getApplicationContext());
                        UrlConfig urlConfig = new UrlManager(getApplicationContext()).load();
                        // UrlConfig picks its URL from the produccion flag, so the flag is set
                        // before getUrl is read; for example, a checked switch gives produccion
                        // false.
                        urlConfig.setProduccion(!swDesarrollador.isChecked());
                        tvServer.setText(urlConfig.getUrl());
                        // The resolved URL is stored as the explicit server URL and saved through
                        // the first UrlManager instance.
                        urlConfig.setUrlServer(urlConfig.getUrl());
                        urlManager.save(urlConfig);

                        EtiquetaCliente etiquetaCliente = new EtiquetaCliente(getApplicationContext());
                        // Clears the stored cost-registration tag through EtiquetaCliente before
                        // the restart.
                        etiquetaCliente.eliminarEtiquetaRegistroCosto();
                        // Recreating reruns onCreate, so the version texts, server text and switch
                        // state are rebuilt from the newly saved data.
                        ConfiguracionActivity.this.recreate();
                    } else {
                        UrlManager urlManager = new UrlManager(getApplicationContext());
                        UrlConfig urlConfig = new UrlManager(getApplicationContext()).load();
                        urlConfig.setProduccion(!swDesarrollador.isChecked());
                        // In this branch the URL shown and saved is the Constantes.urlServer
                        // chosen above, not UrlConfig's own getUrl.
                        tvServer.setText(Constantes.urlServer);
                        urlConfig.setUrlServer(Constantes.urlServer);
                        urlManager.save(urlConfig);
                    }
                    // Runs for every non-null reply, including the fallback branch. The mode is
                    // read from the stored copy and shown as "Desarrollo" or "Producción".
                    showToast(getString(R.string.msg_configuraciones_descargadas_correctamente, configuracionApp.isModoDesarrollador() ? "Desarrollo" : "Producci\u00f3n"));
                }

            }

            @Override
            public void onError(String error) {
                aplicarUrlServerActual();
                showToast(error != null ? error : getString(R.string.msg_sin_conexcion_internet));
            }

            @Override
            public void onException() {
                aplicarUrlServerActual();
                showToast(getString(R.string.msg_sin_conexcion_internet));
            }
        });
    }

    /**
     * Metodos del ciclo de vida de activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Obtenemos el layout
        setContentView(R.layout.activity_configuracion);
        // Must follow setContentView; every view field used below is filled by the generated
        // binding.
        ButterKnife.bind(this);

        Metadata meta = new Metadata(getApplicationContext());
        tvVersion.setText(getString(R.string.str_version_dp, meta.getVersionApp()));
        tvVersionBuild.setText(getString(R.string.str_version_code_dp, meta.getVersionCode() + ""));

        final SesionManager sesionManager = new SesionManager(this.getApplicationContext());
        // May be null on first run; in that case the field is replaced by
        // inicializarConfiguraciones below.
        configuracionApp = sesionManager.getConfiguracionApp();

        final Preferencia preferencia = sesionManager.getPreferencia();

        if (configuracionApp == null) {
            inicializarConfiguraciones();
        }
        this.swDesarrollador.setChecked(configuracionApp.isModoDesarrollador());
        this.swDesarrollador.setOnCheckedChangeListener(onCheckedChangeListener);

        UrlConfig urlConfig = new UrlManager(getApplicationContext()).load();
        // Same produccion-from-switch rule as in the DNS handler, used here only to display the
        // current URL.
        urlConfig.setProduccion(!swDesarrollador.isChecked());
        tvServer.setText(urlConfig.getUrl());

        swMostrarIngresoIdVehiculo.setChecked(preferencia.isMostrarIngresoIdVehiculo());

        // Each toggle immediately saves the whole Preferencia object captured above.
        swMostrarIngresoIdVehiculo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferencia.setMostrarIngresoIdVehiculo(isChecked);
                sesionManager.savePreferencia(preferencia);
            }
        });

        // The development-mode block is shown only when no user is stored, so the server cannot be
        // switched while a session exists.
        if (sesionManager.getUser() == null) {
            llModoDesarrollo.setVisibility(View.VISIBLE);
        } else {
            llModoDesarrollo.setVisibility(View.GONE);
        }

        //obtener token de firebase
        if (GmsHmsHelper.isHmsAvailable(this)) {
            // On devices with HMS the AAID goes into the token field; otherwise the Firebase
            // instance ID result is used. Both lookups are asynchronous and write the view only on
            // success with a non-null value.
            HmsInstanceId inst = HmsInstanceId.getInstance(this);

            com.huawei.hmf.tasks.Task<AAIDResult> idResult = inst.getAAID();
            idResult
                    .addOnSuccessListener(new OnSuccessListener<AAIDResult>() {
                        @Override
                        public void onSuccess(AAIDResult aaidResult) {
                            String id = aaidResult.getId();
                            if (id != null) {
                                tvTokenFirebase.setText(id);
                            }
                        }
                    });
            idResult
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {

                        }
                    });
        } else {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(@NonNull Task<InstanceIdResult> task) {
                    // A failed task leaves the token field as laid out.
                    if (!task.isSuccessful()) {
                        task.getException();
                        return;
                    }
                    // Get new Instance ID token
                    InstanceIdResult result = task.getResult();
                    String token = result.getToken();
                    if (token != null) {
                        tvTokenFirebase.setText(token);
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                // The caller gets RESULT_OK whether the screen is left with back or with the home
                // button.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }

        return super.onKeyDown(keycode, e);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /*Implementacion Lsitener*/
    public void onViewClicked() {
        // Opens the system app-details settings page for this package. NEW_TASK is added to the
        // intent, and the view binding routes btnAbrirConfiguracion clicks here.
        Intent myIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        myIntent.addCategory(Intent.CATEGORY_DEFAULT);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(myIntent);
    }
}
