/*
 * Screen where the passenger rates a finished ride. It shows the assigned driver's first name and
 * photo from the intent's Taxi, and can open a dialog with a PIN passed in the extras. Each change
 * on the rating bar rebuilds a list of suggested tags and a personalised question, but only when
 * the session preference enables tags. Accept checks that a rating or reason was given, then
 * returns RESULT_OK with "califico", "comentario" and "calificacion" extras. Skip returns the same
 * extras with an empty comment, and Contact opens ContactoActivity for this request.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_taxi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.R2;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.Taxi;
import com.solnevel.ktxcore.modulos.contactenos.ContactoActivity;
import com.solnevel.ktxcore.modulos.otros.DetalleImagen;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.zenrenex.widgets.tagview.TagContainerLayout;
import com.zenrenex.widgets.tagview.TagView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ValorarCarreraActivity extends Activity {
    public static final int REQUEST_VALORAR_SOLICITUD = 2243;

    @BindView(R2.id.rbValoracion) public RatingBar rbValoracion;
    @BindView(R2.id.txtComentario) public EditText txtComentario;
    @BindView(R2.id.txtTaxista) public TextView txtTaxista;
    @BindView(R2.id.imgPerfil) public ImageView imgPerfil;
    @BindView(R2.id.tagcontainer) public TagContainerLayout tagcontainer;
    @BindView(R2.id.tvCalificacion) public TextView tvCalificacion;

    /**
     * Maps the bar's whole-star count to the score sent back, inverted: index 0 gives 0, 1 star
     * gives 5 and 5 stars give 1. For example, a rating of 4.0 reads valoracion[4] = 2. The rating
     * is truncated, so 3.5 stars reads index 3. Any rating outside 0..5 would index past the
     * array.
     */
    public int[] valoracion = {0, 5, 4, 3, 2, 1};
    /**
     * Set to valoracion[0] = 0 at the end of onCreate, so Skip always returns 0 unless an Accept
     * has already computed a value.
     */
    public int calificacion = 0;

    /**
     * Rebuilt on every Accept as " - tag" pieces, e.g. " - Atento y cordial - Puntualidad".
     */
    public String tags = "";

    public AlertDialog dialogoPin;

    public Preferencia preferencia;

    public boolean carreraValorada;

    /**
     * Replaced in onCreate by the intent's "taxi" extra, which may be null; the null checks on
     * this field guard that case.
     */
    public Taxi taxiAsignado = new Taxi();
    public int idSolicitud;
    /**
     * Shared by getTags and Accept: selected tag positions from tagcontainer index into this list,
     * so the container must be filled from this same list.
     */
    public List<String> listTags = new ArrayList<>();

    /**
     * Resets the prompt, then fills listTags with five or six fixed tags and a question naming the
     * user and driver. This happens only for exact whole ratings 1.0 to 5.0, since each check is a
     * float equality; 0 or a half star leaves the list empty and the default prompt in place. The
     * same list instance is returned, not a copy.
     */
    public List<String> getTags(float rating) {
        tvCalificacion.setText("-- Sin calificar --");
        listTags.clear();
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        DatosCliente.Usuario usuario = sesionManager.getUser();
        if (rating == 1.0f) {
            listTags.add("Velocidad excesiva");
            listTags.add("Llevó otro cliente");
            listTags.add("Vehículo incorrecto");
            listTags.add("Actitud desagradable");
            listTags.add("Canceló solicitud");
            listTags.add("Nunca llegó");
            if (taxiAsignado != null) {
                tvCalificacion.setText(String.format("%s %s, cuéntanos lo ocurrido con %s %s", usuario.getNombres(), usuario.getApellidos(), taxiAsignado.getNombreConductor(), taxiAsignado.getApellidoConductor()));
            }
        }
        if (rating == 2.0f) {
            listTags.add("Canceló solicitud");
            listTags.add("Actitud desagradable");
            listTags.add("Cobro inadecuado");
            listTags.add("Mal estado de vehículo");
            listTags.add("Uso teléfono hablo/chat");
            if (taxiAsignado != null) {
                tvCalificacion.setText("¿" + usuario.getNombres() + " " + usuario.getApellidos() + " qué ocurrió con " + taxiAsignado.getNombreConductor() + " " + taxiAsignado.getApellidoConductor() + "?");
            }
        }
        if (rating == 3.0f) {
            listTags.add("Que se guíe mejor en el mapa");
            listTags.add("Que cobre lo justo");
            listTags.add("Puntualidad");
            listTags.add("Limpieza de vehículo");
            listTags.add("Trato al cliente");
            if (taxiAsignado != null) {
                tvCalificacion.setText("¿" + usuario.getNombres() + " " + usuario.getApellidos() + " qué podemos mejorar en el servicio que brinda " + taxiAsignado.getNombreConductor() + " " + taxiAsignado.getApellidoConductor() + "?");
            }
        }
        if (rating == 4.0f) {
            listTags.add("Música/Volumen");
            listTags.add("Presentación personal");
            listTags.add("Evitar el claxon");
            listTags.add("Tener cambio (sueltos)");
            listTags.add("Wifi/carga de celulares");
            if (taxiAsignado != null) {
                tvCalificacion.setText("¿" + usuario.getNombres() + " " + usuario.getApellidos() + " qué podemos mejorar en el servicio brindado por " + taxiAsignado.getNombreConductor() + " " + taxiAsignado.getApellidoConductor() + "?");
            }
        }
        if (rating == 5.0f) {
            listTags.add("Atento y cordial");
            listTags.add("Viaje agradable");
            listTags.add("Puntualidad");
            listTags.add("Wifi/carga de celulares");
            listTags.add("Servicio de llamadas");

            if (taxiAsignado != null) {
                tvCalificacion.setText("¿" + usuario.getNombres() + " " + usuario.getApellidos() + " qué te gusto en el servicio brindado por " + taxiAsignado.getNombreConductor() + " " + taxiAsignado.getApellidoConductor() + "?");
            }
        }
        return listTags;
    }

    /**
     * A previous PIN dialog is dismissed only while it is showing and the activity is not
     * finishing. The new dialog cannot be cancelled by back or an outside touch.
     */
    public void mostrarPin(String pin) {
        if (dialogoPin != null) {
            if (dialogoPin.isShowing() && !isFinishing()) {
                dialogoPin.dismiss();
                dialogoPin = null;
            }
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialogo_mostrar_pin, null, false);
        TextView lblPin = (TextView) dialogView.findViewById(R.id.lblPin);
        Button btnAceptar = (Button) dialogView.findViewById(R.id.btnAceptar);
        lblPin.setText(pin);
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        AlertDialog.Builder dialogBuilder;
        // From Lollipop on the dialog uses the platform Material light alert theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            dialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        dialogBuilder.create();
        dialogoPin = dialogBuilder.show();

    }

    /**
     * Handles Back, Contact, Accept and Skip; the ids come from R2 for Butter Knife and are
     * compared against R inside.
     */
    @OnClick({R2.id.btnAtras, R2.id.btnContactenos, R2.id.btnAceptar, R2.id.btnOmitir})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnAtras) {
            this.finish();
        } else if (id == R.id.btnAceptar) {
            List<Integer> selectedList = tagcontainer.getSelectedTagViewPositions();
            tags = "";
            // The contains check skips any tag whose text already appears in the string, so
            // repeated selections are not added twice.
            for (Integer index : selectedList) {
                String template = " - " + listTags.get(index);
                if (!tags.contains(listTags.get(index))) {
                    tags = tags.concat(template);
                }
            }

            // Accept is refused with a toast when there is no rating and no comment; a comment
            // alone lets it through with score 0.
            if (rbValoracion.getRating() == 0.0f && txtComentario.getText().toString().trim().isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(com.zenrenex.widgets.R.string.msg_valore_servicio), Toast.LENGTH_LONG).show();
                return;
            }
            // Ratings of two stars or less, including 0, also need a comment or at least one
            // selected tag.
            if ((rbValoracion.getRating() <= 2.0f) && txtComentario.getText().toString().trim().isEmpty() && tags.isEmpty() ) {
                Toast.makeText(getApplicationContext(), getString(com.zenrenex.widgets.R.string.msg_motivo_calificacion), Toast.LENGTH_LONG).show();
                return;
            }

            calificacion = valoracion[(int) rbValoracion.getRating()];
            Intent data = new Intent();
            data.putExtra("califico", true);
            // Comment and tags are joined with one space, so "Bien" with Puntualidad selected
            // becomes "Bien  - Puntualidad".
            data.putExtra("comentario", txtComentario.getText().toString() + " " + tags);
            data.putExtra("calificacion", calificacion);
            setResult(RESULT_OK, data);
            finish();
        } else if (id == R.id.btnContactenos) {
            Intent i = new Intent(ValorarCarreraActivity.this, ContactoActivity.class);
            // Passes the request id so the contact screen can refer to this ride.
            i.putExtra("tipo", 6);
            i.putExtra("idSolicitud", idSolicitud);
            startActivity(i);
        } else if (id == R.id.btnOmitir) {
            Intent data = new Intent();
            data.putExtra("califico", true);
            data.putExtra("comentario", "");
            data.putExtra("calificacion", calificacion);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valorar_carrera);
        // Butter Knife must bind before any of the @BindView fields below are touched.
        ButterKnife.bind(this);

        tagcontainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // A tap only toggles selection; Accept later reads the selected positions.
                tagcontainer.toggleSelectTagView(position);
            }

            @Override
            public void onTagLongClick(final int position, String text) {
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {
            }

            @Override
            public void onTagCrossClick(final int position) {
            }
        });


        int color = Color.parseColor("#ffffff");
        int color1 = getResources().getColor(R.color.colorTint);
        int color2 = Color.parseColor("#000000");
        int color3 = getResources().getColor(R.color.colorTint);
        // Holds a single four-colour entry that is passed with every setTags call from the rating
        // listener.
        List<int[]> colorList = new ArrayList<>();
        colorList.add(new int[]{color, color1, color2, color3});
        tagcontainer.setIsTagViewSelectable(true);

        SesionManager sesionManager = new SesionManager(getApplicationContext());
        preferencia = sesionManager.getPreferencia();
        rbValoracion.setRating(0f);
        rbValoracion.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                carreraValorada = true;
                // With tags disabled the container is never filled, so Accept finds no selected
                // tags and the prompt is cleared.
                if (preferencia.isMostrarTagCalificacion()) {
                    tagcontainer.setVisibility(View.VISIBLE);
                    tagcontainer.setTags(getTags(rating), colorList);
                } else {
                    tvCalificacion.setText("");
                }
            }
        });
        taxiAsignado = (Taxi) getIntent().getSerializableExtra("taxi");
        idSolicitud = getIntent().getIntExtra("idSolicitud", 0);
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // The PIN dialog opens only when a "pin" extra exists and is not empty.
            if (extra.containsKey("pin")) {
                String pin = extra.getString("pin");
                if (!pin.equals("")) {
                    mostrarPin(pin);
                }
            }
        }
        // A NullPointerException while filling the driver's name or photo is caught and ignored,
        // leaving those views as they are.
        try {
            if (taxiAsignado != null) {
                txtTaxista.setText(taxiAsignado.getPrimerNombreConductor());
                // The photo is loaded and made tappable only when the image name is non-empty
                // after trimming.
                if (!taxiAsignado.getImagen().trim().equalsIgnoreCase("")) {
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                            .showImageForEmptyUri(R.mipmap.ic_taxista_default)
                            .cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    // Image URL is the base URL, then the driver profile path, then the Taxi's
                    // image name; the tap handler below opens DetalleImagen with the same URL.
                    imageLoader.displayImage(Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + taxiAsignado.getImagen(),
                            imgPerfil,
                            options,
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                }
                            });
                    imgPerfil.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ValorarCarreraActivity.this, DetalleImagen.class);
                            intent.putExtra("imagen", Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + taxiAsignado.getImagen());
                            startActivity(intent);
                        }
                    });
                }

            }
        } catch (NullPointerException e) {
        }
        // With the bar just set to 0, this yields valoracion[0] = 0, the value that Skip returns.
        calificacion = valoracion[(int) rbValoracion.getRating()];
    }
}
