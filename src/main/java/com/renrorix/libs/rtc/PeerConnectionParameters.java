/*
 * Holds the media settings for a call in public final fields, filled once by the constructor and
 * never changed afterwards. No argument is checked, so a null codec name or a negative size is
 * stored as given.
 */
package com.renrorix.libs.rtc;

/**
 * Media settings of a peer connection: video on or off, capture size and rate, codecs and
 * bitrates (0 = the engine's default).
 */
public class PeerConnectionParameters
{

	public final boolean videoCallEnabled;
	public final boolean loopback;
	public final int videoWidth;
	public final int videoHeight;
	public final int videoFps;
	public final int videoStartBitrate;
	public final String videoCodec;
	public final boolean videoCodecHwAcceleration;
	public final int audioStartBitrate;
	public final String audioCodec;
	public final boolean noAudioProcessing;
	public final boolean cpuOveruseDetection;


	/**
	 * Each argument is assigned to the field of the same name. Four ints and several booleans sit
	 * side by side here, so swapping two of them still compiles; match every call site against
	 * this order.
	 */
	public PeerConnectionParameters(boolean videoCallEnabled, boolean loopback, int videoWidth, int videoHeight,
									int videoFps, int videoStartBitrate, String videoCodec, boolean videoCodecHwAcceleration,
									int audioStartBitrate, String audioCodec, boolean noAudioProcessing,
									boolean cpuOveruseDetection)
	{
		this.videoCallEnabled = videoCallEnabled;
		this.loopback = loopback;
		this.videoWidth = videoWidth;
		this.videoHeight = videoHeight;
		this.videoFps = videoFps;
		this.videoStartBitrate = videoStartBitrate;
		this.videoCodec = videoCodec;
		this.videoCodecHwAcceleration = videoCodecHwAcceleration;
		this.audioStartBitrate = audioStartBitrate;
		this.audioCodec = audioCodec;
		this.noAudioProcessing = noAudioProcessing;
		this.cpuOveruseDetection = cpuOveruseDetection;
	}
}
