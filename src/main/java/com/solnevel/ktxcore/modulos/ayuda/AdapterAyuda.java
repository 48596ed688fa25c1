/*
 * Fills a ListView of help categories. Each row has a name, a collapsible panel holding a
 * RecyclerView of that category's subcategories, and an arrow with a "Ver más"/"Opciones" caption.
 * getView binds a new AdapterSubAyuda per row and wires a header tap to desplegarLista, which
 * expands or collapses the panel and turns the arrow through rotate. linearLayoutDetails and
 * imageViewExpand are shared fields rewritten on each toggle, so rotate acts on the arrow of the
 * row toggled last. Subcategory taps are forwarded to the OnItemClicklistener.
 */
package com.solnevel.ktxcore.modulos.ayuda;

import android.app.Activity;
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
import com.solnevel.ktxcore.data.models.ModelCategory;
import com.solnevel.ktxcore.data.models.ModelSubCategory;
import com.solnevel.ktxcore.util.ExpandAndCollapseViewUtil;

import java.util.ArrayList;
import java.util.List;

public class AdapterAyuda extends BaseAdapter {
    public List<ModelCategory> feedItems;
    public Activity activity;
    public LayoutInflater inflater;
    public RecyclerView recyclerView;
    public AdapterSubAyuda adapterSubAyuda;
    public OnItemClicklistener onClicklistener;
    /**
     * Milliseconds used for both the panel animation and the arrow rotation.
     */
    public static final int DURATION = 250;
    public ViewGroup linearLayoutDetails;
    public ImageView imageViewExpand;
    public AdapterAyuda(Activity activity, List<ModelCategory> categories, OnItemClicklistener onClicklistener) {
        this.activity = activity;
        this.feedItems = categories;
        this.onClicklistener = onClicklistener;
    }

    @Override
    public int getCount() {
        // A null category list gives an empty ListView instead of an exception.
        if (feedItems == null) {
            return 0;
        } else {
            return feedItems.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return feedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            // The inflater is fetched once and kept for later rows.
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (convertView == null) {
            // Inflated with no parent, so the XML root's layout parameters are not applied.
            convertView = inflater.inflate(R.layout.adapter_category, null);
        } else {
            // A reused row starts collapsed, whatever state its previous category left it in.
            View details = convertView.findViewById(R.id.linearLayoutDetails);
            details.clearAnimation();
            details.setVisibility(View.GONE);
            ImageView arrow = convertView.findViewById(R.id.imageViewExpand);
            arrow.clearAnimation();
            arrow.setImageResource(R.mipmap.less);
            ((TextView) convertView.findViewById(R.id.txtOption)).setText("Ver más");
        }
        recyclerView =  convertView.findViewById(R.id.card_recycler_view);
        // getlC() must return an ArrayList or this cast throws ClassCastException. A fresh
        // sub-adapter per bind makes a reused row show its new category's subcategories.
        adapterSubAyuda = new AdapterSubAyuda((ArrayList<ModelSubCategory>) feedItems.get(position).getlC(), new AdapterSubAyuda.OnClicklistener() {
            @Override
            public void onClic(ModelSubCategory subCategory) {
                onClicklistener.onClic(subCategory);
            }
        });
        recyclerView.setAdapter(adapterSubAyuda);
        TextView txtNameCategory = convertView.findViewById(R.id.txtNameCategory);
        ModelCategory item = feedItems.get(position);
        txtNameCategory.setText(item.getL());
        // The row view is captured so the tap toggles this row and not whichever row the shared
        // fields last pointed to.
        final View finalConvertView = convertView;
        LinearLayout linearLayout = convertView.findViewById(R.id.lista);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subcategory count is read at tap time, and a category with none makes the
                // tap do nothing.
                desplegarLista(item.getlC().size(), finalConvertView);
            }
        });
        return convertView;
    }

    public void desplegarLista(int listsize, View view) {
        if(listsize > 0) {
            TextView txtOption = view.findViewById(R.id.txtOption);
            linearLayoutDetails = view.findViewById(R.id.linearLayoutDetails);
            imageViewExpand = view.findViewById(R.id.imageViewExpand);
            RecyclerView cardRecyclerView = view.findViewById(R.id.card_recycler_view);
            // The subcategory list gets its layout manager here, when the row is toggled, not when
            // it is bound.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.activity);
            cardRecyclerView.setLayoutManager(mLayoutManager);
            // GONE means collapsed, and any other visibility is treated as expanded.
            if (linearLayoutDetails.getVisibility() == View.GONE) {
                ExpandAndCollapseViewUtil.expand(linearLayoutDetails, DURATION);
                imageViewExpand.setImageResource(R.mipmap.more);
                // Each rotation starts from 0 degrees and keeps its end angle, so expanding turns
                // 0 to -180 and collapsing turns 0 to 180, each after swapping the arrow image.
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

    /**
     * Acts on imageViewExpand, which desplegarLista assigns just before calling this.
     */
    private void rotate(float angle) {
        Animation animation = new RotateAnimation(0, angle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(DURATION);
        imageViewExpand.startAnimation(animation);
    }


    public interface OnItemClicklistener {
        void onClic(ModelSubCategory subCategory);
    }
}
