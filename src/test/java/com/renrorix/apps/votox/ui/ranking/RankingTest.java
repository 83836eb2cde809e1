/*
 * Builds a ranking on the backend: an author account posts a voice talk, and a second account
 * likes it through the app's own VotoxService. The app is then set to open MainActivity on the
 * ranking page. The test finds the talk-list and people child fragments and waits until each list
 * has items, switching to the second page before it checks people.
 */
package com.renrorix.apps.votox.ui.ranking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.renrorix.apps.votox.Accounts;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.testing.AppHost;
import com.renrorix.apps.votox.ui.main.MainActivity;
import com.renrorix.apps.votox.util.AppPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import retrofit.mime.TypedFile;

/** The hall of fame: today's liked talks and their authors, loaded from the server. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startServer();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        assertTrue(AppHost.waitFor(done));
    }

    @Test
    public void theRankingTabsListTheLikedTalkAndItsAuthor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application's own service field is read by reflection, so these calls go through the
        // same client the app uses.
        VotoxService service = ReflectionHelpers.getField(app, "votoxService");
        Accounts.signUp("+15550190001", "Author", GenderFilter.MALE);
        // TypedFile needs a file on disk, so the bundled recording is first copied from the test
        // resources into the cache directory.
        File voice = new File(app.getCacheDir(), "talk.opus");
        try (InputStream in = RankingTest.class.getResourceAsStream("/voice.opus")) {
            Files.copy(in, voice.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Only the audio is sent, and the four other arguments are null. The call is made while
        // the author is the most recent sign-up.
        long talkId = service.newTalk(new TypedFile("audio/opus", voice), null, null, null, null)
                .toBlocking().single().talk.getId();
        Accounts.signUp("+15550190002", "Fan", GenderFilter.FEMALE);
        // Made after "Fan" has signed up, with an empty string as the last argument.
        service.likeTalk(talkId, true, "").toBlocking().single();

        // Marks the first launch as done and stores the ranking menu id as the last one used, so
        // MainActivity opens straight on RankingFragment.
        AppPrefs.markFirstLaunch(app);
        AppPrefs.setLastMenuId(app, R.id.nav_ranking);
        MainActivity main = AppHost.start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        RankingFragment ranking = (RankingFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        RankingTalkListFragment talks = null;
        RankingPeopleFragment people = null;
        for (Fragment f : ranking.getChildFragmentManager().getFragments()) {
            if (f instanceof RankingTalkListFragment) talks = (RankingTalkListFragment) f;
            if (f instanceof RankingPeopleFragment) people = (RankingPeopleFragment) f;
        }
        // Lambdas need effectively final locals, and talks and people are reassigned in the loop,
        // so final copies are made for the waits.
        RankingTalkListFragment talkList = talks;
        waitFor(() -> talkList.talkList.getAdapter().getItemCount() > 0);

        // Selecting page 1 moves to the second tab before the people list is checked.
        ranking.onPageSelected(1);
        RankingPeopleFragment peopleList = people;
        waitFor(() -> peopleList.peopleView.getAdapter().getItemCount() > 0);
    }
}
