/*
 * Sets the map's bottom margin from the driver panel's size as that panel resizes, so the map area
 * ends where the panel begins. Both callbacks pick the target map the same way. When HMS is
 * available, they use the Huawei map view if it exists. When HMS is absent, they use the Google
 * map view if it exists. In every other case they use the generic map view. setMargiButtom changes
 * only the bottom margin and reapplies the params.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.views_impl;

import android.view.View;
import android.view.ViewGroup;

import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.MapaTaxiActivity;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.zenrenex.widgets.views.BaseView;

public class ResizeDriverViewImpl implements BaseView.ResizeListener {
    public MapaTaxiActivity activity;

    public ResizeDriverViewImpl(MapaTaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResise(int status) {
        if (GmsHmsHelper.isHmsAvailable(activity.getApplicationContext())) {
            if (activity.getMapViewHuawei() != null) {
                // Status 1 uses the panel's laid-out height. Any other status uses
                // getMeasuredHeight on the Huawei and Google maps but getMinHeigth on the generic
                // map view.
                if (status == 1) {
                    setMargiButtom(activity.getMapViewHuawei(), activity.getDriverView().getHeight());
                } else {
                    setMargiButtom(activity.getMapViewHuawei(), activity.getDriverView().getMeasuredHeight());

                }
            } else {
                if (status == 1) {
                    setMargiButtom(activity.getMapView(), activity.getDriverView().getHeight());
                } else {
                    setMargiButtom(activity.getMapView(), activity.getDriverView().getMinHeigth());
                }
            }
        } else {
            if (activity.getMapViewGoogle() != null) {
                if (status == 1) {
                    setMargiButtom(activity.getMapViewGoogle(), activity.getDriverView().getHeight());
                } else {
                    setMargiButtom(activity.getMapViewGoogle(), activity.getDriverView().getMeasuredHeight());

                }
            } else {
                if (status == 1) {
                    setMargiButtom(activity.getMapView(), activity.getDriverView().getHeight());
                } else {
                    setMargiButtom(activity.getMapView(), activity.getDriverView().getMinHeigth());
                }
            }
        }
    }

    public void setMargiButtom(View view, int margin) {
        ViewGroup.MarginLayoutParams layoutParams;
        // The cast requires the view's parent to give it margin-aware layout params; any other
        // params type throws ClassCastException here.
        layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, margin);
        // Setting the params back is what requests a new layout, so the changed margin takes
        // effect.
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onResiseStart() {
        // Before a resize starts, every branch drops the margin to the driver panel's minimum
        // height.
        if (GmsHmsHelper.isHmsAvailable(activity.getApplicationContext())) {
            if (activity.getMapViewHuawei() != null) {
                setMargiButtom(activity.getMapViewHuawei(), activity.getDriverView().getMinHeigth());
            } else {
                setMargiButtom(activity.getMapView(), activity.getDriverView().getMinHeigth());
            }
        } else {
            if (activity.getMapViewGoogle() != null) {
                setMargiButtom(activity.getMapViewGoogle(), activity.getDriverView().getMinHeigth());
            } else {
                setMargiButtom(activity.getMapView(), activity.getDriverView().getMinHeigth());
            }
        }
    }
}
