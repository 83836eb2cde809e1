package com.renrorix.libs.rtc;

/**
 * Implemented by CallActivity to handle the controls in RtcCallFragment.
 */
public interface CallFragmentEvents
{

	/**
	 * 电话挂断
	 */
	void onHangUp();

	/**
	 * 切换 麦克风
	 *
	 * @param muted: 是否静音
	 */
	void onMicToggled(boolean muted);

	/**
	 * 切换摄像头
	 *
	 * @param rear: 是否后置
	 */
	void onCameraToggled(boolean rear);

	/**
	 * 切换 扬声器 - 通话中需要切换
	 *
	 * @param enabled: 是否开启
	 */
	void onSpeakerToggled(boolean enabled);
}
