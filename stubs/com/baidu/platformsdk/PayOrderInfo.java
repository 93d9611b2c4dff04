// Stand-in for the game SDK's payment order.
package com.baidu.platformsdk;

public class PayOrderInfo {
	private String serial, productName, extInfo, cpUid;
	private long cents;
	private int ratio;

	public void setCooperatorOrderSerial(String serial) { this.serial = serial; }
	public void setProductName(String productName) { this.productName = productName; }
	public void setTotalPriceCent(long cents) { this.cents = cents; }
	public void setRatio(int ratio) { this.ratio = ratio; }
	public void setExtInfo(String extInfo) { this.extInfo = extInfo; }
	public void setCpUid(String cpUid) { this.cpUid = cpUid; }

	@Override
	public String toString() {
		return serial + " " + productName + " " + cents + " cents ratio " + ratio + " " + extInfo + " " + cpUid;
	}
}
