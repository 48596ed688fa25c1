/*
 * Connects the activity's bottom sheet to the map and header views. The constructor runs
 * inicializar. It builds the BottomSheetBehavior from the activity's sheet view, stores it back on
 * the activity, caches the margin parameters of three views and registers a callback. While the
 * sheet is dragged or settling, setPaddingBotttom shifts the map, pin, toolbar and header by a
 * share of the sheet's travel, and the camera is re-centered on the activity's saved center
 * position. State changes switch the activity's drawing flag and header color.
 */
package com.solnevel.ktxcore.modulos.home.impl;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.util.GmsHmsHelper;

import org.osmdroid.util.GeoPoint;

public class BottomSheetImpl {

    public MainActivity mainActivity;
    /**
     * These three hold the layout parameter objects of the address container, toolbar and map
     * view, read once in inicializar. setPaddingBotttom changes their margins in place instead of
     * fetching them again.
     */
    public ViewGroup.MarginLayoutParams mlp;
    public ViewGroup.MarginLayoutParams mlptoolbar;
    public ViewGroup.MarginLayoutParams mlMapView;

    public BottomSheetImpl(MainActivity activity) {
        this.mainActivity = activity;
        inicializar();
    }

    /**
     * Esta función se encarga de generar las acciones del bottom sheet
     */
    private void accionesBottomSheet() {
        mainActivity.getBottomSheetBehavior().addBottomSheetCallback(new  BottomSheetBehavior.BottomSheetCallback() {
            /**
             * Esta función se encarga de realzar las acciones cuando se desplaza el bottom sheet
             * @param view -> La vista que se desea desplazar
             * @param v -> El valor del desplazamiento
             */
            @Override
            public void onSlide(@NonNull View view, float v) {
                // Only the settling and dragging states, as read from getState(), move the views and
                // camera. Every other call leaves them untouched.
                int estado = mainActivity.getBottomSheetBehavior().getState();
                if (estado == BottomSheetBehavior.STATE_SETTLING || estado == BottomSheetBehavior.STATE_DRAGGING) {
                    setPaddingBotttom(v);
                    CameraPosition centerPosition = mainActivity.getCenterPosition();
                    // Value 2 of getFuenteMapa() uses the Google or HMS map, chosen by
                    // GmsHmsHelper, and any other value uses the osmdroid MapView. The camera is
                    // moved to the saved center target right after the padding change, so the map
                    // stays on that target while its padding changes.
                    if (mainActivity.getPreferencia().getFuenteMapa() == 2) {
                        if (GmsHmsHelper.isHmsAvailable(mainActivity.getApplicationContext())) {
                            // The HMS branch reads its own saved position from
                            // getCenterPositionHuawei, not the Google CameraPosition read above.
                            if (mainActivity.getCenterPositionHuawei() != null) {
                                mainActivity.getHuaweiMap().moveCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLng(mainActivity.getCenterPositionHuawei().target));
                            }
                        } else {
                            if (centerPosition != null) {
                                mainActivity.getGoogleMap().moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(centerPosition.target));
                            }
                        }
                    } else {
                        if (centerPosition != null) {
                            mainActivity.getMapView().getController().setCenter(new GeoPoint(centerPosition.target.latitude, centerPosition.target.longitude));
                        }
                    }
                    mainActivity.setDrawing(true);
                }
            }

            /**
             * Esta función se encarga de realizar las acciones según el estado del bottom sheet
             * @param view -> La vista que va a cambiar de estado
             * @param i -> El estado al cual se desea abtner
             */
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                switch (i) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        mainActivity.setDrawing(true);
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        mainActivity.setDrawing(true);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        // The focused view must be read before clearFocus runs, otherwise there is
                        // no view left to close the keyboard for.
                        mainActivity.cerrarTeclado(mainActivity.getFormView().obtenerVistaConFoco());
                        mainActivity.getFormView().clearFocus();
                        mainActivity.getLlTopPartBs().setBackgroundColor(Color.TRANSPARENT);
                        mainActivity.setDrawing(false);
                        mainActivity.setEnLugarHabilitado(false);

                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        mainActivity.getLlTopPartBs().setBackgroundColor(mainActivity.getResources().getColor(R.color.colorBottomSheetHeader));
                        mainActivity.setDrawing(false);
                        break;
                    case BottomSheetBehavior.STATE_HALF_EXPANDED:
                        mainActivity.getLlTopPartBs().setBackgroundColor(Color.TRANSPARENT);
                        mainActivity.setAfterCollapsed(true);
                        mainActivity.setDrawing(true);
                        break;
                }
            }
        });
    }

    /**
     * Esta función se encarga de iniciliazar las variables globales
     */
    private void inicializar() {
        // The behavior is stored on the activity first, because the calls below and
        // accionesBottomSheet all read it back through getBottomSheetBehavior.
        mainActivity.setBottomSheetBehavior(BottomSheetBehavior.from(mainActivity.getBottomSheet()));
        mainActivity.getBottomSheetBehavior().setHalfExpandedRatio(0.5f);
        mainActivity.getBottomSheetBehavior().setFitToContents(false);
        // The casts need each view's layout parameters to be MarginLayoutParams; if one is not, a
        // ClassCastException ends construction.
        mlp = (ViewGroup.MarginLayoutParams) mainActivity.getLlContDirConexDetDest().getLayoutParams();
        mlptoolbar = (ViewGroup.MarginLayoutParams) mainActivity.getToolbar().getLayoutParams();
        mlMapView = (ViewGroup.MarginLayoutParams) mainActivity.getMapView().getLayoutParams();
        accionesBottomSheet();
    }

    /**
     * Esta función se encarga manejar el padding del mapa
     * @param v -> El desplazamiento del bottom sheet
     */
    private void setPaddingBotttom(Float v) {
        // Worked example: with a display height of 2000 the base is 1850. If getPeekHeight() gives 300, real
        // is 1550, and a slide value of 0.5 gives an offset of 775 pixels, which is applied below.
        Float mapHeight = Float.parseFloat("" + (mainActivity.getWindowManager().getDefaultDisplay().getHeight() - 150));
        Float real = mapHeight - mainActivity.getBottomSheetBehavior().getPeekHeight();
        // With map source 2 the offset becomes bottom padding on the chosen map. Otherwise the
        // MapView is pushed up by the same amount through a negative top margin.
        if (mainActivity.getPreferencia().getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(mainActivity.getApplicationContext())) {
                mainActivity.getHuaweiMap().setPadding(0, 0, 0, Math.round(real * v));
            } else {
                mainActivity.getGoogleMap().setPadding(0, 0, 0, Math.round(real * v));
            }
        } else {
            mlMapView.setMargins(0, -Math.round(real * v), 0, 0);
        }
        // The pin container gets the same bottom padding in every branch, which keeps it in step
        // with the map.
        FrameLayout frameLayout = mainActivity.findViewById(R.id.view_pin);
        frameLayout.setPadding(0, 0, 0, Math.round(real * v));
        // The header's top margin starts from action_bar_offset and shrinks by the offset, while
        // the toolbar moves up by the full offset. At a slide value of 0 both go back to their
        // base positions.
        mlp.setMargins(0, mainActivity.getResources().getDimensionPixelSize(R.dimen.action_bar_offset) - Math.round(real * v), 0, 0);
        mlptoolbar.setMargins(0, -Math.round(real * v), 0, 0);
    }
}
