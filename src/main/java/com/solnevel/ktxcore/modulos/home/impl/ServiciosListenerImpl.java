/*
 * Turns a service-lookup response for a map point into updates on the shared MainActivity screen:
 * the bottom sheet, the service picker and form, the neighbourhood and city label, and the places
 * overlay on the map. All state is read from and written back to the activity through its getters
 * and setters, so the outcome depends on what earlier responses stored there, such as the city id,
 * the stored response and the geofence flags. Processing stops early unless the bottom sheet is
 * collapsed, or half-expanded with a stored response that carries a place. After that, a response
 * with getEn() equal to 1 fills the screen, and any other value clears it and shows getM() as the
 * label.
 */
package com.solnevel.ktxcore.modulos.home.impl;

import android.view.MenuItem;
import android.view.View;

import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Lugar;
import com.solnevel.ktxcore.data.models.RespuestaServicios;
import com.solnevel.ktxcore.data.peticiones.ServiciosBaseRequest;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.home.RequestServiceHandler;
import com.solnevel.ktxcore.modulos.home.util.UtilMainActivity;
import com.solnevel.ktxcore.modulos.home.util.UtilRequestMainActivity;
import com.solnevel.ktxcore.modulos.servicios.ServicioAdapter;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.solnevel.ktxcore.util.UtilAnim;
import com.solnevel.ktxcore.util.UtilMap;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;

public class ServiciosListenerImpl implements ServiciosBaseRequest.ServiciosListener {
    /**
     * The activity is held for the listener's lifetime and is read and changed by every callback.
     */
    public MainActivity activity;

