/*
 * Holds idEmpresa, empresa, ciudad, barrio, a room int and a list of rooms entries, each of which
 * pairs an int room with a nombre. The list starts null, and getRooms returns the stored reference
 * itself, so changes made through it alter this object.
 */
package com.solnevel.ktxcore.data.models;

import java.util.ArrayList;

public class DatosEmpresa {
    public int idEmpresa;
    public String empresa;
    public int ciudad;
    public String barrio;
    /**
     * Single int kept apart from the rooms list; nothing here ties it to any entry's room value.
     */
    public int room;
    public ArrayList<rooms> rooms;

    public DatosEmpresa() {
    }

    public String getBarrio() {
        return barrio;
    }

    public int getCiudad() {
        return ciudad;
    }

    public String getEmpresa() {
        return empresa;
    }

    public int getIdEmpresa() {
        return idEmpresa;
    }

    public int getRoom() {
        return room;
    }

    public ArrayList<DatosEmpresa.rooms> getRooms() {
        return rooms;
    }


    public void setBarrio(String barrio) {
        this.barrio = barrio;
    }

    public void setCiudad(int ciudad) {
        this.ciudad = ciudad;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public void setRooms(ArrayList<DatosEmpresa.rooms> rooms) {
        this.rooms = rooms;
    }

    /**
     * Inner, non-static class: each instance needs an enclosing DatosEmpresa, is created as
     * outer.new rooms(), and keeps a hidden reference to that outer object.
     */
    public class rooms {
        public int room;
        public String nombre;

        public String getNombre() {
            return nombre;
        }

        public int getRoom() {
            return room;
        }

        public void setNombre(String nombre) {
            this.nombre = nombre;
        }

        public void setRoom(int room) {
            this.room = room;
        }
    }
}
