package com.renrorix.apps.votox.ui.talk;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renrorix.apps.votox.Accounts;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.testing.AppHost;
import com.renrorix.apps.votox.ui.main.MainActivity;
import com.renrorix.apps.votox.util.AppPrefs;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PostTalkTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startServer();
    }

    @After
    public void closeScreens() {
        TalkTests.destroyAll();
    }

    @Test
    public void aSignedUpUserPostsATalkThatShowsInTheFeed() throws Exception {
        Accounts.signUp("+15550201001", "poster", GenderFilter.FEMALE);
        TalkTests.postTalk("Hello from the composer #firsttalk");

        AppPrefs.markFirstLaunch(RuntimeEnvironment.getApplication());
        final MainActivity main = TalkTests.start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        TalkTests.waitFor(() -> AppHost.texts(main).contains("Hello from the composer #firsttalk"));
        assertTrue(AppHost.texts(main).toString(), AppHost.texts(main).contains("Hello from the composer #firsttalk"));
    }
}
