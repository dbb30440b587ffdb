/*
 * Assigns each payment type a fixed two-digit code string for its channel, which getCode returns
 * unchanged.
 */
package com.bramelio.plugin.conf.code;

/**
 * 支付类型及其渠道编码
 */
public enum TRANS_TYPE {
    UPMP("11"),
    ALIPAY("12"),
    WECHAT_WAP_PAY("13"),
    WECHAT_PLUGIN_PAY("14"),
    BAIDU_PAY("20"),
    QQ_PAY("25");

    private final String code;

    TRANS_TYPE(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
