/*
 * Exercises the shared AudioManager against Robolectric's media player and recorder. The main
 * looper is advanced by hand so that progress and completion events arrive on cue. The test
 * registers itself on the default EventBus, collects every event posted there, and asserts on the
 * last event of each type. Playback of a 3-second item should tick at about halfway after 1.5 s
 * and complete by 3.5 s. Recording should report its start, and on stop should deliver an item
 * with the file's path and a 3200 ms length.
 */
package com.renrorix.libs.media.audio;

import android.app.Application;
import android.os.Looper;

import com.renrorix.libs.media.event.PlaybackCompleteEvent;
import com.renrorix.libs.media.event.PlaybackTickEvent;
import com.renrorix.libs.media.event.RecordingStartedEvent;
import com.renrorix.libs.media.event.RecordingStoppedEvent;
import com.renrorix.libs.media.playback.PlaybackItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioManagerTest {

    public final List<Object> events = new ArrayList<>();
    private AudioManager audioManager;

    /**
     * EventBus finds this handler by its name. With Object as its type, it receives every event
     * posted on the default bus.
     */
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        audioManager = AudioManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The bus is shared across tests, so unregistering stops this instance from collecting
        // events that later tests cause.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void talkVoiceTicksThenCompletes() {
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "talk_42").getPath();
        // Gives this path a 3000 ms duration and no preparation delay, so the shadow player can
        // play it although no file exists.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        PlaybackItem item = new PlaybackItem(42L, path);

        assertTrue(audioManager.play(item));
        assertTrue(audioManager.isPlaying(42L));
        // 1500 of 3000 ms means progress 0.5. The 0.05 margin allows the last tick to land a
        // little before or after that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        PlaybackTickEvent tick = last(PlaybackTickEvent.class);
        assertEquals(42L, tick.id);
        assertEquals(0.5f, tick.progress, 0.05f);

        // This brings the clock to 3500 ms in total, past the 3000 ms end, so completion must have
        // been posted and playback stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(42L, last(PlaybackCompleteEvent.class).id);
        assertFalse(audioManager.isPlaying(42L));
    }

    @Test
    public void recordingYieldsFileAndDuration() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "comment_1");
        audioManager.startRecording(file);
        assertTrue(last(RecordingStartedEvent.class) != null);
        // The 3200 ms spent here is what the stopped item's endTime must report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
        // Robolectric's MediaRecorder writes nothing: the fixture stands in for the recorded voice.
        try (InputStream in = getClass().getResourceAsStream("/voice.opus")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        audioManager.stopRecording();

        PlaybackItem item = last(RecordingStoppedEvent.class).item;
        assertEquals(file.getAbsolutePath(), item.uri);
        assertEquals(3200L, item.endTime);
        // This checks the copied fixture's content, since the recorder itself wrote nothing.
        assertTrue(audioManager.isOpusFile(new File(item.uri)));
    }

    /**
     * Returns the most recent collected event of the given type, or null when none has arrived.
     */
    private <T> T last(Class<T> type) {
        T found = null;
        for (Object event : events) {
            if (type.isInstance(event)) {
                found = type.cast(event);
            }
        }
        return found;
    }
}
