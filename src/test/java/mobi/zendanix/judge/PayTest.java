package mobi.zendanix.judge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.bramelio.plugin.api.BramelioPlugin;
import com.example.demo_ysdk.SdkTestCase;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tmgp.fbzj.youxin.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tenpay.android.service.TenpayServiceHelper;

import java.util.List;

import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.game.method.YSDKConstants;
import mobi.zendanix.integrate.util.PreferenceStore;
import mobi.zendanix.judge.pay.PayActivity;
import mobi.zendanix.judge.pay.PayChannelFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import sdkserver.SdkServer;

public class PayTest extends SdkTestCase {

    @Test
    public void ysdkRechargeUnpaidIsCancelledAndNoticeSent() {
        launch();
        click(R.id.pay);
        awaitToast("支付取消");
        String notice = awaitRequest("/api/tc_sdk/check_user_balance", "\"input_type\":2");
        assertTrue(notice, notice.contains("\"order_id\":\"ORDER") && notice.contains("\"payState\":1"));
    }

    @Test
    public void ysdkRechargePaidSucceeds() {
        launch();
        YSDKApi.setNextPayResult(0, 0, 0);
        click(R.id.pay);
        awaitToast("支付成功");
    }

    @Test
    public void orderWithoutIdFails() {
        launch();
        PayInfo payInfo = new PayInfo();
        payInfo.setCoinName("元宝");
        payInfo.setTotalFee(0);
        GameMethod.getInstance().pay(activity, payInfo);
        awaitToast("支付失败，原因：获取订单失败");
        failing("PAY_REQUEST", () -> click(R.id.pay));
    }

    /** Pays while the server fails the order request (named YSDKConstants field); the game hears of it. */
    private static void failing(String urlField, Runnable pay) {
        String url = ReflectionHelpers.getStaticField(YSDKConstants.class, urlField);
        ReflectionHelpers.setStaticField(YSDKConstants.class, urlField, url + "_gone");
        try {
            pay.run();
            awaitToast("支付失败，原因：网络错误，网络不给力");
        } finally {
            ReflectionHelpers.setStaticField(YSDKConstants.class, urlField, url);
        }
    }

    @Test
    public void expiredTicketTurnsAutoLoginOff() {
        launch();
        YSDKApi.setNextPayResult(1, 3100, -1);
        click(R.id.pay);
        awaitToast("支付失败，原因：票据过期，重新登录");
        assertFalse(PreferenceStore.getInstance(activity).getBoolean("is_auto_login_key", true));
    }

    private PayActivity openPayScreen(String payWays) {
        SdkServer.settings.put("switch_flag", "2");
        SdkServer.settings.put("payways", payWays);
        if (activity == null) {
            launch();
        }
        click(R.id.pay);
        return next(activity, PayActivity.class);
    }

    private PayActivity payWith(String payWay, String name) {
        PayActivity payActivity = openPayScreen(payWay);
        ((View) findText(content(payActivity), name).getParent()).performClick();
        return payActivity;
    }

    @Test
    public void payScreenShowsOrderAndServerPayWays() {
        List<String> texts = texts(content(openPayScreen("upmp,alipay")));
        for (String text : new String[] { "元宝", "1元=10元宝", "数量：10", "￥1.00", "银行卡快捷支付", "支付宝" }) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        assertFalse(texts.contains("财付通"));
    }

    @Test
    public void unionPayGetsServerTnAndItsAnswerReachesGame() {
        PayActivity payActivity = payWith("upmp", "银行卡快捷支付");
        com.unionpay.uppay.PayActivity unionPay = next(payActivity, com.unionpay.uppay.PayActivity.class);
        assertTrue(unionPay.getIntent().getStringExtra("tn").startsWith("ORDER"));
        returnResult(payActivity, unionPay);
        awaitToast("支付取消");
        assertTrue(payActivity.isFinishing());
    }

    @Test
    public void tenpayGetsServerTokenAndItsAnswerReachesGame() {
        payWith("tenpay", "财付通");
        awaitToast("支付取消");
        assertEquals("1000000001", TenpayServiceHelper.lastPayInfo.get("bargainor_id"));
        assertEquals(40, TenpayServiceHelper.lastPayInfo.get("token_id").length());
    }

    @Test
    public void alipayStatusesReachGame() {
        String[][] cases = { { "9000", "支付成功" }, { "8000", "支付成功" }, { "4000", "支付取消" } };
        for (String[] c : cases) {
            ShadowToast.reset();
            PayTask.setNextResultStatus(c[0]);
            payWith("alipay", "支付宝");
            awaitToast(c[1]);
            assertTrue(PayTask.lastOrderInfo, PayTask.lastOrderInfo.matches(
                    "out_trade_no=\"ORDER\\d+\"&subject=\"元宝\"&total_fee=\"1\"&sign=\"\\w{40}\"&sign_type=\"RSA\""));
        }
        failing("ALIPAY_CASH", () -> payWith("alipay", "支付宝"));
    }

    @Test
    public void weChatPayGetsServerPrepayId() {
        WXAPIFactory.lastReq = null;
        PayActivity payActivity = payWith("wxpay", "微信支付");
        assertTrue(payActivity.isFinishing());
        await("WeChat pay request", () -> WXAPIFactory.lastReq != null);
        assertTrue(WXAPIFactory.lastReq.prepayId.startsWith("wxORDER"));
        assertEquals("Sign=WXPay", WXAPIFactory.lastReq.packageValue);
        failing("WECHAT_PAY", () -> payWith("wxpay", "微信支付"));
    }

    @Test
    public void nowWeChatPayAnswerReachesGame() {
        payWith("nowwxpay", "微信支付");
        awaitToast("支付取消");
        assertTrue(BramelioPlugin.lastPayData.matches("mhtOrderNo=ORDER\\d+&mhtOrderAmt=100&payChannelType=13"));
    }

    @Test
    public void nowQqPayAnswerReachesGame() {
        BramelioPlugin.setNextRespCode("00");
        payWith("nowqqpay", "QQ支付");
        awaitToast("支付成功");
        assertTrue(BramelioPlugin.lastPayData.endsWith("payChannelType=25"));
    }

    @Test
    public void unknownPayWayIsRefused() {
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> PayChannelFactory.createChannel("card"));
        assertEquals("没有该支付方法", e.getMessage());
    }
}
