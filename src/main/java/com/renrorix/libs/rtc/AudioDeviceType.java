package com.renrorix.libs.rtc;

/**
 * Where call audio plays.
 */
public enum AudioDeviceType
{
	SPEAKER_PHONE,
	EARPIECE
}
