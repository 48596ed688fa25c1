/*
 * Looks up MainActivity's view fields by resource ID under a root view and stores them on the
 * activity, after the base class binding has done the same for its own fields. Eleven views get a
 * DebouncingOnClickListener that forwards the tapped view to target.onClickOptions. Eight of these
 * are also stored on the activity, and three are kept only here. The View references held in this
 * class exist so that unbind can detach those listeners. unbind clears the activity fields,
 * removes the listeners and then runs the base class cleanup, and it may run only once per
 * binding.
 */
package com.solnevel.ktxcore.modulos.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.base.BaseMapOsmActivity_ViewBinding;
import com.solnevel.ktxcore.util.CustomAppBarLayout;
import com.zenrenex.widgets.views.FormView;
import com.tomer.fadingtextview.FadingTextView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class MainActivity_ViewBinding extends BaseMapOsmActivity_ViewBinding {
    /**
     * Set in the constructor and cleared by unbind; a null value is how unbind tells that the
     * bindings were already released.
     */
    public MainActivity target;

    /**
     * Each of these keeps the exact View that received a click listener, including three that have
     * no activity field, so unbind can remove that listener.
     */
    public View viewIbtnComponentesPublicitarios;
    public View viewIbtnUbicacionUsuarioGps;
    public View viewIvLogo;
    public View viewRlDireccion;
    public View viewContDestino;
    public View viewIbtnLecturaQr;
    public View viewIbtnDelivery;
    public View viewLlAvisoDelivery;
    public View viewBtnFormaPago;
    public View viewBtnSeleccionarEmpresa;
    public View viewIvCerrarSeleccionLugar;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        // The base binding runs first, so the fields it owns are set before this class touches the
        // activity.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails with an exception whose message includes the quoted field
        // description when the ID is not in the layout or the view has another type.
        target.tvCallePrincipal = Utils.findRequiredViewAsType(source, R.id.tvCallePrincipal, "field 'tvCallePrincipal'", TextView.class);
        target.tvBarrioCiudad = Utils.findRequiredViewAsType(source, R.id.tvBarrioCiudad, "field 'tvBarrioCiudad'", TextView.class);
        target.ivPin = Utils.findRequiredViewAsType(source, R.id.ivPin, "field 'ivPin'", ImageView.class);
        // Found as a plain View first and cast afterwards, so the same object can be stored both
        // in the typed activity field and in the listener holder below.
        View view = Utils.findRequiredView(source, R.id.ibtnComponentesPublicitarios, "field 'ibtnComponentesPublicitarios' and method 'onClickOptions'");
        target.ibtnComponentesPublicitarios = Utils.castView(view, R.id.ibtnComponentesPublicitarios, "field 'ibtnComponentesPublicitarios'", ImageView.class);
        viewIbtnComponentesPublicitarios = view;
        // Every listener here calls the one onClickOptions method with the tapped view, so that
        // method must tell the sources apart from the view it receives, for instance by its ID;
        // the debouncing listener drops a quick repeated tap.
        viewIbtnComponentesPublicitarios.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOptions(v);
            }
        });

        // ibtnUbicacionUsuario is only stored; unlike ibtnUbicacionUsuarioGps next to it, it gets
        // no click listener here.
        target.ibtnUbicacionUsuario = Utils.findRequiredViewAsType(source, R.id.ibtnUbicacionUsuario, "field 'ibtnUbicacionUsuario'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ibtnUbicacionUsuarioGps, "field 'ibtnUbicacionUsuarioGps' and method 'onClickOptions'");
        target.ibtnUbicacionUsuarioGps = Utils.castView(view, R.id.ibtnUbicacionUsuarioGps, "field 'ibtnUbicacionUsuarioGps'", ImageView.class);
        viewIbtnUbicacionUsuarioGps = view;
        viewIbtnUbicacionUsuarioGps.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOptions(v);
            }
        });

        target.cardDetalle = Utils.findRequiredViewAsType(source, R.id.cardDetalle, "field 'cardDetalle'", CardView.class);
        target.llSinConexion = Utils.findRequiredViewAsType(source, R.id.llSinConexion, "field 'llSinConexion'", LinearLayout.class);
        target.llDetalleDestino = Utils.findRequiredViewAsType(source, R.id.llDetalleDestino, "field 'llDetalleDestino'", LinearLayout.class);
        // appbar is bound as the app's own CustomAppBarLayout, so the layout must declare that
        // class for this cast to pass.
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", CustomAppBarLayout.class);
        target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.ivLogo, "field 'ivLogo' and method 'onClickOptions'");
        target.ivLogo = Utils.castView(view, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
        viewIvLogo = view;
        viewIvLogo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOptions(v);
            }
        });

        target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nestedScrollview, "field 'nestedScrollview'", NestedScrollView.class);
        // llVerLugares is typed as ExpandableLayout, so the view with this ID must be that widget
        // or the cast fails.
        target.llVerLugares = Utils.findRequiredViewAsType(source, R.id.llVerLugares, "field 'llVerLugares'", ExpandableLayout.class);
        target.llDetalleLugar = Utils.findRequiredViewAsType(source, R.id.llDetalleLugar, "field 'llDetalleLugar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rlDireccion, "field 'rlDireccion' and method 'onClickOptions'");
        target.rlDireccion = Utils.castView(view, R.id.rlDireccion, "field 'rlDireccion'", RelativeLayout.class);
        viewRlDireccion = view;
        viewRlDireccion.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOptions(v);
            }
        });

        target.tvDetalleLugar = Utils.findRequiredViewAsType(source, R.id.tvDetalleLugar, "field 'tvDetalleLugar'", TextView.class);
        target.tvDescripcionLugar = Utils.findRequiredViewAsType(source, R.id.tvDescripcionLugar, "field 'tvDescripcionLugar'", TextView.class);
        target.tvTituloLugar = Utils.findRequiredViewAsType(source, R.id.tvTituloLugar, "field 'tvTituloLugar'", TextView.class);
        // The resource name servicios_picker maps to the Java field serviciosPicker; several IDs
        // below use underscores while their fields use camel case.
        target.serviciosPicker = Utils.findRequiredViewAsType(source, R.id.servicios_picker, "field 'serviciosPicker'", DiscreteScrollView.class);
        target.llFormulario = Utils.findRequiredViewAsType(source, R.id.llFormulario, "field 'llFormulario'", LinearLayout.class);
        // Same two steps: lookup, a typed cast into contDestino, then the raw view kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.cont_destino, "field 'contDestino' and method 'onClickOptions'");
        target.contDestino = Utils.castView(view, R.id.cont_destino, "field 'contDestino'", LinearLayout.class);
        viewContDestino = view;
        viewContDestino.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOptions(v);
            }
        });

        target.icIconoDireccion = Utils.findRequiredViewAsType(source, R.id.icIconoDireccion, "field 'icIconoDireccion'", ImageView.class);
        target.icIconoDireccionGps = Utils.findRequiredViewAsType(source, R.id.icIconoDireccionGps, "field 'icIconoDireccionGps'", ImageView.class);
        // The QR button and the delivery button below follow the same pattern and lead to
        // onClickOptions like the rest.
        view = Utils.findRequiredView(source, R.id.ibtn_lecturaQr, "field 'ibtnLecturaQr' and method 'onClickOptions'");
        target.ibtnLecturaQr = Utils.castView(view, R.id.ibtn_lecturaQr, "field 'ibtnLecturaQr'", ImageView.class);
        viewIbtnLecturaQr = view;
        viewIbtnLecturaQr.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOptions(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ibtn_delivery, "field 'ibtnDelivery' and method 'onClickOptions'");
        target.ibtnDelivery = Utils.castView(view, R.id.ibtn_delivery, "field 'ibtnDelivery'", ImageView.class);
        viewIbtnDelivery = view;
        viewIbtnDelivery.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOptions(v);
            }
        });

        // bottomSheet is stored as a plain View with no cast, so a widget of any type with that ID
        // is accepted.
        target.bottomSheet = Utils.findRequiredView(source, R.id.bottomsheet_map, "field 'bottomSheet'");
        target.llTopPartBs = Utils.findRequiredViewAsType(source, R.id.ll_top_part_bs, "field 'llTopPartBs'", LinearLayout.class);
        target.llContDirConexDetDest = Utils.findRequiredViewAsType(source, R.id.ll_cont_dir_conex_detDest, "field 'llContDirConexDetDest'", LinearLayout.class);
        target.svFormulario = Utils.findRequiredViewAsType(source, R.id.sv_formulario, "field 'svFormulario'", NestedScrollView.class);
        target.clBottomsheet = Utils.findRequiredViewAsType(source, R.id.cl_bottomsheet, "field 'clBottomsheet'", CoordinatorLayout.class);
        target.ibtnHelpScroll = Utils.findRequiredViewAsType(source, R.id.ibtn_help_scroll, "field 'ibtnHelpScroll'", ImageView.class);
        target.ftAvisoDelivery = Utils.findRequiredViewAsType(source, R.id.ft_aviso_delivery, "field 'ftAvisoDelivery'", FadingTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_aviso_delivery, "field 'llAvisoDelivery' and method 'onClickOptions'");
        target.llAvisoDelivery = Utils.castView(view, R.id.ll_aviso_delivery, "field 'llAvisoDelivery'", LinearLayout.class);
        viewLlAvisoDelivery = view;
        viewLlAvisoDelivery.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOptions(v);
            }
        });

        // btnFormaPago has no activity field; only the click handler is wired, and the view is
        // kept here for unbind.
        viewBtnFormaPago = Utils.findRequiredView(source, R.id.btnFormaPago, "method 'onClickOptions'");
        viewBtnFormaPago.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOptions(v);
            }
        });

        // btnSeleccionarEmpresa and ivCerrarSeleccionLugar below are handled like btnFormaPago: a
        // listener with no activity field.
        viewBtnSeleccionarEmpresa = Utils.findRequiredView(source, R.id.btnSeleccionarEmpresa, "method 'onClickOptions'");
        viewBtnSeleccionarEmpresa.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOptions(v);
            }
        });

        // This is the last listener; all eleven click routes end in target.onClickOptions.
        viewIvCerrarSeleccionLugar = Utils.findRequiredView(source, R.id.ivCerrarSeleccionLugar, "method 'onClickOptions'");
        viewIvCerrarSeleccionLugar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOptions(v);
            }
        });

    }

    @Override
    public void unbind() {
        // Copied to a local so the activity's fields can still be cleared after this.target is
        // reset.
        MainActivity target = this.target;
        if (target == null) {
            // A second unbind call ends here, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these fields lets the activity drop its references to the views of a layout
        // that is going away.
        target.tvCallePrincipal = null;
        target.tvBarrioCiudad = null;
        target.ivPin = null;
        target.ibtnComponentesPublicitarios = null;
        // ibtnUbicacionUsuario had no listener, so it is only nulled here and has no entry in the
        // listener cleanup below.
        target.ibtnUbicacionUsuario = null;
        target.ibtnUbicacionUsuarioGps = null;
        target.cardDetalle = null;
        target.llSinConexion = null;
        target.llDetalleDestino = null;
        target.appbar = null;
        target.formView = null;
        target.collapsingToolbar = null;
        target.toolbar = null;
        target.ivLogo = null;
        target.nestedScrollview = null;
        target.llVerLugares = null;
        target.llDetalleLugar = null;
        target.rlDireccion = null;
        target.tvDetalleLugar = null;
        target.tvDescripcionLugar = null;
        target.tvTituloLugar = null;
        target.serviciosPicker = null;
        target.llFormulario = null;
        target.contDestino = null;
        target.icIconoDireccion = null;
        target.icIconoDireccionGps = null;
        target.ibtnLecturaQr = null;
        target.ibtnDelivery = null;
        target.bottomSheet = null;
        target.llTopPartBs = null;
        target.llContDirConexDetDest = null;
        target.svFormulario = null;
        target.clBottomsheet = null;
        target.ibtnHelpScroll = null;
        target.ftAvisoDelivery = null;
        target.llAvisoDelivery = null;

        // Each anonymous listener captures the final target parameter, so removing it stops the
        // views from keeping the activity reachable; each view field is nulled only after its
        // listener is removed.
        viewIbtnComponentesPublicitarios.setOnClickListener(null);
        viewIbtnComponentesPublicitarios = null;
        viewIbtnUbicacionUsuarioGps.setOnClickListener(null);
        viewIbtnUbicacionUsuarioGps = null;
        viewIvLogo.setOnClickListener(null);
        viewIvLogo = null;
        viewRlDireccion.setOnClickListener(null);
        viewRlDireccion = null;
        viewContDestino.setOnClickListener(null);
        viewContDestino = null;
        viewIbtnLecturaQr.setOnClickListener(null);
        viewIbtnLecturaQr = null;
        viewIbtnDelivery.setOnClickListener(null);
        viewIbtnDelivery = null;
        viewLlAvisoDelivery.setOnClickListener(null);
        viewLlAvisoDelivery = null;
        viewBtnFormaPago.setOnClickListener(null);
        viewBtnFormaPago = null;
        viewBtnSeleccionarEmpresa.setOnClickListener(null);
        viewBtnSeleccionarEmpresa = null;
        viewIvCerrarSeleccionLugar.setOnClickListener(null);
        viewIvCerrarSeleccionLugar = null;

        // Runs last, so the base binding releases its own fields after this class has cleared
        // everything it set.
        super.unbind();
    }
}
