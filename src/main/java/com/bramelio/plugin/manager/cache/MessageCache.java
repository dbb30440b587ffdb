/*
 * Holds one process-wide set of flags that record whether each payment plugin and the view plugin
 * is installed. The single instance is created when the class loads. Callers change the flags only
 * through the setters, and the class offers no way to read them.
 */
package com.bramelio.plugin.manager.cache;

/**
 * 运行环境检查结果的缓存（单例）
 */
public final class MessageCache {

    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static final MessageCache INSTANCE = new MessageCache();

    /**
     * Every flag starts as true, so a plugin counts as installed until a check clears its flag.
     */
    private boolean alipayPluginInstalled = true;
    private boolean baiduPayPluginInstalled = true;
    private boolean qqPayPluginInstalled = true;
    private boolean upmpPayPluginInstalled = true;
    private boolean wechatWapPluginInstalled = true;
    private boolean wechatPluginInstalled = true;
    private boolean viewPluginInstalled = true;

    private MessageCache() {
    }

    public static MessageCache getInstance() {
        return INSTANCE;
    }

    public void setAlipayPluginInstalledFlag(boolean installed) {
        this.alipayPluginInstalled = installed;
    }

    public void setBaiduPayPluginInstalledFlag(boolean installed) {
        this.baiduPayPluginInstalled = installed;
    }

    public void setQqPayPluginInstalledFlag(boolean installed) {
        this.qqPayPluginInstalled = installed;
    }

    public void setUpmpPayPluginInstalledFlag(boolean installed) {
        this.upmpPayPluginInstalled = installed;
    }

    public void setWechatWapPluginInstalledFlag(boolean installed) {
        this.wechatWapPluginInstalled = installed;
    }

    public void setWechatPluginPluginInstalledFlag(boolean installed) {
        this.wechatPluginInstalled = installed;
    }

    public void setViewPluginInstalled(boolean installed) {
        this.viewPluginInstalled = installed;
    }
}
