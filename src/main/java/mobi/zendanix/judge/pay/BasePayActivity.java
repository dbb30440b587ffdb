/*
 * Base screen for a top-up. onCreate reads the order fields from the launching Intent into a
 * PayRequest, and startPay picks a channel for the chosen pay way and runs it. Each channel
 * outcome goes to onPaySuccess, onPayCancel or onPayFail; each of these notifies PaySdk.callback
 * when it is set and then closes the screen. The channel is kept in a static field so that
 * activity results can be forwarded to it.
 */
package mobi.zendanix.judge.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import mobi.zendanix.judge.PaySdk;

public class BasePayActivity extends Activity {

	protected String coinName;
	protected int totalFee;
	protected String cpOrderId;
	protected int ratio;
	protected int gameServerId;
	protected String loginAccount;
	protected String deviceId;
	protected String packetId;
	protected String gameId;
	protected String payWays;
	
	protected PayRequest payInfo;
	/**
	 * Static, so it is shared by every instance of this activity and its subclasses;
	 * onActivityResult forwards to whichever channel startPay created last.
	 */
	protected static BasePayment payment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		coinName = intent.getStringExtra("coin_name");

		// Missing numeric extras default to total_fee 1, ratio 1 and game_server_id 0, while
		// missing string extras stay null.
		totalFee = intent.getIntExtra("total_fee", 1);
		cpOrderId = intent.getStringExtra("cp_order_id");
		ratio = intent.getIntExtra("ratio", 1);
		gameServerId = intent.getIntExtra("game_server_id", 0);
		loginAccount = intent.getStringExtra("login_account");
		deviceId = intent.getStringExtra("device_id");
		gameId = intent.getStringExtra("game_id");
		packetId = intent.getStringExtra("packet_id");
		payWays = intent.getStringExtra("payways");

		payInfo = new PayRequest();
		payInfo.setUserId(loginAccount);
		payInfo.setDeviceId(deviceId);
		payInfo.setPacketId(packetId);
		payInfo.setGameId(gameId);
		payInfo.setGameServerId(gameServerId);
		payInfo.setCpOrderId(cpOrderId);
		payInfo.setRatio(ratio);
		payInfo.setCoinName(coinName);
		payInfo.setTotalFee(totalFee);
	}

	protected void startPay(final String payWay) {
		payInfo.setPayWay(payWay);
		// setup must run before pay(), because channels read the activity, payInfo and callback
		// from the fields that setup fills.
		payment = PayChannelFactory.createChannel(payInfo.getPayWay());
		payment.setup(BasePayActivity.this, payInfo, new PayCallback() {
			
			@Override
			public void onPayFinished() {
				onPaySuccess();
			}
			
			@Override
			public void onPayCancelled() {
				onPayCancel();
			}
			
			@Override
			public void onPayFailed(int code, String message) {
				onPayFail(code, message);
			}
		});
		
		payment.pay();
	}
	
	/**
	 * Each of the three outcomes notifies the SDK callback only if one is registered, and finishes
	 * the activity either way.
	 */
	public void onPaySuccess(){
		if(PaySdk.callback!=null){
			PaySdk.callback.onPayFinished();
		}
		
		this.finish();
	}
	
	public void onPayCancel(){
		if(PaySdk.callback!=null)
			PaySdk.callback.onPayCancelled();
		
		this.finish();
	}
	
	public void onPayFail(int code, String message){
		if(PaySdk.callback!=null)
			PaySdk.callback.onPayFailed(code, message);
		
		this.finish();
	}
	
	@Override
	public void onBackPressed() {
		// The default back handling runs first, then the press is reported as a cancel.
		super.onBackPressed();
		
		this.onPayCancel();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Null until startPay has run at least once.
		if (payment != null) {
			payment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
