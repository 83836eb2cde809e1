package com.renrorix.libs.rtc;

import android.app.Fragment;

/**
 * Base for the in-call controls. It starts with the microphone unmuted, the earpiece and the front
 * camera, and reports changes through observer.
 */
public class RtcCallFragment extends Fragment
{

	protected CallFragmentEvents observer;

	// 语音 / 扬声器
	protected boolean micMuted = false; // 麦克风是否静音
	protected boolean speakerOn = false; // 是否使用扬声器
	protected boolean cameraRear = false; // 是否使用后置摄像头

	/**
	 * 设置事件监听
	 */
	public void setListener(CallFragmentEvents listener)
	{
		this.observer = listener;
	}
}
