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
	void onCallAnswered(); // 同意


	void onCallRejected(); // 拒绝
}
