package com.renrorix.apps.votox.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.renrorix.apps.votox.Accounts;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.testing.AppHost;
import com.renrorix.apps.votox.util.Navigator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Another user's profile, opened by id or by a votox://user/ link, shows their details from the server. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startServer();
    }

    /**
     * Polls every 10 ms for up to 5 s, idling the main looper so that work posted to it runs
     * between checks. The activity is read from the controller once, at the start, so after a
     * recreate it is the new instance. The controller is paused, stopped and destroyed in finally,
     * so even a failed assertion leaves no activity running.
     */
    private static void waitForTitle(ActivityController<NewUserProfileActivity> controller, String nickname) throws Exception {
        Activity activity = controller.get();
        long end = System.currentTimeMillis() + 5000;
        while (!String.valueOf(activity.getTitle()).contains(nickname) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        try {
            assertTrue(String.valueOf(activity.getTitle()).contains(nickname));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void anotherUsersProfileOpensWithTheirDetails() throws Exception {
        long other = Accounts.signUp("+15550200001", "Other", GenderFilter.MALE).userId;
        // The owner signs up first and a second account signs up after it, so the profile opened
        // belongs to someone other than the most recent sign-up.
        Accounts.signUp("+15550200002", "Me", GenderFilter.FEMALE);
        Application app = RuntimeEnvironment.getApplication();
        // The last argument is null. The call starts an activity, which the shadow records instead
        // of launching, and the recorded intent is read next.
        Navigator.openUserProfile(app, new SessionManager(app), other, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NewUserProfileActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume before the title is polled.
        ActivityController<NewUserProfileActivity> profile = Robolectric.buildActivity(NewUserProfileActivity.class, intent).setup();
        waitForTitle(profile, "Other");
    }

    @Test
    public void aUserLinkOpensTheirProfile() throws Exception {
        long other = Accounts.signUp("+15550200003", "Linked", GenderFilter.FEMALE).userId;
        Accounts.signUp("+15550200004", "Me", GenderFilter.MALE);
        ActivityController<NewUserProfileActivity> profile = Robolectric.buildActivity(NewUserProfileActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("votox://user/" + other))).setup();
        waitForTitle(profile, "Linked");
    }

    @Test
    public void aUserLinkScreenRecreatedBeforeTheProfileArrivesOpensIt() throws Exception {
        long other = Accounts.signUp("+15550200005", "Turned", GenderFilter.MALE).userId;
        Accounts.signUp("+15550200006", "Me", GenderFilter.FEMALE);
        ActivityController<NewUserProfileActivity> profile = Robolectric.buildActivity(NewUserProfileActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("votox://user/" + other)));
        // turned, as a rotation does, before the server has answered
        AppHost.withAnswersHeld(() -> profile.setup().recreate());
        // waitForTitle reads controller.get() after the recreate, so the new instance must load
        // the profile itself once withAnswersHeld has returned.
        waitForTitle(profile, "Turned");
    }
}
