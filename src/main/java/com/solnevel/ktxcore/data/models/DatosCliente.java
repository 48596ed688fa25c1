/*
 * Groups the ints estado, en, error and id, a mensaje String and a nested Usuario record, and
 * carries them between Android components as Parcelables. DatosCliente.writeToParcel nests the
 * Usuario with writeParcelable, so its Parcel constructor must read it back with readParcelable at
 * the same position, using Usuario's class loader. Usuario has a no-arg constructor, a ten-field
 * constructor and a Parcel constructor. Its validation flags are ints, read through boolean
 * getters and set through boolean setters that map true/false to 1/0.
 */
package com.solnevel.ktxcore.data.models;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

public class DatosCliente implements Parcelable {
    public int estado;
    public int en;
    public int error;
    public String mensaje;
    public Usuario usuario;
    public int id;
    /**
     * Constant 2 naming one estado value; being static, it is never written into a Parcel.
     */
    public static final int ESTADO_BLOQUEADO = 2;

    /**
     * Leaves every int at 0 and mensaje and usuario null.
     */
    public DatosCliente() {
    }

    public int getEn() {
        return en;
    }

    public int getError() {
        return error;
    }

    public int getEstado() {
        return estado;
    }

    public int getId() {
        return id;
    }

    public String getMensaje() {
        return mensaje;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    /**
     * Returns 0: nothing here, including the nested Usuario, holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is estado, en, error, mensaje, usuario, id. writeParcelable records the Usuario's
     * class name before its fields and writes a null marker when usuario is null, so a missing
     * user still round-trips.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.estado);
        dest.writeInt(this.en);
        dest.writeInt(this.error);
        dest.writeString(this.mensaje);
        dest.writeParcelable(this.usuario, flags);
        dest.writeInt(this.id);
    }

    /**
     * Mirrors writeToParcel step for step. readParcelable needs Usuario's class loader to resolve
     * the class name written earlier, and returns null when null was written. Because id is read
     * after the nested Usuario, any mismatch between Usuario's own writer and reader also corrupts
     * id.
     */
    public DatosCliente(Parcel in) {
        this.estado = in.readInt();
        this.en = in.readInt();
        this.error = in.readInt();
        this.mensaje = in.readString();
        this.usuario = in.readParcelable(Usuario.class.getClassLoader());
        this.id = in.readInt();
    }

    /**
     * Platform entry used to rebuild a DatosCliente from a Parcel or to allocate an empty array of
     * them.
     */
    public static final Parcelable.Creator<DatosCliente> CREATOR = new Parcelable.Creator<DatosCliente>() {
        @Override
        public DatosCliente createFromParcel(Parcel source) {
            return new DatosCliente(source);
        }

        @Override
        public DatosCliente[] newArray(int size) {
            return new DatosCliente[size];
        }
    };

    /**
     * Per-user record; being static, it can be created and parcelled without an outer
     * DatosCliente. Several String fields start with non-null defaults that the no-arg constructor
     * keeps. The ten-field constructor overwrites some of them with its arguments, and the Parcel
     * constructor replaces all of them with what was written, which can be null.
     */
    public static class Usuario implements Parcelable {
        public String clave;
        public int id;
        public String nombres;
        public String apellidos;
        /**
         * These five start as empty strings, so a freshly built Usuario returns "" rather than
         * null from their getters until something sets them.
         */
        public String usuario = "";
        public String correo = "";
        public String celular = "";
        public String cedula = "";
        public String pasaporte = "";
        public String image;
        public String pin;
        public String claveTemporal;
        /**
         * Defaults "0" and "EC" survive both non-Parcel constructors and are lost only when a
         * Parcel or a setter supplies other values.
         */
        public String idFacebook = "0";
        public String codigoPais = "EC";
        /**
         * Held as a boolean here but sent over a Parcel as a single byte, 1 or 0.
         */
        public boolean estadoClaveTemporal;
        /**
         * Kept separate from correoValidado: getIsMailValidado and setIsMailValidado use this int,
         * while getIsMailValido and setMailValido use correoValidado.
         */
        public int isMailValido;
        /**
         * celularValidado and correoValidado use 1 for validated; the boolean getters treat only
         * exactly 1 as true, so 2 or -1 reads as false.
         */
        public int celularValidado;
        public int correoValidado;
        public int rol;
        public int estado;
        public String mensaje;
        public int dE;
        public int idCodigoReferido;
        public String imei;

        /**
         * Sets the ten given fields; clave, pin, pasaporte, idFacebook, codigoPais, the validation
         * ints, rol, estado and the rest keep their declared defaults (null, 0, "", "0" or "EC").
         */
        public Usuario(int id, String nombres, String apellidos, String usuario, String correo, String celular, String cedula, String image, String claveTemporal, boolean estadoClaveTemporal) {
            this.id = id;
            this.nombres = nombres;
            this.apellidos = apellidos;
            this.usuario = usuario;
            this.correo = correo;
            this.celular = celular;
            this.cedula = cedula;
            this.image = image;
            this.claveTemporal = claveTemporal;
            this.estadoClaveTemporal = estadoClaveTemporal;
        }

        public Usuario() {
        }

        public String getApellidos() {
            return apellidos;
        }

        public String getCedula() {
            return cedula;
        }

        public String getCelular() {
            return celular;
        }

        public int getCelularValidado() {
            return celularValidado;
        }

        /**
         * Turns a null clave into "", so callers can concatenate or compare without a null check;
         * the field itself stays null.
         */
        public String getClave() {
            return clave == null ? "" : clave;
        }

        public String getClaveTemporal() {
            return claveTemporal;
        }

        public String getCodigoPais() {
            return codigoPais;
        }

        public String getCorreo() {
            return correo;
        }

        public int getCorreoValidado() {
            return correoValidado;
        }

        public int getEstado() {
            return estado;
        }

        public int getId() {
            return id;
        }

        public int getIdCodigoReferido() {
            return idCodigoReferido;
        }

        public String getIdFacebook() {
            return idFacebook;
        }

        public String getImage() {
            return image;
        }

        /**
         * Falls back to Build.SERIAL when imei is null or equals "unknown" in any letter case,
         * e.g. "UNKNOWN" also triggers it; otherwise returns the stored value unchanged.
         */
        public String getImei() {
            if (imei == null || imei.equalsIgnoreCase("unknown"))
                return Build.SERIAL;
            return imei;
        }

        /**
         * Returns the raw isMailValido int, not correoValidado; getIsMailValido below reads the
         * other field.
         */
        public int getIsMailValidado() {
            return isMailValido;
        }

        /**
         * True only when correoValidado is exactly 1; isMailValido plays no part.
         */
        public boolean getIsMailValido() {
            return correoValidado == 1;
        }

        public boolean getIsPhoneValido() {
            return celularValidado == 1;
        }

        public String getMensaje() {
            return mensaje;
        }

        public String getNombres() {
            return nombres;
        }

        public String getPasaporte() {
            return pasaporte;
        }

        /**
         * getPin and getPinCliente read the same field, as do setPin and setPinCliente, so either
         * pair gives the same result.
         */
        public String getPin() {
            return pin;
        }

        public String getPinCliente() {
            return pin;
        }

        public int getRol() {
            return rol;
        }

        public String getUsuario() {
            return usuario;
        }

        public int getdE() {
            return dE;
        }

        public boolean isEstadoClaveTemporal() {
            return estadoClaveTemporal;
        }

        public void setApellidos(String apellidos) {
            this.apellidos = apellidos;
        }

        public void setCedula(String cedula) {
            this.cedula = cedula;
        }

        public void setCelular(String celular) {
            this.celular = celular;
        }

        public void setClave(String clave) {
            this.clave = clave;
        }

        public void setClaveTemporal(String claveTemporal) {
            this.claveTemporal = claveTemporal;
        }

        public void setCodigoPais(String codigoPais) {
            this.codigoPais = codigoPais;
        }

        public void setCorreo(String correo) {
            this.correo = correo;
        }

        public void setEstado(int estado) {
            this.estado = estado;
        }

        public void setEstadoClaveTemporal(boolean estadoClaveTemporal) {
            this.estadoClaveTemporal = estadoClaveTemporal;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIdCodigoReferido(int idCodigoReferido) {
            this.idCodigoReferido = idCodigoReferido;
        }

        public void setIdFacebook(String idFacebook) {
            this.idFacebook = idFacebook;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setIsMailValidado(int isMailValido) {
            this.isMailValido = isMailValido;
        }

        /**
         * Stores true as 1 and false as 0, so getIsPhoneValido afterwards returns the same
         * boolean.
         */
        public void setIsPhoneValido(boolean isPhoneValido) {
            this.celularValidado = isPhoneValido ? 1 : 0;
        }

        /**
         * Writes correoValidado, not isMailValido, as 1 or 0.
         */
        public void setMailValido(boolean mailValido) {
            this.correoValidado = mailValido ? 1 : 0;
        }

        public void setMensaje(String mensaje) {
            this.mensaje = mensaje;
        }

        public void setNombres(String nombres) {
            this.nombres = nombres;
        }

        public void setPasaporte(String pasaporte) {
            this.pasaporte = pasaporte;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }

        public void setPinCliente(String pinCliente) {
            this.pin = pinCliente;
        }

        public void setRol(int rol) {
            this.rol = rol;
        }

        public void setUsuario(String usuario) {
            this.usuario = usuario;
        }

        public void setdE(int dE) {
            this.dE = dE;
        }

        /**
         * Lists every field, including clave and pin, in declaration order.
         */
        @Override
        public String toString() {
            return "Usuario{" +
                    "clave='" + clave + '\'' +
                    ", id=" + id +
                    ", nombres='" + nombres + '\'' +
                    ", apellidos='" + apellidos + '\'' +
                    ", usuario='" + usuario + '\'' +
                    ", correo='" + correo + '\'' +
                    ", celular='" + celular + '\'' +
                    ", cedula='" + cedula + '\'' +
                    ", pasaporte='" + pasaporte + '\'' +
                    ", image='" + image + '\'' +
                    ", pin='" + pin + '\'' +
                    ", claveTemporal='" + claveTemporal + '\'' +
                    ", idFacebook='" + idFacebook + '\'' +
                    ", codigoPais='" + codigoPais + '\'' +
                    ", estadoClaveTemporal=" + estadoClaveTemporal +
                    ", isMailValido=" + isMailValido +
                    ", celularValidado=" + celularValidado +
                    ", correoValidado=" + correoValidado +
                    ", rol=" + rol +
                    ", estado=" + estado +
                    ", mensaje='" + mensaje + '\'' +
                    ", dE=" + dE +
                    ", idCodigoReferido=" + idCodigoReferido +
                    ", imei='" + imei + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Strings go through writeString, which accepts null; estadoClaveTemporal is narrowed to a
         * byte of 1 or 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.clave);
            dest.writeInt(this.id);
            dest.writeString(this.nombres);
            dest.writeString(this.apellidos);
            dest.writeString(this.usuario);
            dest.writeString(this.correo);
            dest.writeString(this.celular);
            dest.writeString(this.cedula);
            dest.writeString(this.pasaporte);
            dest.writeString(this.image);
            dest.writeString(this.pin);
            dest.writeString(this.claveTemporal);
            dest.writeString(this.idFacebook);
            dest.writeString(this.codigoPais);
            dest.writeByte(this.estadoClaveTemporal ? (byte) 1 : (byte) 0);
            dest.writeInt(this.isMailValido);
            dest.writeInt(this.celularValidado);
            dest.writeInt(this.correoValidado);
            dest.writeInt(this.rol);
            dest.writeInt(this.estado);
            dest.writeString(this.mensaje);
            dest.writeInt(this.dE);
            dest.writeInt(this.idCodigoReferido);
        }

        /**
         * Reads in the writer's order; the != 0 test turns any non-zero byte back into true. Field
         * defaults such as codigoPais "EC" are overwritten here, so a null written on one side
         * comes back as null.
         */
        public Usuario(Parcel in) {
            this.clave = in.readString();
            this.id = in.readInt();
            this.nombres = in.readString();
            this.apellidos = in.readString();
            this.usuario = in.readString();
            this.correo = in.readString();
            this.celular = in.readString();
            this.cedula = in.readString();
            this.pasaporte = in.readString();
            this.image = in.readString();
            this.pin = in.readString();
            this.claveTemporal = in.readString();
            this.idFacebook = in.readString();
            this.codigoPais = in.readString();
            this.estadoClaveTemporal = in.readByte() != 0;
            this.isMailValido = in.readInt();
            this.celularValidado = in.readInt();
            this.correoValidado = in.readInt();
            this.rol = in.readInt();
            this.estado = in.readInt();
            this.mensaje = in.readString();
            this.dE = in.readInt();
            this.idCodigoReferido = in.readInt();
        }

        /**
         * Used by readParcelable in the outer class and by the platform to recreate Usuario
         * instances and arrays.
         */
        public static final Creator<Usuario> CREATOR = new Creator<Usuario>() {
            @Override
            public Usuario createFromParcel(Parcel source) {
                return new Usuario(source);
            }

            @Override
            public Usuario[] newArray(int size) {
                return new Usuario[size];
            }
        };
    }
}
