/*
 * Exercises the comments screen for a talk: posting a text comment, closing when the intent names
 * no talk, the wait imposed before a second comment, and how the list pages in older comments.
 * Checks look both at the server, through serverComments, and at the screen's texts through
 * AppHost. Where a comment is posted from the screen, a second account is signed up after the talk
 * is created, so the comment comes from that account.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.Accounts;
import com.renrorix.apps.votox.AppService;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.testing.AppHost;
import com.renrorix.apps.votox.ui.talk.TalkTests;
import com.renrorix.apps.votox.util.Navigator;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import retrofit.mime.TypedString;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startServer();
    }

    @After
    public void closeScreens() {
        TalkTests.destroyAll();
    }

    @Test
    public void aTextCommentPostedShowsUnderTheTalk() throws Exception {
        Accounts.signUp("+15550204001", "author", GenderFilter.MALE);
        final Talk talk = TalkTests.newTalk("Comment on this");
        Accounts.signUp("+15550204002", "commenter", GenderFilter.FEMALE);

        final Activity comments = TalkTests.start(CommentsActivity.class, Navigator.viewCommentsIntent(talk.getId()));
        ((EditText) comments.findViewById(R.id.message_input)).setText("Nice voice");
        comments.findViewById(R.id.send_button).performClick();
        // The screen should show the commenter's name and the comment as one text, and the server
        // should hold the comment.
        TalkTests.waitFor(() -> serverComments(talk.getId()).contains("Nice voice")
                && AppHost.texts(comments).contains("commenter Nice voice"));
        assertTrue(serverComments(talk.getId()).contains("Nice voice"));
        assertTrue(AppHost.texts(comments).toString(), AppHost.texts(comments).contains("commenter Nice voice"));
    }

    @Test
    public void anIntentWithoutATalkClosesTheScreen() {
        // Only created, never resumed and not tracked by TalkTests, so it is destroyed here
        // directly; with no talk in the intent the screen must already be finishing after
        // creation.
        org.robolectric.android.controller.ActivityController<CommentsActivity> screen =
                Robolectric.buildActivity(CommentsActivity.class, new Intent()).create();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
    }

    @Test
    public void aSecondCommentWithinFiveSecondsWaits() throws Exception {
        Accounts.signUp("+15550204004", "host", GenderFilter.MALE);
        final Talk talk = TalkTests.newTalk("Quick replies");
        Accounts.signUp("+15550204005", "hasty", GenderFilter.FEMALE);

        final Activity comments = TalkTests.start(CommentsActivity.class, Navigator.viewCommentsIntent(talk.getId()));
        EditText input = (EditText) comments.findViewById(R.id.message_input);
        input.setText("First");
        comments.findViewById(R.id.send_button).performClick();
        // Waiting for the last-posted time to be saved makes sure the second click falls inside
        // the wait started by the first post.
        TalkTests.waitFor(() -> serverComments(talk.getId()).contains("First")
                && AppPrefs.getCommentLastPosted(comments) > 0);
        input.setText("Second");
        comments.findViewById(R.id.send_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The second comment is held back, so the input keeps its text instead of being cleared,
        // and the server still has only one comment.
        assertEquals("Second", input.getText().toString());
        // the seconds left count down from 5 while the first post goes out
        String wait = comments.getString(R.string.comment_cooltime, 0).replace("0", "[1-5]");
        // wait is the message formatted with 0, with every "0" replaced by a class matching 1 to
        // 5; for example, the text shown with 3 seconds left matches it.
        assertTrue(AppHost.texts(comments).toString(), AppHost.texts(comments).stream().anyMatch(t -> t.matches(wait)));
        assertEquals(1, serverComments(talk.getId()).size());
    }

    @Test
    public void theListIsTheTalkThenMoreThenTheLatestPageOldestFirst() throws Exception {
        Accounts.signUp("+15550204003", "busy", GenderFilter.MALE);
        final Talk talk = TalkTests.newTalk("Many comments");
        List<Long> ids = new ArrayList<>();
        // Posted straight through the service as the author, so ids.get(0) is c1 and ids.get(20)
        // is c21.
        for (int i = 1; i <= 21; i++) {
            ids.add(AppService.get().newComment(talk.getId(), null, new TypedString("c" + i)).toBlocking().single().getId());
        }

        Activity comments = TalkTests.start(CommentsActivity.class, Navigator.viewCommentsIntent(talk.getId()));
        final CommentAdapter adapter = (CommentAdapter) ((RecyclerView) comments.findViewById(R.id.comments_list)).getAdapter();
        // The first and last loaded ids are ids.get(1) and ids.get(20), so 20 comments are loaded
        // and the other 2 of the 22 items are rows at positions 0 and 1.
        TalkTests.waitFor(() -> adapter.getItemCount() == 22);
        assertEquals(22, adapter.getItemCount());
        assertEquals(3, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(1));
        assertEquals(ids.get(1), adapter.getFirstCommentId());
        assertEquals(ids.get(20), adapter.getLastCommentId());

        // After removeHeader(null) the oldest comment is loaded: 21 comments from ids.get(0), plus
        // one other row, still make 22 items.
        adapter.removeHeader(null);
        TalkTests.waitFor(() -> adapter.getItemCount() == 22 && ids.get(0).equals(adapter.getFirstCommentId()));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(ids.get(0), adapter.getFirstCommentId());
        assertEquals(ids.get(20), adapter.getLastCommentId());
    }

    /**
     * Fetches the talk's comments fresh from the server on each call, passing null for both other
     * arguments, and keeps only their contents.
     */
    private static List<String> serverComments(long talkId) {
        List<String> texts = new ArrayList<>();
        for (TalkComment c : AppService.get().comments(talkId, null, null).toBlocking().single()) texts.add(c.getContent());
        return texts;
    }
}
