/*
 * Asks the game SDK to show its floating button, with the call posted to the activity's UI thread.
 */
package org.cocos2dx.lua;

import mobi.zendanix.integrate.game.method.GameMethod;

class HandleFloatButton implements IHandler {
    @Override
    public String handle(final AppInterface app, String fun, final String arg, String key) throws Exception {

        app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameMethod.getInstance().showFloatButton(AppInterface.getActivity(), true);
            }
        });
        // Returns at once; the button is shown later, when the posted task runs.
        return "";
    }
}
