package com.solnevel.ktxcore.modulos.base;

import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseSaldoPendiente;
import com.solnevel.ktxcore.data.peticiones.SaldoRequest;
import com.solnevel.ktxcore.modulos.otros.DetalleImagen;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.NetworkReceiver;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.zenrenex.widgets.showcaseview.ShowcaseView;
import com.zenrenex.widgets.showcaseview.targets.ViewTarget;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Base of every screen of the app: dialogs, toasts, keyboard, session data and the connectivity
 * listener. The shared NetworkReceiver is registered while the activity is in the foreground, so
 * the resumed screen is the one told about connection changes.
 */
public class BaseActivity extends AppCompatActivity implements NetworkReceiver.ListenerConection {

    public NetworkReceiver networkReceiver = NetworkReceiver.getInstance();
    public ShowcaseView showcaseViewBase;
    public ProgressDialog progressDialog;
    public AlertDialog alertDialogBase;

    @Override
    public void onResume() {
        super.onResume();
        networkReceiver.setListenerConection(this);
        // CONNECTIVITY_ACTION is sticky: registering hands the current state to onReceive at once.
        ContextCompat.registerReceiver(this, networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            unregisterReceiver(networkReceiver);
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void onDestroy() {
        ocultarProgressDialog();
        if (alertDialogBase != null && alertDialogBase.isShowing()) {
            alertDialogBase.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void conexionRedEstablecida(int tipoConexion) {
    }

    @Override
    public void conexionRedPerdida() {
    }

    /**
     * Reads the connectivity service directly, so it answers before any broadcast has arrived.
     */
    public boolean isConexcionRedEstablecida() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void showToast(String mensaje) {
        Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
    }

    public void mostrarProgressDiealog(String mensaje) {
        mostrarProgressDiealog(mensaje, false);
    }

    /**
     * Only one progress dialog is kept: a new call changes the text of the one showing.
     */
    public void mostrarProgressDiealog(String mensaje, boolean cancelable) {
        if (isFinishing()) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.msg_dialog_espere_por_favor);
            progressDialog.setIndeterminate(true);
        }
        progressDialog.setMessage(mensaje);
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void ocultarProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Aceptar runs aceptar (or only closes); Cancelar is shown only when cancelar is given.
     */
    public void mostrarAlerta(String titulo, String mensaje, DialogInterface.OnClickListener aceptar, DialogInterface.OnClickListener cancelar) {
        if (isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titulo);
        builder.setMessage(mensaje);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.str_aceptar), aceptar);
        if (cancelar != null) {
            builder.setNegativeButton(getString(R.string.str_cancelar), cancelar);
        }
        alertDialogBase = builder.show();
    }

    /**
     * Three buttons with the given texts: positive, neutral and negative, in that order.
     */
    public void mostrarAlerta(String titulo, String mensaje, String textoPositivo, String textoNeutral, String textoNegativo,
                              DialogInterface.OnClickListener positivo, DialogInterface.OnClickListener neutral, DialogInterface.OnClickListener negativo) {
        if (isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titulo);
        builder.setMessage(mensaje);
        builder.setCancelable(false);
        builder.setPositiveButton(textoPositivo, positivo);
        builder.setNeutralButton(textoNeutral, neutral);
        builder.setNegativeButton(textoNegativo, negativo);
        alertDialogBase = builder.show();
    }

    public void mensaje(String mensaje) {
        mensaje(mensaje, false);
    }

    /**
     * Information dialog with one Aceptar button; with finalizar the screen closes on it.
     */
    public void mensaje(String mensaje, final boolean finalizar) {
        if (isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.str_title_informacion));
        builder.setMessage(mensaje);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.str_aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (finalizar) {
                    finish();
                }
            }
        });
        alertDialogBase = builder.show();
    }

    /**
     * Points a showcase hint at the view with id idVista; the text is the title followed by the
     * message.
     */
    public void informacion(String titulo, String mensaje, int idVista) {
        if (isFinishing()) return;
        showcaseViewBase = new ShowcaseView.Builder(this)
                .setTarget(new ViewTarget(idVista, this))
                .hideOnTouchOutside()
                .setStyle(R.style.styleInfo)
                .setContentText(titulo.trim().isEmpty() ? mensaje : titulo + "\n" + mensaje)
                .build();
    }

    public void ocultarTeclado() {
        View vista = getCurrentFocus();
        if (vista == null) {
            vista = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(vista.getWindowToken(), 0);
        }
    }

    public void mostrarTeclado() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public void setErrorEditText(String mensaje, AutoCompleteTextView editText) {
        editText.setError(mensaje);
        editText.requestFocus();
    }

    public Preferencia getPreferencia() {
        return new SesionManager(getApplicationContext()).getPreferencia();
    }

    public DatosCliente.Usuario getUsuario() {
        return new SesionManager(getApplicationContext()).getUser();
    }

    /**
     * Loads a picture from its address; null, empty or the text "null" leave the view as it is.
     * Subclasses may override it to show their own progress.
     */
    public void cargarFoto(String foto, ImageView imageView) {
        cargarFoto(foto, imageView, null);
    }

    public void cargarFoto(String foto, ImageView imageView, ImageLoadingListener listener) {
        if (foto == null || foto.equalsIgnoreCase("null") || foto.isEmpty() || imageView == null) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(foto, imageView, options, listener);
    }

    /**
     * Opens the picture full screen.
     */
    public void showImage(String urlImagen) {
        Intent intent = new Intent(this, DetalleImagen.class);
        intent.putExtra("imagen", urlImagen);
        startActivity(intent);
    }

    /**
     * Writes the client's pending balance of the city into the button's text.
     */
    public void consultarSaldoPendiente(int idCiudad, final Button btnSaldoPendiente) {
        DatosCliente.Usuario usuario = getUsuario();
        if (usuario == null || btnSaldoPendiente == null) return;
        new SaldoRequest(getApplicationContext()).consultarSaldoPendiente(usuario.getId(),
                KtaxiSdk.getConfiguration().getIdAplicativo(), idCiudad, new SaldoRequest.OnResponseConsultarSaldoPendiente() {
                    @Override
                    public void setResponse(ResponseSaldoPendiente responseSaldo) {
                        String strSaldo = String.format("%.2f", responseSaldo.getSaldo()) + " " + responseSaldo.getMoneda();
                        btnSaldoPendiente.setText(getString(R.string.str_saldo_pendiente) + " " + strSaldo);
                    }

                    @Override
                    public void showRequestError(String respuesta) {
                        showToast(respuesta);
                    }

                    @Override
                    public void onException() {
                    }
                });
    }

    /**
     * Whole hours from inicio to fin, both in milliseconds.
     */
    public static long hoursBetweenDates(Long inicio, long fin) {
        return TimeUnit.MILLISECONDS.toHours(fin - inicio);
    }

    /**
     * Turns a yyyy-MM-dd date into its Spanish long form, e.g. 2020-03-05 to
     * "jueves, 05 marzo 2020".
     */
    public static String cambiarFecha(String fecha) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(fecha);
        return new SimpleDateFormat("EEEE, dd MMMM yyyy", new Locale("es", "ES")).format(date);
    }

    /**
     * The identifier of a dynamic link: its "id" parameter, or else the last segment of its path;
     * null when the address has neither.
     */
    public String obtenerIdentificador(String url) {
        if (url == null) return null;
        Uri uri = Uri.parse(url);
        String identificador = uri.isHierarchical() ? uri.getQueryParameter("id") : null;
        if (identificador == null || identificador.isEmpty()) {
            identificador = uri.getLastPathSegment();
        }
        return identificador == null || identificador.isEmpty() ? null : identificador;
    }

    public void eliminarShortcuts() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return;
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        if (shortcutManager != null) {
            shortcutManager.removeAllDynamicShortcuts();
        }
    }

    /**
     * Opens the account chooser; FormCorreoActivity reads the chosen address in its
     * REQUEST_CODE_PICK_ACCOUNT (1007) result.
     */
    public void pedirCorreo() {
        Intent intent = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null);
        try {
            startActivityForResult(intent, 1007);
        } catch (android.content.ActivityNotFoundException e) {
        }
    }

    public void setClipboard(String texto) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), texto));
        }
    }

    /**
     * Luhn check of a card number; spaces and dashes are ignored.
     */
    public boolean validarNumeroTarjeta(String numero) {
        if (numero == null) return false;
        String digitos = numero.replaceAll("[\\s-]", "");
        if (digitos.isEmpty() || !digitos.matches("\\d+")) return false;
        int suma = 0;
        boolean doblar = false;
        for (int i = digitos.length() - 1; i >= 0; i--) {
            int d = digitos.charAt(i) - '0';
            if (doblar) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            suma += d;
            doblar = !doblar;
        }
        return suma % 10 == 0;
    }

    /**
     * Hook for the screens that download the server settings.
     */
    public void descargarConfiguraciones() {
    }
}
