/*
 * Holds process-wide settings as public static fields that any code can read or overwrite, next to
 * a private static store created when the class loads.
 */
package com.bramelio.plugin.config;

public final class RuntimeConfig {

    private static ConfigStore store = new ConfigStore();

    public static boolean enabled = true;

    public static String name = "";

}
