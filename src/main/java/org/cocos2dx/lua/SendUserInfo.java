/*
 * Parses a JSON role description from the argument and passes it to the game SDK as a RoleInfo, on
 * the activity's UI thread. The handler returns an empty string before the parse runs, so the
 * caller learns nothing of success or failure.
 */
package org.cocos2dx.lua;

import android.util.Log;

import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

import org.json.JSONException;
import org.json.JSONObject;

class SendUserInfo implements IHandler {
    @Override
    public String handle(final AppInterface app, String fun, final String arg, String key) throws Exception {
        Log.e("amz", "SendUserInfo");

        app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("==============",arg);
                    JSONObject json_obj = new JSONObject(arg);

                    // Each getString throws if its key is missing, so all eight keys must be
                    // present or nothing is saved.
                    String area = json_obj.getString("area");
                    String sociaty = json_obj.getString("guild");
                    String vip = json_obj.getString("vip");
                    String extInfo = json_obj.getString("extInfo");
                    String roleName = json_obj.getString("roleName");
                    String roleId = json_obj.getString("roleId");
                    String roleLevel = json_obj.getString("level");
                    String areaid = json_obj.getString("serverid");
                    // Key names differ from the setters: guild feeds setSociaty, level feeds
                    // setLevel and serverid feeds setAreaId.
                    RoleInfo roleInfo = new RoleInfo();
                    roleInfo.setRoleId(roleId);
                    roleInfo.setRoleName(roleName);
                    roleInfo.setArea(area);
                    roleInfo.setSociaty(sociaty);
                    roleInfo.setVip(vip);
                    roleInfo.setLevel(roleLevel);
                    roleInfo.setExtInfo(extInfo);
                    roleInfo.setAreaId(areaid);
                    Log.e("==============","=====33333");
                    GameMethod.getInstance().saveRoleInfo(AppInterface.getActivity(), roleInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return "";
    }
}
