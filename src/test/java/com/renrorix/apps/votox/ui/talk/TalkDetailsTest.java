/*
 * Checks the talk details screen against the test backend. Opening a talk by id plays its voice
 * and counts one play on the server, and the like action stores a local liked mark and a
 * server-side liker. Tapping the like counter opens the likers list. A second test holds server
 * answers while the screen is paused, stopped and resumed, then checks that the talk still shows.
 * The helpers at the bottom read play counts and likers through the app's service and the liked
 * mark from the default Realm, and waitFor polls them repeatedly.
 */
package com.renrorix.apps.votox.ui.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import android.support.v7.widget.Toolbar;

import com.renrorix.apps.votox.Accounts;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.AppService;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.data.model.realm.persist.LikedTalk;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.testing.AppHost;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.ResourceCache;
import com.renrorix.libs.media.audio.AudioManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class TalkDetailsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startServer();
    }

    @After
    public void closeScreens() {
        TalkTests.destroyAll();
    }

    @Test
    public void aTalkOpenedByItsIdPlaysIsLikedAndListsItsLikers() throws Exception {
        Accounts.signUp("+15550202001", "speaker", GenderFilter.MALE);
        final Talk posted = TalkTests.newTalk("Listen to this");
        Accounts.signUp("+15550202002", "listener", GenderFilter.FEMALE);
        // The player reads the voice from the cache file derived from the talk's voice URL, so
        // that path is the data source the shadow player has to know about.
        String voice = ResourceCache.tempCacheFile(RuntimeEnvironment.getApplication(), posted.getVoiceUrl()).getAbsolutePath();
        // Registers that source with the shadow player as 4000 ms long and prepared after a 0 ms
        // delay, so playback can start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(4000, 0));

        final Activity details = TalkTests.start(TalkDetailsActivity.class, Navigator.viewTalkIntent(posted.getId()));
        final AudioManager audio = AudioManager.getInstance(details);
        TalkTests.waitFor(() -> audio.isPlaying(posted.getId()) && plays(posted.getId()) == 1);
        assertTrue(AppHost.texts(details).toString(), AppHost.texts(details).contains("Listen to this"));
        assertTrue(audio.isPlaying(posted.getId()));
        assertEquals(1, plays(posted.getId()));

        ((Toolbar) details.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_like, 0);
        final TextView counter = (TextView) details.findViewById(R.id.talk_like_counter);
        // The like has to reach both the local Realm and the on-screen counter before the server's
        // likers are checked.
        TalkTests.waitFor(() -> likedMark(posted.getId()) && counter.getText().toString().contains("1"));
        assertTrue(likedMark(posted.getId()));
        assertEquals(1, service().likers(posted.getId()).toBlocking().single().size());

        details.findViewById(R.id.talk_like_counter).performClick();
        Activity likers = TalkTests.startNext();
        assertEquals(LikersActivity.class, likers.getClass());
        TalkTests.waitFor(() -> AppHost.texts(likers).contains("listener"));
        assertTrue(AppHost.texts(likers).toString(), AppHost.texts(likers).contains("listener"));
    }

    @Test
    public void aTalkScreenLeftBeforeItsTalkArrivesShowsItOnReturn() throws Exception {
        Accounts.signUp("+15550202003", "teller", GenderFilter.MALE);
        Talk posted = TalkTests.newTalk("Worth the wait");
        Accounts.signUp("+15550202004", "returner", GenderFilter.FEMALE);

        // Built here rather than through TalkTests.start so each lifecycle step can be driven by
        // hand; destroyAll does not track it, hence the finally block.
        ActivityController<TalkDetailsActivity> controller =
                Robolectric.buildActivity(TalkDetailsActivity.class, Navigator.viewTalkIntent(posted.getId()));
        try {
            // left and come back to before the talk has come from the server
            AppHost.withAnswersHeld(() -> controller.setup().pause().stop().start().resume());
            TalkDetailsActivity details = controller.get();
            // Once the held answers are let through, the resumed screen must still pick up the
            // talk.
            TalkTests.waitFor(() -> AppHost.texts(details).contains("Worth the wait"));
            assertFalse(details.isFinishing());
            assertTrue(AppHost.texts(details).toString(), AppHost.texts(details).contains("Worth the wait"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static long plays(long talkId) {
        return service().talk(talkId).toBlocking().single().getPlays();
    }

    /**
     * Opens and closes its own Realm on every call, since waitFor may run this many times in one
     * wait.
     */
    private static boolean likedMark(long talkId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return realm.where(LikedTalk.class).equalTo("id", talkId).findFirst() != null;
        } finally {
            realm.close();
        }
    }

    private static com.renrorix.apps.votox.data.api.VotoxService service() {
        return AppService.get();
    }
}
