/*
 * Holds a name, an image string and a role, and can only be created through the nested Builder
 * because the constructor is private. Each Builder setter returns the builder so calls can be
 * chained, and build copies the three values into a new Conductor.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;

public class Conductor implements Serializable {

    public String nombres;
    public String imgConductor;
    public String rol;

    public String getImgConductor() {
        return imgConductor;
    }

    public String getNombres() {
        return nombres;
    }

    public String getRol() {
        return rol;
    }

    /**
     * Values are copied at build time, so changing the builder afterwards leaves an already built
     * Conductor as it was; any value never set stays null.
     */
    private Conductor(Builder builder) {
        nombres = builder.nombres;
        imgConductor = builder.imgConductor;
        rol = builder.rol;
    }

    public static class Builder{
        public String nombres;
        public String imgConductor;
        public String rol;

        public Conductor build(){
            return new Conductor(this);
        }

        /**
         * Fills imgConductor even though the method name differs from the field name.
         */
        public Builder setImageConductor(String imgConductor) {
            this.imgConductor = imgConductor;
            return this;
        }

        public Builder setNombres(String nombres) {
            this.nombres = nombres;
            return this;
        }

        public Builder setRol(String rol) {
            this.rol = rol;
            return this;
        }
    }
}
