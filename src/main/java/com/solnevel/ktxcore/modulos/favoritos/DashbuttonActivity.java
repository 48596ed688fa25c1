/*
 * Links a dashbutton serial to one stored favourite. onCreate loads the favourite whose id comes
 * in the launching intent and fills in the serial if that favourite already has one. The save
 * button sends a signed link request through DashbuttonRequest. Only a successful reply changes
 * local records, so the serial ends up flagged on this favourite alone.
 */
package com.solnevel.ktxcore.modulos.favoritos;

import app.util.helpers.LogBuilder;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ItemFavorito;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.peticiones.DashbuttonRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import java.util.Date;

public class DashbuttonActivity extends BaseActivity {

    /**
     * Read and trimmed on every click, so the same serial is sent to the server and later saved
     * locally.
     */
    public AutoCompleteTextView txtSerial;

    /**
     * Loaded in onCreate; null when the intent id matches no stored favourite, and then the save
     * button does nothing.
     */
    public ItemFavorito itemFavorito;

    public void onClick(View view) {
        int idView = view.getId();
        // Final because the response callback reads it after the request returns.
        final String serial = LogBuilder.trimmedText(txtSerial);
        switch (idView) {
            case R.id.btnGuardarSerial:
                if (itemFavorito == null)
                    return;
                ocultarTeclado();
                // Milliseconds since the epoch as text. This one value is sent as the timestamp
                // and also goes into both the signature and the token, so all three must come from
                // it.
                String timeStampStr = (new Date().getTime()) + "";

                int idUsuario = new SesionManager(getApplicationContext()).getUser().getId();
                String imeiCliente = getUsuario().getImei();
                // The signature is built from the timestamp and the MD5 of the client IMEI, then
                // hashed with SHA-256. The token is the MD5 of timestamp, signature, timestamp;
                // for timestamp "T" and signature "S" it hashes "TST".
                String signature = LogBuilder.newBuilder(timeStampStr)
                        .append(MetodosValidacion.MD5(imeiCliente))
                        .toString();
                signature = MetodosValidacion.SHA256(signature);
                String token = MetodosValidacion.MD5(timeStampStr + signature + timeStampStr);

                mostrarProgressDiealog(getString(R.string.mesg_vinculando_dashbutton));
                DashbuttonRequest dashbuttonRequest = new DashbuttonRequest(getApplicationContext());
                // Each of the three callbacks hides the progress dialog opened above before
                // showing its toast.
                dashbuttonRequest.vincularConFavorito(idUsuario, imeiCliente, signature, token, timeStampStr, serial, itemFavorito.getIdItem(), "Dashbutton", new DashbuttonRequest.OnResponseDashbutton() {
                    @Override
                    public void onException() {
                        ocultarProgressDialog();
                        String mensaje = getString(R.string.msg_intente_mas_tarde);
                        showToast(mensaje);
                    }

                    @Override
                    public void setResponse(ResponseApiCorto response) {
                        ocultarProgressDialog();
                        String mensaje = response.getM();
                        showToast(mensaje);
                        // The serial may only be linked to one favourite: unlink the previous one
                        ItemFavorito temp = ItemFavorito.getBySerialDashbutton(serial);
                        if (temp != null) {
                            temp.setDashbutton(0);
                            temp.setSerialNumber("");
                            temp.save();
                        }
                        // Local flags change only in setResponse; the exception and error paths
                        // leave stored favourites as they were.
                        itemFavorito.setDashbutton(1);
                        itemFavorito.setSerialNumber(serial);
                        itemFavorito.save();
                    }

                    @Override
                    public void showRequestError(String error) {
                        ocultarProgressDialog();
                        String mensaje = error;
                        showToast(mensaje);
                    }
                });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbutton);
        ButterKnife.bind(this);
        // The id defaults to 0 when the extra is missing. The field is filled in only when the
        // dashbutton flag is 1, the value setResponse stores after linking.
        itemFavorito = ItemFavorito.get(getIntent().getIntExtra("idFavorito", 0));
        if (itemFavorito != null && itemFavorito.getDashbutton() == 1) {
            txtSerial.setText(itemFavorito.getSerialNumber());
        }
    }
}
