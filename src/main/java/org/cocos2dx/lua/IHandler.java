/*
 * Contract for the Java handlers that AppInterface.callJava looks up by function name.
 */
package org.cocos2dx.lua;

/**
 * Lua调用Java的处理器，按函数名注册到AppInterface
 */
interface IHandler {
    String handle(AppInterface app, String fun, String arg, String key) throws Exception;
}
