/*
 * Declares the app's C2D_MESSAGE permission name as a constant nested under Manifest.permission.
 */
package com.dorralin.copypastephoto;

public final class Manifest
{
    public static final class permission
    {
        /**
         * Permission for registering with GCM
         */
        public static final String C2D_MESSAGE = "com.dorralin.copypastephoto.permission.C2D_MESSAGE";
    }
}
