/*
 * A compound view that inflates a selector layout with left and right arrows, an image and a
 * label, and keeps a cyclic index of the selected item. The arrow clicks play animations and move
 * current within 0..max, wrapping at either end. They do not change the label or image, so callers
 * read getCurrentItem and update the view through the setters.
 */
package com.zenrenex.widgets.itemselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrenex.widgets.R;

public class ItemSelectorView extends RelativeLayout {

    public TextView tvMounth;
    public LinearLayout item_container;
    public ImageView ivLeft;
    public ImageView ivRigth;
    public ImageView ivServicio;
    public Context context;

    /**
     * The last valid index, one less than the item count given to setMax, not the count itself.
     */
    public int max;
    public int current;

    public ItemSelectorView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ItemSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ItemSelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        this.context = context;
        init();
    }

    private void init(){
        // The lookups below need the layout inflated into this view first, or findViewById returns
        // nothing to bind.
        inflate(getContext(),R.layout.item_selector,this);
        ivLeft = findViewById(R.id.ivLeft);
        ivRigth = findViewById(R.id.ivRigth);
        ivServicio = findViewById(R.id.ivServicio);
        tvMounth = findViewById(R.id.tvNameItem);
        item_container = findViewById(R.id.item_container);

        // These empty listeners only make the container and the image clickable. They have no
        // other effect.
        item_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ivServicio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.clic_anim_menu));
                item_container.startAnimation(AnimationUtils.loadAnimation(context, R.anim.right_in));
                // With max 4, a left click at index 0 wraps to 4, and otherwise it steps back one.
                if(current == 0)current = max;
                else current--;
            }
        });
        ivRigth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.clic_anim_menu));
                item_container.startAnimation(AnimationUtils.loadAnimation(context, R.anim.left_in));
                // With max 4, a right click at index 4 wraps to 0, and otherwise it steps forward
                // one.
                if(current == max)current = 0;
                else current++;
            }
        });
    }

    public void setTextColor(int color){
        tvMounth.setTextColor(color);
    }

    public void setText(String text){
        tvMounth.setText(text);
    }

    public void setImage(int res){
        this.ivServicio.setImageResource(res);
    }

    public void setImageBitmap(Bitmap bitmap){
        this.ivServicio.setImageBitmap(bitmap);
    }

    public void setImageVisible(boolean visibility){
        // GONE frees the image's layout space, unlike INVISIBLE, which dismissRows uses for the
        // arrows.
        ivServicio.setVisibility( (visibility)? View.VISIBLE:View.GONE);
    }

    public void dismissRows(){
        this.ivLeft.setVisibility(View.INVISIBLE);
        this.ivRigth.setVisibility(View.INVISIBLE);
    }

    public void showRows(){
        this.ivLeft.setVisibility(View.VISIBLE);
        this.ivRigth.setVisibility(View.VISIBLE);
    }

    /**
     * A count of 0 is ignored and the previous range is kept. A count of 5 gives max 4 and resets
     * current to 0.
     */
    public void setMax(int max){
        if(max == 0) return;
        this.max = max - 1;
        this.current = 0;
    }

    public int getCurrentItem(){
        return this.current;
    }

    /**
     * The index is stored as given, with no clamping to 0..max.
     */
    public void setCurrentItem(int current){
        this.current = current;
    }

    /**
     * @return el id del ImageView del servicio
     * */
    public int getIdImagenServicio(){
        return R.id.ivServicio;
    }
}
