/*
 * Starts and stops the ring and vibration for an incoming call. Both methods are synchronized, and
 * start() begins with stop(), so repeated calls never leave two ringtones or two vibrations
 * running. Its fields record what is active, so stop() undoes only that.
 */
package com.renrorix.libs.rtc.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;

/**
 * Rings for an incoming call: the default ringtone, looped until stop(), and the vibrator when the
 * ringer mode allows it.
 */
public class RingtonePlayer {

    /**
     * The pattern is wait 0 ms, buzz 1000 ms, pause 1000 ms. Vibrating with repeat index 0 loops
     * from the start of this array until cancel().
     */
    private static final long[] VIBRATE_PATTERN = {0, 1000, 1000};

    private final Context context;
    private Ringtone ringtone;
    private boolean vibrating;

    public RingtonePlayer(Context context) {
        this.context = context;
    }

    public synchronized void start() {
        // Clears any ring or vibration from an earlier start() before a new one begins.
        stop();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int mode = audioManager.getRingerMode();
        // Only the normal ringer mode plays a sound. Vibrate mode skips this block but still
        // vibrates below, and silent mode does neither.
        if (mode == AudioManager.RINGER_MODE_NORMAL) {
            ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            if (ringtone != null) {
                ringtone.setStreamType(AudioManager.STREAM_RING);
                // setLooping exists only from API 28. On older devices the ringtone plays once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ringtone.setLooping(true);
                }
                ringtone.play();
            }
        }
        if (mode != AudioManager.RINGER_MODE_SILENT) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_PATTERN, 0);
            // Lets stop() cancel the vibrator only when this player started it.
            vibrating = true;
        }
    }

    public synchronized void stop() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        if (vibrating) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
            vibrating = false;
        }
    }
}
