/*
 * Callbacks reporting the stages of a purchase or delivery order by state code or order id, plus
 * purchase data and acceptance.
 */
package com.solnevel.ktxcore.sdk.interfaces;

public interface CompraListener {
    void estadoPedidoEnCompra(int estado);

    void estadoPedidoAdquirido(int estado);

    void estadoPedidoAtendido(double duracion, String unitId, int idPedido);

    void estadoPedidoEntregado(int idPedido);

    void datosCompra(String codigoUnidad, double latitud, int idPedido, boolean fechaIgnorada);

    void onPedidoAceptado(int idPedido);
}
