/*
 * Groups Horario entries that share the same desde and hasta. listaH walks the input, uses existe
 * to skip pairs that already have a group, and gathers each new pair's matches into one
 * HorarioAgrupado. The getters then read the shared pair from a group's first entry.
 */
package com.solnevel.ktxcore.data.models;

import java.util.ArrayList;
import java.util.List;

public class HorarioAgrupado {

    public List<Horario> listaHorario;

    /**
     * Scans linearly and compares both strings with equals, so a null desde or hasta on a stored
     * entry throws NullPointerException.
     */
    public static boolean existe(List<Horario> listaAgrupado, String desde, String hasta) {
        for (Horario item : listaAgrupado) {
            if (item.getDesde().equals(desde) && item.getHasta().equals(hasta)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Groups come out in order of each pair's first appearance, with members in input order. For
     * example, [a 08-10, b 10-12, c 08-10] gives [[a, c], [b]], and an empty input gives an empty
     * list.
     */
    public static List<HorarioAgrupado> listaH(List<Horario> listaHorario) {
        List<HorarioAgrupado> listaHorarioAgrupado = new ArrayList<>();
        List<Horario> listaAgrupado = new ArrayList<>();
        for(int x=0; x<listaHorario.size(); x++) {
            List<Horario> lista = new ArrayList<>();
            if (!existe(listaAgrupado, listaHorario.get(x).getDesde(), listaHorario.get(x).getHasta())) {
                lista.add(listaHorario.get(x));
                listaAgrupado.add(listaHorario.get(x));
                for(int y=x+1; y<listaHorario.size(); y++) {
                    if (listaHorario.get(x).getDesde().equals(listaHorario.get(y).getDesde()) &&
                            listaHorario.get(x).getHasta().equals(listaHorario.get(y).getHasta())) {
                        lista.add(listaHorario.get(y));
                    }
                }
                HorarioAgrupado horarioAgrupado = new HorarioAgrupado();
                horarioAgrupado.setListaHorario(lista);
                listaHorarioAgrupado.add(horarioAgrupado);
            }
        }
        return listaHorarioAgrupado;
    }

    /**
     * Every member shares the same pair, so the first one stands for the group. A null or empty
     * list gives "".
     */
    public String getHorarioDesde() {
        if (listaHorario != null && listaHorario.size() > 0) {
            return listaHorario.get(0).getDesde();
        }
        return "";
    }

    public String getHorarioHasta() {
        if (listaHorario != null && listaHorario.size() > 0) {
            return listaHorario.get(0).getHasta();
        }
        return "";
    }

    public List<Horario> getListaHorario() {
        return listaHorario;
    }

    public void setListaHorario(List<Horario> listaHorario) {
        this.listaHorario = listaHorario;
    }
}
