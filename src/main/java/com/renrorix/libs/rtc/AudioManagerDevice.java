/*
 * Holds Android's AudioManager for the length of one call. init saves the current mode,
 * speakerphone and mute state, takes transient focus on the voice-call stream, switches to
 * communication mode and unmutes, then routes audio to the given device. close writes the saved
 * values back and gives up focus. The initialized flag turns a repeated init or close into a
 * no-op, so a second init cannot overwrite the saved values with the call's own settings.
 */
package com.renrorix.libs.rtc;

import android.content.Context;
import android.media.AudioManager;

/**
 * Call audio on Android's AudioManager: communication mode while the call lasts, speaker or
 * earpiece, microphone mute and the volume keys. The settings found at init are put back by close.
 */
public class AudioManagerDevice
{

	private final Runnable onStateChange;
	private final AudioManager audioManager;
	/**
	 * Stays MODE_INVALID until init reads the real mode.
	 */
	private int savedMode = AudioManager.MODE_INVALID;
	private boolean savedSpeakerphone;
	private boolean savedMicrophoneMute;
	private boolean initialized;


	private AudioManagerDevice(Context context, Runnable onStateChange)
	{
		this.onStateChange = onStateChange;
		this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}


	public static AudioManagerDevice create(Context context, Runnable onStateChange)
	{
		return new AudioManagerDevice(context, onStateChange);
	}


	public void init(AudioDeviceType defaultDevice)
	{
		if (initialized)
		{
			return;
		}
		savedMode = audioManager.getMode();
		savedSpeakerphone = audioManager.isSpeakerphoneOn();
		savedMicrophoneMute = audioManager.isMicrophoneMute();
		// Focus is requested with a null listener, and close abandons it with the same null.
		audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		audioManager.setMicrophoneMute(false);
		initialized = true;
		setAudioDevice(defaultDevice);
	}


	public void close()
	{
		if (!initialized)
		{
			return;
		}
		audioManager.setSpeakerphoneOn(savedSpeakerphone);
		audioManager.setMicrophoneMute(savedMicrophoneMute);
		audioManager.setMode(savedMode);
		audioManager.abandonAudioFocus(null);
		initialized = false;
	}


	public void setAudioDevice(AudioDeviceType device)
	{
		// Only SPEAKER_PHONE turns the speaker on; EARPIECE turns it off. The callback runs after
		// every change, including the one made by init.
		audioManager.setSpeakerphoneOn(device == AudioDeviceType.SPEAKER_PHONE);
		onStateChange.run();
	}


	public void setMicrophoneEnabled(boolean enabled)
	{
		audioManager.setMicrophoneMute(!enabled);
	}


	/** Volume up or down on the call stream. */
	public void onVolumeKey(int keyCode)
	{
		// Any key code other than VOLUME_UP lowers the volume, so callers must pass only volume
		// keys.
		audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
				keyCode == android.view.KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
				AudioManager.FLAG_SHOW_UI);
	}
}
