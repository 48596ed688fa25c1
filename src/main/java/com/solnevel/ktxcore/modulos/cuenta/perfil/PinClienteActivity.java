/*
 * Lets the signed-in user set a PIN of at least four characters, starting from the PIN stored in
 * the session or from a random four-digit one when none is stored. Saving checks the length and
 * the connection, shows a non-cancelable progress dialog and sends the PIN through
 * PinClienteRequest. Only a response with en == 1 writes the PIN into the stored user and closes
 * with RESULT_CODE_CAMBIAR_PIN. The generate button replaces the field with a fresh random PIN,
 * and the back key closes with RESULT_CODE_CAMBIAR_PIN_FAIL.
 */
package com.solnevel.ktxcore.modulos.cuenta.perfil;

import app.util.helpers.LogBuilder;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.peticiones.PinClienteRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import java.security.SecureRandom;

public class PinClienteActivity extends BaseActivity {

    public static final int REQUEST_CODE_CAMBIAR_PIN = 1030;
    public static final int RESULT_CODE_CAMBIAR_PIN = 1031;
    public static final int RESULT_CODE_CAMBIAR_PIN_FAIL = 1032;
    public AutoCompleteTextView txtPin;
    /**
     * Created in onCreate and shared by the save callbacks and onDestroy.
     */
    public ProgressDialog progress;

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnGuardarPin) {
            // Trimmed before the length check, so surrounding spaces do not count toward the
            // four-character minimum.
            String pin = LogBuilder.trimmedText(txtPin);

            if (pin.length() < 4) {
                showToast(getString(R.string.msg_validacion_pin));
                return;
            }
            //Consulto si tengo coneccion bro
            if (!networkReceiver.isConexionEstablecida()) {
                showToast(getString(R.string.msg_sin_conexcion_internet));
                return;
            }

            progress.show();

            final SesionManager sesion = new SesionManager(getApplicationContext());
            final DatosCliente.Usuario usuario = sesion.getUser();
            // Final copy of the PIN that was sent, so the callback stores exactly what the server
            // accepted.
            final String pinDespues = pin;

            final PinClienteRequest pcr = new PinClienteRequest(getApplicationContext());
            pcr.editarPinCliente(usuario.getId(), pin, new PinClienteRequest.EditarPinClienteListener() {
                @Override
                public void onResponse(ResponseApiCorto response) {
                    showToast(response.getM());
                    if (progress != null && progress.isShowing() && !isFinishing()) {
                        progress.dismiss();
                    }
                    if (response.getEn() == 1) {
                        // The PIN reaches the stored user only after the server accepts it.
                        usuario.setPinCliente(pinDespues);
                        new SesionManager(getApplicationContext()).saveUser(usuario);
                        setResult(RESULT_CODE_CAMBIAR_PIN);
                        finish();
                    }
                }

                @Override
                public void onError(String error) {
                    showToast(error);
                    if (progress != null && progress.isShowing() && !isFinishing()) {
                        progress.dismiss();
                    }
                }

                @Override
                public void onException() {
                    if (progress != null && progress.isShowing() && !isFinishing()) {
                        progress.dismiss();
                    }
                    showToast(getString(R.string.msg_excepcion_editar_pin_cliente));
                }
            });
        } else if (id == R.id.ibtnGenerarPin) {
            // Replaces whatever was typed with a freshly generated PIN.
            txtPin.setText("");
            txtPin.append(generarPin());
        }
    }

    /**
     * Builds a four-digit PIN from one digit in 1–9 and then three digits in 0–9, so it never
     * starts with 0 and always passes the length check in onClick.
     */
    private String generarPin() {
        String pin = getPin(true);
        for (int i = 0; i < 3; i++) {
            pin = LogBuilder.newBuilder(pin).append(getPin(false)).toString();
        }
        return pin;
    }

    /**
     * nextDouble is in [0, 1), so scaling by the array length and truncating gives an index from 0
     * to length − 1; for example 0.57 × 9 = 5.13 gives index 5, the string "6" from the
     * first-digit set.
     */
    private String getPin(boolean primero) {
        String[] data;
        if (primero) {
            data = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"};
        } else {
            data = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        }
        SecureRandom r = new SecureRandom();
        double random = r.nextDouble();
        random *= data.length;
        return data[(int) random];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_cliente);
        ButterKnife.bind(this);

        // Built once and reused by every save; not cancelable, so the user cannot dismiss it while
        // a request is pending.
        progress = new ProgressDialog(PinClienteActivity.this);
        progress.setMessage(getString(R.string.msg_guardando_pin));
        progress.setProgressStyle(android.R.style.Widget_DeviceDefault_Light_ProgressBar_Horizontal);
        progress.setCancelable(false);

        SesionManager sesion = new SesionManager(getApplicationContext());
        DatosCliente.Usuario usuario = sesion.getUser();

        // A null stored PIN gets a generated one plus a toast saying it was created automatically;
        // a stored non-empty PIN is shown unchanged.
        if (usuario.getPinCliente() != null) {
            String pin = usuario.getPinCliente();
            if (!pin.equals("")) {
                txtPin.setText("");
                txtPin.append(pin);
            }
        } else {
            txtPin.setText("");
            txtPin.append(generarPin());
            showToast(getString(R.string.msg_alerta_pin_generado_auto));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back always reports RESULT_CODE_CAMBIAR_PIN_FAIL, even if the field was edited,
                // because nothing is saved without the save button.
                setResult(RESULT_CODE_CAMBIAR_PIN_FAIL);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed only while still showing, so a dialog already closed by a callback is left
        // alone.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