    public ServiciosListenerImpl(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(RespuestaServicios servicios) {
        UtilAnim utilAnim = new UtilAnim();
        // When getEn() is -1 and the sheet is not collapsed, the picker and form are closed before
        // the early-return checks run, so they close even if processing stops below.
        if(servicios.getEn() == -1) {
            if (activity.getBottomSheetBehavior().getState() != BottomSheetBehavior.STATE_COLLAPSED) {
                activity.getAppbar().setExpanded(true, true);
                utilAnim.expandOrCollapse(activity.getServiciosPicker(), "collapse");
                activity.getLlFormulario().setVisibility(View.GONE);
                activity.getFormView().hide();
            }
        }
        // Processing continues only in these cases: the sheet is collapsed; or it is half-expanded
        // and the activity already holds a response with a non-null getL(). Every other state
        // returns here.
        if(activity.getBottomSheetBehavior().getState() != BottomSheetBehavior.STATE_COLLAPSED) {
            if(activity.getBottomSheetBehavior().getState() != BottomSheetBehavior.STATE_HALF_EXPANDED)
                return;
            if(activity.getRespuestaServicios() == null)
                return;
            if(activity.getRespuestaServicios().getL() == null)
                return;
        }

        // The progress dialog is hidden only after the early-return checks, so a call that
        // returned above leaves it showing.
        activity.ocultarProgressDialog();
        UtilRequestMainActivity utilRequestMainActivity = new UtilRequestMainActivity();
        UtilMainActivity utilMainActivity = new UtilMainActivity();
        RequestServiceHandler requestServiceHandler = new RequestServiceHandler();
        UtilMap utilMap = new UtilMap();
        if (servicios.getEn() == 1) {

            activity.getBottomSheet().setVisibility(View.VISIBLE);
            activity.setRespuestaServicios(servicios);
            // The role from getrC() is checked before the detail card is shown and before the
            // sheet is reset from expanded to collapsed.
            utilMainActivity.comprobarRol(activity, servicios.getrC());
            activity.getCardDetalle().setVisibility(View.VISIBLE);
            if(activity.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_EXPANDED) {
                activity.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            // The neighbourhood gets a trailing period, so "A" becomes "A.". It is written to the
            // label, the activity and the form, but not when the pending request has
            // getRealizadoDesde() of 2 or 3; in that case the label is left as it is.
            if(servicios.getnB() != null) {
                activity.getTvCallePrincipal().setVisibility(View.VISIBLE);
                if(activity.getSolicitudServicio() != null){
                    if(activity.getSolicitudServicio().getRealizadoDesde() == 2 || activity.getSolicitudServicio().getRealizadoDesde() == 3){
                    }else{
                        activity.getTvBarrioCiudad().setText(servicios.getnB() + ".");
                        activity.setBarrio(servicios.getnB());
                        activity.getFormView().setBarrio(activity.getBarrio());
                    }
                }else{
                    activity.getTvBarrioCiudad().setText(servicios.getnB() + ".");
                    activity.setBarrio(servicios.getnB());
                    activity.getFormView().setBarrio(activity.getBarrio());
                }
            }

            if(servicios.getnC() != null){
                int idCiudad = servicios.getIdC();
                // Per-city setup runs only for a positive id that differs from the stored one.
                // Because setIdCiudad runs afterwards, a stored 0 and a response with city 5
                // rebuild the picker, and a second response with city 5 skips the rebuild.
                if(idCiudad > 0 && idCiudad != activity.getIdCiudad()){
                    activity.setFirstOpen(true);
                    activity.getLlAvisoDelivery().setVisibility(View.GONE);
                    utilRequestMainActivity.verificarNotificacion(activity, idCiudad);
                    NavigationView navigationView = activity.getNavigationView();
                    MenuItem menuItemWallet = navigationView.getMenu().findItem(R.id.nav_wallet);
                    // The wallet menu entry is hidden here, before cargarFormasDePago runs for the
                    // new city.
                    menuItemWallet.setVisible(false);
                    utilRequestMainActivity.cargarFormasDePago(activity, idCiudad);

                    activity.getServiciosPicker().setSlideOnFling(true);
                    // A null service list becomes an empty list, so the adapter always gets a
                    // list.
                    ServicioAdapter servicioAdapter = new ServicioAdapter(servicios.getS() != null ? servicios.getS() : new ArrayList<RespuestaServicios.Servicio>(), activity.getApplicationContext(), new ServicioAdapter.OnClickItem() {
                        @Override
                        public void onClick(RespuestaServicios.Servicio servicio) {
                            // Each tap moves the sheet one step: collapsed to half-expanded,
                            // half-expanded to expanded, expanded back to collapsed. The first two
                            // steps also scroll the form to the top.
                            if (activity.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                                activity.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);

                                // The scroll is posted so it runs on a later pass of the UI
                                // thread, after the sheet state change, and not in the middle of
                                // this click.
                                activity.getSvFormulario().post(
                                    new Runnable() {
                                        public void run() {
                                            activity.getSvFormulario().fullScroll(View.FOCUS_UP);
                                        }
                                    });

                            }else if(activity.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_HALF_EXPANDED){
                                activity.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

                                activity.getSvFormulario().post(
                                    new Runnable() {
                                    public void run() {
                                    activity.getSvFormulario().fullScroll(View.FOCUS_UP);
                                }
                                });
                            }else if(activity.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_EXPANDED){
                                activity.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
                            }
                            activity.getAppbar().setExpanded(false);

                        }
                    });
                    activity.setServicioAdapter(servicioAdapter);

                    // When the list has items, the first service is loaded straight away, so the
                    // screen has a selected service before the user swipes.
                    if(servicios.getS() != null && servicios.getS().size() > 0){

                        activity.getBottomSheet().setVisibility(View.VISIBLE);
                        requestServiceHandler.cargarServicio(activity, servicios.getS().get(0));
                    }else{
                        activity.getBottomSheet().setVisibility(View.GONE);
                    }

                    // The plain adapter is wrapped in an InfiniteScrollAdapter, which lets the
                    // picker scroll around in a loop, and the picker is given the wrapped one.
                    activity.setServiciosAdapter(new InfiniteScrollAdapter<>(servicioAdapter));
                    activity.getServiciosPicker().setAdapter(activity.getServiciosAdapter());
                    // Two separate DiscreteScrollViewImpl instances are made, one for item changes
                    // and one for scroll-state changes.
                    activity.getServiciosPicker().addOnItemChangedListener((DiscreteScrollView.OnItemChangedListener) new DiscreteScrollViewImpl(activity));
                    activity.getServiciosPicker().addScrollStateChangeListener((DiscreteScrollView.ScrollStateChangeListener) new DiscreteScrollViewImpl(activity));
                    DiscreteScrollView serviciosPicker = activity.getServiciosPicker();
                    ScaleTransformer transformer = new ScaleTransformer();
                    // With minScale at 0.5, maxMinDiff is 1.0 - 0.5 = 0.5, so the two values always add up to 1.
                    transformer.minScale = 0.5f;
                    transformer.maxMinDiff = 1.0f - transformer.minScale;
                    serviciosPicker.setItemTransformer(transformer);
                }

                activity.setIdCiudad(idCiudad);
                if(activity.getSolicitudServicio() != null){
                    if(activity.getSolicitudServicio().getRealizadoDesde() == 2 || activity.getSolicitudServicio().getRealizadoDesde() == 3){
                    }else{
                        // The label combines neighbourhood and city, so "A" and "B" give "A, B.",
                        // and a null or blank neighbourhood gives "B.". As above, it is skipped
                        // when getRealizadoDesde() is 2 or 3.
                        if(servicios.getnB() != null && !servicios.getnB().trim().equals(""))
                            activity.getTvBarrioCiudad().setText(servicios.getnB() + ", " + servicios.getnC() + ".");
                        else
                            activity.getTvBarrioCiudad().setText(servicios.getnC() + ".");
                    }
                }else{
                    if(servicios.getnB() != null && !servicios.getnB().trim().equals(""))
                        activity.getTvBarrioCiudad().setText(servicios.getnB() + ", " + servicios.getnC() + ".");
                    else
                        activity.getTvBarrioCiudad().setText(servicios.getnC() + ".");
                }

            }

            // A null list and an empty list both hide the sheet and collapse the picker if it is
            // visible. A non-empty list reopens the picker only when it is hidden and the user is
            // not in an enabled place.
            if(servicios.getS() != null){
                if(servicios.getS().size() == 0){
                    activity.getBottomSheet().setVisibility(View.GONE);
                    if(activity.getServiciosPicker().getVisibility() == View.VISIBLE){
                        utilAnim.expandOrCollapse(activity.getServiciosPicker(), "collapse");
                        activity.getLlFormulario().setVisibility(View.GONE);
                        activity.getFormView().hide();
                    }
                }else{
                    if(activity.getServiciosPicker().getVisibility() == View.GONE && !activity.isEnLugarHabilitado()) {
                        utilAnim.expandOrCollapse(activity.getServiciosPicker(), "expand");
                        activity.getLlFormulario().setVisibility(View.VISIBLE);
                        activity.getFormView().show();
                    }
                    // Once the services list is stored, the dynamic link, geo URI and shortcut
                    // checks run, so they can use the services now available.
                    activity.setListaServiciosDisponibles(servicios.getS());
                    activity.verificarDynamicLink();
                    activity.verificarUriGeo();
                    activity.verificarShortCut();

                }
                activity.setListaServiciosDisponibles(servicios.getS());
            }else{
                activity.getBottomSheet().setVisibility(View.GONE);
                if(activity.getServiciosPicker().getVisibility() == View.VISIBLE){
                    utilAnim.expandOrCollapse(activity.getServiciosPicker(), "collapse");
                    activity.getLlFormulario().setVisibility(View.GONE);
                    activity.getFormView().hide();
                }
            }

            // Tag state is reset before verificarEtiquetas applies getCnf(), so tags from a
            // previous response do not remain.
            utilMainActivity.reiniciarAfectadosEtiquetas(activity);
            utilMainActivity.verificarEtiquetas(activity, servicios.getCnf());

            // The place overlay is drawn only once while isEnGeocerca() is false. Setting it to
            // true means later responses for the same place leave the overlay as it is. A non-null
            // place that arrives while the flag is already true changes nothing.
            if(servicios.getL() != null && activity.getPreferencia().isMostrarLugares()){
                if(!activity.isEnGeocerca()) {
                    utilRequestMainActivity.cargarLugares(activity, servicios.getL().getlP());
                    activity.setEnGeocerca(true);
                    Lugar lugar = servicios.getL();

                    activity.getTvDetalleLugar().setText(lugar.getDescripcion());
                    activity.getTvDescripcionLugar().setText(lugar.getDescripcion());
                    activity.getTvTituloLugar().setText(lugar.getDetalle());
                    activity.getLlVerLugares().expand(true);
                    activity.getFormView().getLlLugares().setVisibility(View.VISIBLE);
                    // All three map back ends are cleared before drawing, so a polygon from an
                    // earlier place does not stay on any of them.
                    utilMap.limpiarMapa(activity.getMapView());
                    utilMap.limpiarMapaGoogle();
                    utilMap.limpiarMapaHuawei();
                    // When getFuenteMapa() is 2, the HMS map is used if HMS is available and the
                    // Google map if it is not. Any other value draws on the activity's MapView.
                    if (activity.getPreferencia().getFuenteMapa() == 2) {
                        if(GmsHmsHelper.isHmsAvailable(activity.getApplicationContext()))
                            utilMap.graficarLugarHuawei(lugar.getLimite(), lugar.getlP(), activity.getHuaweiMap(), lugar.getColor(), activity.getApplicationContext());
                        else
                            utilMap.graficarLugarGoogle(lugar.getLimite(), lugar.getlP(), activity.getGoogleMap(), lugar.getColor(), activity.getApplicationContext());
                    } else {
                        utilMap.graficarLugar(lugar.getLimite(), lugar.getlP(), activity.getMapView(), lugar.getColor(), activity.getApplicationContext());
                    }
                    activity.setEnLugarHabilitado(true);
                    activity.setLugar(lugar);
                }
            }else{
                // Without a place, or when places are turned off in preferences, all place state
                // is reset and every map is cleared. The flag goes back to false, so the next
                // place is drawn again.
                activity.setEnGeocerca(false);
                activity.setEnLugarHabilitado(false);
                activity.setLugar(null);
                activity.setDireccionsLugar(new ArrayList<>());
                activity.getLlDetalleLugar().setVisibility(View.GONE);
                activity.getToolbar().setVisibility(View.VISIBLE);
                activity.getFormView().getLlLugares().collapse(true);
                activity.getLlVerLugares().collapse(true);
                utilMap.limpiarMapa(activity.getMapView());
                utilMap.limpiarMapaGoogle();
                utilMap.limpiarMapaHuawei();
                activity.getMapView().invalidate();
            }

        } else {
            // Any getEn() other than 1 hides the service UI, and both stored responses are set to
            // null. Because of that, a later half-expanded response stops at the early-return
            // check.
            utilMainActivity.reiniciarAfectadosEtiquetas(activity);
            utilMainActivity.ocultarView(activity);
            activity.getBottomSheet().setVisibility(View.GONE);
            activity.getTvBarrioCiudad().setText(servicios.getM());
            activity.getTvCallePrincipal().setVisibility(View.GONE);

            if(activity.getServiciosPicker().getVisibility() == View.VISIBLE){
                utilAnim.expandOrCollapse(activity.getServiciosPicker(), "collapse");
                activity.getLlFormulario().setVisibility(View.GONE);
                activity.getFormView().hide();
            }
            activity.setRespuestaServicios(null);
            activity.setRespuestaEmpresas(null);
        }
    }

    @Override
    public void onError(String error) {

    }

    /**
     * Only the progress dialog is dismissed; the rest of the screen stays as it was.
     */
    @Override
    public void onException() {
        activity.ocultarProgressDialog();
    }
}
