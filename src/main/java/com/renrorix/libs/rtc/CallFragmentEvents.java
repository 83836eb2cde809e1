package com.renrorix.libs.rtc;

/**
 * Implemented by CallActivity to handle the controls in RtcCallFragment.
 */
public interface CallFragmentEvents
{

	/**
	 * 电话挂断
	 */
	void onCallHangUp();

	/**
	 * 切换 麦克风
	 *
	 * @param enabled: 是否开启
	 */
	void onAudioToggled(boolean enabled);

	/**
	 * 切换视频
	 *
	 * @param enabled: 是否开启
	 */
	void onVideoToggled(boolean enabled);

	/**
	 * 切换 扬声器 - 通话中需要切换
	 *
	 * @param enabled: 是否开启
	 */
	void onSpeakerToggled(boolean enabled);
}
