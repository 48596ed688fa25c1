/*
 * Shows the detail of a broadcast message passed in as the parcelable "mensaje" extra: title,
 * body, an optional link button, an optional asynchronously loaded image and, depending on the
 * message type, a radio list of answer options and a free-text box. Clicking a radio button stores
 * the chosen option's id in preguntaSeleccionada. The accept button runs onViewClicked, which
 * sends the answer through MensajeEncuestaRequest.responder with the signed-in user's id and the
 * message id, then closes on success or shows a toast on error. Type 1 only closes, type 2 sends
 * an option with text "-1", type 3 sends an option and any text, and type 4 requires non-empty
 * text. onViewLink opens the message URL.
 */
package com.solnevel.ktxcore.modulos.mensajes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.DatosNotificacion;
import com.solnevel.ktxcore.data.models.RespuestaEncuesta;
import com.solnevel.ktxcore.data.peticiones.MensajeEncuestaRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase que contiene la actividad para ver el detalle de un mensaje de difusion.
 */

public class DetalleMensajeNotificacionActivity extends BaseActivity {

    public TextView tvMensaje;
    public ProgressBar pbCargandoImagen;
    public EditText txtRespuestaTexto;
    public LinearLayout llRespuestaTexto;
    public Button btnLink;
    public ImageView ivMensaje;
    public TextView tvTitulo;
    public LinearLayout listaPreguntas;
    public Button btnAceptar;
    /**
     * Holds the id of the chosen RespuestaEncuesta, not its list position, and is sent as-is, so
     * it stays -1 if no option was clicked.
     */
    public int preguntaSeleccionada = -1;
    /**
     * Set in onCreate and read later by the click handlers.
     */
    public DatosNotificacion mensaje;

