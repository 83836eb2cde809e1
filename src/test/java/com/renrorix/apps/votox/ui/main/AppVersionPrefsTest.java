package com.renrorix.apps.votox.ui.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renrorix.apps.votox.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen's update prompt shows until the user ignores it; ignoring holds for this build
 * (110000), which is what the prompt compares the server's current version with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppVersionPrefsTest {

    @Test
    public void updatePromptStaysUntilThisVersionIsIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(AppPrefs.isVersionIgnored(app));

        AppPrefs.ignoreVersion(app);

        assertTrue(AppPrefs.isVersionIgnored(app));
    }
}
