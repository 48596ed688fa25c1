/*
 * Turns a comma-separated parameter into tip settings through the static build. The five parts are
 * read in this order: active flag, default value, minimum, increment and currency. For example,
 * "1,2.5,1,0.5,USD" gives an active tip with default 2.5, minimum 1.0, increment 0.5 and currency
 * "USD".
 */
package com.solnevel.ktxcore.data.models;

/**
 * Defaults to inactive with zero values and a null currency; build returns it unchanged for a null
 * parameter or for other than five parts.
 */
public class Propina {
    public double valorPorDefecto;
    public double valorMinimo;
    public double valorIncremento;
    public String moneda;
    public boolean propinaActiva;

    public static Propina build(String parametro) {
        Propina propina = new Propina();
        if (parametro == null) {
            return propina;
        }
        // A non-numeric part throws NumberFormatException.
        String[] dataParametro = parametro.split(",");
        // String.split drops trailing empty parts, so "1,2,1,0.5," yields four parts and build
        // returns the default object; a fifth part containing a comma would yield six.
        if (dataParametro.length != 5) {
            return propina;
        }
        // Only exactly 1 activates the tip: 0 or 2 leaves it inactive.
        propina.setPropinaActiva(Integer.parseInt(dataParametro[0].replace(",", ".")) == 1);
        propina.setValorPorDefecto(Double.parseDouble(dataParametro[1].replace(",", ".")));
        propina.setValorMinimo(Double.parseDouble(dataParametro[2].replace(",", ".")));
        propina.setValorIncremento(Double.parseDouble(dataParametro[3].replace(",", ".")));
        // The currency is taken verbatim, spaces included, so "1,2,1,0.5, USD" stores " USD".
        propina.setMoneda(dataParametro[4]);
        return propina;
    }


    public String getMoneda() {
        return this.moneda;
    }

    public double getValorIncremento() {
        return valorIncremento;
    }

    public double getValorMinimo() {
        return this.valorMinimo;
    }

    public double getValorPorDefecto() {
        return this.valorPorDefecto;
    }

    public boolean isPropinaActiva() {
        return this.propinaActiva;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public void setPropinaActiva(boolean propinaActiva) {
        this.propinaActiva = propinaActiva;
    }

    public void setValorIncremento(double valorIncremento) {
        this.valorIncremento = valorIncremento;
    }

    public void setValorMinimo(double valorMinimo) {
        this.valorMinimo = valorMinimo;
    }

    public void setValorPorDefecto(double valorPorDefecto) {
        this.valorPorDefecto = valorPorDefecto;
    }
}
