/*
 * Holds a flat record of ConductorPuja data. It has ids for company, vehicle and user, text fields
 * for company, plate, names, phone, image and pin, and doubles for distance, cost, time and
 * rating. It also holds a puja amount, an InformacionConductor reference and an eliminado flag.
 * Most accessors only read or assign, but two change what they return: getPin turns null into an
 * empty string and getPuja scales the stored number down by 1000. toString lists every field as
 * stored.
 */
package com.solnevel.ktxcore.data.models;

public class ConductorPuja {
   public int idEmpresa;
    public int idVehiculo;
    public int idUsuario;
    public String empresa;
    public int unidad;
    public String placa;
    public String regMunicipal;
    public String nombres;
    public String apellidos;
    public String telefono;
    public String imagen;
    public String pin;
    public double distancia;
    public double costo;
    public double tiempo;
    public double calificacion;
    /**
     * The default of 10000 makes getPuja return 10 until setPuja replaces it, and the field always
     * keeps the unscaled number.
     */
    public int puja=10000;
    public InformacionConductor info;
    public boolean eliminado;

    public String getApellidos() {
        return apellidos;
    }

    public double getCalificacion() {
        return calificacion;
    }

    public double getCosto() {
        return costo;
    }

    public double getDistancia() {
        return distancia;
    }

    public boolean getEliminado() {
        return eliminado;
    }

    public String getEmpresa() {
        return empresa;
    }

    public int getIdEmpresa() {
        return idEmpresa;
    }

    public int getIdUsuario() {
        return idUsuario;
    }

    public int getIdVehiculo() {
        return idVehiculo;
    }

    public String getImagen() {
        return imagen;
    }

    public InformacionConductor getInfo() {
        return info;
    }

    public String getNombres() {
        return nombres;
    }

    public String getPin() {
        // Null becomes an empty string only on this path; the field itself and toString still
        // carry null.
        return pin == null ? "" : pin;
    }

    public String getPlaca() {
        return placa;
    }

    // stored value is divided by 1000 when read
    public int getPuja() {
        // Integer division truncates: 10000 gives 10 and 2500 gives 2, and any non-negative value
        // below 1000 gives 0.
        return puja / 1000;
    }

    public String getRegMunicipal() {
        return regMunicipal;
    }

    public String getTelefono() {
        return telefono;
    }

    public double getTiempo() {
        return tiempo;
    }

    public int getUnidad() {
        return unidad;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public void setCalificacion(double calificacion) {
        this.calificacion = calificacion;
    }

    public void setCosto(double costo) {
        this.costo = costo;
    }

    public void setDistancia(double distancia) {
        this.distancia = distancia;
    }

    public void setEliminado(boolean eliminado) {
        this.eliminado = eliminado;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public void setIdUsuario(int idUsuario) {
        this.idUsuario = idUsuario;
    }

    public void setIdVehiculo(int idVehiculo) {
        this.idVehiculo = idVehiculo;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public void setInfo(InformacionConductor info) {
        this.info = info;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setPuja(int puja) {
        // Takes the unscaled number, so passing back what getPuja returned shrinks it again:
        // setPuja(10) followed by getPuja() gives 0.
        this.puja = puja;
    }

    public void setRegMunicipal(String regMunicipal) {
        this.regMunicipal = regMunicipal;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setTiempo(double tiempo) {
        this.tiempo = tiempo;
    }

    public void setUnidad(int unidad) {
        this.unidad = unidad;
    }

    @Override
    public String toString() {
        // Prints puja unscaled and pin as stored, so the default shows as 10000 and a missing pin
        // as null.
        return "ConductorPuja{" +
                "idEmpresa=" + idEmpresa +
                ", idVehiculo=" + idVehiculo +
                ", idUsuario=" + idUsuario +
                ", empresa='" + empresa + '\'' +
                ", unidad=" + unidad +
                ", placa='" + placa + '\'' +
                ", regMunicipal='" + regMunicipal + '\'' +
                ", nombres='" + nombres + '\'' +
                ", apellidos='" + apellidos + '\'' +
                ", telefono='" + telefono + '\'' +
                ", imagen='" + imagen + '\'' +
                ", pin='" + pin + '\'' +
                ", distancia=" + distancia +
                ", costo=" + costo +
                ", tiempo=" + tiempo +
                ", calificacion=" + calificacion +
                ", puja=" + puja +
                ", info=" + info +
                ", eliminado=" + eliminado +
                '}';
    }
}
