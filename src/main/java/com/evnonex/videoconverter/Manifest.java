/*
 * Holds permission name strings as constants: one scoped to this app's package and one platform
 * permission.
 */
package com.evnonex.videoconverter;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.evnonex.videoconverter.permission.C2D_MESSAGE";
        public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
    }
}
