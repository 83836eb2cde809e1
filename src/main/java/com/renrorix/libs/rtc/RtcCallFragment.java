package com.renrorix.libs.rtc;

import android.app.Fragment;

/**
 * Base for the in-call controls. It starts with the microphone unmuted and audio and video on, and
 * reports changes through listener.
 */
public class RtcCallFragment extends Fragment
{

	protected CallFragmentEvents listener;

	// 语音 / 扬声器
	protected boolean isMicMuted = false; // 麦克风是否静音
	protected boolean isAudioEnabled = true; // 是否启用音频
	protected boolean isVideoEnabled = true; // 是否启用视频

	/**
	 * 设置事件监听
	 */
	public void setListener(CallFragmentEvents listener)
	{
		this.listener = listener;
	}
}
