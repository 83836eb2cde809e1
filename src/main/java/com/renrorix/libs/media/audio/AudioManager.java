/*
 * Keeps one MediaPlayer and one AudioRecorder behind a process-wide instance, with all state held
 * in fields of that instance. play opens a player for the item through openPlayer, starts it
 * through startPlayer and registers for the proximity sensor. releasePlayer undoes all of that and
 * is reached through stop, completion or errors. Playback and recording each drive a ticker
 * Runnable on a main-looper Handler that reposts itself every TICK_INTERVAL while its state lasts.
 * Starting a recording stops playback first, so the two do not run together.
 */
package com.renrorix.libs.media.audio;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.renrorix.libs.media.event.AudioRouteChangedEvent;
import com.renrorix.libs.media.event.ErrorEvent;
import com.renrorix.libs.media.event.PlaybackCompleteEvent;
import com.renrorix.libs.media.event.PlaybackSeekEvent;
import com.renrorix.libs.media.event.PlaybackTickEvent;
import com.renrorix.libs.media.event.RecordingCancelledEvent;
import com.renrorix.libs.media.event.RecordingProgressEvent;
import com.renrorix.libs.media.event.RecordingStartedEvent;
import com.renrorix.libs.media.event.RecordingStoppedEvent;
import com.renrorix.libs.media.playback.PlaybackItem;
import com.renrorix.libs.media.playback.PlaybackState;
import com.renrorix.libs.media.recorder.AudioRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import de.greenrobot.event.EventBus;

/**
 * The app's one voice player and recorder. It plays one PlaybackItem at a time (startTime is the
 * item's id, endTime its duration, position and speed its played milliseconds and fraction) and
 * records one clip at a time, and reports both on the default EventBus. While an item plays, the
 * proximity sensor moves it to the front speaker when the phone is held to the ear.
 */
public class AudioManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaRecorder.OnErrorListener, SensorEventListener {

    /**
     * Milliseconds between ticks, which gives about ten tick or progress events per second.
     */
    private static final long TICK_INTERVAL = 100L;

    /**
     * Set once by getInstance(Context) and never cleared.
     */
    private static AudioManager instance;

    private final android.media.AudioManager systemAudio;
    private final SensorManager sensorManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private PlaybackItem currentItem;
    private AudioRecorder recorder;
    /**
     * True while the proximity sensor reports something near; it selects the voice-call stream in
     * getStream, and releasePlayer resets it to false with an event.
     */
    private boolean useFrontSpeaker;

    private final Runnable playbackTicker = new Runnable() {
        @Override
        public void run() {
            // Rescheduling stops once the player is gone or the item leaves PLAYING, so pausing or
            // stopping needs no more than removing the pending run.
            if (player != null && currentItem != null && currentItem.state == PlaybackState.PLAYING) {
                updatePosition();
                EventBus.getDefault().post(new PlaybackTickEvent(currentItem.startTime, currentItem.speed));
                handler.postDelayed(this, TICK_INTERVAL);
            }
        }
    };

    private final Runnable recordingTicker = new Runnable() {
        @Override
        public void run() {
            // stopRecording and release null the recorder, which also ends this loop at its next
            // run.
            if (recorder != null) {
                EventBus.getDefault().post(
                        new RecordingProgressEvent(recorder.getElapsed(), recorder.getMaxAmplitude()));
                handler.postDelayed(this, TICK_INTERVAL);
            }
        }
    };

