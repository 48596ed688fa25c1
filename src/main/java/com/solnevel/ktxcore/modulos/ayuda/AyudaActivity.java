/*
 * A help screen that asks the server for the help categories of the configured application id and
 * shows them in a ListView through AdapterAyuda. Tapping a subcategory opens DetalleAyudaActivity
 * with the subcategory's id under the "idAc" extra. If the request reports an error or fails, the
 * screen shows a message and closes. toggleDetails and rotate carry their own expand-and-collapse
 * logic against the activity's views, separate from the adapter's per-row toggle.
 */
package com.solnevel.ktxcore.modulos.ayuda;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ModelAnswerConsult;
import com.solnevel.ktxcore.data.models.ModelCalifique;
import com.solnevel.ktxcore.data.models.ModelCategory;
import com.solnevel.ktxcore.data.models.ModelSubCategory;
import com.solnevel.ktxcore.data.peticiones.CategoryRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.util.ExpandAndCollapseViewUtil;

import java.util.List;

public class AyudaActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public ListView list;
    public AdapterAyuda adapterAyuda;
    /**
     * Milliseconds for the panel animation and arrow rotation in toggleDetails.
     */
    public static final int DURATION = 250;
    public ViewGroup linearLayoutDetails;
    public ImageView imageViewExpand;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayuda);
        // Must run after setContentView so the ListView can be found.
        list = findViewById(R.id.list);
        listCategories();
    }

    /**
     * Acts on imageViewExpand, which only toggleDetails assigns.
     */
    private void rotate(float angle) {
        Animation animation = new RotateAnimation(0, angle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(DURATION);
        imageViewExpand.startAnimation(animation);
    }

    public void listCategories() {
        CategoryRequest request = new CategoryRequest(getApplicationContext());
        request.listCategory(KtaxiSdk.getConfiguration().getIdAplicativo(), new CategoryRequest.ReservaListener() {
            @Override
            public void onError(String message) {
                showToast(message);
                // With no categories to show, the screen closes after the message.
                finish();
            }

            @Override
            public void onException() {
                showToast("No hay datos");
                finish();
            }

            @Override
            public void onResponse(ModelCalifique modelCalifique) {

            }

            @Override
            public void onInfoConsult(ModelAnswerConsult modelCalifique) {

            }

            @Override
            public void onLista(List<ModelCategory> list) {
                // The adapter is only created once categories arrive, so the ListView stays empty
                // until then.
                adapterAyuda = new AdapterAyuda(AyudaActivity.this, list, new AdapterAyuda.OnItemClicklistener() {
                    @Override
                    public void onClic(ModelSubCategory subCategory) {
                        Intent intent = new Intent(AyudaActivity.this, DetalleAyudaActivity.class);
                        intent.putExtra("idAc", subCategory.getIdAc());
                        startActivity(intent);
                    }
                });
                // The outer class name is needed because the callback parameter is also named list
                // and shadows the field.
                AyudaActivity.this.list.setAdapter(adapterAyuda);
            }
        });
    }

    /**
     * Views are looked up by id across the whole activity layout, not inside a particular row.
     */
    public void toggleDetails(View view) {
        TextView txtOption = findViewById(R.id.txtOption);
        linearLayoutDetails = findViewById(R.id.linearLayoutDetails);
        imageViewExpand = findViewById(R.id.imageViewExpand);
        recyclerView = findViewById(R.id.card_recycler_view);
        LinearLayoutManager lym = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(lym);

        // Expanding swaps in the "more" arrow, turns it -180 degrees and sets the caption to
        // "Opciones"; collapsing reverses all three.
        if (linearLayoutDetails.getVisibility() == View.GONE) {
            ExpandAndCollapseViewUtil.expand(linearLayoutDetails, DURATION);
            imageViewExpand.setImageResource(R.mipmap.more);
            rotate(-180.0F);
            txtOption.setText("Opciones");
        } else {
            ExpandAndCollapseViewUtil.collapse(linearLayoutDetails, DURATION);
            imageViewExpand.setImageResource(R.mipmap.less);
            rotate(180.0F);
            txtOption.setText("Ver más");
        }
    }
}
