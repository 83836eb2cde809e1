/*
 * Plays a short incoming-message sound through a one-stream SoundPool, loading the sample lazily.
 * play starts a load when nothing is loaded yet, and onLoadComplete plays the sample once it is
 * ready. Later play calls use the stored sample id directly. The sound comes from AppPrefs or from
 * loadSound.
 */
package com.renrorix.apps.votox.data;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.platform.SdkVersion;

public class SoundPlayer implements SoundPool.OnLoadCompleteListener {

    private final Context context;
    private final AudioManager audioManager;
    private SoundPool soundPool;
    private int soundId;
    private boolean loading;

    public SoundPlayer(final Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        try {
            // Lollipop and newer describe the stream with AudioAttributes; older releases use the
            // legacy constructor on the system stream. Any exception while building the pool is
            // ignored.
            if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                soundPool = new SoundPool.Builder()
                        .setMaxStreams(1)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build())
                        .build();
            } else {
                soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
            }
            soundPool.setOnLoadCompleteListener(this);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Unloads the previous sample, if any, before loading the replacement; a soundId field of 0
     * means no sample is loaded.
     */
    public void loadSound(int soundId) {
        if (this.soundId != 0) {
            soundPool.unload(this.soundId);
        }
        this.soundId = soundPool.load(context, soundResource(soundId), 1);
    }

    public void play() {
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            // The loading flag stops repeated calls during the first load from queuing extra
            // loads; that first playback happens in onLoadComplete.
            if (soundId == 0 && !loading) {
                loading = true;
                this.soundId = soundPool.load(context, soundResource(AppPrefs.getIncomingSound(context)), 1);
            } else if (soundId != 0) {
                soundPool.play(soundId, 1, 1, 1, 0, 1f);
            }
        }
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Status 0 means the sample loaded successfully; each successful load, including one
        // started by loadSound, is played here.
        if (status == 0) {
            soundPool.play(sampleId, 1, 1, 1, 0, 1f);
        }
    }

    /**
     * Maps 0 to R.raw.votox and any other value to R.raw.votox_2, so 1 and 5 both give votox_2.
     */
    private static int soundResource(int soundId) {
        return soundId == 0 ? R.raw.votox : R.raw.votox_2;
    }
}
