/*
 * Answers a handler call with the device ID from the telephony service, ignoring every argument.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.telephony.TelephonyManager;

class HandleAgentGetAndroidImei implements IHandler {
    @Override
    public String handle(final AppInterface app, String fun, final String arg, String key) throws Exception {
        // The activity must already be set, since the service is looked up through its base
        // context.
        final TelephonyManager tm = (TelephonyManager) AppInterface.getActivity().getBaseContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }
}
