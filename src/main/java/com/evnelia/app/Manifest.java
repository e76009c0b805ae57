/*
 * Holds one permission-name string constant inside a nested class called permission.
 */
package com.evnelia.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "galderia.ringtonesforandroid.latestsmstones.permission.C2D_MESSAGE";
    }
}
