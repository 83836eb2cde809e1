/*
 * Runs TalkCategoryUpdater against the default (persist) Realm and the cache Realm from
 * RealmUtils. Pages of Talks are parsed from JSON and merged into the TalkCategory at a position,
 * and the liked and blocked marks are read from LikedTalk and BlockedUser rows in the persist
 * Realm. setUp points the default configuration at a fresh schema before each test. The test
 * checks the merged order, that duplicates are dropped and the marks set, and that category 3 also
 * writes its talks as LikedTalk rows.
 */
package com.renrorix.apps.votox.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrorix.apps.votox.data.model.realm.Migration;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.data.model.realm.cache.TalkCategory;
import com.renrorix.apps.votox.data.model.realm.module.PersistModule;
import com.renrorix.apps.votox.data.model.realm.persist.BlockedUser;
import com.renrorix.apps.votox.data.model.realm.persist.LikedTalk;
import com.renrorix.apps.votox.util.RealmUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TalkCategoryUpdaterTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(app)
                .name("votox.realm").setModules(new PersistModule()).migration(new Migration())
                .schemaVersion(3L).build());
        RealmUtils.clearCache();
    }

    private static List<Talk> page(String json) {
        // The anonymous TypeToken subclass keeps List<Talk> as the runtime type, so Gson builds
        // Talk objects; only id and userId are set.
        return new Gson().fromJson(json, new TypeToken<List<Talk>>() {}.getType());
    }

    @Test
    public void aPageIsMergedIntoItsCategoryWithLikedAndBlockedMarks() {
        Realm persist = Realm.getDefaultInstance();
        persist.beginTransaction();
        // User 7 is blocked and talk 2 is liked, so talk 2, which is by user 7, should carry both
        // marks.
        persist.copyToRealmOrUpdate(new BlockedUser(7));
        persist.copyToRealmOrUpdate(new LikedTalk(2));
        persist.commitTransaction();
        // The category is read back from this cache Realm, which is separate from the default
        // persist Realm seeded above.
        Realm cache = RealmUtils.getRealm(app);

        // The first page holds talks 1 and 2 and is passed with the last flag true; the next page
        // is passed with it false.
        TalkCategoryUpdater.create(app, page("[{\"id\":1,\"userId\":5},{\"id\":2,\"userId\":7}]"), 2, false, true)
                .toBlocking().single();
        // The second page repeats talk 1 and adds talk 3, so the result is not empty. The category
        // still ends with three talks, showing the duplicate is merged rather than appended again.
        assertFalse(TalkCategoryUpdater.create(app, page("[{\"id\":3,\"userId\":5},{\"id\":1,\"userId\":5}]"), 2, false, false)
                .toBlocking().single().empty);

        RealmList<Talk> talks = cache.where(TalkCategory.class).equalTo("position", 2L).findFirst().getTalks();
        assertEquals(3, talks.size());
        assertEquals(2L, talks.get(0).getId());
        // After both pages, talk 2 comes first and talk 1 is last.
        assertEquals(1L, talks.get(2).getId());
        assertTrue(talks.get(0).isLiked() && talks.get(0).isBlocked());
        // Talk 1 is by user 5 and has no LikedTalk row, so it carries neither mark.
        assertFalse(talks.get(2).isLiked() || talks.get(2).isBlocked());

        // The liked list (category 3) stores each of its talks as a LikedTalk.
        TalkCategoryUpdater.create(app, page("[{\"id\":9,\"userId\":5}]"), 3, false, true).toBlocking().single();
        // The LikedTalk row for talk 9 is counted in the persist Realm, not in the cache.
        assertEquals(1, persist.where(LikedTalk.class).equalTo("id", 9L).count());
        cache.close();
        persist.close();
    }
}
