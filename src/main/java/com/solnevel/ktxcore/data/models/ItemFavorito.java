/*
 * Stores a client's saved destinations (favorites) as rows of an ActiveAndroid table and passes
 * them between Android components as a Parcelable. Static methods query or delete rows with
 * ActiveAndroid `Select` and `Delete` builders, mostly filtered by client and sorted by the
 * `posicion` column. Two of them map rows into `ItemDestino` objects marked with type 2.
 * `writeToParcel` and the `Parcel` constructor read and write the same fields in the same order,
 * so adding or moving a field means changing both, and also `toString` if it should be printed.
 */
package com.solnevel.ktxcore.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

/**
 * The table's own primary key column is named `_id`, which leaves the column name `id` free for
 * the favorite's own identifier declared below.
 */
@Table(name = "ItemFavorito", id = "_id")
public class ItemFavorito extends Model implements Parcelable {

    public int registros;

    /**
     * Unique column holding the favorite's own identifier; `get` looks rows up by this value.
     */
    @Column(name = "id", unique = true)
    public int id;

    @Column(name = "idCiudad")
    public int idCiudad;

    @Column(name = "idCliente")
    public int idCliente;

    @Column(name = "estado")
    public int estado;

    @Column(name = "callePrincipal")
    public String callePrincipal;

    @Column(name = "calleSecundaria")
    public String calleSecundaria;

    @Column(name = "barrioCliente")
    public String barrioCliente;

    @Column(name = "referenciaCliente")
    public String referenciaCliente;

    @Column(name = "fecha")
    public String fecha;

    @Column(name = "latitud")
    public double latitud;

    @Column(name = "longitud")
    public double longitud;

    @Column(name = "vehiculo")
    public int vehiculo;

    @Column(name = "placa")
    public String placa;

    @Column(name = "regMunicipal")
    public String regMunicipal;

    @Column(name = "empresa")
    public String empresa;

    @Column(name = "alias")
    public String alias;

    @Column(name = "idEmpresa")
    public int idEmpresa;

    /**
     * The Java field is `orden` but the column is `posicion`, so queries must use `posicion`,
     * while the accessors are `getPosicion` and `setPosicion`.
     */
    @Column(name = "posicion")
    public int orden;

    @Column(name = "dashbutton")
    public int dashbutton;

    @Column(name = "serialNumber")
    public String serialNumber;

    /**
     * Declared explicitly because the `Parcel` constructor further down would otherwise remove the
     * implicit no-argument constructor.
     */
    public ItemFavorito() {
    }

    /**
     * Converts every favorite in input order, with no filtering, de-duplication or size limit, and
     * tags each result as type 2. An empty input gives an empty list; a null input throws from the
     * for-each loop.
     */
    public static List<ItemDestino> convertirFavorito(List<ItemFavorito> itemFavoritos){
        List<ItemDestino> itemDestinos= new ArrayList<>();
        for (ItemFavorito itemF : itemFavoritos){
            ItemDestino item= new ItemDestino();
            item.setBarrio(itemF.getBarrioCliente());
            item.setCallePrincipal(itemF.getCallePrincipal());
            item.setCalleSecundario(itemF.getCalleSecundaria());
            item.setReferencia(itemF.getReferenciaCliente());
            item.setAlias(itemF.getAlias());
            item.setLatitudDestino(itemF.getLatitud());
            item.setLongitudDestino(itemF.getLongitud());
            item.setTipo(2);
            itemDestinos.add(item);
        }
        return itemDestinos;
    }

