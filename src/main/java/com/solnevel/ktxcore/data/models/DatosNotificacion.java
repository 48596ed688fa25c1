/*
 * Stores notification records in a local table through ActiveAndroid and passes them between
 * Android components as Parcelables. Only the nine fields annotated with @Column are table
 * columns. The survey list and the advertising, banner, count and error fields live only in memory
 * and in the parcel. The static helpers count, deleteAll, get and getAll run queries over the
 * whole table, and all of them except deleteAll turn a NullPointerException into a 0 or null
 * result. writeToParcel and the Parcel constructor must keep the same field order, because the
 * parcel holds bare values with no names.
 */
package com.solnevel.ktxcore.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "DatosNotificacion")
public class DatosNotificacion extends Model implements Parcelable {

    /**
     * Mensaje de la notificacion
     */
    @Column(name = "mensaje")
    public String mensaje;
    /**
     * Id de la notificacion
     */
    @Column(name = "idMensaje")
    public int idMensaje;
    /**
     * Indica si esta leido o no
     */
    @Column(name = "leido")
    public int leido;
    /**
     * Asunto del mensaje
     */
    @Column(name = "asunto")
    public String asunto;
    /**
     * Nombre de la imagen del mensaje
     */
    @Column(name = "imgMensaje")
    public String imgMensaje;
    /**
     * Define el tipo de notificación
     */
    @Column(name = "tipo")
    public int tipo;
    /**
     * Define el link de la notificación
     */
    @Column(name = "url")
    public String url;
    /**
     * Define el vínculo de la notificación
     */
    @Column(name = "vinculo")
    public String vinculo;
    /**
     * Define si la notificación tiene imagen
     */
    @Column(name = "isImg")
    public int isImg;
    /**
     * Las respuestas de la encuesta
     */
    public List<RespuestaEncuesta> lP;
    /**
     * Define si una notificación tiene publicidad o no
     */
    public boolean isPublicidad;
    /**
     * Define el link de la publicidad
     */
    public String linkPublicidad;
    /**
     * Define el nombre de la imagen de la publicidad
     */
    public String imgPublicidad;
    /**
     * Define el título de la publicidad
     */
    public String tituloPublicidad;
    /**
     * Define si una notificación tiene un banner o no
     */
    public boolean isBanner;
    /**
     * Define el link del banner
     */
    public String linkBanner;
    /**
     * Define el título del banner.
     */
    public String tituloBanner;
    /**
     * Número de registros.
     */
    public int registros;
    /**
     * Número de notificaciones no leídas.
     */
    public int noLeidos;
    /**
     * Indica si hubo error
     */
    public int error;
    /**
     * Define el nombre de la imagen del banner
     */
    public String imagenBanner;
    /**
     * Define el link de la página del banner
     */
    public String linkPageBanner;
    /**
     * Define el nombre de la imagen de la publicidad
     */
    public String imagenPublicidad;
    /**
     * Define el link de la página de la publicidad
     */
    public String linkPagePublicidad;

    /**
     * Constructor, no hace nada.
     */
    public DatosNotificacion() {
    }

