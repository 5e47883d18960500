/*
 * Holds one mutable string, set by constructor or setter and read by getter.
 */
package com.ixvevan.fnaf;

public class Vars {

    private String Ft;

    public Vars(String ft) {
        Ft = ft;
    }

    public String getFt() {
        return Ft;
    }

    public void setFt(String ft) {
        Ft = ft;
    }

    public Vars() {
    }
}
