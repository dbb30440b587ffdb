/*
 * Serializable record of one order: an integer result code and message, order id, key and number,
 * an integer total fee, a signature, a parameters string and a time string. Each field has a plain
 * getter and setter with no checks or conversion.
 */
package mobi.zendanix.integrate.model;

import java.io.Serializable;

/**
 * Serialization covers every field listed below, since none is marked transient.
 */
public class PayOrder implements Serializable{

	/**
	 * result and totalFee start at 0, and each String field stays null until its setter is called.
	 */
	private int result;
	
	private String msg;
	
	private String orderId;
	
	private String orderKey;
	
	private int totalFee;

	private String orderNumber;
	
	private String sign;
	
	private String params;
	
	private String time;
	
	
	
	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderKey() {
		return orderKey;
	}

	public void setOrderKey(String orderKey) {
		this.orderKey = orderKey;
	}

	public int getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(int totalFee) {
		this.totalFee = totalFee;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	
}
