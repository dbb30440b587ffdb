/*
 * Holds the lazily created shared PluginChecker that getInstance returns.
 */
package com.bramelio.plugin.core.check;

final class SingletonHolder {
    static final PluginChecker INSTANCE = new PluginChecker();
}
