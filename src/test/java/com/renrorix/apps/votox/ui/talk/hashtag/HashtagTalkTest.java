/*
 * Checks the hashtag screen: opened from a hashtag link, it lists only the talks carrying that
 * tag; opened without data, it suggests tags as the user types into its search.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.renrorix.apps.votox.Accounts;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.testing.AppHost;
import com.renrorix.apps.votox.ui.talk.TalkTests;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HashtagTalkTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startServer();
    }

    @After
    public void closeScreens() {
        TalkTests.destroyAll();
    }

    @Test
    public void aHashtagListsTheTalksThatCarryIt() throws Exception {
        Accounts.signUp("+15550206001", "tagger", GenderFilter.MALE);
        // Two accounts each post one talk with a different tag, so the list for one tag can be
        // checked for the absence of the other.
        TalkTests.newTalk("Evening walk #sunset");
        Accounts.signUp("+15550206002", "other", GenderFilter.FEMALE);
        TalkTests.newTalk("Morning walk #sunrise");

        final HashtagTalkActivity hashtag = TalkTests.start(HashtagTalkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("votox://hashtag/sunset")));
        TalkTests.waitFor(() -> AppHost.texts(hashtag).contains("Evening walk #sunset"));
        assertTrue(AppHost.texts(hashtag).toString(), AppHost.texts(hashtag).contains("Evening walk #sunset"));
        assertFalse(AppHost.texts(hashtag).contains("Morning walk #sunrise"));
    }

    @Test
    public void typingATagInTheSearchShowsItsSuggestions() throws Exception {
        Accounts.signUp("+15550206003", "seeker", GenderFilter.MALE);
        TalkTests.newTalk("Picnic by the river #riverside");

        final HashtagTalkActivity hashtag = TalkTests.start(HashtagTalkActivity.class, new Intent());
        ((EditText) hashtag.findViewById(R.id.search_input)).setText("river");
        TalkTests.waitFor(() -> AppHost.texts(hashtag).contains("riverside"));
        assertTrue(AppHost.texts(hashtag).toString(), AppHost.texts(hashtag).contains("riverside"));
    }
}
