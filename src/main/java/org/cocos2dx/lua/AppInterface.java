/*
 * Routes Lua calls by function name to IHandler objects held in a static table that is filled once
 * when the class loads. init must run before callJava or getActivity, since both use the single
 * instance it creates; before that, getActivity throws and handlers receive null.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Lua与Java的桥：游戏的Activity启动时调用init，Lua通过callJava按函数名调用处理器
 */
public class AppInterface {

    private static AppInterface instance;
    /**
     * Keys are the exact names Lua passes as fun, and only the static block adds entries.
     */
    private static final Map<String, IHandler> handlers = new HashMap<String, IHandler>();

    static {
        handlers.put("AgentGetAndroidImei", new HandleAgentGetAndroidImei());
        handlers.put("AgentGetPhoneVsersion", new HandleAgentGetPhoneVsersion());
        handlers.put("FloatButton", new HandleFloatButton());
        handlers.put("SendUserInfo", new SendUserInfo());
    }

    Activity _activity;

    private AppInterface(Activity activity) {
        _activity = activity;
    }

    public static void init(Activity activity) {
        // Each call replaces the previous instance, so the latest Activity is the one handlers
        // see.
        instance = new AppInterface(activity);
    }

    public static Activity getActivity() {
        return instance._activity;
    }

    /**
     * Lua调用的入口
     *
     * @return 处理器返回的文本，没有该函数或出错时返回空串
     */
    public static String callJava(String fun, String arg, String key) {
        IHandler handler = handlers.get(fun);
        if (handler == null) {
            Log.e("AppInterface", "no handler for " + fun);
            return "";
        }
        try {
            return handler.handle(instance, fun, arg, key);
        } catch (Exception e) {
            Log.e("AppInterface", fun + " failed", e);
            return "";
        }
    }
}
