package com.renrorix.libs.rtc;

import com.renrorix.libs.rtc.util.RTCClientFactory;

public abstract class RTCClientBase implements RTCClient
{

	public final RTCClientObserver events; // Object: CallEvents

	protected final RTCClientFactory worker;

	public ConnectionState state;
	protected CallConnectionParameters callConnectionParameters; // 通话参数


	/**
	 * Every client starts in IDLE. The worker is started as soon as this constructor runs, before
	 * any subclass constructor body.
	 */
	public RTCClientBase(RTCClientObserver events, RTCClientFactory worker)
	{
		this.events = events;
		this.worker = worker;
		this.state = ConnectionState.IDLE;

		worker.start();
	}
}
