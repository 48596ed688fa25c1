/*
 * Extends Respuesta with a list of Tarjeta entries, each a non-static inner object holding nine
 * fields with getters and setters. Field names such as card_reference and expiry_month keep their
 * underscores, so their accessors do too.
 */
package com.solnevel.ktxcore.data.models;

import java.util.List;

public class ResponseListarTarjetas extends Respuesta {

    public List<Tarjeta> lT;

    public List<Tarjeta> getlT() {
        return lT;
    }

    public void setlT(List<Tarjeta> lT) {
        this.lT = lT;
    }

    /**
     * Being non-static, each Tarjeta needs an enclosing ResponseListarTarjetas and is built with
     * outer.new Tarjeta(); it also keeps that outer instance reachable.
     */
    public class Tarjeta {
        /**
         * This is a primitive int, so an unset bin reads as 0, not null.
         */
        public int bin;
        public String card_reference;
        /**
         * Month and year are held as Strings, so no range or format check happens here.
         */
        public String expiry_month;
        public String expiry_year;
        public String name;
        public String termination;
        /**
         * This is a boxed Integer, unlike bin, so it can be null; assigning getTipoTarjeta() to an
         * int when it is null throws NullPointerException on unboxing.
         */
        public Integer tipoTarjeta;
        public String transaction_reference;
        public String type;

        public int getBin() {
            return bin;
        }

        public String getCard_reference() {
            return card_reference;
        }

        public String getExpiry_month() {
            return expiry_month;
        }

        public String getExpiry_year() {
            return expiry_year;
        }

        public String getName() {
            return name;
        }

        public String getTermination() {
            return termination;
        }

        public Integer getTipoTarjeta() {
            return tipoTarjeta;
        }

        public String getTransaction_reference() {
            return transaction_reference;
        }

        public String getType() {
            return type;
        }

        public void setBin(int bin) {
            this.bin = bin;
        }

        public void setCard_reference(String card_reference) {
            this.card_reference = card_reference;
        }

        public void setExpiry_month(String expiry_month) {
            this.expiry_month = expiry_month;
        }

        public void setExpiry_year(String expiry_year) {
            this.expiry_year = expiry_year;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTermination(String termination) {
            this.termination = termination;
        }

        public void setTipoTarjeta(Integer tipoTarjeta) {
            this.tipoTarjeta = tipoTarjeta;
        }

        public void setTransaction_reference(String transaction_reference) {
            this.transaction_reference = transaction_reference;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