    private AudioManager(Context context) {
        systemAudio = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static synchronized AudioManager getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the instance from holding on to the first caller's
            // Activity.
            instance = new AudioManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The instance, or null while no caller has made it.
     */
    public static AudioManager getInstance() {
        return instance;
    }

    /**
     * Resumes the current item, or stops it and plays the given one from its position. False when
     * the file can't be played.
     */
    public boolean play(PlaybackItem item) {
        // Same object with an open player: resume when not playing, do nothing when already
        // playing; both count as success.
        if (item == currentItem && player != null) {
            if (item.state != PlaybackState.PLAYING) {
                startPlayer();
            }
            return true;
        }
        // stop posts PlaybackCompleteEvent for the item being replaced and leaves currentItem
        // null.
        stop();
        currentItem = item;
        item.state = PlaybackState.LOADING;
        // openPlayer prepares synchronously and seeks to the item's saved position, so an item
        // played before resumes where it was; on failure it has already posted an ErrorEvent.
        if (!openPlayer()) {
            item.state = PlaybackState.IDLE;
            currentItem = null;
            return false;
        }
        // The sensor listener is added only once a player is open; releasePlayer removes it.
        if (sensorManager != null) {
            Sensor proximity = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            if (proximity != null) {
                sensorManager.registerListener(this, proximity, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        startPlayer();
        return true;
    }

    public void pause(long id) {
        if (isPlaying(id)) {
            player.pause();
            // Read after pausing, so position and speed hold where playback really stopped.
            updatePosition();
            currentItem.state = PlaybackState.PAUSED;
            handler.removeCallbacks(playbackTicker);
        }
    }

    /**
     * Stops the current item and reports it complete.
     */
    public void stop() {
        if (currentItem != null) {
            PlaybackItem item = currentItem;
            releasePlayer();
            EventBus.getDefault().post(new PlaybackCompleteEvent(item.startTime));
        }
    }

    /**
     * Moves the current item with this id to the given fraction of its length.
     */
    public void seekTo(long id, float progress) {
        // Only the current item is sought; other ids are ignored. Example: progress 0.5 on an item
        // with endTime 6000 gives position 3000 ms.
        if (player != null && currentItem != null && currentItem.startTime == id) {
            currentItem.speed = progress;
            currentItem.position = (long) (progress * currentItem.endTime);
            player.seekTo((int) currentItem.position);
            EventBus.getDefault().post(new PlaybackSeekEvent(currentItem));
        }
    }

    public PlaybackItem getCurrentItem() {
        return currentItem;
    }

    public boolean isPlaying(long id) {
        return currentItem != null && currentItem.startTime == id
                && currentItem.state == PlaybackState.PLAYING;
    }

    /**
     * Volume up or down on the stream that plays now.
     */
    public void onVolumeKey(int keyCode) {
        // getStream makes the keys change the volume of the stream the item plays on; any key code
        // other than volume up lowers it.
        systemAudio.adjustStreamVolume(getStream(),
                keyCode == KeyEvent.KEYCODE_VOLUME_UP ? android.media.AudioManager.ADJUST_RAISE
                        : android.media.AudioManager.ADJUST_LOWER,
                android.media.AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Stops playback and records into the file; RecordingStoppedEvent follows stopRecording.
     */
    public void startRecording(File file) {
        // stop ends playback and release drops any earlier recording without a
        // RecordingStoppedEvent, so only one recorder exists.
        stop();
        release();
        recorder = new AudioRecorder(file);
        try {
            // Passes this manager, which is a MediaRecorder.OnErrorListener, to the recorder.
            recorder.start(this);
        } catch (IOException | RuntimeException e) {
            // A failed start leaves no recorder behind and posts the error, then the cancellation.
            release();
            EventBus.getDefault().post(new ErrorEvent(e.getMessage(), e));
            EventBus.getDefault().post(new RecordingCancelledEvent());
            return;
        }
        EventBus.getDefault().post(new RecordingStartedEvent());
        handler.postDelayed(recordingTicker, TICK_INTERVAL);
    }

    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        AudioRecorder stopped = recorder;
        // Cleared before stopping, so getRecorder reports null and recordingTicker quits even if
        // stop throws.
        recorder = null;
        handler.removeCallbacks(recordingTicker);
        PlaybackItem item = null;
        try {
            // The recorder's start time becomes the new item's id and stop's return value its
            // duration.
            long duration = stopped.stop();
            item = new PlaybackItem(stopped.getStartTime(), duration, stopped.getFile().getAbsolutePath());
        } catch (RuntimeException e) {
            EventBus.getDefault().post(new ErrorEvent(e.getMessage(), e));
        }
        // Posted on success and failure alike; a null item signals the failure.
        EventBus.getDefault().post(new RecordingStoppedEvent(item));
    }

    /**
     * The recorder while recording, else null.
     */
    public AudioRecorder getRecorder() {
        return recorder;
    }

    /**
     * Drops a recording in progress without a result.
     */
    public void release() {
        if (recorder != null) {
            handler.removeCallbacks(recordingTicker);
            recorder.release();
            recorder = null;
        }
    }

    /**
     * True when the file starts with an Ogg page that holds an OpusHead.
     */
    public boolean isOpusFile(File file) {
        // Room for the 27-byte Ogg page header, a segment table of up to 255 entries (its count is
        // one byte) and the 8 bytes that follow it.
        byte[] page = new byte[27 + 255 + 8];
        int read = 0;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int n;
            // read may return fewer bytes than asked, so this loops until the buffer is full or
            // the stream ends; a short file just leaves read small.
            while (read < page.length && (n = in.read(page, read, page.length - read)) > 0) {
                read += n;
            }
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (read < 27 || page[0] != 'O' || page[1] != 'g' || page[2] != 'g' || page[3] != 'S') {
            return false;
        }
        // Byte 26 of the header counts the segment table entries, and the page data starts right
        // after the table. Example: one segment gives payload 28, so at least 36 bytes must have
        // been read.
        int payload = 27 + (page[26] & 0xff);
        return read >= payload + 8 && "OpusHead".equals(new String(page, payload, 8));
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Captured before releasePlayer clears currentItem.
        PlaybackItem item = currentItem;
        releasePlayer();
        if (item != null) {
            // Rewinding means the next play of this item starts from the beginning, since
            // openPlayer seeks only when position is above zero.
            item.position = 0;
            item.speed = 0f;
            EventBus.getDefault().post(new PlaybackCompleteEvent(item.startTime));
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        EventBus.getDefault().post(new ErrorEvent("MediaPlayer error " + what + "/" + extra, null));
        stop();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion; stop still posts PlaybackCompleteEvent.
        return true;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // The recording is dropped without a RecordingStoppedEvent.
        release();
        EventBus.getDefault().post(new ErrorEvent("MediaRecorder error " + what + "/" + extra, null));
        EventBus.getDefault().post(new RecordingCancelledEvent());
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Near means the reading is below the sensor's maximum range. Example: with a range of 5,
        // a reading of 0 is near and a reading of 5 is far.
        boolean near = event.values[0] < event.sensor.getMaximumRange();
        // Only a change acts, so repeated readings on the same side do nothing.
        if (near != useFrontSpeaker) {
            useFrontSpeaker = near;
            // The stream is fixed once a player is prepared, so the item is reopened on the new one.
            if (player != null && currentItem != null) {
                // The position is saved first, so openPlayer seeks the new player to where the old
                // one was.
                updatePosition();
                boolean playing = currentItem.state == PlaybackState.PLAYING;
                player.release();
                handler.removeCallbacks(playbackTicker);
                // A paused item is reopened but stays paused.
                if (openPlayer() && playing) {
                    startPlayer();
                }
            }
            EventBus.getDefault().post(new AudioRouteChangedEvent(useFrontSpeaker));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private int getStream() {
        return useFrontSpeaker ? android.media.AudioManager.STREAM_VOICE_CALL
                : android.media.AudioManager.STREAM_MUSIC;
    }

    /**
     * Needs currentItem set; the stream type goes in before prepare, since a prepared player keeps
     * its stream.
     */
    private boolean openPlayer() {
        player = new MediaPlayer();
        try {
            player.setAudioStreamType(getStream());
            player.setDataSource(currentItem.uri);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            // On failure the half-made player is released and player is left null.
            player.release();
            player = null;
            EventBus.getDefault().post(new ErrorEvent(e.getMessage(), e));
            return false;
        }
        // endTime takes the prepared file's real duration in milliseconds, which updatePosition
        // and seekTo use.
        currentItem.endTime = player.getDuration();
        if (currentItem.position > 0) {
            player.seekTo((int) currentItem.position);
        }
        return true;
    }

    private void startPlayer() {
        player.start();
        currentItem.state = PlaybackState.PLAYING;
        // PlaybackSeekEvent tells listeners where playback starts or resumes.
        EventBus.getDefault().post(new PlaybackSeekEvent(currentItem));
        // Removing first keeps a single ticker chain even when startPlayer runs again.
        handler.removeCallbacks(playbackTicker);
        handler.postDelayed(playbackTicker, TICK_INTERVAL);
    }

    private void updatePosition() {
        currentItem.position = player.getCurrentPosition();
        // Example: position 1500 of endTime 6000 gives speed 0.25; a zero endTime gives 0 instead
        // of dividing by zero.
        currentItem.speed = currentItem.endTime > 0 ? (float) currentItem.position / currentItem.endTime : 0f;
    }

    private void releasePlayer() {
        // The ticker and sensor go first, so no tick or sensor callback reaches a released player.
        handler.removeCallbacks(playbackTicker);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (player != null) {
            player.release();
            player = null;
        }
        if (currentItem != null) {
            // The item keeps the position and speed from its last tick or pause.
            currentItem.state = PlaybackState.IDLE;
            currentItem = null;
        }
        // The return to the loudspeaker is reported only when the route really changes.
        if (useFrontSpeaker) {
            useFrontSpeaker = false;
            EventBus.getDefault().post(new AudioRouteChangedEvent(false));
        }
    }
}
