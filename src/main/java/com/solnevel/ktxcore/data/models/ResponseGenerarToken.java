/*
 * Short reply with one String and four int fields, each with a getter and setter; every int
 * defaults to 0 until set. There is no toString override, so printing it shows only the
 * ResponseApiCorto fields, under that class's label.
 */
package com.solnevel.ktxcore.data.models;

public class ResponseGenerarToken extends ResponseApiCorto {

    public String con;
    public int sum, mul, op, div;

    public String getCon() {
        return con;
    }

    public int getDiv() {
        return div;
    }

    public int getMul() {
        return mul;
    }

    public int getOp() {
        return op;
    }

    public int getSum() {
        return sum;
    }

    public void setCon(String con) {
        this.con = con;
    }

    public void setDiv(int div) {
        this.div = div;
    }

    public void setMul(int mul) {
        this.mul = mul;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
}
