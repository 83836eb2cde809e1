/*
 * Checks the logged-in people list in MainActivity against the backend that AppHost.startServer
 * starts for the class. openLoggedInPeople sets the preferences that make MainActivity open on the
 * people section at tab 1. It then picks the child PeopleListFragment whose people.position
 * argument is 1. The paging test needs more users than one page holds, plus a scroll; the other
 * test passes an empty page straight to onPeopleLoaded.
 */
package com.renrorix.apps.votox.ui.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.renrorix.apps.votox.Accounts;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.testing.AppHost;
import com.renrorix.apps.votox.ui.main.MainActivity;
import com.renrorix.apps.votox.util.AppPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** The people tab: logged-in people from the server, paged by 50 as the list is scrolled. */
@RunWith(RobolectricTestRunner.class)
public class PeopleListTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startServer();
    }

    /**
     * AppHost.waitFor reports whether the condition came true, so a timeout fails the test here.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        assertTrue(AppHost.waitFor(done));
    }

    private static PeopleListFragment openLoggedInPeople() {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.markFirstLaunch(app);
        AppPrefs.setLastMenuId(app, R.id.nav_people);
        // Tab 1 must match the people.position value the lookup below searches for.
        AppPrefs.setLastPeopleTab(app, 1);
        MainActivity main = AppHost.start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        Fragment people = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        for (Fragment f : people.getChildFragmentManager().getFragments()) {
            if (f instanceof PeopleListFragment && f.getArguments().getInt("people.position") == 1) return (PeopleListFragment) f;
        }
        throw new AssertionError("no logged-in people list");
    }

    @Test
    public void loggedInPeopleAreListedAndAFullPageLoadsTheNextOnScroll() throws Exception {
        // 51 peers plus the user signing in last make more than one page of 50, so a further page
        // exists to load.
        for (int i = 0; i < 51; i++) {
            Accounts.signUp(String.format("+1555016%04d", i), "Peer" + i, GenderFilter.MALE);
        }
        Accounts.signUp("+15550169999", "Me", GenderFilter.FEMALE);
        PeopleListFragment list = openLoggedInPeople();
        // The first page shows exactly 50 rows.
        waitFor(() -> list.peopleView.getAdapter().getItemCount() == 50);

        // A scroll far past the end brings the last row into view, which is what must trigger the
        // next page.
        list.peopleView.scrollBy(0, 100000);
        waitFor(() -> list.peopleView.getAdapter().getItemCount() > 50);
    }

    @Test
    public void anEmptyPageKeepsTheRows() throws Exception {
        Accounts.signUp("+15550170001", "Peer", GenderFilter.MALE);
        Accounts.signUp("+15550170002", "Me", GenderFilter.FEMALE);
        PeopleListFragment list = openLoggedInPeople();
        waitFor(() -> list.peopleView.getAdapter().getItemCount() > 0);
        // The row count is taken only after the first load, so the check below compares against
        // the loaded rows.
        int rows = list.peopleView.getAdapter().getItemCount();

        // An empty page passed straight to onPeopleLoaded must leave the row count unchanged and
        // keep the state view hidden.
        list.onPeopleLoaded(1, false, new ArrayList());
        assertEquals(rows, list.peopleView.getAdapter().getItemCount());
        assertEquals(View.GONE, list.stateHolder.getVisibility());
    }
}
