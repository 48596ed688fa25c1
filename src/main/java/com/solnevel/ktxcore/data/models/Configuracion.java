/*
 * Holds lists of TipoSolicitud, Caracteristica, Vehiculo, DatoConfiguracion and FormaPago plus
 * several scalar fields. Most accessors only read or assign, but getCa and getCaDefault filter the
 * characteristics by getT(). The getters of the nested Servcios and TipoSolicitud edit their own
 * lists in place, removing services with en 0 and prepending a placeholder entry when more than
 * one entry remains. Those edits persist, so calling the getters changes what later calls and
 * serialization see.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Configuracion implements Serializable {

    public ArrayList<TipoSolicitud> ts;
    public ArrayList<Caracteristica> ca;
    public ArrayList<Vehiculo> v;
    public ArrayList<DatoConfiguracion> cnf;
    public ArrayList<FormaPago> fp;
    public int c;
    public int e;
    public int en;
    public String b;
    public String m;
    public String nC;

    public String getB() {
        return b;
    }

    public int getC() {
        return c;
    }

    // only characteristics of type 0 or 1
    public ArrayList<Caracteristica> getCa() {
        // Builds a new list on each call, so changes to the result leave ca untouched. Entries of
        // any other type are dropped: types [0, 2, 1] give two entries.
        ArrayList<Caracteristica> caractr = new ArrayList<>();
        for (Caracteristica caracteristica : ca) {
            if (caracteristica.getT() == 0 || caracteristica.getT() == 1) caractr.add(caracteristica);
        }
        return caractr;
    }

    public Caracteristica getCaDefault() {
        // Returns the first type-1 characteristic in list order, or null when there is none; getCa
        // would include that same object.
        for (Caracteristica caracteristica : ca) {
            if (caracteristica.getT() == 1) return caracteristica;
        }
        return null;
    }

    public ArrayList<DatoConfiguracion> getCnf() {
        return cnf;
    }

    public int getEn() {
        return en;
    }

    public ArrayList<FormaPago> getFp() {
        return fp;
    }

    public String getM() {
        return m;
    }

    public String getNC() {
        return nC;
    }

    public ArrayList<TipoSolicitud> getTs() {
        return ts;
    }

    public ArrayList<Vehiculo> getV() {
        return v;
    }

    public void setB(String b) {
        this.b = b;
    }

    public void setC(int c) {
        this.c = c;
    }

    public void setCa(ArrayList<Caracteristica> ca) {
        this.ca = ca;
    }

    public void setCnf(ArrayList<DatoConfiguracion> cnf) {
        this.cnf = cnf;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setFp(ArrayList<FormaPago> fp) {
        this.fp = fp;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setNC(String nC) {
        this.nC = nC;
    }

    public void setTs(ArrayList<TipoSolicitud> ts) {
        this.ts = ts;
    }

    public void setV(ArrayList<Vehiculo> v) {
        this.v = v;
    }

    public class DatoConfiguracion implements Serializable {

        public int h;
        public int id;
        public String nb;
        public String vd;

        public int getH() {
            return h;
        }

        public int getId() {
            return id;
        }

        public String getNb() {
            return nb;
        }

        public String getVd() {
            return vd;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNb(String nb) {
            this.nb = nb;
        }

        public void setVd(String vd) {
            this.vd = vd;
        }
    }

    public class Servcios implements Serializable {

        public int en;
        public int r;
        public List<Empresa> e;
        public Empresa empresa;
        public String n;
        public String i;

        /**
         * Matches by getId only, so two distinct Empresa objects with the same id count as already
         * present.
         */
        private boolean containEmpresa(Empresa empresa, List<Empresa> empresas) {
            for (Empresa emp : empresas) {
                if (emp.getId() == empresa.getId()) {
                    return true;
                }
            }
            return false;
        }

        // prepends an "all companies" entry when there is more than one
        public List<Empresa> getE() {
            // The placeholder is created once with id 0 and reused, so later calls find it already
            // in e and do not insert it again. With e = [A, B] the first call returns
            // [placeholder, A, B], and with a single company nothing is added.
            if (e.size() > 1) {
                if (empresa == null) {
                    empresa = new Empresa();
                    empresa.setId(0);
                    empresa.setN("Todas las empresas");
                }
                // containEmpresa also skips the insert when any company in e already carries id 0.
                if (!e.contains(empresa) && !containEmpresa(empresa, e))
                    e.add(0, empresa);
            }
            return e;
        }

        public int getEn() {
            return en;
        }

        public String getI() {
            return i;
        }

        public String getN() {
            return n;
        }

        public int getR() {
            return r;
        }

        public void setE(List<Empresa> e) {
            this.e = e;
        }

        public void setEn(int en) {
            this.en = en;
        }

        public void setI(String i) {
            this.i = i;
        }

        public void setN(String n) {
            this.n = n;
        }

        public void setR(int r) {
            this.r = r;
        }
    }

    public class TipoSolicitud implements Serializable {

        public int en;
        public int id;
        public List<Servcios> s;
        public Servcios servcio;
        public String i;
        public String m;
        public String n;

        private boolean containEmpresa(Empresa empresa, List<Empresa> empresas) {
            for (Empresa emp : empresas) {
                if (emp.getId() == empresa.getId()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Collects the companies of every service into one list, keeping the first object seen for
         * each id. Calling getE on a service may first add that service's id 0 placeholder, which
         * then appears here only once.
         */
        private List<Empresa> filtrarEmpresas() {
            List<Empresa> empresas = new ArrayList<>();
            if (s != null) {
                for (Servcios servcios : s) {
                    for (Empresa empresa : servcios.getE()) {
                        if (!containEmpresa(empresa, empresas)) empresas.add(empresa);
                    }
                }
            }
            return empresas;
        }

        public int getEn() {
            return en;
        }

        public String getI() {
            return i;
        }

        public int getId() {
            return id;
        }

        public String getM() {
            return m;
        }

        public String getN() {
            return n;
        }

        // drops disabled services and prepends an "all services" entry when there is more than one
        public List<Servcios> getS() {
            List<Servcios> deshabilitados = new ArrayList<>();
            // Entries whose getEn() is 0 are gathered first and removed afterwards, because
            // removing inside the for-each loop would throw ConcurrentModificationException. The
            // removal edits s itself, so those services are gone for all later callers.
            synchronized (s) {
                for (Servcios servicio : this.s) {
                    if (servicio.getEn() == 0) deshabilitados.add(servicio);
                }
            }
            s.removeAll(deshabilitados);
            if (s.size() > 1) {
                // Built once and cached, with en 1 so later calls never remove it and r set to -1.
                // Its companies come from filtrarEmpresas at that moment, so companies added to
                // services later are not reflected.
                if (servcio == null) {
                    servcio = new Servcios();
                    servcio.setN("Todos los servicios");
                    servcio.setEn(1);
                    servcio.setR(-1);
                    servcio.setE(filtrarEmpresas());
                }
                if (!s.contains(servcio)) s.add(0, servcio);
            }
            return s;
        }

        public void setEn(int en) {
            this.en = en;
        }

        public void setI(String i) {
            this.i = i;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setM(String m) {
            this.m = m;
        }

        public void setN(String n) {
            this.n = n;
        }

        public void setS(List<Servcios> s) {
            this.s = s;
        }
    }
}
