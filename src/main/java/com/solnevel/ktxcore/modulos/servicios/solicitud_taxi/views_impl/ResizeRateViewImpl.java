/*
 * Adjusts the map's bottom margin as the rating panel opens or closes over the taxi map. Status 1
 * sets the margin to the rating panel's height after a short wait. Any other status, and
 * onResiseStart, set it to the driver panel's height at once. Map selection mirrors the driver
 * panel handler. When HMS is available, the Huawei map view is used if it exists. When HMS is
 * absent, the Google map view is used if it exists. Otherwise the generic map view is used.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.views_impl;

import android.view.View;
import android.view.ViewGroup;

import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.MapaTaxiActivity;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.zenrenex.widgets.views.BaseView;

public class ResizeRateViewImpl implements BaseView.ResizeListener {
    public MapaTaxiActivity activity;

    public ResizeRateViewImpl(MapaTaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResise(int status) {
        // For status 1, the rate view's height is read only after the wait, giving the panel time
        // to take its new size. A height read straight away could still be the previous one.
        if (status == 1) {
            // Short delay before reading the rate view's height on the UI thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If the sleep is interrupted, the trace is printed and the margin update
                        // still runs.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Layout params may only be changed on the UI thread, so the update is posted
                    // back from the background thread through runOnUiThread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (GmsHmsHelper.isHmsAvailable(activity.getApplicationContext())) {
                                if (activity.getMapViewHuawei() != null) {
                                    setMargiButtom(activity.getMapViewHuawei(), activity.getRateView().getHeight());
                                } else {
                                    setMargiButtom(activity.getMapView(), activity.getRateView().getHeight());
                                }
                            } else {
                                if (activity.getMapViewGoogle() != null) {
                                    setMargiButtom(activity.getMapViewGoogle(), activity.getRateView().getHeight());
                                } else {
                                    setMargiButtom(activity.getMapView(), activity.getRateView().getHeight());
                                }
                            }
                        }
                    });
                }
            }).start();
        } else {
            // Any status other than 1 fits the map to the driver panel's height right away, with
            // no delay.
            if (GmsHmsHelper.isHmsAvailable(activity.getApplicationContext())) {
                if (activity.getMapViewHuawei() != null) {
                    setMargiButtom(activity.getMapViewHuawei(), activity.getDriverView().getHeight());
                } else {
                    setMargiButtom(activity.getMapView(), activity.getDriverView().getHeight());
                }
            } else {
                if (activity.getMapViewGoogle() != null) {
                    setMargiButtom(activity.getMapViewGoogle(), activity.getDriverView().getHeight());
                } else {
                    setMargiButtom(activity.getMapView(), activity.getDriverView().getHeight());
                }
            }
        }
    }

    @Override
    public void onResiseStart() {
        // At resize start, the margin is set to the driver panel's full height, not the rating
        // panel's height.
        if (GmsHmsHelper.isHmsAvailable(activity.getApplicationContext())) {
            if (activity.getMapViewHuawei() != null) {
                setMargiButtom(activity.getMapViewHuawei(), activity.getDriverView().getHeight());
            } else {
                setMargiButtom(activity.getMapView(), activity.getDriverView().getHeight());
            }
        } else {
            if (activity.getMapViewGoogle() != null) {
                setMargiButtom(activity.getMapViewGoogle(), activity.getDriverView().getHeight());
            } else {
                setMargiButtom(activity.getMapView(), activity.getDriverView().getHeight());
            }
        }
    }

    public void setMargiButtom(View view, int margin) {
        ViewGroup.MarginLayoutParams layoutParams;
        // Requires margin-aware layout params; only the bottom margin changes, and setLayoutParams
        // then requests a new layout.
        layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, margin);
        view.setLayoutParams(layoutParams);
    }
}
