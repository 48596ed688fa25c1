/*
 * Callbacks for an ongoing service: countdown text and seconds remaining, blocked-user notices,
 * PIN display and progress dialog control.
 */
package com.solnevel.ktxcore.sdk.interfaces;

public interface ServicioListener {
    void onUpdateCronometro(String tiempo, String detalle, int segundosRestantes);

    void avisoUsuarioBloqueado(String msg);

    void mostrarPin(String pin);

    void showProgressDialog(String mensaje);

    void actualizarProgressBarTiempoRestante(int segundosRestantes);
}
