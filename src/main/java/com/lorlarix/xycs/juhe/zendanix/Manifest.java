/*
 * Holds, as a constant, the name of one custom permission declared under this package.
 */
package com.lorlarix.xycs.juhe.zendanix;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lorlarix.xycs.juhe.zendanix.permission.JPUSH_MESSAGE";
    }
}
