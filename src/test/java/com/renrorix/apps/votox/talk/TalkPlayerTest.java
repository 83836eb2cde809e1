/*
 * Against the local backend, signs up, uploads a bundled opus clip as a new talk and stores the
 * result in the cache Realm. It then plays the talk twice through TalkPlayer within the hour. The
 * first play emits a single true and the second emits nothing, and the play count reads 1 both in
 * the cache and from the server.
 */
package com.renrorix.apps.votox.talk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.renrorix.apps.votox.Accounts;
import com.renrorix.apps.votox.AppService;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.testing.AppHost;
import com.renrorix.apps.votox.util.RealmUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;

import io.realm.Realm;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

@RunWith(RobolectricTestRunner.class)
public class TalkPlayerTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // This runs before any test's application is created, which startServer requires so that
        // the app uses the local backend.
        AppHost.startServer();
    }

    @Test
    public void aTalkPlayedTwiceWithinAnHourCountsOnePlay() throws Exception {
        Accounts.signUp("+15550203001", "played", GenderFilter.MALE);
        Context context = RuntimeEnvironment.getApplication();
        // TypedFile needs a real file, so the bundled clip is copied into the cache directory,
        // replacing any copy left by an earlier run.
        File voice = new File(context.getCacheDir(), "voice.opus");
        try (InputStream in = getClass().getResourceAsStream("/voice.opus")) {
            Files.copy(in, voice.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Talk talk = AppService.get().newTalk(new TypedFile("audio/opus", voice), new TypedString("Play me"),
                null, null, null).toBlocking().single().talk;
        Realm realm = RealmUtils.getRealm(context);
        realm.beginTransaction();
        // The uploaded talk is stored in the cache Realm, where its play count is read back after
        // playing.
        realm.copyToRealmOrUpdate(talk);
        realm.commitTransaction();

        assertEquals(Arrays.asList(true), TalkPlayer.create(context, AppService.get(), talk.getId()).toList().toBlocking().single());
        // The second play within the hour completes without emitting, so it is not counted again.
        assertEquals(Collections.emptyList(), TalkPlayer.create(context, AppService.get(), talk.getId()).toList().toBlocking().single());

        assertEquals(1, realm.where(Talk.class).equalTo("id", talk.getId()).findFirst().getPlays());
        // Fetching the talk from the server shows the backend also counted only one play.
        assertEquals(1, AppService.get().talk(talk.getId()).toBlocking().single().getPlays());
        realm.close();
    }
}
