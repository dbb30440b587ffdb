/*
 * Reports which optional payment and view components are on the classpath, and whether the app's
 * manifest declares three network permissions. Each component check probes one class by name. The
 * public static checks write a false flag into the shared MessageCache for every component that is
 * missing. The permission check is an instance method that compares against a list built in the
 * constructor, and the shared instance comes from getInstance through a separate holder class.
 */
package com.bramelio.plugin.core.check;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 检查运行环境（插件、已安装应用、权限）的工具类
 */

public final class PluginChecker {

    private ArrayList<String> permissions;
    private ArrayList<String> optionalPermissions;

    /**
     * Fills the required list with the three network permissions that hasRequiredPermissions
     * compares against; the optional list starts empty.
     */
    public PluginChecker() {
        this.permissions = new ArrayList<String>();
        this.optionalPermissions = new ArrayList<String>();
        this.permissions.add("android.permission.INTERNET");
        this.permissions.add("android.permission.ACCESS_NETWORK_STATE");
        this.permissions.add("android.permission.ACCESS_WIFI_STATE");
    }

    /* 检查传入渠道所需的插件 */
    public static boolean checkPluginsForTransType(String transType) {
        // Probes all six plugins on every call, whatever transType is, and clears the cache flag
        // of each missing one; it never sets a flag to true. It returns false only when a missing
        // plugin's channel code equals transType, and a blank transType always gives true.
        // Example: transType is the ALIPAY code and its class is absent, so the flag is cleared,
        // isPluginsInstalled becomes false, and because transType is not blank the method returns
        // false.
        boolean isPluginsInstalled = true;
        MessageCache cache = MessageCache.getInstance();
        boolean isTransTypeBlank = StringUtils.isBlank(transType);
        if (!isAlipayPluginInstalled()) {
            cache.setAlipayPluginInstalledFlag(false);
            if (StringUtils.isEquals(TRANS_TYPE.ALIPAY.getCode(), transType)) {
                isPluginsInstalled = false;
            }
        }
        if (!isBaiduPayPluginInstalled()) {
            cache.setBaiduPayPluginInstalledFlag(false);
            if (StringUtils.isEquals(TRANS_TYPE.BAIDU_PAY.getCode(), transType)) {
                isPluginsInstalled = false;
            }
        }
        if (!isQqPayPluginInstalled()) {
            cache.setQqPayPluginInstalledFlag(false);
            if (StringUtils.isEquals(TRANS_TYPE.QQ_PAY.getCode(), transType)) {
                isPluginsInstalled = false;
            }
        }
        if (!isUpmpPayPluginInstalled()) {
            cache.setUpmpPayPluginInstalledFlag(false);
            if (StringUtils.isEquals(TRANS_TYPE.UPMP.getCode(), transType)) {
                isPluginsInstalled = false;
            }
        }
        if (!isWechatWapPluginInstalled()) {
            cache.setWechatWapPluginInstalledFlag(false);
            if (StringUtils.isEquals(TRANS_TYPE.WECHAT_WAP_PAY.getCode(), transType)) {
                isPluginsInstalled = false;
            }
        }
        if (!isWechatPluginInstalled()) {
            cache.setWechatPluginPluginInstalledFlag(false);
            if (StringUtils.isEquals(TRANS_TYPE.WECHAT_PLUGIN_PAY.getCode(), transType)) {
                isPluginsInstalled = false;
            }
        }
        return !isTransTypeBlank ? isPluginsInstalled : true;
    }

    /* 检测安装微信 */
    public static boolean isWechatInstalled(Context context) {
        // Scans every installed package and returns true at the first package name that matches,
        // ignoring case; with no match the result stays false.
        boolean isWechatInstalled = false;
        List<PackageInfo> packages = context.getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equalsIgnoreCase("com.tencent.mm")) {
                isWechatInstalled = true;
                break;
            }
        }
        return isWechatInstalled;
    }

    /* 检测安装QQ */
    public static boolean isQqInstalled(Context context) {
        // Same scan as isWechatInstalled, matched against a different package name.
        boolean isQqInstalled = false;
        List<PackageInfo> packages = context.getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equalsIgnoreCase("com.tencent.mobileqq")) {
                isQqInstalled = true;
                break;
            }
        }
        return isQqInstalled;
    }

    /**
     * The JVM builds the single held instance when SingletonHolder is first initialized, so
     * creation is lazy and thread-safe; the public constructor still allows other instances.
     */
    public static PluginChecker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Each private probe returns true when Class.forName loads and initializes the named class,
     * and false on ClassNotFoundException; other loading or initialization errors are not caught
     * and reach the caller.
     */
    private static boolean isBaiduPayPluginInstalled() {
        try {
            Class.forName("com.baidu.paysdk.api.BaiduPay");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }

    }

    private static boolean isUpmpPayPluginInstalled() {
        try {
            Class.forName("com.unionpay.UPPayAssistEx");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static boolean isWechatWapPluginInstalled() {
        try {
            Class.forName("com.bramelio.plugin.inner_plugin.wechatwp.activity.WeChatNotifyActivity");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }

    }

    private static boolean isWechatPluginInstalled() {
        try {
            Class.forName("com.bramelio.plugin.inner_plugin.wechatpg.activity.WXPayActivity");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * checkViewPluginInstalled,这个主要也是为了检查view_plugin
     */
    public static boolean checkViewPluginInstalled() {
        // Returns the probe result directly and clears the view flag in MessageCache only when the
        // class is missing.
        if (!isViewPluginInstalled()) {
            MessageCache.getInstance().setViewPluginInstalled(false);
            return false;
        }
        return true;
    }

    private static boolean isAlipayPluginInstalled() {
        try {
            Class.forName("com.alipay.sdk.app.PayTask");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static boolean isQqPayPluginInstalled() {
        try {
            Class.forName("com.bramelio.plugin.inner_plugin.qqwp.activity.QQWapPayActivity");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static boolean isViewPluginInstalled() {
        try {
            Class.forName("com.bramelio.plugin.view.template.layout.PayMethodUI");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * True only if every required permission appears, ignoring case, among the permissions the
     * app's own manifest requests. This checks declarations, not runtime grants. Any exception,
     * such as requestedPermissions being null when the manifest requests nothing, yields false.
     */
    public final boolean hasRequiredPermissions(Context context) {
        try {
            String[] requestedPermissions = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            int count = 0;
            Iterator<String> iterator = this.permissions.iterator();
            while (iterator.hasNext()) {
                String requiredPermission = iterator.next();
                for (String permission : requestedPermissions) {
                    if (permission.equalsIgnoreCase(requiredPermission)) {
                        ++count;
                        // The break counts each required permission at most once even if the
                        // manifest repeats it. Example: a manifest with only INTERNET and
                        // ACCESS_NETWORK_STATE gives a count of 2 against a size of 3, so the
                        // result is false.
                        break;
                    }
                }
            }
            return count == this.permissions.size();
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }
}
