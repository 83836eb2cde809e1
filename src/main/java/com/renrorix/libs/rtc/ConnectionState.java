package com.renrorix.libs.rtc;

/**
 * 通话状态
 */
public enum ConnectionState
{
	/**
	 * Initial state, set by RTCClientBase.
	 */
	IDLE,
	CONNECTED, // 连接
	CLOSED, // 关闭
	ERROR // 错误
}
