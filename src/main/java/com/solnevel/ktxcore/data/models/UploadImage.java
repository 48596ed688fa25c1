/*
 * Pairs an image's name with its encoded content in a plain holder with getters and setters.
 */
package com.solnevel.ktxcore.data.models;

/**
 * Imagen codificada con su nombre.
 */
public class UploadImage {

    public String nombreImage;
    public String encodedImage;

    public String getEncodedImage() {
        return encodedImage;
    }

    public String getNombreImage() {
        return nombreImage;
    }

    public void setEncodedImage(String encodedImage) {
        this.encodedImage = encodedImage;
    }

    public void setNombreImage(String nombreImage) {
        this.nombreImage = nombreImage;
    }

    /**
     * Includes the whole encoded content, so the result grows with the image size.
     */
    @Override public String toString() {
        return "UploadImage{" +
                "nombreImage='" + nombreImage + '\'' +
                ", encodedImage='" + encodedImage + '\'' +
                '}';
    }
}
