/*
 * Stand-in for the pay plugin's result receiver (billing), which cannot be had here.
 */
package com.bramelio.plugin.manager.route.impl;

import com.bramelio.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {
    void onBramelioTransResult(ResponseParams responseParams);
}
