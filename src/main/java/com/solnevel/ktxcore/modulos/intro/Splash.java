/*
 * Shows a full-screen splash with optional logos, then picks the next screen after a half-second
 * pause on a worker thread. If the service flag is set and a cached service request exists, it
 * skips that pause and reopens the map screen for that request type. Otherwise it tries each route
 * in turn: the intro slides when they have not been seen and the preferences enable them; password
 * change or home for a stored user; a pre-registration login by device id when the configured app
 * id is 1; and the start screen in all other cases. The pre-registration path may stop for a
 * phone-state permission request and resume in onRequestPermissionsResult. A temporary password
 * resumes in onActivityResult.
 */
package com.solnevel.ktxcore.modulos.intro;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.SolicitudServicio;
import com.solnevel.ktxcore.data.peticiones.SesionBaseRequest;
import com.solnevel.ktxcore.data.peticiones.SesionClippBaseRequest;
import com.solnevel.ktxcore.data.peticiones.TransicionRequest;
import com.solnevel.ktxcore.modulos.cuenta.perfil.CambiarClaveActivity;
import com.solnevel.ktxcore.modulos.cuenta.registro.InicioActivity;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.servicios.service.EmitService;
import com.solnevel.ktxcore.modulos.servicios.solicitud_compra.MapaCompraActivityImp;
import com.solnevel.ktxcore.modulos.servicios.solicitud_encomienda.MapaEncomiendaActivityImp;
import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.MapaTaxiActivity;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.CacheManager;
import com.solnevel.ktxcore.sdk.util.EtiquetaCliente;
import com.solnevel.ktxcore.sdk.util.Metadata;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.sdk.util.Util;
import com.zenrenex.widgets.cooltoast.CoolToast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Splash extends AppCompatActivity {
    @BindView(R.id.ivSplash)
    public ImageView ivSplash;
    @BindView(R.id.powered)
    public ImageView powered;
    @BindView(R.id.iv_clipp)
    public ImageView ivClipp;

    /**
     * Shared progress dialog; mostrarProgressDiealog dismisses any instance still showing before
     * it creates a new one.
     */
    public ProgressDialog pDialog;
    /**
     * The READ_PHONE_STATE permission state is read once in onCreate; the worker thread uses this
     * snapshot instead of checking again.
     */
    public int estadoPermisoImei;
    /**
     * Several places write this field: the Firebase instance-id callback, onCreate, the worker
     * thread (from the launch intent's "imei" extra) and the permission result. The value is
     * whatever the last of them wrote.
     */
    public String imei = "";
    public boolean tienePermiso = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView below, or Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            // On Android P and later, content may extend into the display cutout, so the
            // full-screen splash also covers the notch area.
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.activity_splash_app);
        // Must come after setContentView so the three @BindView fields can be found in the
        // inflated layout.
        ButterKnife.bind(this);
        // The instance id arrives asynchronously and replaces imei only when the callback fires;
        // the next statement sets imei at once from Util's device id.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                imei = instanceIdResult.getId();
                System.out.println("imeiii ______________ " + imei);
            }
        });
        imei = new Util().getIdDispositivo(getApplicationContext());
        System.out.println("imeiii ______________ " + imei);

        estadoPermisoImei = ContextCompat.checkSelfPermission(Splash.this, Manifest.permission.READ_PHONE_STATE);
        Bitmap bitmap = new EtiquetaCliente(getApplicationContext()).obtenerImagenSplash();
        if (bitmap != null) {
            ivSplash.setImageBitmap(bitmap);
        }

        final SesionManager sessionManager = new SesionManager(getApplicationContext());
        final Preferencia preferencia = sessionManager.getPreferencia();
        // Each logo is shown or hidden from preference flags saved by SesionManager, so GONE also
        // removes it from the layout.
        if (preferencia.isMostrarPowered()) {
            powered.setVisibility(View.VISIBLE);
        } else {
            powered.setVisibility(View.GONE);
        }
        if (preferencia.isMostrarLogoClipp()) {
            ivClipp.setVisibility(View.VISIBLE);
        } else {
            ivClipp.setVisibility(View.GONE);
        }
        // Waits briefly, then opens the intro, the home, the password change or the login screen
        Thread abriFrg = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Keeps the splash visible for about 500 ms. Routing sits in finally, so it
                    // still runs if the sleep is interrupted.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    Intent Intro;

                    // The slides take priority only when the "slider" flag is missing or false and
                    // the preferences enable the intro. For example, on a first launch with the
                    // intro enabled, the user goes to IntroduccionActivity even if a user is
                    // already stored.
                    if (!isSliderShow() && preferencia.isMostrarIntroApp()) {
                        Intro = new Intent(Splash.this, IntroduccionActivity.class);
                        startActivity(Intro);
                        finish();
                    } else {
                        if (isLogin()) {
                            if (isCambiarClave()) {
                                Intro = new Intent(Splash.this, CambiarClaveActivity.class);
                                // The "isSplash" extra tells CambiarClaveActivity that it was
                                // opened from here and not from the profile.
                                Intro.putExtra("isSplash",true);
                                startActivity(Intro);
                            } else {
                                Intro = new Intent(Splash.this, MainActivity.class);
                                startActivity(Intro);
                            }
                            finish();
                        } else if (KtaxiSdk.getConfiguration().getIdAplicativo() == 1) {
                            imei = getIntent().getStringExtra("imei");
                            if (imei != null) {
                                loguearPreregistro(imei);
                            } else {
                                // This checks the snapshot taken in onCreate. If permission is
                                // granted, the id is read now. If not, request code 4567 is sent
                                // and the flow continues in onRequestPermissionsResult, with the
                                // splash left open meanwhile.
                                if (estadoPermisoImei == PackageManager.PERMISSION_GRANTED) {
                                    imei = new Util().getIdDispositivo(getApplicationContext());
                                    System.out.println("imei  ::::: " + imei);
                                    loguearPreregistro(imei);
                                } else {
                                    ActivityCompat.requestPermissions(Splash.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 4567);
                                }
                            }
                        } else {
                            Intro = new Intent(com.solnevel.ktxcore.modulos.intro.Splash.this, InicioActivity.class);
                            startActivity(Intro);
                            finish();
                        }
                    }


                }


            }
        });

        // With the service flag set, a cached SolicitudServicio means a request is in progress, so
        // the user goes back to its map instead of through the normal routing.
        if (EmitService.isRunning) {
            CacheManager cacheManager = new CacheManager(getApplicationContext());
            SolicitudServicio solicitudServicio = cacheManager.get(SolicitudServicio.class);
            if (solicitudServicio != null) {
                // The default target is the taxi map, carrying the algorithm type. Type 1 and type
                // 2 replace the whole Intent with the purchase map and the parcel map, so those
                // intents carry no tipoInterfaz extra.
                Intent intento = new Intent(getApplicationContext(), MapaTaxiActivity.class);
                intento.putExtra("tipoInterfaz", solicitudServicio.getTipoAlgoritmo());
                if (solicitudServicio.getTipo() == 1) {
                    intento = new Intent(getApplicationContext(), MapaCompraActivityImp.class);
                }
                if (solicitudServicio.getTipo() == 2) {
                    intento = new Intent(getApplicationContext(), MapaEncomiendaActivityImp.class);
                }
                // NEW_TASK is needed because the start below goes through the application context
                // rather than the activity. REORDER_TO_FRONT brings an existing instance of the
                // map forward.
                intento.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);

                getApplicationContext().startActivity(intento);
                finish();
            } else {
                // There is no cached request, so the normal delayed routing runs.
                abriFrg.start();
            }
        } else {
            abriFrg.start();
        }

    }

    private void printKeyHash() {
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(
                    getApplicationContext().getPackageName(),
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        for (Signature signature : info.signatures) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String something = Base64.encodeToString(md.digest(), 0);
            } catch (NoSuchAlgorithmException e) {
                String s = e.toString();
            }
        }
    }

    private void deviceId() {
        final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, 101);
        }
    }

    /**
     * A user counts as logged in only when one is stored and its id is non-zero; a null user or id
     * 0 returns false.
     */
    private boolean isLogin() {
        SesionManager sessionManager = new SesionManager(getApplicationContext());
        if (sessionManager.getUser() == null) {
            return false;
        }
        if (sessionManager.getUser().getId() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true only when a stored user has its temporary-password flag set; with no stored
     * user it returns false.
     */
    private boolean isCambiarClave() {
        SesionManager sessionManager = new SesionManager(getApplicationContext());

        if (sessionManager.getUser() == null) {
            return false;
        }
        return sessionManager.getUser().isEstadoClaveTemporal();
    }

    /**
     * Reads "slider" from a separate private preferences file. A missing key and a stored false
     * both mean the slides have not been shown.
     */
    private boolean isSliderShow() {
        SharedPreferences preferences = getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE);
        if (preferences.contains("slider")) {
            return preferences.getBoolean("slider", false);
        } else {
            return false;
        }
    }

    /**
     * Sends the pre-registration login on the UI thread because it is reached from the worker
     * thread in onCreate. From onRequestPermissionsResult it is already on the UI thread, so
     * runOnUiThread runs the Runnable immediately.
     */
    private void loguearPreregistro(final String imei) {
        final TransicionRequest transicionRequest = new TransicionRequest(getApplicationContext());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                transicionRequest.loginPreregistro(imei, new SesionBaseRequest.IniciarSesionListener() {
                    @Override
                    public void response(DatosCliente response) {
                        SesionManager sessionManager = new SesionManager(getApplicationContext());
                        DatosCliente.Usuario usuario = response.getUsuario();
                        // The user is saved with its imei taken from Util's device id rather than
                        // from the argument. It is saved before routing, so later launches see it
                        // through isLogin.
                        usuario.setImei(new Util().getIdDispositivo(getApplicationContext()));
                        sessionManager.saveUser(usuario);
                        if (response.getUsuario().isEstadoClaveTemporal()) {
                            Intent intent = new Intent(Splash.this, CambiarClaveActivity.class);
                            // With a temporary password, the code waits for the result under
                            // CAMBIAR_CLAVE. The splash stays open so that onActivityResult can
                            // continue to home.
                            startActivityForResult(intent, CAMBIAR_CLAVE);
                        } else {
                            final Intent intent = new Intent(Splash.this, MainActivity.class);
                            // "firtOpen" marks the first home opening after login. The welcome
                            // message is attached only when the response carries one.
                            intent.putExtra("firtOpen", true );
                            if (response.getMensaje() != null) {
                                intent.putExtra("mensajeBienvenida", response.getMensaje());
                            }
                            setResult(RESULT_OK);
                            startActivity(intent);

                            finish();
                        }
                    }

                    @Override
                    public void onNoClient() {

                        // The client-not-found, error and exception callbacks all go to the start
                        // screen and close the splash.
                        final Intent intent = new Intent(Splash.this, InicioActivity.class);
                        startActivity(intent);
                        finish();

                    }

                    @Override
                    public void error(String mensaje) {
                        final Intent intent = new Intent(Splash.this, InicioActivity.class);
                        startActivity(intent);
                        finish();

                    }

                    @Override
                    public void onException() {
                        final Intent intent = new Intent(Splash.this, InicioActivity.class);
                        startActivity(intent);
                        finish();

                    }
                });
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 4567 from the pre-registration path is handled here. A denial shows a
        // toast and opens the start screen. Any other result, including an empty grantResults
        // array, reads the device id and attempts the login.
        if (requestCode == 4567) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                showToast(getString(R.string.msg_permisos_imei));
                startActivity(new Intent(Splash.this, InicioActivity.class));
                finish();
            } else {
                this.imei = new Util().getIdDispositivo(getApplicationContext());
                loguearPreregistro(this.imei);
            }
        }
    }

    /**
     * Shows a dark, long-duration toast at the top of the screen.
     */
    public void showToast(String message) {
        CoolToast coolToast = new CoolToast(this);
        coolToast.setPosition(CoolToast.TOP);
        coolToast.make(message, CoolToast.DARK, CoolToast.LONG);
    }

    /**
     * Builds a non-cancelable alert. A null accept listener is replaced by an empty one, so the
     * Accept button still appears and only closes the alert. The Cancel button appears only when a
     * listener is given.
     */
    public void mostrarAlerta(String titulo, String mensaje, DialogInterface.OnClickListener eventoAceptar, DialogInterface.OnClickListener eventoCancelar) {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).setTitle(titulo).setMessage(mensaje).setCancelable(false);
        if (eventoAceptar != null) {
            alertDialog.setPositiveButton(getString(R.string.str_aceptar), eventoAceptar);
        } else {
            alertDialog.setPositiveButton(getString(R.string.str_aceptar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
        }
        if (eventoCancelar != null) {
            alertDialog.setNegativeButton(getString(R.string.str_cancelar), eventoCancelar);
        }
        alertDialog.show();
    }

    /**
     * Replaces any dialog that is showing with a new non-cancelable one. Nothing is shown once the
     * activity is finishing.
     */
    public void mostrarProgressDiealog(String msn) {
        if (pDialog != null && pDialog.isShowing() && !isFinishing()) {
            pDialog.dismiss();
        }
        if (!isFinishing()) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage(msn);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }
    }

    public void ocultarProgressDialog() {
        // Dismisses only an existing, showing dialog and does nothing once the activity is
        // finishing.
        if (pDialog != null && !isFinishing()) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }


    /**
     * Request code used when loguearPreregistro opens the password-change screen for a result.
     */
    private static final int CAMBIAR_CLAVE = 2131;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful password change continues to home with "firtOpen". Any other result or
        // request code leaves the splash on screen.
        if (requestCode == CAMBIAR_CLAVE && resultCode == RESULT_OK) {
            final Intent intent = new Intent(Splash.this, MainActivity.class);
            intent.putExtra("firtOpen", true );
            setResult(RESULT_OK);
            startActivity(intent);

            finish();
        }
    }

    private void verificarLogginClipp(String celular, String pais, String idCliente, String idConsumidor, Metadata metadata) {
        new SesionClippBaseRequest(getApplicationContext()).verificarSesionClipp(celular, pais, idCliente, idConsumidor,metadata, new SesionClippBaseRequest.IniciarSesionListener() {
            @Override
            public void response(DatosCliente response) {
                SesionManager sessionManager = new SesionManager(getApplicationContext());
                sessionManager.saveUser(response.getUsuario());
                final Intent intent = new Intent(Splash.this, MainActivity.class);
                intent.putExtra("firtOpen", true);
                startActivity(intent);
                finish();
            }

            @Override
            public void onNoClient() {

            }

            @Override
            public void error(String mensaje) {
                final Intent intent = new Intent(Splash.this, InicioActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onException() {
                final Intent intent = new Intent(Splash.this, InicioActivity.class);
                startActivity(intent);

            }
        });
    }



}