    /**
     * Keeps the view's current width and sets its height so the bitmap's aspect ratio is kept; for
     * example, an 800x600 bitmap in a 400 px wide view gets height 600*400/800 = 300, using
     * integer division. Zero bitmap dimensions return early, which avoids dividing by zero. The
     * cast needs the view's parent to be a LinearLayout.
     */
    private void adjustImageAspect(int bmWidth, int bmHeight, ImageView imageView) {

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        if (bmWidth == 0 || bmHeight == 0) return;

        int finalWidth = imageView.getWidth();
        int finalHeight = ((bmHeight * finalWidth) / bmWidth);

        params.width = finalWidth;
        params.height = finalHeight;

        imageView.setLayoutParams(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_mensaje_notificacion);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Without this extra the activity finishes immediately, in the else branch at the end
            // of onCreate.
            mensaje = intent.getParcelableExtra("mensaje");
            if (mensaje != null) {
                if (mensaje.getMensaje() != null) {
                    tvMensaje.setText(mensaje.getMensaje());
                }
                // An empty or null subject leaves the title from the layout.
                if (mensaje.getAsunto() != null && !mensaje.getAsunto().equals("")) {
                    tvTitulo.setText(mensaje.getAsunto());
                }
                // The button shows getVinculo as its text, while onViewLink opens getUrl, a
                // separate value.
                if (mensaje.getVinculo() != null) {
                    btnLink.setVisibility(View.VISIBLE);
                    btnLink.setText(mensaje.getVinculo());
                }
                try {
                    // RGB_565 uses two bytes per pixel instead of four, and disk caching lets a
                    // reopened message reuse the download.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .cacheOnDisk(true)
                            .build();

                    ImageLoader imageLoader = ImageLoader.getInstance();
                    // The shared ImageLoader instance is initialized with the default
                    // configuration before it is asked to display anything.
                    imageLoader.init(ImageLoaderConfiguration.createDefault(this));
                    imageLoader.displayImage(mensaje.getImgMensaje(),
                            ivMensaje,
                            options,
                            new ImageLoadingListener() {
                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    pbCargandoImagen.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    pbCargandoImagen.setVisibility(View.GONE);

                                    // After a successful load the bitmap is set and the view is
                                    // resized to the bitmap's proportions.
                                    if (loadedImage != null && ivMensaje != null) {
                                        ivMensaje.setImageBitmap(loadedImage);
                                        int bmWidth = loadedImage.getWidth();
                                        int bmHeight = loadedImage.getHeight();
                                        adjustImageAspect(bmWidth, bmHeight, ivMensaje);
                                    }
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    pbCargandoImagen.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    pbCargandoImagen.setVisibility(View.VISIBLE);
                                }
                            }
                    );
                } catch (NullPointerException e) {
                }
                // Tapping the image passes the same image URL to showImage.
                ivMensaje.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showImage(mensaje.getImgMensaje());
                    }
                });

                // All option buttons are collected here because they sit in a plain LinearLayout,
                // not a RadioGroup; the shared listener checks the clicked one and unchecks the
                // rest, keeping a single selection.
                final List<RadioButton> checkTodos = new ArrayList<>();
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int idBoton = view.getId();
                        // Button ids start at 1000, so subtracting 1000 gives the list index; for
                        // example, id 1002 selects the third option, and that option's own id is
                        // stored.
                        preguntaSeleccionada = mensaje.getlP().get(idBoton - 1000).getId();

                        for (RadioButton rb : checkTodos) {
                            if (rb.getId() == idBoton) {
                                rb.setChecked(true);
                            } else {
                                rb.setChecked(false);
                            }

                        }
                    }
                };
                // Each option gets id 1000 plus its position, matching the subtraction in the
                // listener above.
                int i = 1000;
                if (mensaje.getlP() != null) {
                    for (RespuestaEncuesta respuesta : mensaje.getlP()) {
                        RadioButton rb = new RadioButton(this);
                        rb.setId(i);
                        rb.setOnClickListener(listener);
                        rb.setText(respuesta.getPregunta());
                        rb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        listaPreguntas.addView(rb);
                        checkTodos.add(rb);
                        i++;
                    }
                } else {
                    // With no options the list is hidden, but types 2 and 3 below make it visible
                    // again, showing an empty list.
                    listaPreguntas.setVisibility(View.GONE);
                }

                // Only the value 1 shows the image; any other value hides it.
                if (mensaje.isImagen() == 1) ivMensaje.setVisibility(View.VISIBLE);
                else ivMensaje.setVisibility(View.GONE);

                // Each type sets the visibility of its inputs, and types outside 1 to 4 keep the
                // visibility set above. Type 2 leaves the text box as the layout defines it.
                if (mensaje.getTipo() == 1) {
                    llRespuestaTexto.setVisibility(View.GONE);
                    listaPreguntas.setVisibility(View.GONE);
                }
                if (mensaje.getTipo() == 2) {
                    listaPreguntas.setVisibility(View.VISIBLE);
                }
                if (mensaje.getTipo() == 3) {
                    llRespuestaTexto.setVisibility(View.VISIBLE);
                    listaPreguntas.setVisibility(View.VISIBLE);
                }
                if (mensaje.getTipo() == 4) {
                    llRespuestaTexto.setVisibility(View.VISIBLE);
                    listaPreguntas.setVisibility(View.GONE);
                }
            } else {
                // A missing message extra closes the screen at once.
                finish();
            }
        }
    }

    public void onViewClicked() {
        // The user is read from the session each time the button is pressed, and its id is sent
        // with the answer.
        final DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();
        MensajeEncuestaRequest mensajeEncuestaRequest = new MensajeEncuestaRequest(getApplicationContext());
        // Types 2 to 4 show a wait dialog, send the answer and hide the dialog in both callbacks;
        // they close only on success, so the user can retry after an error toast.
        switch (mensaje.getTipo()) {
            case 4:
                String resp = txtRespuestaTexto.getText().toString();
                // Only type 4 insists on text; type 3 sends whatever was typed, even an empty
                // string.
                if (resp.isEmpty()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_ingrese_respuesta), Toast.LENGTH_LONG).show();
                } else {
                    mostrarProgressDiealog(getString(R.string.msg_dialog_espera));
                    mensajeEncuestaRequest.responder(usuario.getId(),
                                                     mensaje.getIdMensaje(),
                                                     preguntaSeleccionada,
                                                     resp,
                                                     new MensajeEncuestaRequest.ResponderMensajeListener() {

                        @Override
                        public void onError() {
                            ocultarProgressDialog();
                            Toast.makeText(getApplicationContext(), getString(R.string.msg_intente_mas_tarde), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse() {
                            ocultarProgressDialog();
                            finish();
                        }
                    });
                }
                break;
            case 3:
                String respt = txtRespuestaTexto.getText().toString();
                mostrarProgressDiealog(getString(R.string.msg_dialog_espera));
                mensajeEncuestaRequest.responder(usuario.getId(),
                                                 mensaje.getIdMensaje(),
                                                 preguntaSeleccionada,
                                                 respt,
                                                 new MensajeEncuestaRequest.ResponderMensajeListener() {

                    @Override
                    public void onError() {
                        ocultarProgressDialog();
                        Toast.makeText(getApplicationContext(), getString(R.string.msg_intente_mas_tarde), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse() {
                        ocultarProgressDialog();
                        finish();
                    }
                });
                break;
            case 2:
                mostrarProgressDiealog(getString(R.string.msg_dialog_espera));
                mensajeEncuestaRequest.responder(usuario.getId(),
                                                 mensaje.getIdMensaje(),
                                                 preguntaSeleccionada,
                                                 "-1",
                                                 new MensajeEncuestaRequest.ResponderMensajeListener() {

                    @Override
                    public void onError() {
                        ocultarProgressDialog();
                        Toast.makeText(getApplicationContext(), getString(R.string.msg_intente_mas_tarde), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse() {
                        ocultarProgressDialog();
                        finish();
                    }
                });
                break;
            // Type 1, and any type not handled above, closes without sending anything.
            case 1:
                finish();
                break;
            default:
                finish();
        }
    }

    public void onViewLink() {
        // Null or empty URLs do nothing, and if no installed app can open the URI, the
        // ActivityNotFoundException is caught and nothing happens.
        if (mensaje.getUrl() != null && !mensaje.getUrl().equals("")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mensaje.getUrl())));
            } catch (ActivityNotFoundException e) {
            }
        }
    }
}
