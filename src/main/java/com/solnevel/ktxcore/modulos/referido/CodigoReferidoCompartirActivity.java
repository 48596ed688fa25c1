/*
 * Screen that loads the session user's referral codes and badges from the server and lets the user
 * copy, share or rename a code. onCreate binds the views and sets up two lists, then
 * obtenerCodigos fetches the data and fills both adapters. The code adapter's callbacks open a
 * share-options dialog, copy to the clipboard, open the edit dialog or launch the share-SDK
 * dialog. A successful edit calls obtenerCodigos again so the list shows the new code, and the
 * menu can trigger the same reload. The share-options dialog is kept in alertDialog so its own
 * options and onStop can dismiss it.
 */
package com.solnevel.ktxcore.modulos.referido;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.CodigoReferido;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.Insignia;
import com.solnevel.ktxcore.data.models.ResponseListarCodigosReferido;
import com.solnevel.ktxcore.data.models.Respuesta;
import com.solnevel.ktxcore.data.peticiones.CanjearCodigoReferidoRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;

public class CodigoReferidoCompartirActivity extends BaseActivity {

    public LinearLayout llSinCodigos;
    public TextView tvSinCodigo;
    public RecyclerView recyclerView;
    public RecyclerView recyclerViewInsignias;
    public LinearLayout llCodigos;
    public TextView tvTitulo;
    public TextView tvMensaje;
    public TextView tvTituloCodigo;
    public TextView tvTituloReferidos;
    public AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_codigo_referido_compartir);
        // Fills the view fields through the matching binding class; it must run before any field
        // below is used, or those fields stay null.
        ButterKnife.bind(this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(CodigoReferidoCompartirActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerViewInsignias.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewInsignias.setItemAnimator(new DefaultItemAnimator());
        // The first load starts right away; both lists already have layout managers, which the
        // adapters set later need in order to display rows.
        obtenerCodigos();

    }

    private void obtenerCodigos() {
        // Takes the user id from the stored session; the request lists the codes for that id.
        DatosCliente.Usuario clinteDatos = new SesionManager(getApplicationContext()).getUser();
        this.mostrarProgressDiealog(this.getString(R.string.msg_consultando_codigos));
        new CanjearCodigoReferidoRequest(getApplicationContext()).listarCodigos(clinteDatos.getId(), new CanjearCodigoReferidoRequest.ListarCodigoReferidoListerner() {
            @Override
            public void onException() {
                // Hides the progress first, then shows the no-codes panel with an error text in
                // place of the list.
                ocultarProgressDialog();
                llSinCodigos.setVisibility(View.VISIBLE);
                tvSinCodigo.setText(getString(R.string.msg_error_consultar_codigo_referido));
                llCodigos.setVisibility(View.GONE);
                showToast(getString(R.string.msg_excepcion_general));
            }

            @Override
            public void onSuccess(ResponseListarCodigosReferido response) {
                // Every response starts from the no-codes state so a reload never leaves an older
                // panel showing; the codes panel is shown below only when the server returns at
                // least one code.
                llSinCodigos.setVisibility(View.VISIBLE);
                tvSinCodigo.setText(R.string.str_descripcion_sin_codigo_referido);
                llCodigos.setVisibility(View.GONE);
                ocultarProgressDialog();
                // An en value of 1 is treated as success; any other value shows the server message
                // m as a toast and leaves the no-codes panel in place.
                if (response.getEn() == 1) {
                    tvTitulo.setText(response.getTitulo());
                    tvMensaje.setText(response.getMensaje());
                    tvTituloCodigo.setText(response.getLabel());
                    if (response.getlC().size() > 0) {
                        llSinCodigos.setVisibility(View.GONE);
                        llCodigos.setVisibility(View.VISIBLE);
                    }
                    CodigoReferidoAdapter adapter = new CodigoReferidoAdapter(response.getlC(), new CodigoReferidoAdapter.CodigoReferidoListener() {
                        @Override
                        public void onClick(CodigoReferido codigoReferido) {
                            // The dialog is stored in the field before it is shown, because its
                            // share options and onStop dismiss it through alertDialog.
                            alertDialog = opcionesReferido(codigoReferido.getCodigo());
                            alertDialog.show();
                        }

                        @Override
                        public void onClickItem(CodigoReferido codigoReferido) {
                            setClipboard(codigoReferido.getCodigo());
                            showToast(getString(R.string.msg_codigo_referido_copiado_clipboard));
                        }

                        @Override
                        public void onClickEditar(CodigoReferido codigoReferido) {
                            // The title comes from resources, while the description and hint are
                            // fixed text.
                            mostrarDialogoEditarReferido(getString(R.string.str_editar_codigo_referido_title), "Ahora decides tu cual será tu código referido, edítalo y compartelo con tus amigos", "CÓDIGO PERSONALIZADO", codigoReferido);
                        }

                        @Override
                        public void onClickCompartirFB(CodigoReferido codigoReferido) {
                            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                            getString(R.string.str_codigo_referido_solicitud);
                            // The code travels as the referrer parameter of the store link that
                            // the share dialog posts.
                            String url = "https://play.google.com/store/apps/details?id=com.solnevel.ktaxi&referrer=" + codigoReferido.getCodigo();
                            builder.setContentUrl(Uri.parse(url));
                            ShareLinkContent content = builder.build();
                            new ShareDialog(CodigoReferidoCompartirActivity.this).show(content);
                        }


                    });
                    recyclerView.setAdapter(adapter);
                    // A badge tap opens the detail screen with the badge under the extra key
                    // insignia.
                    InsigniaAdapter insigniaAdapter = new InsigniaAdapter(response.getlI(), getApplicationContext(), new InsigniaAdapter.OnItemClick() {
                        @Override
                        public void OnClickItem(Insignia insignia) {
                            Intent detalle = new Intent(CodigoReferidoCompartirActivity.this, DetalleInsigniaActivity.class);
                            detalle.putExtra("insignia", insignia);
                            startActivity(detalle);
                        }
                    });
                    recyclerViewInsignias.setAdapter(insigniaAdapter);
                    // With no badges the referrals heading is hidden, so no empty section title
                    // shows.
                    if (response.getlI().size() == 0) {
                        tvTituloReferidos.setVisibility(View.GONE);
                    } else {
                        tvTituloReferidos.setVisibility(View.VISIBLE);
                    }
                } else {
                    showToast(response.getM());
                }

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_codigo_referido, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home closes the screen and the refresh item reruns the full load, which resets the
        // panels; both cases still pass to super.
        if (id == android.R.id.home) {
            this.finish();
        } else if (id == R.id.menu_obtener_codigo) {
            obtenerCodigos();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the share-options dialog but does not show it. The caller must store the result in
     * alertDialog before showing it, since both options dismiss the dialog through that field.
     */
    public AlertDialog opcionesReferido(String codigoReferido) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_referido, null);

        TextView tvUsuario = (TextView) dialogView.findViewById(R.id.txt_usuario);
        TextView tvConductor = (TextView) dialogView.findViewById(R.id.txt_conductor);
        tvUsuario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The message is the request text, the client Android link with the code as
                // referrer, the client iOS link, and then the code again in plain text.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.str_codigo_referido_solicitud) + " \n ➤ Android: " + getString(R.string.url_app_clinte_android) + "&referrer=" + codigoReferido + "\n ➤ iOS: " + getString(R.string.url_app_clinte_ios) + " \nREGÍSTRATE CON ESTE CÓDIGO: " + codigoReferido);
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.str_codigo_referido)));
                alertDialog.dismiss();
            }
        });

        tvConductor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // Same layout as the client message, but with the driver texts and links.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.str_codigo_referido_solicitud_conductor) + " \n ➤ Android: " + getString(R.string.url_app_conductor_android) + "&referrer=" + codigoReferido + "\n ➤ iOS: " + getString(R.string.url_app_conductor_ios) + " \nREGÍSTRATE CON ESTE CÓDIGO: " + codigoReferido);
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.str_codigo_referido)));
                alertDialog.dismiss();
            }
        });
        dialogBuilder.setView(dialogView);
        return dialogBuilder.create();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the share dialog when the screen stops so it is not left attached to a hidden
        // activity; the field stays null until a share button is first tapped.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Shows the rename dialog, checks the typed code, asks for confirmation and then sends the
     * change. This dialog is separate from alertDialog, so onStop does not close it.
     */
    private void mostrarDialogoEditarReferido(String titulo, String descripcion, String hint, CodigoReferido codigoReferido) {
        final AlertDialog dialogBuilder = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_editar_referido, null);
        TextView tv_titulo = (TextView) dialogView.findViewById(R.id.tv_titulo);
        TextView tv_descripcion = (TextView) dialogView.findViewById(R.id.tv_descripcion);
        final EditText et_editar = (EditText) dialogView.findViewById(R.id.et_editar);
        Button btn_aceptar = (Button) dialogView.findViewById(R.id.btn_aceptar);
        Button btn_cancelar = (Button) dialogView.findViewById(R.id.btn_cancelar);
        tv_titulo.setText(titulo);
        tv_descripcion.setText(descripcion);
        et_editar.setHint(hint);
        btn_cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        btn_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length counts raw characters, so abcd (4) is rejected here, while five spaces
                // pass this check and are caught by the trimmed check below.
                if (et_editar.getText().length() < 5) {
                    showToast("Ingrese un código referido de mínimo 5 caracteres");
                    return;
                }
                if (et_editar.getText().toString().trim().isEmpty()) {
                    showToast("Ingrese un código referido");
                    return;
                }

                // The edit dialog closes before the confirmation appears; the second listener does
                // nothing, so declining means the user must reopen the edit dialog.
                dialogBuilder.dismiss();
                mostrarAlerta("Alerta", "Está seguro que desea editar el código referido?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mostrarProgressDiealog("Cambiando código referido");
                        // Sends the text exactly as typed, without trimming, together with the
                        // session user id and the selected code.
                        new CanjearCodigoReferidoRequest(getApplicationContext()).editarCodigo(new SesionManager(getApplicationContext()).getUser().getId(), et_editar.getText().toString(), codigoReferido, new CanjearCodigoReferidoRequest.CodigoReferidoRespuestaListerner() {
                            @Override
                            public void onException() {
                                ocultarProgressDialog();
                                mostrarAlerta("Aviso", "Ocurrió un error, vuelva a intentar más tarde", null, null);
                            }

                            @Override
                            public void onSuccess(Respuesta respuesta) {
                                ocultarProgressDialog();
                                mostrarAlerta("Información", respuesta.getM(), null, null);
                                // Reloads so the list shows the renamed code as the server now has
                                // it.
                                obtenerCodigos();
                            }

                            @Override
                            public void onFailure(String msg) {

                            }
                        });
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

            }
        });
        dialogBuilder.setView(dialogView);
        // The transparent window background lets the inflated layout draw its own shape, and
        // resize mode keeps the text field above the keyboard.
        dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBuilder.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialogBuilder.show();
    }


}
