package com.renrorix.libs.media.recorder;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into one Ogg Opus file, the format the voice uploads are sent in
 * ("audio/opus").
 */
public class AudioRecorder {

    private final File file;
    private final long startTime;
    private MediaRecorder recorder;
    private long startedAt;

    public AudioRecorder(File file) {
        this.file = file;
        this.startTime = System.currentTimeMillis();
    }

    public void start(MediaRecorder.OnErrorListener listener) throws IOException {
        recorder = new MediaRecorder();
        recorder.setOnErrorListener(listener);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.OGG);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.OPUS);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(48000);
        recorder.setAudioEncodingBitRate(24000);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        startedAt = SystemClock.elapsedRealtime();
    }

    /**
     * Finishes the file and returns its duration in milliseconds. Throws when the recorder got no
     * audio to write.
     */
    public long stop() {
        try {
            recorder.stop();
            return getElapsed();
        } finally {
            release();
        }
    }

    public void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public long getElapsed() {
        return SystemClock.elapsedRealtime() - startedAt;
    }

    public int getMaxAmplitude() {
        return recorder != null ? recorder.getMaxAmplitude() : 0;
    }

    public File getFile() {
        return file;
    }

    /** Wall-clock time the recorder was made; it names the recorded clip. */
    public long getStartTime() {
        return startTime;
    }
}