    /**
     * The client id is passed as a bound `?` argument. A `NullPointerException` inside the query
     * chain is printed and reported as a count of 0.
     */
    public static int count(int idCliente) {
        try {
            return new Select()
                    .from(ItemFavorito.class)
                    .where("idCliente= ?",idCliente)
                    .count();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * No `where` clause, so this removes the favorites of every client, not just one.
     */
    public static void deleteAll() {
        new Delete()
                .from(ItemFavorito.class)
                .execute();
    }

    /**
     * Obtiene un registro de favorito de la base de datos local por id
     *
     * @param idFavorito Id del favorito
     * @return Favorito encontrado o null
     */
    public static ItemFavorito get(int idFavorito) {
        ItemFavorito itemFavorito = null;
        try {
            // The int is concatenated straight into the SQL text, which needs no quoting because
            // it is numeric. Only the first match is used, and an empty result leaves the method
            // returning null.
            List<ItemFavorito> itemFavoritoList = new Select().from(ItemFavorito.class)
                    .where("id=" + idFavorito)
                    .execute();
            if (itemFavoritoList.size() > 0) {
                itemFavorito = itemFavoritoList.get(0);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return itemFavorito;
    }

    /**
     * Obtiene los favoritos de un cliente de la base de datos local, ordenados por posicion
     *
     * @return Lista de favoritos o null
     */
    public static List<ItemFavorito> getAll(int idCliente) {
        List<ItemFavorito> itemFavoritoList = null;
        try {
            // Stays null if the query chain throws `NullPointerException`, so callers must handle
            // a null list as well as an empty one.
            itemFavoritoList = new Select().from(ItemFavorito.class)
                    .where("idCliente= ?",idCliente)
                    .orderBy("posicion ASC")
                    .execute();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return itemFavoritoList;
    }

    /**
     * Obtiene un registro de favorito de la base de datos por posicion
     *
     * @return Favorito en esa posicion o null
     */
    public static ItemFavorito getFavorito(int posicion) {
        try {
            // Filters by position only, not by client, so when several clients have a favorite at
            // the same position, `executeSingle` returns whichever row the database yields first.
            // Any exception, not only `NullPointerException`, becomes null.
            return new Select().from(ItemFavorito.class)
                    .where("posicion=?", posicion)
                    .executeSingle();
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Obtiene un registro de favorito de la base de datos local por numero de serie
     *
     * @return Favorito encontrado o null
     */

    public static ItemFavorito getBySerialDashbutton(String serialDashbutton) {
        ItemFavorito itemFavorito = null;
        try {
            // Takes the first row with this serial number; with no match the method returns null.
            List<ItemFavorito> itemFavoritoList = new Select().from(ItemFavorito.class)
                    .where("serialNumber=?", serialDashbutton)
                    .execute();
            if (itemFavoritoList.size() > 0) {
                itemFavorito = itemFavoritoList.get(0);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return itemFavorito;
    }

    /**
     * Returns at most two destinations from the client's favorites in position order, skipping an
     * entry whose main or secondary street equals that of the entry just before it. For example,
     * with A(main X, secondary Y), B(main X, secondary Z) and C(main W, secondary V), A is added,
     * B is skipped because its main street matches A's, and C is added, which reaches two and ends
     * the loop. Any `NullPointerException`, including a null list from `getAll`, is printed and
     * the destinations gathered so far are returned.
     */
    public static List<ItemDestino> obtenerUltimoFavoritos(int idCliente) {
        List<ItemDestino> itemDestinoList = new ArrayList<>();
        try {
            List<ItemFavorito> itemFavoritoList = ItemFavorito.getAll(idCliente);

            ItemDestino destinoAnuch = new ItemDestino();
            for (ItemFavorito itemFavorito : itemFavoritoList) {
                ItemDestino itemDestino = new ItemDestino();
                itemDestino.setBarrio(itemFavorito.getBarrioCliente());
                itemDestino.setCallePrincipal(itemFavorito.getCallePrincipal());
                itemDestino.setCalleSecundario(itemFavorito.getCalleSecundaria());
                itemDestino.setReferencia(itemFavorito.getReferenciaCliente());
                itemDestino.setLatitudDestino(itemFavorito.getLatitud());
                itemDestino.setLongitudDestino(itemFavorito.getLongitud());
                itemDestino.setAlias(itemFavorito.getAlias());
                itemDestino.setTipo(2);
                // `destinoAnuch` is replaced in both branches, so each entry is compared with the
                // one immediately before it, even when that one was skipped, rather than with the
                // last destination added.
                if (destinoAnuch.getCallePrincipal().equals(itemDestino.getCallePrincipal()) || destinoAnuch.getCalleSecundario().equals(itemDestino.getCalleSecundario())) {
                    destinoAnuch = itemDestino;
                } else {
                    destinoAnuch = itemDestino;
                    itemDestinoList.add(itemDestino);
                    if (itemDestinoList.size() == 2) {
                        break;
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return itemDestinoList;
    }

    public int getRegistros() {
        return registros;
    }

    public void setRegistros(int registros) {
        this.registros = registros;
    }

    /**
     * Returns the favorite's own `id` column, not the table's `_id` row key.
     */
    public int getIdItem() {
        return id;
    }

    public void setIdItem(int idItem) {
        this.id = idItem;
    }

    public int getIdCiudad() {
        return idCiudad;
    }

    public void setIdCiudad(int idCiudad) {
        this.idCiudad = idCiudad;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public int getEstado() {
        return estado;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public String getCallePrincipal() {
        return callePrincipal;
    }

    public void setCallePrincipal(String callePrincipal) {
        this.callePrincipal = callePrincipal;
    }

    public String getCalleSecundaria() {
        return calleSecundaria;
    }

    public void setCalleSecundaria(String calleSecundario) {
        this.calleSecundaria = calleSecundario;
    }

    public String getBarrioCliente() {
        return barrioCliente;
    }

    public void setBarrioCliente(String barrioCliente) {
        this.barrioCliente = barrioCliente;
    }

    public String getReferenciaCliente() {
        return referenciaCliente;
    }

    /**
     * A reference containing "&&&" keeps only the text between the first and second "&&&"; for
     * "a&&&b&&&c" the stored value is "b". If nothing follows the first "&&&", split keeps the
     * trailing empty string and the stored value is "".
     */
    public void setReferenciaCliente(String referenciaCliente) {
        if (referenciaCliente != null){
            if (referenciaCliente.contains("&&&")) {
                this.referenciaCliente = referenciaCliente.split("&&&", -1)[1];
            } else {
                this.referenciaCliente = referenciaCliente;
            }
        }else {
            this.referenciaCliente = referenciaCliente;
        }
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public int getVehiculo() {
        return vehiculo;
    }

    public void setVehiculo(int vehiculo) {
        this.vehiculo = vehiculo;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getRegMunicipal() {
        return regMunicipal;
    }

    public void setRegMunicipal(String regMunicipal) {
        this.regMunicipal = regMunicipal;
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    /**
     * Reads and writes `orden`, the field stored in the `posicion` column.
     */
    public int getPosicion() {
        return orden;
    }

    public void setPosicion(int posicion) {
        this.orden = posicion;
    }

    public int getDashbutton() {
        return dashbutton;
    }

    public void setDashbutton(int dashbutton) {
        this.dashbutton = dashbutton;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @Override
    public String toString() {
        return "ItemFavorito{" +
                "registros=" + registros +
                ", id=" + id +
                ", idCiudad=" + idCiudad +
                ", idCliente=" + idCliente +
                ", estado=" + estado +
                ", callePrincipal='" + callePrincipal + '\'' +
                ", calleSecundaria='" + calleSecundaria + '\'' +
                ", barrioCliente='" + barrioCliente + '\'' +
                ", referenciaCliente='" + referenciaCliente + '\'' +
                ", fecha='" + fecha + '\'' +
                ", latitud=" + latitud +
                ", longitud=" + longitud +
                ", vehiculo=" + vehiculo +
                ", placa='" + placa + '\'' +
                ", regMunicipal='" + regMunicipal + '\'' +
                ", empresa='" + empresa + '\'' +
                ", alias='" + alias + '\'' +
                ", idEmpresa=" + idEmpresa +
                ", orden=" + orden +
                ", dashbutton=" + dashbutton +
                ", serialNumber='" + serialNumber + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format; the `Parcel` constructor must read the
        // same types in exactly this sequence, or later fields will be read from the wrong
        // offsets. The table's `_id` row key is not among the written values.
        dest.writeInt(registros);
        dest.writeInt(id);
        dest.writeInt(idCiudad);
        dest.writeInt(idCliente);
        dest.writeInt(estado);
        dest.writeString(callePrincipal);
        dest.writeString(calleSecundaria);
        dest.writeString(barrioCliente);
        dest.writeString(referenciaCliente);
        dest.writeString(fecha);
        dest.writeDouble(latitud);
        dest.writeDouble(longitud);
        dest.writeInt(vehiculo);
        dest.writeString(placa);
        dest.writeString(regMunicipal);
        dest.writeString(empresa);
        dest.writeString(alias);
        dest.writeInt(idEmpresa);
        dest.writeInt(orden);
        dest.writeInt(dashbutton);
        dest.writeString(serialNumber);
    }

    /**
     * Android uses this static `CREATOR` to rebuild instances, and arrays of them, from a parcel.
     */
    public static final Creator<ItemFavorito> CREATOR = new Creator<ItemFavorito>() {
        @Override
        public ItemFavorito createFromParcel(Parcel in) {
            return new ItemFavorito(in);
        }

        @Override
        public ItemFavorito[] newArray(int size) {
            return new ItemFavorito[size];
        }
    };

    /**
     * Assigns fields directly instead of calling setters, so `referenciaCliente` comes back
     * exactly as it was written, without the "&&&" trimming that `setReferenciaCliente` applies.
     */
    public ItemFavorito(Parcel in) {
        registros = in.readInt();
        id = in.readInt();
        idCiudad = in.readInt();
        idCliente = in.readInt();
        estado = in.readInt();
        callePrincipal = in.readString();
        calleSecundaria = in.readString();
        barrioCliente = in.readString();
        // Null strings written with `writeString` come back as null from `readString`, so null
        // fields survive the round trip.
        referenciaCliente = in.readString();
        fecha = in.readString();
        latitud = in.readDouble();
        longitud = in.readDouble();
        vehiculo = in.readInt();
        placa = in.readString();
        regMunicipal = in.readString();
        empresa = in.readString();
        alias = in.readString();
        idEmpresa = in.readInt();
        orden = in.readInt();
        dashbutton = in.readInt();
        serialNumber = in.readString();
    }
}
