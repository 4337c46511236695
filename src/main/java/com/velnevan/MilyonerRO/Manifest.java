/*
 * Exposes the C2D_MESSAGE permission name as a string constant.
 */
package com.velnevan.MilyonerRO;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.mavidigital.MilyonerRO.permission.C2D_MESSAGE";
    }
}
