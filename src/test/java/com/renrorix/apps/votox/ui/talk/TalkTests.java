package com.renrorix.apps.votox.ui.talk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.AppService;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.testing.AppHost;
import com.renrorix.libs.media.audio.AudioManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Steps the talk tests share: a talk posted through the composer, and waiting for the server. */
public final class TalkTests {

    private static final List<ActivityController<?>> started = new ArrayList<>();

    private TalkTests() {
    }

    /** Records (the fixture voice standing in for the microphone) and posts a talk as the signed-up user. */
    public static void postTalk(String text) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity compose = start(ComposeTalkActivity.class, new Intent());
        compose.findViewById(R.id.talk_compose_record).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        File recording = AudioManager.getInstance(compose).getRecorder().getFile();
        try (InputStream in = TalkTests.class.getResourceAsStream("/voice.opus")) {
            Files.copy(in, recording.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        compose.findViewById(R.id.talk_compose_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.widget.EditText) compose.findViewById(R.id.talk_compose_input)).setText(text);
        compose.findViewById(R.id.talk_compose_send).performClick();
        assertTrue(compose.isFinishing());
        AppHost.runStartedServices();
    }

    /** A talk of the signed-up user sent straight through the app's VotoxService, for tests of other jobs. */
    public static Talk newTalk(String text) throws Exception {
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fixture.opus");
        try (InputStream in = TalkTests.class.getResourceAsStream("/voice.opus")) {
            Files.copy(in, voice.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        VotoxService service = AppService.get();
        return service.newTalk(new TypedFile("audio/opus", voice), new TypedString(text), null, null, null)
                .toBlocking().single().talk;
    }

    /** Brings up an Activity as AppHost.start does, and keeps it for destroyAll. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Brings up the Activity the app asked for, as AppHost.startNext does, and keeps it for destroyAll. */
    @SuppressWarnings("unchecked")
    public static Activity startNext() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Closes the started screens (and so the Realms they hold), as leaving them would; call @After. */
    public static void destroyAll() {
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        started.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, 5 s at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        AppHost.waitFor(condition);
    }
}
