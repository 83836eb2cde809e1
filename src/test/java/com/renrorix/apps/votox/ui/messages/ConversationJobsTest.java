/*
 * Exercises ConversationActivity and the conversation list for a user whose conversation a peer
 * started. setUp signs a new user up, registers the device, creates a PeerDevice that sends the
 * first message, and runs the services started meanwhile, so each test begins with one
 * conversation. Tests then act on the screens and check two outcomes: pushes arriving in the
 * peer's queue and rows in the default Realm. The polling helpers drain the main looper while they
 * wait, so callbacks posted to the main thread keep running.
 */
package com.renrorix.apps.votox.ui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.renrorix.apps.votox.Accounts;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.SessionUser;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.event.ConversationCleanedEvent;
import com.renrorix.apps.votox.ui.main.MainActivity;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.service.gcm.RegistrationIntentService;
import com.renrorix.apps.votox.testing.AppHost;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.RealmUtils;
import com.renrorix.libs.media.audio.AudioManager;
import com.renrorix.libs.media.image.crop.CropImageActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

/**
 * The conversation screen's jobs for a user whose conversation a peer started: the peer is a
 * second device on the backend stand-in (PeerDevice), the user this test's app. Native graphics, so
 * that a cropped photo is a real image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConversationJobsTest {

    /**
     * Added to the time digits in setUp so that two runs reading the same nanoTime remainder still
     * get different phone numbers.
     */
    private static int phones;

    /**
     * Kept so aFailedMessageIsMarkedAndResent can sign the same number up again.
     */
    private String myPhone;
    private PeerDevice peer;
    private SessionUser me;
    /**
     * The conversation the peer's first message created; its id drives the screen intent and every
     * Realm query here.
     */
    private long conversationId;

    private final Screens screens = new Screens();

    @After
    public void closeScreens() {
        screens.closeAll();
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void setUp() throws Exception {
        RealmUtils.clearCache();
        // For example a remainder of 12345678 with phones at 0 gives n "12345678", so the user is
        // "+144412345678" and the peer "+155512345678"; the next setUp adds 1.
        String n = String.valueOf(System.nanoTime() % 100000000L + phones++);
        myPhone = "+1444" + n;
        me = Accounts.signUp(myPhone, "Me", GenderFilter.FEMALE);
        // Starts the registration service and runs it at once, before the peer messages this user.
        RuntimeEnvironment.getApplication().startService(
                new Intent(RuntimeEnvironment.getApplication(), RegistrationIntentService.class));
        AppHost.runStartedServices();
        peer = new PeerDevice(AppHost.startServer(), "+1555" + n, "Pete");
        conversationId = peer.sendFirstMessage(me.userId, "Hi from Pete");
        // Runs the services started since the peer's message, before any screen opens.
        AppHost.runStartedServices();
    }

    @Test
    public void aReplyReachesThePeer() throws Exception {
        ConversationActivity screen = open();
        ((EditText) screen.findViewById(R.id.message_input)).setText("Hi Pete");
        screen.findViewById(R.id.send_button).performClick();

        Map<String, String> push = peerPush();
        assertEquals("Hi Pete", push.get("content"));
        assertEquals(String.valueOf(me.userId), push.get("u_id"));
        // the day's header came with the peer's message; the reply adds none
        Realm realm = Realm.getDefaultInstance();
        // Counts the conversation's rows with user id 0; exactly one means the reply did not add a
        // second.
        assertEquals(1, realm.where(Message.class).equalTo("conversationId", conversationId).equalTo("userId", 0).count());
        realm.close();
    }

    /** A photo picked and cropped, then a voice held on the mic: the peer receives both. */
    @Test
    public void aPhotoAndAVoiceMessageReachThePeer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConversationActivity screen = open();
        // The gallery item starts a pick for result; the test answers it with a 64 by 48 PNG
        // written to the cache directory.
        screen.handleAttachMenuItem(new RoboMenuItem(R.id.menu_gallery));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = new File(screen.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The crop activity is only created, not resumed, and the result code and intent it set
        // are handed back to the conversation as the crop's answer.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals("2", peerPush().get("m_type"));

        View mic = screen.findViewById(R.id.send_button);
        // Pressing the send button starts a recording; 1.5 s of looper time passes, then a
        // prepared Opus file is copied over the recorder's file so the message carries a known
        // recording, and lifting the finger sends it.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        try (InputStream in = getClass().getResourceAsStream("/voice.opus")) {
            Files.copy(in, AudioManager.getInstance(screen).getRecorder().getFile().toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("3", peerPush().get("m_type"));
        // both bubbles marked sent
        assertTrue(AppHost.waitFor(() -> {
            Realm realm = Realm.getDefaultInstance();
            try {
                return realm.where(Message.class).equalTo("conversationId", conversationId)
                        .greaterThan("type", 1).equalTo("status", 1).count() == 2;
            } finally {
                realm.close();
            }
        }));
    }

    /** The peer has left (404): the message is marked failed, the conversation closed and cleaned up. */
    @Test
    public void aReplyAfterThePeerLeftClosesTheConversation() throws Exception {
        ConversationActivity screen = open();
        peer.leave(conversationId);
        // the peer's close push has not come in yet
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        ((EditText) screen.findViewById(R.id.message_input)).setText("Still there?");
        screen.findViewById(R.id.send_button).performClick();
        awaitStatus("Still there?", -1);
        // the failure handler starts the cleanup right after marking the message
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(CleanupConversationIntentService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getComponent().getClassName());
        AppHost.runStartedServices();
        Realm realm = Realm.getDefaultInstance();
        // Both the conversation row and its messages must be gone once the cleanup service has
        // run.
        assertEquals(0, realm.where(Conversation.class).equalTo("id", conversationId).count());
        assertEquals(0, realm.where(Message.class).equalTo("conversationId", conversationId).count());
        realm.close();
    }

    /**
     * A send with a session another sign-in has replaced fails (401): the bubble is marked failed;
     * signed in again, the user taps it and resends.
     */
    @Test
    public void aFailedMessageIsMarkedAndResent() throws Exception {
        ConversationActivity screen = open();
        // A second sign-up with the same number yields a new session; putting the older one back
        // makes the next send use it, so it fails.
        SessionUser current = Accounts.signUp(myPhone, "Me", GenderFilter.FEMALE);
        screen.dataManager.saveSession(me);
        ((EditText) screen.findViewById(R.id.message_input)).setText("Again");
        screen.findViewById(R.id.send_button).performClick();
        Message message = awaitStatus("Again", -1);

        // Restores the current session before the resend, so the retry can succeed.
        screen.dataManager.saveSession(current);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.conversation_messages);
        // The list is measured and laid out at 480 by 800 so view holders exist; the last adapter
        // position holds the failed message.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        BaseMessageView bubble = (BaseMessageView) list.findViewHolderForAdapterPosition(
                ((MessageListAdapter) list.getAdapter()).getItemCount() - 1).itemView;
        bubble.bubbleView.performClick();
        // The tap on the failed bubble asks first; confirming triggers the resend.
        confirmDialog();

        assertEquals("Again", peerPush().get("content"));
        awaitStatus("Again", 1);
    }

    /** Long press, delete: the row leaves the list, the cleanup removes its messages and the peer is told. */
    @Test
    public void aDeletedConversationIsCleanedUp() throws Exception {
        ConversationListFragment list = openList();
        // Cleaned is registered on the default EventBus, which calls its public onEvent method for
        // each ConversationCleanedEvent posted.
        Cleaned cleaned = new Cleaned();
        EventBus.getDefault().register(cleaned);
        list.conversationList.getChildAt(0).performLongClick();
        confirmDialog();
        // The row leaves the adapter right after the confirm, before any started service runs.
        assertEquals(0, list.conversationList.getAdapter().getItemCount());

        AppHost.runStartedServices();
        assertEquals(conversationId, cleaned.id);
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(Message.class).equalTo("conversationId", conversationId).count());
        realm.close();
        assertEquals("-1", peerPush().get("m_type"));
    }

    @Test
    public void readAllClearsTheUnreadCounts() {
        ConversationListFragment list = openList();
        // The menu item is clicked through the fragment's activity, since the fragment lives
        // inside MainActivity.
        shadowOf(list.getActivity()).clickMenuItem(R.id.menu_read_all);
        confirmDialog();
        AppHost.runStartedServices();
        // the list is told: the row's badge goes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, list.conversationList.getChildAt(0).findViewById(R.id.conversation_item_unread).getVisibility());
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(Conversation.class).equalTo("id", conversationId).findFirst().getUnread());
        realm.close();
    }

    /**
     * Presses the positive button of the latest dialog and drains the looper so the work its
     * listener posted runs.
     */
    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static class Cleaned {
        /**
         * volatile so a write from the thread that posts the event is seen by the test thread.
         */
        volatile long id;

        public void onEvent(ConversationCleanedEvent event) {
            id = event.conversationId;
        }
    }

    /**
     * Marking the first launch keeps MainActivity from opening the welcome pages, and the stored
     * menu id is expected to make it show the conversation list, which the cast relies on.
     */
    private ConversationListFragment openList() {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.markFirstLaunch(app);
        AppPrefs.setLastMenuId(app, R.id.nav_messages);
        MainActivity main = screens.start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        return (ConversationListFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** Waits for the message's send to end in the status (the main looper run meanwhile). */
    private Message awaitStatus(String content, int status) {
        // At most 500 rounds of a looper drain and a 10 ms sleep, about five seconds; a missing
        // row counts as status 0, and the Realm is closed before the row is returned.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Realm realm = Realm.getDefaultInstance();
            Message message = realm.where(Message.class).equalTo("content", content).findFirst();
            int now = message != null ? message.getStatus() : 0;
            realm.close();
            if (now == status) return message;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("message " + content + " never reached status " + status);
    }

    /** The next push to the peer's device, the main looper run meanwhile (a few seconds at most). */
    private Map<String, String> peerPush() throws InterruptedException {
        // Same polling shape as awaitStatus, but on the peer's push queue with a 10 ms poll in
        // place of the sleep.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Map<String, String> push = peer.pushes.poll(10, TimeUnit.MILLISECONDS);
            if (push != null) return push;
        }
        throw new AssertionError("no push reached the peer");
    }

    /** A photo taken with a camera that answers with an empty result still goes to the crop. */
    @Test
    public void aCameraPhotoAnsweredWithoutDataIsCropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers a camera activity so that an ACTION_IMAGE_CAPTURE intent resolves in the
        // package manager.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ConversationActivity screen = open();
        screen.handleAttachMenuItem(new RoboMenuItem(R.id.menu_camera));
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The app named the output file in EXTRA_OUTPUT; the test writes a PNG there, then answers
        // RESULT_OK with an intent that holds no data.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
    }

    /**
     * Opens the conversation created in setUp through the same intent Navigator builds for the
     * app.
     */
    private ConversationActivity open() {
        return screens.start(ConversationActivity.class,
                Navigator.conversationIntent(RuntimeEnvironment.getApplication(), conversationId));
    }
}
