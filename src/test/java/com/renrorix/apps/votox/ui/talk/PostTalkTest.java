/*
 * Posts talks as newly signed-up accounts against the backend, which is started once for the
 * class, and follows each talk through the app. One talk is followed into the server's list of
 * written talks and the main feed. Another ends in a failed-post notification whose tap intent
 * reopens the composer with the same text. Two more are queued at once through
 * TalkComposeIntentService. Other tests hold server answers while the feed refreshes as the screen
 * leaves and returns, and like a talk from its card, checking the LikePostedEvent, the local
 * LikedTalk row and the server's list of likers. Screens opened through TalkTests are destroyed
 * after each test.
 */
package com.renrorix.apps.votox.ui.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.view.View;

import com.renrorix.apps.votox.Accounts;
import com.renrorix.apps.votox.AppService;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.SessionUser;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.data.model.realm.persist.LikedTalk;
import com.renrorix.apps.votox.event.LikePostedEvent;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.testing.AppHost;
import com.renrorix.apps.votox.ui.main.MainActivity;
import com.renrorix.apps.votox.util.AppPrefs;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class PostTalkTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startServer();
    }

    @After
    public void closeScreens() {
        // Runs after every test, including a failed one.
        TalkTests.destroyAll();
    }

    @Test
    public void aSignedUpUserPostsATalkThatShowsInTheFeed() throws Exception {
        final SessionUser poster = Accounts.signUp("+15550201001", "poster", GenderFilter.FEMALE);
        TalkTests.postTalk("Hello from the composer #firsttalk");
        // The service posts in the background; the user sees the feed once it is done.
        TalkTests.waitFor(() -> !AppService.get().writtenTalks(poster.userId, null, null).toBlocking().single().isEmpty());

        // Marks the first launch as done, so MainActivity starts past its first-launch handling.
        AppPrefs.markFirstLaunch(RuntimeEnvironment.getApplication());
        final MainActivity main = TalkTests.start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        TalkTests.waitFor(() -> AppHost.texts(main).contains("Hello from the composer #firsttalk"));
        // The screen's texts are the assertion message, so a failure prints what was shown.
        assertTrue(AppHost.texts(main).toString(), AppHost.texts(main).contains("Hello from the composer #firsttalk"));
    }

    @Test
    public void aTalkPostedTooSoonFailsWithANotificationThatReopensTheComposer() throws Exception {
        Accounts.signUp("+15550201004", "eager", GenderFilter.MALE);
        // Posts one talk directly, so the composer's post that follows comes too soon.
        TalkTests.newTalk("Just posted");
        TalkTests.postTalk("Too soon");

        TalkTests.waitFor(() -> failedPost() != null);
        Notification failed = failedPost();
        // Only the start of the notification text is compared.
        assertTrue(String.valueOf(failed.extras.getCharSequence(Notification.EXTRA_TEXT)).startsWith("You are posting too fast."));

        // The tap intent carries a stack with MainActivity first and the composer intent second;
        // the second is started here to check that the composer is refilled.
        Intent[] retry = shadowOf(failed.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), retry[0].getComponent().getClassName());
        Activity compose = TalkTests.start(ComposeTalkActivity.class, retry[1]);
        assertEquals("Too soon", ((EditText) compose.findViewById(R.id.talk_compose_input)).getText().toString());
        // The delete control is visible in the reopened composer.
        assertEquals(View.VISIBLE, compose.findViewById(R.id.talk_compose_delete).getVisibility());
    }

    @Test
    public void twoTalksQueuedTogetherEachEndWithTheirOwnTextAndRecording() throws Exception {
        Accounts.signUp("+15550201006", "queued", GenderFilter.MALE);
        // The service is built and created by hand, so onStartCommand and onDestroy are called
        // directly.
        TalkComposeIntentService service = Robolectric.buildService(TalkComposeIntentService.class).create().get();
        Intent first = queuedTalk("First in line"), second = queuedTalk("Second in line");
        AppHost.withAnswersHeld(() -> {
            // Start ids 1 and 2, both delivered while server answers are held.
            service.onStartCommand(first, 0, 1);
            service.onStartCommand(second, 0, 2);
            // the second is handled at once unless the service waits for the first upload
            long end = System.currentTimeMillis() + 1000;
            while (notificationsTitled(R.string.talk_posting).size() < 2 && System.currentTimeMillis() < end) Thread.yield();
        });
        // One talk ends posted and the other ends failed, and the wait covers both outcomes.
        TalkTests.waitFor(() -> !notificationsTitled(R.string.talk_posted).isEmpty() && failedPost() != null);
        service.onDestroy();

        // The first posted notification shows the first talk's text.
        Notification posted = notificationsTitled(R.string.talk_posted).get(0);
        assertEquals("First in line", String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The failed talk's retry intent, second in its stack, keeps the second talk's message and
        // recording path, which shows that each queued talk keeps its own.
        Intent retry = shadowOf(failedPost().contentIntent).getSavedIntents()[1];
        assertEquals("Second in line", retry.getStringExtra("talk.message"));
        assertEquals(second.getStringExtra("talk.audio.path"), retry.getStringExtra("talk.audio.path"));
    }

    /** What the composer hands the service for a recording of its own. */
    private static Intent queuedTalk(String text) throws Exception {
        // A new temp file on each call, so two queued talks never share a recording path, which
        // the path check at the end relies on.
        java.io.File voice = java.io.File.createTempFile("queued", ".opus");
        java.nio.file.Files.copy(PostTalkTest.class.getResourceAsStream("/voice.opus"), voice.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Sets the message, a duration of 3000 as a long, and the audio path.
        return new Intent().putExtra("talk.message", text).putExtra("talk.duration", 3000L)
                .putExtra("talk.audio.path", voice.getPath());
    }

    @Test
    public void aFeedRefreshCutOffByLeavingTheAppLoadsOnReturn() throws Exception {
        Accounts.signUp("+15550201005", "comeback", GenderFilter.FEMALE);
        AppPrefs.markFirstLaunch(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        try {
            MainActivity main = controller.get();
            TalkTests.waitFor(() -> shownFeed(main) != null
                    && ReflectionHelpers.getField(shownFeed(main), "refreshSubscription") == null);
            // Posted after the first load, so only a later refresh can show it.
            TalkTests.newTalk("Posted while away");
            // the user leaves before the answer, and comes back
            AppHost.withAnswersHeld(() -> {
                shownFeed(main).onRefresh();
                // The refresh starts, and the screen is paused, stopped, started and resumed while
                // answers are held, so its result cannot arrive before the user leaves.
                controller.pause().stop().start().resume();
            });
            TalkTests.waitFor(() -> AppHost.texts(main).contains("Posted while away"));
            assertTrue(AppHost.texts(main).toString(), AppHost.texts(main).contains("Posted while away"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The feed page on show, or null. */
    private static TalkListFragment shownFeed(MainActivity main) {
        // The main content fragment holds the pages as its children, and getUserVisibleHint picks
        // the one on show.
        Fragment talks = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        for (Fragment f : talks.getChildFragmentManager().getFragments()) {
            if (f instanceof TalkListFragment && f.getUserVisibleHint()) return (TalkListFragment) f;
        }
        return null;
    }

    /** The "not posted" notification, or null. */
    private static Notification failedPost() {
        List<Notification> failed = notificationsTitled(R.string.talk_posting_failed);
        return failed.isEmpty() ? null : failed.get(0);
    }

    private static List<Notification> notificationsTitled(int title) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> found = new ArrayList<>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns a missing title into "null", which never equals the resource
            // text, so such notifications are skipped without an exception.
            if (RuntimeEnvironment.getApplication().getString(title)
                    .equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) found.add(n);
        }
        return found;
    }

    /**
     * Filled only while the liking test has this instance registered. EventBus calls onEvent once
     * for each LikePostedEvent, and the list keeps the events in arrival order.
     */
    public final List<LikePostedEvent> likes = new ArrayList<>();

    public void onEvent(LikePostedEvent event) {
        likes.add(event);
    }

    @Test
    public void aTalkLikedFromItsCardIsLikedOnTheServerAndMarked() throws Exception {
        Accounts.signUp("+15550201002", "liked", GenderFilter.MALE);
        // The talk is posted as "liked", and "fan" signs up next, so the like comes from a
        // different account.
        final Talk talk = TalkTests.newTalk("Like my card");
        Accounts.signUp("+15550201003", "fan", GenderFilter.FEMALE);
        EventBus.getDefault().register(this);

        AppPrefs.markFirstLaunch(RuntimeEnvironment.getApplication());
        final MainActivity main = TalkTests.start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        TalkTests.waitFor(() -> card(main, "Like my card") != null);
        card(main, "Like my card").findViewById(R.id.talk_item_like_button).performClick();
        // Waits for both the event and the local mark, since they may arrive at different times.
        TalkTests.waitFor(() -> !likes.isEmpty() && likedMark(talk.getId()));
        EventBus.getDefault().unregister(this);

        assertEquals(talk.getId(), likes.get(0).talkId);
        assertTrue(likedMark(talk.getId()));
        // The server lists exactly one liker.
        assertEquals(1, AppService.get().likers(talk.getId()).toBlocking().single().size());
    }

    /** The card of the talk with this text, or null. */
    private static View card(MainActivity main, String text) {
        List<View> found = new ArrayList<>();
        // found is an ArrayList typed as List, so the raw cast passes it to findViewsWithText,
        // which takes an ArrayList and collects every view whose text contains the string.
        main.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List) found, text, View.FIND_VIEWS_WITH_TEXT);
        // Starting at the first match, climbs through the parents to the enclosing TalkCardView.
        // The result is null if nothing matched or no card encloses the match.
        for (View view = found.isEmpty() ? null : found.get(0); view != null; view = (View) view.getParent()) {
            if (view instanceof TalkCardView) return view;
        }
        return null;
    }

    private static boolean likedMark(long talkId) {
        // Opens its own default Realm instance and closes it in finally, which balances the open
        // on this thread even when the query throws.
        Realm realm = Realm.getDefaultInstance();
        try {
            return realm.where(LikedTalk.class).equalTo("id", talkId).findFirst() != null;
        } finally {
            realm.close();
        }
    }
}