    /**
     * Returns the number of rows in the table, or 0 when the query throws a NullPointerException,
     * so a 0 can mean either an empty table or a failed query.
     */
    public static int count() {
        try {
            return new Select()
                    .from(DatosNotificacion.class)
                    .count();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Removes every row of the table in one statement. There is no try block, so any exception
     * from the query reaches the caller, and instances already in memory keep their field values.
     */
    public static void deleteAll() {
        new Delete()
                .from(DatosNotificacion.class)
                .execute();
    }

    /**
     * Looks up the row whose id column equals the argument, building the clause by string
     * concatenation. For example, get(5) runs the condition id=5 and returns the first match, or
     * null when no row matches or the query throws a NullPointerException.
     */
    public static DatosNotificacion get(int id) {
        try {
            List<DatosNotificacion> datos = new Select()
                    .from(DatosNotificacion.class)
                    .where("id=" + id)
                    .execute();
            // The size check turns an empty result into the null return below instead of letting
            // get(0) throw IndexOutOfBoundsException.
            if (datos.size() > 0) {
                return datos.get(0);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads all rows sorted by idMensaje from highest to lowest, so messages 3, 7 and 5 come back
     * as 7, 5, 3. Returns null, not an empty list, when the query throws a NullPointerException,
     * so callers must check for null.
     */
    public static List<DatosNotificacion> getAll() {
        try {
            return new Select()
                    .from(DatosNotificacion.class)
                    .orderBy("idMensaje DESC")
                    .execute();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAsunto() {
        return asunto;
    }

    public int getError() {
        return error;
    }

    public int getIdMensaje() {
        return idMensaje;
    }

    public String getImagenBanner() {
        return imagenBanner;
    }

    public String getImagenPublicidad() {
        return imagenPublicidad;
    }

    public String getImgMensaje() {
        return imgMensaje;
    }

    public String getImgPublicidad() {
        return imgPublicidad;
    }

    public int getLeido() {
        return leido;
    }

    public String getLinkBanner() {
        return linkBanner;
    }

    public String getLinkPageBanner() {
        return linkPageBanner;
    }

    public String getLinkPagePublicidad() {
        return linkPagePublicidad;
    }

    public String getLinkPublicidad() {
        return linkPublicidad;
    }

    public String getMensaje() {
        return mensaje;
    }

    public int getNoLeidos() {
        return noLeidos;
    }

    public int getRegistros() {
        return registros;
    }

    public int getTipo() {
        return tipo;
    }

    public String getTituloBanner() {
        return tituloBanner;
    }

    public String getTituloPublicidad() {
        return tituloPublicidad;
    }

    public String getUrl() {
        return url;
    }

    public String getVinculo() {
        return vinculo;
    }

    public List<RespuestaEncuesta> getlP() {
        return lP;
    }

    public boolean isBanner() {
        return isBanner;
    }

    /**
     * Returns the stored int flag, unlike isBanner and isPublicidad, which return booleans.
     */
    public int isImagen() {
        return isImg;
    }

    public boolean isPublicidad() {
        return isPublicidad;
    }

    public void setAsunto(String asunto) {
        this.asunto = asunto;
    }

    public void setBanner(boolean banner) {
        isBanner = banner;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setIdMensaje(int idMensaje) {
        this.idMensaje = idMensaje;
    }

    /**
     * Writes the same isImg column that isImagen reads.
     */
    public void setImagen(int imagen) {
        isImg = imagen;
    }

    public void setImagenBanner(String imagenBanner) {
        this.imagenBanner = imagenBanner;
    }

    public void setImagenPublicidad(String imagenPublicidad) {
        this.imagenPublicidad = imagenPublicidad;
    }

    public void setImgMensaje(String imgMensaje) {
        this.imgMensaje = imgMensaje;
    }

    public void setImgPublicidad(String imgPublicidad) {
        this.imgPublicidad = imgPublicidad;
    }

    public void setLeido(int leido) {
        this.leido = leido;
    }

    public void setLinkBanner(String linkBanner) {
        this.linkBanner = linkBanner;
    }

    public void setLinkPageBanner(String linkPageBanner) {
        this.linkPageBanner = linkPageBanner;
    }

    public void setLinkPagePublicidad(String linkPagePublicidad) {
        this.linkPagePublicidad = linkPagePublicidad;
    }

    public void setLinkPublicidad(String linkPublicidad) {
        this.linkPublicidad = linkPublicidad;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public void setNoLeidos(int noLeidos) {
        this.noLeidos = noLeidos;
    }

    public void setPublicidad(boolean publicidad) {
        isPublicidad = publicidad;
    }

    public void setRegistros(int registros) {
        this.registros = registros;
    }

    /**
     * Assigns tipo; the class has no setter named setTipo, so this is the only setter for that
     * column.
     */
    public void setT(int t) {
        this.tipo = t;
    }

    public void setTituloBanner(String tituloBanner) {
        this.tituloBanner = tituloBanner;
    }

    public void setTituloPublicidad(String tituloPublicidad) {
        this.tituloPublicidad = tituloPublicidad;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVinculo(String vinculo) {
        this.vinculo = vinculo;
    }

    public void setlP(List<RespuestaEncuesta> lP) {
        this.lP = lP;
    }

    /**
     * No file descriptors are written into the parcel, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one.
     * Inserting, removing or reordering a write without the matching read shifts every later value
     * into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mensaje);
        dest.writeInt(this.idMensaje);
        dest.writeInt(this.leido);
        dest.writeString(this.asunto);
        dest.writeString(this.imgMensaje);
        dest.writeInt(this.tipo);
        dest.writeString(this.url);
        dest.writeString(this.vinculo);
        dest.writeInt(this.isImg);
        // Writes the survey list with its size first; a null list is written as a marker that
        // createTypedArrayList turns back into null.
        dest.writeTypedList(this.lP);
        // The flag is written as a byte, with true as 1 and false as 0.
        dest.writeByte(this.isPublicidad ? (byte) 1 : (byte) 0);
        dest.writeString(this.linkPublicidad);
        dest.writeString(this.imgPublicidad);
        dest.writeString(this.tituloPublicidad);
        dest.writeByte(this.isBanner ? (byte) 1 : (byte) 0);
        dest.writeString(this.linkBanner);
        dest.writeString(this.tituloBanner);
        dest.writeInt(this.registros);
        dest.writeInt(this.noLeidos);
        dest.writeInt(this.error);
        dest.writeString(this.imagenBanner);
        dest.writeString(this.linkPageBanner);
        dest.writeString(this.imagenPublicidad);
        dest.writeString(this.linkPagePublicidad);
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel, reading in exactly the same
     * order. The database row id is not part of the parcel.
     */
    public DatosNotificacion(Parcel in) {
        this.mensaje = in.readString();
        this.idMensaje = in.readInt();
        this.leido = in.readInt();
        this.asunto = in.readString();
        this.imgMensaje = in.readString();
        this.tipo = in.readInt();
        this.url = in.readString();
        this.vinculo = in.readString();
        this.isImg = in.readInt();
        // Each element is built by RespuestaEncuesta.CREATOR, so that type's own write and read
        // order has to match as well.
        this.lP = in.createTypedArrayList(RespuestaEncuesta.CREATOR);
        // Any nonzero byte reads as true, which matches the 1 or 0 written by writeToParcel.
        this.isPublicidad = in.readByte() != 0;
        this.linkPublicidad = in.readString();
        this.imgPublicidad = in.readString();
        this.tituloPublicidad = in.readString();
        this.isBanner = in.readByte() != 0;
        this.linkBanner = in.readString();
        this.tituloBanner = in.readString();
        this.registros = in.readInt();
        this.noLeidos = in.readInt();
        this.error = in.readInt();
        this.imagenBanner = in.readString();
        this.linkPageBanner = in.readString();
        this.imagenPublicidad = in.readString();
        this.linkPagePublicidad = in.readString();
    }

    /**
     * Lets Android rebuild single instances and arrays of this type from a parcel. The framework
     * looks up a public static field named CREATOR, so it must keep that name.
     */
    public static final Parcelable.Creator<DatosNotificacion> CREATOR = new Parcelable.Creator<DatosNotificacion>() {
        @Override
        public DatosNotificacion createFromParcel(Parcel source) {
            return new DatosNotificacion(source);
        }

        @Override
        public DatosNotificacion[] newArray(int size) {
            // Returns an array of nulls of the given size for the framework to fill.
            return new DatosNotificacion[size];
        }
    };
}
