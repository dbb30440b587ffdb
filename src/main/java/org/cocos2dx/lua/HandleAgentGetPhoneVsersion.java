/*
 * Answers a handler call with the device's Android release string; all arguments go unused.
 */
package org.cocos2dx.lua;

import android.os.Build;

class HandleAgentGetPhoneVsersion implements IHandler {
    @Override
    public String handle(final AppInterface app, String fun, final String arg, String key) throws Exception {
        return Build.VERSION.RELEASE;
    }
}
