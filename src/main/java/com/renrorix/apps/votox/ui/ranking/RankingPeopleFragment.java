/*
 * Shows the user ranking for the period chosen in the parent RankingFragment and the session's
 * country2 value, fetched through VotoxService and delivered on the main thread to list and error
 * callbacks created from this fragment. loadRanking sends a request only when the country2 value
 * or the page differs from the last one, tracked in lastUserId and lastPage. A request still open
 * at onStop is cancelled and repeated in onStart. A MessageSentEvent received while started also
 * triggers loadRanking.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.event.MessageSentEvent;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.ui.widget.ListDividerDecoration;
import com.renrorix.apps.votox.util.Navigator;

import java.util.List;

import javax.inject.Inject;

public class RankingPeopleFragment extends Fragment implements RankingPeopleActionListener {

  @Inject VotoxService votoxService;

  @Inject SessionManager userSession;

  @Bind(R.id.ranking_list)
  RecyclerView peopleView;

  @Bind(R.id.ranking_state_holder)
  View stateHolder;

  @Bind(R.id.ranking_state_image)
  ImageView stateImageView;

  @Bind(R.id.ranking_state_message)
  TextView stateMessageView;

  private RankingPeopleAdapter adapter;
  private rx.Subscription subscription;

  private boolean initialized = false;

  /**
   * Page last requested, equal to selectedSubCategory + 1; -1 differs from any page built from a
   * spinner position (position 0 gives page 1), so it forces the next loadRanking to fetch.
   */
  private int lastPage = -1;

  /**
   * Set when onStop cancels a request in flight, so onStart issues it again.
   */
  private boolean reloadOnStart = false;

  /**
   * When true, the fragment loads as soon as its view is created instead of waiting for the parent
   * to call loadRanking.
   */
  private boolean firstLayout;

  public static RankingPeopleFragment newInstance(boolean firstLayout) {
    RankingPeopleFragment fragment = new RankingPeopleFragment();
    Bundle args = new Bundle();
    args.putBoolean("ranking.firstLayout", firstLayout);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved state takes precedence over arguments; the arguments are the ones set by newInstance.
    if (savedInstanceState != null) {
      firstLayout = savedInstanceState.getBoolean("ranking.firstLayout");
    } else {
      firstLayout = getArguments().getBoolean("ranking.firstLayout");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.ranking_list_fragment, container, false);
    ButterKnife.bind(this, view);

    // Set drawable animation for state message
    AnimationDrawable loadAnimation =
        (AnimationDrawable) getResources().getDrawable(R.drawable.dancing_ellipsis);
    // The animated ellipsis sits to the right of the message while loading; showRankings and
    // showState remove it.
    stateMessageView.setCompoundDrawablesWithIntrinsicBounds(null, null, loadAnimation, null);
    if (loadAnimation != null) loadAnimation.start();

    // Setup list
    VotoxApplication.from(getActivity()).getComponent().injectRankingPeopleFragment(this);
    adapter = new RankingPeopleAdapter(this);
    peopleView.setLayoutManager(new LinearLayoutManager(getActivity()));
    peopleView.addItemDecoration(
        new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL,
            getResources().getDimensionPixelSize(R.dimen.divider_ranking_padding), false));
    peopleView.setAdapter(adapter);

    // Relies on the injection above having filled votoxService and userSession.
    if (firstLayout) {
      loadRanking();
    }

    return view;
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("ranking.firstLayout", firstLayout);
  }

  @Override public void onStart() {
    super.onStart();
    de.greenrobot.event.EventBus.getDefault().register(this);
    // Requests again a ranking whose request was stopped in onStop.
    if (reloadOnStart) {
      reloadOnStart = false;
      loadRanking();
    }
  }

  @Override public void onStop() {
    de.greenrobot.event.EventBus.getDefault().unregister(this);
    // Only a subscription still open is cancelled; lastPage is reset so the repeat in onStart
    // passes the newContent check.
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
      subscription = null;
      lastPage = -1;
      reloadOnStart = true;
    }
    super.onStop();
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  private String lastUserId;

  /**
   * Requests the ranking again when the session value or the selected sub category has changed.
   */
  public void loadRanking() {

    // For example, with the same country2 value and selectedSubCategory 0, lastPage must already
    // be 1 for the request to be skipped; a change in either sends a new one.
    boolean newContent =
        !userSession.getCountry2().equals(lastUserId) || lastPage != ((RankingFragment) getParentFragment()).selectedSubCategory
            + 1;

    if (newContent) {
      lastUserId = userSession.getCountry2();
      lastPage = ((RankingFragment) getParentFragment()).selectedSubCategory + 1;
      // The page sent is the spinner position plus one.
      subscription = votoxService.userRanking(userSession.getCountry2(),
          ((RankingFragment) getParentFragment()).selectedSubCategory + 1)
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(RankingPeopleListCallback.create(this), RankingPeopleErrorCallback.create(this));
    }
  }

  // Show list with {@code rows} as data source
  void showRankings(List rows) {

    // Check if state is still alive
    if (stateHolder != null) {
      // An empty list shows the empty state instead of updating the adapter.
      if (rows.size() > 0) {
        adapter.setItems(rows);
        stateHolder.setVisibility(View.GONE);
        stateMessageView.setCompoundDrawables(null, null, null, null);
      } else {
        showState(R.string.error_people_empty, R.drawable.empty);
      }
      subscription = null;
    }
  }

  // Show error state
  void showError(Throwable throwable) {
    // Resetting lastPage lets the next loadRanking retry the same page.
    subscription = null;
    lastPage = -1;
    showState(R.string.error_people_list, R.drawable.error);
  }

  /**
   * EventBus delivers each MessageSentEvent here between register in onStart and unregister in
   * onStop; loadRanking refetches only if the country2 value or page changed.
   */
  public void onEvent(MessageSentEvent event) {
    loadRanking();
  }

  ///////////////
  // Callbacks //
  ///////////////

  @Override public void onItemClick(RankingPeopleItemView view, User appUser) {
    timber.log.Timber.d("onUserClick");
    Navigator.openProfileWithDetails(getActivity(), userSession, appUser.getId(),
        view.userText.getText().toString(), appUser.getGender(), appUser.getColor(),
        appUser.getProfileUrl(), view.profileView);
  }

  @Override public void onMessageClick(RankingPeopleItemView view, User appUser) {
    Navigator.openMessageToUser(getActivity(), userSession, appUser, view.profileView);
  }

  /////////////
  // Helpers //
  /////////////

  private void showState(int messageId, int imageId) {
    stateHolder.setVisibility(View.VISIBLE);
    stateMessageView.setCompoundDrawables(null, null, null, null);
    stateMessageView.setText(messageId);
    stateImageView.setImageResource(imageId);
  }
}
