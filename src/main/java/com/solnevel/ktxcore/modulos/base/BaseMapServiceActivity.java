/*
 * Concrete subclass of BaseMapActivity that implements CallbackSolicitud with empty bodies and
 * also fills BaseMapActivity's abstract onMapInit and onCameraIdle. It can therefore be created as
 * is, and a subclass overrides only the callbacks it needs. Apart from isActividadActiva, every
 * method here does nothing and ignores its arguments.
 */
package com.solnevel.ktxcore.modulos.base;

import com.solnevel.ktxcore.data.models.ConductorPuja;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.data.models.SolicitudServicio;
import com.solnevel.ktxcore.data.models.Taxi;
import com.solnevel.ktxcore.sdk.interfaces.CallbackSolicitud;

import java.util.ArrayList;

public class BaseMapServiceActivity extends BaseMapActivity implements CallbackSolicitud {

    /**
     * Always reports false; a subclass must override it for this activity to report itself as
     * active.
     */
    @Override
    public boolean isActividadActiva() {
        return false;
    }

    /**
     * Vehicle-tracking updates with a position, unit id and plate are dropped unless a subclass
     * overrides this.
     */
    @Override
    public void onRastreoUnidad(Position p, String idUnidad, String placa) {

    }

    @Override
    public void onAtendiendoSolicitud(String conductor) {

    }

    @Override
    public void solicitudFinalizado() {

    }

    @Override
    public void activarChat(boolean mostrarALertaCHat) {

    }

    @Override
    public void avisoNuevoMensaje(int pedido) {

    }

    /**
     * The driver name, unit number, state code and Taxi passed on a driver cancellation are
     * ignored here.
     */
    @Override
    public void onCanceladaPorConductor(String nombre, String numero_unidad, int codigo_estado, Taxi taxi) {

    }

    @Override
    public void onSolicitudNotificada() {

    }

    /**
     * Taxi assignment and the remaining time are ignored; a subclass must override this to show
     * the assigned vehicle.
     */
    @Override
    public void onAsignacionTaxi(Taxi taxi, int tiempoRestante) {

    }

    @Override
    public void cambioConexion(boolean tipo) {

    }

    @Override
    public void showProgressDialog(String titulo) {

    }

    @Override
    public void ocultarProgresDialog() {

    }

    @Override
    public void AbordadoPorTaxista() {

    }

    @Override
    public void onCambioUnidad() {

    }

    @Override
    public void onUrlTemporal(String url, String numeroUnidad) {

    }

    @Override
    public void onRastreoTaxi(Taxi taxi) {

    }

    @Override
    public void solicitudCanceladaOk() {

    }

    /**
     * The list of nearby vehicles is not drawn on any map here.
     */
    @Override
    public void vehiculosCercanos(ArrayList<Position> listaVehiculosCercanos) {

    }

    @Override
    public void onRetomarDatosSolicitud(SolicitudServicio solicitud) {

    }

    @Override
    public void avisoUsuarioBloqueado(String resp) {

    }

    @Override
    public void onAviso(String mensaje) {

    }

    @Override
    public void onCanceladaPorCentral() {

    }

    @Override
    public void onFinalizadoPorServidor() {

    }

    @Override
    public void onSolicitudFinalizadaCorrectamente(int estadoFinal) {

    }

    @Override
    public void alerta(String mensaje) {

    }

    @Override
    public void conexionPerdida() {

    }

    @Override
    public void onSolicitudRetomadaDelServidor() {

    }

    @Override
    public void conexionInicida() {

    }

    @Override
    public void onIdObtenido() {

    }

    /**
     * Remaining time, driver and display state are ignored unless overridden.
     */
    @Override
    public void onAsignacionTiempo(int tiempoRestante, String conductor, int estadoMostrar) {

    }

    @Override
    public void onAckTiempoAceptado() {

    }

    @Override
    public void onEmitTiempoAceptado() {

    }

    @Override
    public void onTiempoAceptado() {

    }

    @Override
    public void onTiempoNoAceptado(String mensaje) {

    }

    @Override
    public void limpiarVehiculos() {

    }

    @Override
    public void onAckTaxiAbordado() {

    }

    /**
     * State changes of the request, with the request object, are dropped here.
     */
    @Override
    public void onEstadoSolicitud(int estado, SolicitudServicio solicitudServicio) {

    }

    @Override
    public void onEmitTaxiAbordado() {

    }

    @Override
    public void onPedidoAceptado(int tiempoRestante) {

    }

    @Override
    public void mostrarCaracteristicas() {

    }

    @Override
    public void onUpdateCronometro(String conductor, String vehiculo, int segundos) {

    }

    @Override
    public void onEstadoAbordo(boolean abordo) {

    }

    @Override
    public void actualizarProgressBarTiempoRestante(int tiempoRestante) {

    }

    @Override
    public void onConductorPuja(ConductorPuja conductorPuja) {

    }

    @Override
    public void onCompraPendiente() {

    }

    /**
     * Purchase data (value, amount, discount and like flag) is ignored in this base.
     */
    @Override
    public void datosCompra(String value, double money, int discount, boolean like) {

    }

    @Override
    public void estadoPedidoEnCompra(int expiration) {

    }

    @Override
    public void estadoPedidoAtendido(double costo, String date, int expiration) {

    }

    @Override
    public void estadoPedidoAdquirido(int expiration) {

    }

    @Override
    public void estadoPedidoEntregado(int expiration) {

    }

    @Override
    public void mostrarMensajeTransaccionPago(String pago) {

    }

    @Override
    public void mostrarPin(String pinSeguridad) {

    }

    @Override
    public void mostrarCobroSolicitud(String cobro) {

    }

    /**
     * Satisfies BaseMapActivity's abstract camera-idle hook with an empty body.
     */
    @Override
    public void onCameraIdle() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Empty, so initMap inherited from BaseMapActivity does nothing in this class unless a
     * subclass overrides it.
     */
    @Override
    public void onMapInit() {

    }

}
