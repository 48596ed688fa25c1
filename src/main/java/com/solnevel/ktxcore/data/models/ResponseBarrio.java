/*
 * Adds a public Barrio field b to ResponseApi, with no accessors.
 */
package com.solnevel.ktxcore.data.models;

public class ResponseBarrio extends ResponseApi{
    public Barrio b;
}
