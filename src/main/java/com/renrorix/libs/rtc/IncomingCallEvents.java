package com.renrorix.libs.rtc;

/**
 * 来电事件
 */
public interface IncomingCallEvents
{

	/**
	 * Implemented by CallActivity to handle the answer and decline actions from
	 * RtcIncomingFragment.
	 */
	void onAccept(); // 同意


	void onReject(); // 拒绝
}
