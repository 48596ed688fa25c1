/*
 * Fragment for one intro slide: it inflates a layout resource whose id travels in its arguments
 * bundle. newInstance stores the id, onCreate reads it back, and onCreateView inflates it without
 * attaching it to the container. Arguments are kept by the system when it recreates the fragment.
 */
package com.solnevel.ktxcore.modulos.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class Slide extends Fragment {

    public static final String ARG_LAYOUT_RES_ID = "layoutResId";
    public int layoutResId; // layout que se infla como contenido del slide

    public static Slide newInstance(int layoutResId) {
        Slide slide = new Slide();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        slide.setArguments(bundle);
        return slide;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the argument is missing, layoutResId keeps its default of 0.
        if (getArguments() != null && getArguments().containsKey(ARG_LAYOUT_RES_ID)) {
            layoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layoutResId, container, false);
    }
}
