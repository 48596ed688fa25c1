/*
 * Holds the data of one request as a plain Serializable value object. It carries identifiers,
 * address text, origin and destination coordinates, price, rating and chat text, plus a DatosTaxi
 * reference. Every field is public, and each getter or setter only reads or assigns its own field,
 * so direct field access and the accessors are interchangeable and nothing checks or converts
 * values. Several pairs of fields differ only in naming style, such as id_empresa and idEmpresa or
 * username_atendio and usernameAtendio, and nothing keeps them in step. toString renders every
 * field in a single string.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it and stops copies serialized earlier from being read back. Writing an
 * instance whose taxiAsignado is not null also requires DatosTaxi to be Serializable, or
 * writeObject throws NotSerializableException.
 */
public class DatosSolicitud implements Serializable {

    public String alias;
    public String apellidos;
    public String barrio;
    /**
     * Separate from valoracion; each has its own accessors and its own entry in toString.
     */
    public int calificaion;
    public String callePrincipal;
    public String calleSecundaria;
    /**
     * Starts as an empty string, while the other String fields start null, so getChat returns ""
     * until something assigns it.
     */
    public String chat = "";
    public String ciudad;
    public String comentario;
    public String empresa;
    public String fecha_hora_registro;
    public String image;
    /**
     * Also starts empty, so a fresh instance shows lugarCompra='' in toString rather than 'null'.
     */
    public String lugarCompra = "";
    public String nombreEmpresa;
    public String nombreUsuario;
    public String nombres;
    public String observacion;
    public String pedido;
    public String placa;
    public String reg_municipal;
    public String referencia;
    public String telefono;
    public String username;
    /**
     * Separate from usernameAtendio below; setting one leaves the other unchanged, so readers must
     * use the field that was written.
     */
    public String username_atendio;
    public String usernameAtendio;

    public int estado;
    /**
     * Separate from idEmpresa; each keeps its own value and has its own getter and setter.
     */
    public int id_empresa;
    public int id_empresa_atendio;
    public int id_solicitud_general;
    /**
     * Separate from idVehiculo and vehiculo, which are distinct int fields that start at 0
     * independently.
     */
    public int id_vehiculo;
    public int idCiudad;
    public int idCliente;
    public int idEmpresa;
    public int idSolicitud;
    public int idVehiculo;
    public int razonCancelado;
    public int realizadoDesde;
    public int room;
    public int tiempo_establecido;
    public int tiempoAsignado;
    public int tipo;
    public int valoracion;
    public int vehiculo;
    /**
     * Held by reference, serialized along with this object, and printed through its own toString,
     * or as null when unset.
     */
    public DatosTaxi taxiAsignado;
    /**
     * Coordinates start at 0.0 when never set, and this class cannot tell that apart from a real
     * 0.0 value.
     */
    public double latitud;
    public double longitud;
    public double latitudDestino;
    public double longitudDestino;
    public double precio;
    /**
     * The only numeric field with a nonzero default: a fresh instance reports tipoAlgoritmo 1
     * until setTipoAlgoritmo changes it.
     */
    public int tipoAlgoritmo = 1;

    /**
     * The field initializers for chat, lugarCompra and tipoAlgoritmo run after super() returns.
     * Java deserialization does not call this constructor, so a restored object takes every field
     * value from the stream.
     */
    public DatosSolicitud() {
        super();
    }

    public String getAlias() {
        return alias;
    }

    public String getApellidos() {
        return apellidos;
    }

    public String getBarrio() {
        return barrio;
    }

    public int getCalificaion() {
        return calificaion;
    }

    public String getCallePrincipal() {
        return callePrincipal;
    }

    public String getCalleSecundaria() {
        return calleSecundaria;
    }

    /**
     * Can return null only after setChat(null) or a direct assignment, because the field starts as
     * an empty string.
     */
    public String getChat() {
        return chat;
    }

    public String getCiudad() {
        return ciudad;
    }

    public String getComentario() {
        return comentario;
    }

    public String getEmpresa() {
        return empresa;
    }

    public int getEstado() {
        return estado;
    }

    public String getFecha_hora_registro() {
        return fecha_hora_registro;
    }

