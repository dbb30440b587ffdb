/*
 * Stand-in for the pay plugin's result (billing), which cannot be had here.
 */
package com.bramelio.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode = "";
    public String errorCode = "";
    public String respMsg = "";
}
