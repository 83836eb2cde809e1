/*
 * Lists the users who liked a talk. The talk id is parsed from the last path segment of the
 * intent's data URI, and a bad id closes the screen. loadLikers resets the list, shows an animated
 * loading state and requests likers on the main thread. Results go through LikersLoadAction to
 * showLikers, and errors through LikersErrorAction to showError. Tapping a row calls bind, which
 * opens that user's profile.
 */
package com.renrorix.apps.votox.ui.talk;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.json.LikedUser;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.apps.votox.util.ErrorMessageUtils;
import com.renrorix.apps.votox.util.Navigator;

import java.util.List;

import rx.Subscription;

import javax.inject.Inject;

public class LikersActivity extends BaseActivity implements LikerItemBinder {

  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.state_holder) LinearLayout stateHolder;
  @Bind(R.id.state_image) ImageView stateImageView;
  @Bind(R.id.state_message) TextView stateMessageView;
  @Bind(R.id.list) RecyclerView list;

  @Inject VotoxService votoxService;
  @Inject SessionManager dataManager;

  private LikedUserAdapter adapter;
  private long talkId;
  /**
   * Kept so that a new load or onDestroy can cancel a request that is still pending.
   */
  private Subscription likersSubscription;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.likers_activity);
    ButterKnife.bind(this);
    setupToolbar(toolbar);

    // parseTalkId already finishes the activity when it fails, so only the load is conditional
    // here.
    if (parseTalkId(getIntent())) {
      loadLikers();
    }
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    if (parseTalkId(intent)) {
      loadLikers();
    }
  }

  /**
   * Unsubscribing before super stops late results from touching views of a destroyed activity.
   */
  @Override protected void onDestroy() {
    if (likersSubscription != null) {
      likersSubscription.unsubscribe();
      likersSubscription = null;
    }
    super.onDestroy();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;

    if (item.getItemId() == android.R.id.home) {
      finish();
      result = true;
    } else {
      result = super.onOptionsItemSelected(item);
    }

    return result;
  }

  private void loadLikers() {
    // A fresh adapter per load drops rows shown for any earlier talk.
    adapter = new LikedUserAdapter(this);
    list.setLayoutManager(new LinearLayoutManager(this));
    list.setAdapter(adapter);
    stateHolder.setVisibility(View.VISIBLE);

    // The cast holds only while dancing_ellipsis is an AnimationDrawable.
    AnimationDrawable animation =
        (AnimationDrawable) getResources().getDrawable(R.drawable.dancing_ellipsis);
    stateMessageView.setCompoundDrawablesWithIntrinsicBounds(null, null, animation, null);
    if (animation != null) {
      animation.start();
    }

    // Injection happens here, so votoxService and dataManager are set only once a talk id has
    // parsed.
    VotoxApplication.from(this).getComponent().injectLikersActivity(this);
    // Cancels an earlier request so its response cannot fill the list for a different talk.
    if (likersSubscription != null) {
      likersSubscription.unsubscribe();
    }
    likersSubscription = votoxService.likers(talkId)
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(LikersLoadAction.create(this), LikersErrorAction.create(this));
  }

  /**
   * Non-empty results hide the state holder. An empty list keeps it visible with the first-liker
   * message and the empty image. Both paths remove the animated dots.
   */
  void showLikers(List<LikedUser> users) {
    if (adapter != null) {
      if (users.size() > 0) {
        adapter.setUsers(users);
        stateHolder.setVisibility(View.GONE);
        stateMessageView.setCompoundDrawables(null, null, null, null);
      } else {
        stateMessageView.setText(R.string.message_be_the_first_liker);
        //Stop the dancing dots
        stateMessageView.setCompoundDrawables(null, null, null, null);
        stateImageView.setImageResource(R.drawable.empty);
      }
    }
  }

  /**
   * Keeps the state holder visible but swaps in the error image and a message chosen by
   * ErrorMessageUtils from the throwable, passing R.string.error_likers.
   */
  void showError(Throwable throwable) {
    stateImageView.setImageResource(R.drawable.error);
    stateMessageView.setText(ErrorMessageUtils.getErrorStringRes(throwable, R.string.error_likers));
    stateMessageView.setCompoundDrawables(null, null, null, null);
  }

  private boolean parseTalkId(Intent intent) {
    boolean result = false;
    if (intent != null && intent.getData() != null) {
      try {
        // A path ending in "/42" gives talkId 42. A non-numeric or null segment throws
        // NumberFormatException, which leaves result false.
        talkId = Long.parseLong(intent.getData().getLastPathSegment());
        result = true;
      } catch (Exception ignored) {
      }
    }
    // Also finishes when the intent or its data is null.
    if (!result) {
      finish();
    }
    return result;
  }

  /**
   * Uses the name shown in the row rather than user.nickname, and passes the row's avatar view to
   * Navigator along with the user's details.
   */
  @Override public void bind(LikerItemView itemView, LikedUser user) {
    Navigator.openProfileWithDetails(this, dataManager, user.id, itemView.nameText.getText()
        .toString(), user.gender, user.color, user.profileUrl, itemView.profileView);
  }
}
