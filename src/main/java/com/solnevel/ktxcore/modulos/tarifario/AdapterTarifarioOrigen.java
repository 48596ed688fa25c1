/*
 * Fills a ListView with origins; each row shows the origin name and a collapsible panel listing
 * that origin's destinations through AdaptadorTarifarioDestino. Tapping the row header calls
 * desplegarLista. That method toggles the panel with an animated expand or collapse, swaps and
 * rotates the arrow and relabels the header, or shows a toast when the origin has no destinations.
 * The shared view fields are reassigned on each call and point at the row handled last.
 * Destination taps are passed to the OnItemClicklistener given at construction.
 */
package com.solnevel.ktxcore.modulos.tarifario;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Destino;
import com.solnevel.ktxcore.data.models.Origen;
import com.solnevel.ktxcore.util.ExpandAndCollapseViewUtil;
import com.zenrenex.widgets.cooltoast.CoolToast;

import java.util.ArrayList;
import java.util.List;

public class AdapterTarifarioOrigen extends BaseAdapter {
    public Context context;
    public List<Origen> origenList;
    /**
     * Arrow of the row toggled last; rotate() animates this field, so desplegarLista assigns it
     * before calling rotate.
     */
    public ImageView imageViewExpan;
    public RecyclerView recyclerView;
    public AdaptadorTarifarioDestino adapterTarifarioDestino;
    /**
     * Created in the first getView call and reused afterwards.
     */
    public LayoutInflater inflater = null;
    public OnItemClicklistener onClicklistener;
    /**
     * Duration in milliseconds shared by the panel animation and the arrow rotation, which keeps
     * the two in step.
     */
    public static final int DURATION = 250;
    public LinearLayout lista;
    public ViewGroup linearLayoutDetails;

    public AdapterTarifarioOrigen(Context context, List<Origen> origenList, OnItemClicklistener onClicklistener) {
        this.context = context;
        this.origenList = origenList;
        this.onClicklistener = onClicklistener;
    }

    /**
     * Rotates from 0 to the given angle around the view's center. fillAfter keeps the final angle
     * when the animation ends instead of snapping back.
     */
    private void rotate(float angle) {
        Animation animation = new RotateAnimation(0f, angle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(DURATION);
        imageViewExpan.startAnimation(animation);
    }

    /**
     * tamanio is the destination count of the row's origin and view is the row itself; a count of
     * zero or less only shows a toast and leaves the row unchanged.
     */
    public void desplegarLista(int tamanio, View view) {
        if (tamanio > 0) {
            TextView textView = view.findViewById(R.id.txtOption);
            linearLayoutDetails = view.findViewById(R.id.linearLayoutDetails);
            imageViewExpan = view.findViewById(R.id.imageViewExpand);
            // This local hides the recyclerView field. getView sets only the adapter, so the
            // layout manager is attached here, just before the panel can expand; each toggle
            // replaces the previous manager.
            RecyclerView recyclerView = view.findViewById(R.id.card_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The panel's state decides the direction. A gone panel expands, the arrow turns to
            // -180 degrees and the label becomes "Cerrar". Otherwise the panel collapses, the
            // arrow rotates by 180 and the label becomes "Destino". Each rotation starts again
            // from 0.
            if (linearLayoutDetails.getVisibility() == View.GONE) {
                ExpandAndCollapseViewUtil.expand(linearLayoutDetails, DURATION);
                imageViewExpan.setImageResource(R.mipmap.more);
                rotate(-180.0F);
                textView.setText("Cerrar");
            } else {
                ExpandAndCollapseViewUtil.collapse(linearLayoutDetails, DURATION);
                imageViewExpan.setImageResource(R.mipmap.less);
                rotate(180.0F);
                textView.setText("Destino");
            }
        } else {
            showToast("No hay datos que mostrar");
        }

    }

    @Override
    public int getCount() {
        return origenList.size();
    }

    @Override
    public Object getItem(int position) {
        return origenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused only while its panel is collapsed; otherwise a fresh row is
        // inflated.
        if (convertView == null || convertView.findViewById(R.id.linearLayoutDetails).getVisibility() != View.GONE)
            convertView = inflater.inflate(R.layout.adapter_tarifario_origen, null);

        // A new destination adapter is built on every call, even for a reused row, so the nested
        // list always matches origenList.get(position). The cast requires getDestinos to return an
        // ArrayList.
        recyclerView = convertView.findViewById(R.id.card_recycler_view);
        adapterTarifarioDestino = new AdaptadorTarifarioDestino((ArrayList<Destino>) origenList.get(position).getDestinos(), context, new AdaptadorTarifarioDestino.OnClicklistener() {
            @Override
            public void onClic(Destino destino) {
                onClicklistener.onClic(destino);
            }
        });
        recyclerView.setAdapter(adapterTarifarioDestino);

        ImageView imageViewExpand = convertView.findViewById(R.id.imageViewExpand);
        TextView textViewCategory = convertView.findViewById(R.id.txtNameCategory);
        final Origen categoria = origenList.get(position);
        textViewCategory.setText(categoria.getOrigen());
        lista = (LinearLayout) convertView.findViewById(R.id.lista);
        // The row is captured so that the click toggles this row's panel and not whichever row the
        // shared fields last pointed to.
        final View finalConvertView = convertView;
        lista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                desplegarLista(categoria.getDestinos().size(), finalConvertView);
            }
        });

        if (convertView.isActivated()) {
            convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.white));
        } else {
            convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.white));
        }

        return convertView;
    }

    /**
     * Shows msn at the top of the screen, with the dark style and the long duration.
     */
    public void showToast(String msn) {
        CoolToast coolToast = new CoolToast(context);
        coolToast.setPosition(CoolToast.TOP);
        coolToast.make(msn,CoolToast.DARK,CoolToast.LONG);
    }

    public interface OnItemClicklistener {
        void onClic(Destino destino);
    }
}
