/*
 * Holds the full name of the app's C2D_MESSAGE permission as a string constant, inside a nested
 * class named like the platform's permission group.
 */
package com.lormetor.livepix;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "com.lormetor.livepix.permission.C2D_MESSAGE";

        public permission() {
        }
    }
}
