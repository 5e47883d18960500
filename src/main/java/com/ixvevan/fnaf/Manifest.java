/*
 * Holds a single static string constant naming a custom permission.
 */
package com.ixvevan.fnaf;

public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE = "com.sampledev.fortnite.royale.permission.C2D_MESSAGE";
    }
}
