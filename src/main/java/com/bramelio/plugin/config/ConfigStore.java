package com.bramelio.plugin.config;

/**
 * 插件运行时配置的存储，由RuntimeConfig创建
 */
public final class ConfigStore {
}
