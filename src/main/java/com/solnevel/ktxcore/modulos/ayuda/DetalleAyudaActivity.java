/*
 * Shows the title and answer text of one help consult, fetched from the server for the logged-in
 * user, and lets the user rate it once with a happy or a bad face. onCreate reads the consult id
 * and calls listInfoConsult, whose callback fills the texts and restores any rating already
 * stored, which sets the rating field. onClick sends a rating only while rating is 0.
 * sendCalifique lets the server confirm it, or resets the faces and rating to 0 so the user can
 * try again.
 */
package com.solnevel.ktxcore.modulos.ayuda;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ModelAnswerConsult;
import com.solnevel.ktxcore.data.models.ModelCalifique;
import com.solnevel.ktxcore.data.models.ModelCategory;
import com.solnevel.ktxcore.data.peticiones.CategoryRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import java.util.List;

public class DetalleAyudaActivity extends BaseActivity {

    public TextView txtTitle;
    public TextView txtDescConsult;
    public ImageButton btnFaceHappy;
    public ImageButton btnFaceBad;
    public int idAc;
    // 0 = not rated yet, 2 = happy face, 3 = bad face
    public int rating;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desc_sub_category);
        // Binding must come after setContentView because the views are looked up in that layout;
        // the request callbacks write into these bound fields.
        ButterKnife.bind(this);
        // Falls back to consult id 1 when the intent carries no "idAc" extra.
        idAc = getIntent().getExtras().getInt("idAc",1);
        listInfoConsult(idAc);
    }

    public void listInfoConsult(int idAc){
        SesionManager session = new SesionManager(getApplicationContext());
        DatosCliente.Usuario cl = session.getUser();
        CategoryRequest registrar = new CategoryRequest(getApplicationContext());
        // Only onInfoConsult, onError and onException matter for this request; onLista and
        // onResponse belong to other requests sharing the listener type and stay empty here.
        registrar.infoConsult(cl.getId(), idAc, new CategoryRequest.ReservaListener() {
            @Override
            public void onLista(List<ModelCategory> lista) {
            }

            @Override
            public void onError(String error) {
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onException() {
                Toast.makeText(getApplicationContext(), "No hay datos", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onInfoConsult(ModelAnswerConsult answerConsult) {
                // The screen is filled only when getEn() is 1; any other value shows getM() as a
                // toast and leaves the texts and faces as they were.
                if (answerConsult.getEn() ==1){
                    txtTitle.setText(String.valueOf(answerConsult.getA().getT()));
                    txtDescConsult.setText(String.valueOf(answerConsult.getA().getA()));
                    // A stored rating of 2 or 3 highlights the matching face and locks rating,
                    // since onClick acts only while rating is 0; any other value shows both
                    // neutral faces and unlocks it.
                    if (answerConsult.getA().getE() == 2){
                        btnFaceHappy.setImageDrawable(getResources().getDrawable(R.drawable.facehappy2));
                        rating = 2;
                    } else if (answerConsult.getA().getE() == 3){
                        btnFaceBad.setImageDrawable(getResources().getDrawable(R.drawable.facebad2));
                        rating = 3;
                    } else {
                        btnFaceHappy.setImageDrawable(getResources().getDrawable(R.drawable.facehappy));
                        btnFaceBad.setImageDrawable(getResources().getDrawable(R.drawable.facebad));
                        rating = 0;
                    }

                } else {
                    Toast.makeText(DetalleAyudaActivity.this, answerConsult.getM(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(ModelCalifique modelCalifique) {

            }
        });
    }

    /**
     * Both face buttons share this handler and are told apart by view id.
     */
    public void onClick(View view) {
        int id = view.getId();
        SesionManager session = new SesionManager(getApplicationContext());
        DatosCliente.Usuario cl = session.getUser();
        if (id == R.id.btnFaceHappy){
            // The field is set before the request is sent, so a second tap is ignored: tap happy,
            // rating becomes 2, then tap bad and nothing is sent.
            if (rating == 0){
                btnFaceHappy.setImageDrawable(getResources().getDrawable(R.drawable.facehappy2));
                rating = 2;
                sendCalifique(cl.getId(), idAc, rating);
            }
        } else if (id == R.id.btnFaceBad){
            if (rating == 0){
                btnFaceBad.setImageDrawable(getResources().getDrawable(R.drawable.facebad2));
                rating = 3;
                sendCalifique(cl.getId(), idAc, rating);
            }
        }
    }

    /**
     * The face and rating are already updated by onClick before this runs, so this method only has
     * to undo them when the rating is not accepted or cannot be sent.
     */
    public void sendCalifique(int idUser, int idConsult, int rating){
        CategoryRequest registrar = new CategoryRequest(getApplicationContext());
        registrar.califiqueAnswer(idUser, idConsult, rating, new CategoryRequest.ReservaListener() {
            @Override
            public void onLista(List<ModelCategory> lista) {
            }

            @Override
            public void onError(String error) {
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                btnFaceHappy.setImageDrawable(getResources().getDrawable(R.drawable.facehappy));
                btnFaceBad.setImageDrawable(getResources().getDrawable(R.drawable.facebad));
                DetalleAyudaActivity.this.rating = 0;
            }

            @Override
            public void onException() {
                Toast.makeText(getApplicationContext(), "ERROR", Toast.LENGTH_LONG).show();
                btnFaceHappy.setImageDrawable(getResources().getDrawable(R.drawable.facehappy));
                btnFaceBad.setImageDrawable(getResources().getDrawable(R.drawable.facebad));
                DetalleAyudaActivity.this.rating = 0;
            }

            @Override
            public void onInfoConsult(ModelAnswerConsult answerConsult) {
            }

            @Override
            public void onResponse(ModelCalifique modelCalifique) {
                // A message is shown in both cases, but only a getEn() other than 1 resets the
                // faces and rating.
                if (modelCalifique.getEn() ==1){
                    Toast.makeText(getApplicationContext(), modelCalifique.getM(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), modelCalifique.getM(), Toast.LENGTH_LONG).show();
                    btnFaceHappy.setImageDrawable(getResources().getDrawable(R.drawable.facehappy));
                    btnFaceBad.setImageDrawable(getResources().getDrawable(R.drawable.facebad));
                    // Qualified with the activity because the parameter rating shadows the field;
                    // a bare assignment would change only the parameter and leave the buttons
                    // locked.
                    DetalleAyudaActivity.this.rating = 0;
                }
            }
        });
    }

}
