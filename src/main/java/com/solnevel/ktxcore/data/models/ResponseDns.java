/*
 * Holds a reply with its own en and m plus a nested Dns object that repeats en and m and adds six
 * String fields. The outer and inner en and m are separate fields with no link between them, so
 * setting one pair leaves the other unchanged. The outer toString embeds the Dns toString, giving
 * one nested line such as ResponseDns{en=1, m='ok', dns=Dns{...}}, or dns=null when no Dns is
 * attached.
 */
package com.solnevel.ktxcore.data.models;

public class ResponseDns {

    public int en;
    public String m;
    public Dns dns;

    public Dns getDns() {
        return dns;
    }

    public int getEn() {
        return en;
    }

    public String getM() {
        return m;
    }

    public void setDns(Dns dns) {
        this.dns = dns;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setM(String m) {
        this.m = m;
    }

    @Override
    public String toString() {
        return "ResponseDns{" +
                "en=" + en +
                ", m='" + m + '\'' +
                ", dns=" + dns +
                '}';
    }

    /**
     * Non-static inner class, so each Dns is bound to an enclosing ResponseDns and is created with
     * outer.new Dns().
     */
    public class Dns {
        public int en;
        public String m;
        public String v;
        public String img;
        public String dnsE;
        public String dnsD;
        public String dnsN;
        public String sImgU;

        public String getDnsD() {
            return dnsD;
        }

        public String getDnsE() {
            return dnsE;
        }

        public String getDnsN() {
            return dnsN;
        }

        public int getEn() {
            return en;
        }

        public String getImg() {
            return img;
        }

        public String getM() {
            return m;
        }

        public String getV() {
            return v;
        }

        public String getsImgU() {
            return sImgU;
        }

        public void setDnsD(String dnsD) {
            this.dnsD = dnsD;
        }

        public void setDnsE(String dnsE) {
            this.dnsE = dnsE;
        }

        public void setDnsN(String dnsN) {
            this.dnsN = dnsN;
        }

        public void setEn(int en) {
            this.en = en;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setM(String m) {
            this.m = m;
        }

        public void setV(String v) {
            this.v = v;
        }

        public void setsImgU(String sImgU) {
            this.sImgU = sImgU;
        }

        @Override
        public String toString() {
            // Fields print in a different order than declared, with v before m.
            return "Dns{" +
                    "en=" + en +
                    ", v='" + v + '\'' +
                    ", m='" + m + '\'' +
                    ", img='" + img + '\'' +
                    ", dnsE='" + dnsE + '\'' +
                    ", dnsD='" + dnsD + '\'' +
                    ", dnsN='" + dnsN + '\'' +
                    ", sImgU='" + sImgU + '\'' +
                    '}';
        }
    }

}