    public int getIdCiudad() {
        return idCiudad;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public int getIdEmpresa() {
        return idEmpresa;
    }

    public int getIdSolicitud() {
        return idSolicitud;
    }

    public int getIdVehiculo() {
        return idVehiculo;
    }

    public int getId_empresa() {
        return id_empresa;
    }

    public int getId_empresa_atendio() {
        return id_empresa_atendio;
    }

    public int getId_solicitud_general() {
        return id_solicitud_general;
    }

    public int getId_vehiculo() {
        return id_vehiculo;
    }

    public String getImage() {
        return image;
    }

    public double getLatitud() {
        return latitud;
    }

    public double getLatitudDestino() {
        return latitudDestino;
    }

    public double getLongitud() {
        return longitud;
    }

    public double getLongitudDestino() {
        return longitudDestino;
    }

    public String getLugarCompra() {
        return lugarCompra;
    }

    public String getNombreEmpresa() {
        return nombreEmpresa;
    }

    public String getNombreUsuario() {
        return nombreUsuario;
    }

    public String getNombres() {
        return nombres;
    }

    public String getObservacion() {
        return observacion;
    }

    public String getPedido() {
        return pedido;
    }

    public String getPlaca() {
        return placa;
    }

    public double getPrecio() {
        return precio;
    }

    public int getRazonCancelado() {
        return razonCancelado;
    }

    public int getRealizadoDesde() {
        return realizadoDesde;
    }

    public String getReferencia() {
        return referencia;
    }

    public String getReg_municipal() {
        return reg_municipal;
    }

    public int getRoom() {
        return room;
    }

    public DatosTaxi getTaxiAsignado() {
        return taxiAsignado;
    }

    /**
     * Stores the given reference itself, so later changes to that DatosTaxi object show through
     * this request.
     */
    public void setTaxiAsignado(DatosTaxi taxi) {
        this.taxiAsignado = taxi;
    }

    public String getTelefono() {
        return telefono;
    }

    public int getTiempoAsignado() {
        return tiempoAsignado;
    }

    public int getTiempo_establecido() {
        return tiempo_establecido;
    }

    public int getTipo() {
        return tipo;
    }

    /**
     * Returns 1 on a freshly built instance, because of the field initializer.
     */
    public int getTipoAlgoritmo() {
        return tipoAlgoritmo;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Reads usernameAtendio, not username_atendio; the two getters return different fields.
     */
    public String getUsernameAtendio() {
        return usernameAtendio;
    }

    public String getUsername_atendio() {
        return username_atendio;
    }

    public int getValoracion() {
        return valoracion;
    }

    public int getVehiculo() {
        return vehiculo;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public void setBarrio(String barrio) {
        this.barrio = barrio;
    }

    public void setCalificaion(int calificaion) {
        this.calificaion = calificaion;
    }

    public void setCallePrincipal(String callePrincipal) {
        this.callePrincipal = callePrincipal;
    }

    public void setCalleSecundaria(String calleSecundaria) {
        this.calleSecundaria = calleSecundaria;
    }

    public void setChat(String chat) {
        this.chat = chat;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    /**
     * Accepts any int; no set of allowed states is checked here.
     */
    public void setEstado(int estado) {
        this.estado = estado;
    }

    public void setFecha_hora_registro(String fecha_hora_registro) {
        this.fecha_hora_registro = fecha_hora_registro;
    }

    public void setIdCiudad(int idCiudad) {
        this.idCiudad = idCiudad;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public void setIdSolicitud(int idSolicitud) {
        this.idSolicitud = idSolicitud;
    }

    /**
     * Updates only idVehiculo; id_vehiculo and vehiculo keep their own values.
     */
    public void setIdVehiculo(int idVehiculo) {
        this.idVehiculo = idVehiculo;
    }

    public void setId_empresa(int id_empresa) {
        this.id_empresa = id_empresa;
    }

    public void setId_empresa_atendio(int id_empresa_atendio) {
        this.id_empresa_atendio = id_empresa_atendio;
    }

    public void setId_solicitud_general(int id_solicitud_general) {
        this.id_solicitud_general = id_solicitud_general;
    }

    /**
     * Updates only id_vehiculo, leaving idVehiculo untouched.
     */
    public void setId_vehiculo(int id_vehiculo) {
        this.id_vehiculo = id_vehiculo;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public void setLatitudDestino(double latitudDestino) {
        this.latitudDestino = latitudDestino;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public void setLongitudDestino(double longitudDestino) {
        this.longitudDestino = longitudDestino;
    }

    public void setLugarCompra(String lugarCompra) {
        this.lugarCompra = lugarCompra;
    }

    public void setNombreEmpresa(String nombreEmpresa) {
        this.nombreEmpresa = nombreEmpresa;
    }

    public void setNombreUsuario(String nombreUsuario) {
        this.nombreUsuario = nombreUsuario;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public void setPedido(String pedido) {
        this.pedido = pedido;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    /**
     * Stores the value as given, with no rounding or sign check.
     */
    public void setPrecio(double precio) {
        this.precio = precio;
    }

    public void setRazonCancelado(int razonCancelado) {
        this.razonCancelado = razonCancelado;
    }

    public void setRealizadoDesde(int realizadoDesde) {
        this.realizadoDesde = realizadoDesde;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public void setReg_municipal(String reg_municipal) {
        this.reg_municipal = reg_municipal;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setTiempoAsignado(int tiempoAsignado) {
        this.tiempoAsignado = tiempoAsignado;
    }

    public void setTiempo_establecido(int tiempo_establecido) {
        this.tiempo_establecido = tiempo_establecido;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setTipoAlgoritmo(int tipoAlgoritmo) {
        this.tipoAlgoritmo = tipoAlgoritmo;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsernameAtendio(String usernameAtendio) {
        this.usernameAtendio = usernameAtendio;
    }

    public void setUsername_atendio(String username_atendio) {
        this.username_atendio = username_atendio;
    }

    public void setValoracion(int valoracion) {
        this.valoracion = valoracion;
    }

    public void setVehiculo(int vehiculo) {
        this.vehiculo = vehiculo;
    }

    /**
     * Lists every field in one line: String fields in single quotes, numbers bare, and
     * taxiAsignado through its own toString. A null String prints as 'null' in quotes, so a null
     * and the literal text null look the same.
     */
    @Override
    public String toString() {
        // The output includes the nombres, apellidos and telefono fields, so anywhere this string
        // is written also receives those values.
        return "DatosSolicitud{" +
                "fecha_hora_registro='" + fecha_hora_registro + '\'' +
                ", placa='" + placa + '\'' +
                ", nombres='" + nombres + '\'' +
                ", apellidos='" + apellidos + '\'' +
                ", telefono='" + telefono + '\'' +
                ", empresa='" + empresa + '\'' +
                ", image='" + image + '\'' +
                ", reg_municipal='" + reg_municipal + '\'' +
                ", username_atendio='" + username_atendio + '\'' +
                ", id_solicitud_general=" + id_solicitud_general +
                ", estado=" + estado +
                ", tiempo_establecido=" + tiempo_establecido +
                ", id_empresa=" + id_empresa +
                ", id_empresa_atendio=" + id_empresa_atendio +
                ", id_vehiculo=" + id_vehiculo +
                ", vehiculo=" + vehiculo +
                ", latitud=" + latitud +
                ", longitud=" + longitud +
                ", idEmpresa=" + idEmpresa +
                ", idCliente=" + idCliente +
                ", callePrincipal='" + callePrincipal + '\'' +
                ", calleSecundaria='" + calleSecundaria + '\'' +
                ", barrio='" + barrio + '\'' +
                ", ciudad='" + ciudad + '\'' +
                ", idCiudad=" + idCiudad +
                ", alias='" + alias + '\'' +
                ", referencia='" + referencia + '\'' +
                ", nombreEmpresa='" + nombreEmpresa + '\'' +
                ", idVehiculo=" + idVehiculo +
                ", idSolicitud=" + idSolicitud +
                ", realizadoDesde=" + realizadoDesde +
                ", nombreUsuario='" + nombreUsuario + '\'' +
                ", username='" + username + '\'' +
                ", razonCancelado=" + razonCancelado +
                ", calificaion=" + calificaion +
                ", valoracion=" + valoracion +
                ", comentario='" + comentario + '\'' +
                ", observacion='" + observacion + '\'' +
                ", pedido='" + pedido + '\'' +
                ", usernameAtendio='" + usernameAtendio + '\'' +
                ", room=" + room +
                ", tiempoAsignado=" + tiempoAsignado +
                ", tipo=" + tipo +
                ", chat='" + chat + '\'' +
                ", taxiAsignado=" + taxiAsignado +
                ", lugarCompra='" + lugarCompra + '\'' +
                ", precio=" + precio +
                ", tipoAlgoritmo=" + tipoAlgoritmo +
                ", latitudDestino=" + latitudDestino +
                ", longitudDestino=" + longitudDestino +
                '}';
    }
}
