package com.renrorix.libs.rtc;

import com.renrorix.libs.rtc.core.RTCClientFactory;

public abstract class BaseRTCClient implements RTCClient
{

	public final RTCClientObserver observer; // Object: CallEvents

	protected final RTCClientFactory executor;

	public ConnectionState state;
	protected CallConnectionParameters params; // 通话参数


	/**
	 * Every client starts in IDLE. The executor is started as soon as this constructor runs, before
	 * any subclass constructor body.
	 */
	public BaseRTCClient(RTCClientObserver observer, RTCClientFactory executor)
	{
		this.observer = observer;
		this.executor = executor;
		this.state = ConnectionState.IDLE;

		executor.start();
	}
}
