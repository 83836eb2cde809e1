/*
 * Shows one category of talks in a swipe-refreshable RecyclerView, reading the category from Realm
 * through TalkAdapter. The integer position picks the API call in loadTalks: 0 is by country, 1
 * trending, 2 nearby, 3 and 7 liked, 5 hashtag, and other values written talks. Each result passes
 * through TalkCategoryUpdater before onTalkLoaded redraws the list or shows an empty or error
 * state. Paging runs through EndlessScrollListener, which is detached while a load runs and
 * attached again afterwards. Card callbacks handle voice download and playback, likes, deletion,
 * blocking and menus, and EventBus events between onStart and onStop keep visible cards and other
 * lists in step.
 */
package com.renrorix.apps.votox.ui.talk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.renrorix.common.ui.DimensionUtils;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.data.model.realm.cache.TalkCategory;
import com.renrorix.apps.votox.data.model.realm.persist.BlockedUser;
import com.renrorix.apps.votox.data.model.realm.persist.LikedTalk;
import com.renrorix.apps.votox.event.ConversationUpdatedEvent;
import com.renrorix.apps.votox.event.LikePostedEvent;
import com.renrorix.apps.votox.event.MessageDeletedEvent;
import com.renrorix.apps.votox.event.MessageSentEvent;
import com.renrorix.apps.votox.event.SessionEndedEvent;
import com.renrorix.apps.votox.event.ThreadOpenedEvent;
import com.renrorix.apps.votox.event.UnreadCountEvent;
import com.renrorix.apps.votox.retry.DownloadToFileOnSubscribe;
import com.renrorix.apps.votox.talk.TalkCategoryUpdater;
import com.renrorix.apps.votox.talk.TalkPlayer;
import com.renrorix.apps.votox.ui.widget.scroll.FloatingButtonScrollListener;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.util.CompactNumberFormatter;
import com.renrorix.apps.votox.util.EndlessScrollListener;
import com.renrorix.apps.votox.util.ErrorMessageUtils;
import com.renrorix.apps.votox.util.Interpolators;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.OnLoadMoreListener;
import com.renrorix.apps.votox.util.RealmUtils;
import com.renrorix.apps.votox.util.ResourceCache;
import com.renrorix.apps.votox.util.Snackbars;
import com.renrorix.location.LocationProvider;
import com.renrorix.libs.media.audio.AudioManager;
import com.renrorix.libs.media.event.PlaybackCompleteEvent;
import com.renrorix.libs.media.event.PlaybackSeekEvent;
import com.renrorix.libs.media.event.PlaybackTickEvent;
import com.renrorix.libs.media.playback.PlaybackItem;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

import io.realm.Realm;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The Talk List Fragment
 *
 * Holds a list of Talks
 */
public class TalkListFragment extends Fragment
    implements SwipeRefreshLayout.OnRefreshListener, TalkActionListener,
    OnLoadMoreListener {

  @Bind(R.id.talk_list) RecyclerView talkList;
  @Bind(R.id.talk_swipe_refresh) SwipeRefreshLayout swipeRefreshView;
  @Bind(R.id.talk_state_holder) LinearLayout stateHolder;
  @Bind(R.id.talk_state_image) ImageView stateImageView;
  @Bind(R.id.talk_state_message) TextView stateMessageView;
  /**
   * Built in onActivityCreated on top of the Realm TalkCategory for this position; loadTalks reads
   * its first and last ids as paging cursors.
   */
  private TalkAdapter talkAdapter;

  @Inject VotoxService talkService;
  @Inject SessionManager session;
  @Inject LocationProvider locationProvider;
  @Inject Realm realm;

  /**
   * Non-null while a list request is running; loadTalks treats it as a lock, so at most one list
   * load is in flight at a time.
   */
  private Subscription refreshSubscription;
  private Subscription locationSubscription;
  private Subscription voiceSubscription;
  /**
   * Stays null for position 1, because trending talks are loaded without paging.
   */
  private EndlessScrollListener endlessScrollListener;

  /** Talk category position. */
  private int position;
  /**
   * Only the position 5 request uses it; setHashtag replaces it and reloads.
   */
  private String hashtag;
  /**
   * -1 when no user id was passed in, which makes the written and liked requests use the session's
   * own user id; a value above 0 also turns this into a read-only list of another user.
   */
  private long userId;
  private boolean firstLayout;
  private boolean initialized = false;
  /**
   * Set when the list must be fetched from scratch: the id cursors sent to the API are dropped and
   * TalkCategoryUpdater receives it too. resumeScrollLoading clears it.
   */
  private boolean needsReload = false;
  /**
   * Set on every onStop so that onStart refreshes Realm and redraws, picking up changes made while
   * the fragment was not visible.
   */
  private boolean pendingRefresh = false;
  /**
   * Set only when onStop cancelled a running load, so onStart starts that load again.
   */
  private boolean reloadOnStart = false;
  /**
   * The first nearby load without a stored location only shows the no-GPS state; once this is
   * true, later loads ask for location settings and a new location.
   */
  private boolean gpsRequested;
  private int lastClickedPosition = -1;

  /**
   * Called with firstLayout true, the list loads as soon as onActivityCreated runs; otherwise it
   * waits for initialize().
   */
  public static TalkListFragment newInstance(int position, boolean firstLayout) {
    TalkListFragment fragment = new TalkListFragment();
    Bundle args = new Bundle();
    args.putBoolean("talk.firstLayout", firstLayout);
    args.putInt("talk.position", position);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Creates TalkListFragment for hashtag.
   *
   * @param hashtag the hashtag to search
   * @return {@link TalkListFragment} instance for hashtag
   */
  public static TalkListFragment newHashtagInstance(String hashtag) {
    TalkListFragment fragment = new TalkListFragment();
    Bundle args = new Bundle();
    // Position 5 is the hashtag category, and firstLayout is true so the search starts right away.
    args.putInt("talk.position", 5);
    args.putString("talk.hashtag", hashtag);
    args.putBoolean("talk.firstLayout", true);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Creates an instance listing the talks of the given user.
   */
  public static TalkListFragment newUserInstance(int position, long userId) {
    TalkListFragment fragment = new TalkListFragment();
    Bundle args = new Bundle();
    args.putInt("talk.position", position);
    args.putLong("talk.userId", userId);
    // With firstLayout false, the load starts only when initialize() is called.
    args.putBoolean("talk.firstLayout", false);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Timber.d("onCreate");

    // Saved state takes precedence over the arguments; the keys match those written in
    // onSaveInstanceState and the factory methods, and a missing userId reads as -1.
    if (savedInstanceState != null) {
      firstLayout = savedInstanceState.getBoolean("talk.firstLayout");
      position = savedInstanceState.getInt("talk.position");
      hashtag = savedInstanceState.getString("talk.hashtag");
      userId = savedInstanceState.getLong("talk.userId", -1L);
    } else {
      firstLayout = getArguments().getBoolean("talk.firstLayout");
      position = getArguments().getInt("talk.position");
      hashtag = getArguments().getString("talk.hashtag");
      userId = getArguments().getLong("talk.userId", -1L);
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("talk.firstLayout", firstLayout);
    outState.putInt("talk.position", position);
    outState.putString("talk.hashtag", hashtag);
    outState.putLong("talk.userId", userId);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final View view =
        inflater.inflate(R.layout.talk_list_fragment, container, false);
    ButterKnife.bind(this, view);

    // The animated ellipsis is shown next to the state message while loading; showState removes it
    // by clearing the compound drawables.
    AnimationDrawable ellipsisAnim = (AnimationDrawable) getResources()
        .getDrawable(R.drawable.dancing_ellipsis);
    stateMessageView.setCompoundDrawablesWithIntrinsicBounds(null, null,
        ellipsisAnim, null);

    if (ellipsisAnim != null) {
      ellipsisAnim.start();
    }

    swipeRefreshView.setColorSchemeResources(R.color.md_blue_400,
        R.color.md_blue_600, R.color.md_blue_800);
    swipeRefreshView.setOnRefreshListener(this);

    /** Hashtag list */
    if (position == 5) {
      // Forces the first hashtag request to go out without id cursors.
      needsReload = true;
    }

    return view;
  }

  /**
   * The fragment should be initialized only once.
   * The fetching a list of talks starts only with the first initialization.
   */
  public void initialize() {
    // Repeated calls do nothing; onActivityCreated also sets initialized when firstLayout is true,
    // so a list loaded there is not loaded a second time.
    if (!initialized) {
      Timber.d("initialize position=%d", position);
      initialized = true;
      onRefresh();
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Injection must come first: realm, session, talkService and locationProvider are used from
    // here on.
    VotoxApplication.from(getActivity()).getComponent().injectTalkListFragment(this);

    TalkCategory category =
        realm.where(TalkCategory.class).equalTo("position", position).findFirst();

    // The first visit to a position has no category row yet, so an empty one is written in a
    // transaction before the adapter is bound to it.
    if (category == null) {
      realm.beginTransaction();
      category = realm.copyToRealm(new TalkCategory(position));
      realm.commitTransaction();
    }

    talkAdapter = new TalkAdapter(session, category, this);

    talkList.setLayoutManager(new LinearLayoutManager(getActivity()));
    talkList.setAdapter(talkAdapter);

    /** Update Floating Btn */
    if (getParentFragment() != null
        && getParentFragment() instanceof TalkFragment) {
      talkList.addOnScrollListener(new FloatingButtonScrollListener(
          ((TalkFragment) getParentFragment()).fab));
    }

    /** Trending talks are loaded without paging. */
    if (position != 1) {
      // The listener is created but not attached here; it is attached after a load ends or is
      // cancelled, so paging never starts during the first request.
      endlessScrollListener = new EndlessScrollListener(
          (LinearLayoutManager) talkList.getLayoutManager(), this);
    }

    if (firstLayout) {
      initialized = true;
      onRefresh();
    }

    /** This TalkListFragment is for other users. */
    if (userId > 0) {
      swipeRefreshView.setEnabled(false);

      /** Center the state holder horizontally */
      stateHolder.setGravity(Gravity.CENTER_HORIZONTAL);
      stateHolder.setPadding(0, DimensionUtils.dpToPx(getActivity(), 24f), 0, 0);
    }
  }

  @Override public void onStart() {
    super.onStart();
    Timber.d("onStart");
    EventBus.getDefault().register(this);

    // Each onStop sets this, so each restart re-reads Realm and redraws the whole list.
    if (pendingRefresh) {
      pendingRefresh = false;
      realm.refresh();
      if (talkAdapter != null) {
        talkAdapter.notifyDataSetChanged();
      }
    }

    // A load that onStop cancelled is started again.
    if (reloadOnStart) {
      reloadOnStart = false;
      onRefresh();
    }
  }

  @Override public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);

    // Cancelling leaves the spinner on and the paging listener detached, so both are restored
    // here, and reloadOnStart makes onStart run the load again.
    if (refreshSubscription != null) {
      refreshSubscription.unsubscribe();
      refreshSubscription = null;
      stopRefreshing();
      if (talkList != null && endlessScrollListener != null) {
        talkList.addOnScrollListener(endlessScrollListener);
      }
      reloadOnStart = true;
    }

    pendingRefresh = true;
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Location and voice streams are cancelled before ButterKnife.unbind nulls the view fields, so
    // their callbacks do not reach the released views.
    if (locationSubscription != null) {
      locationSubscription.unsubscribe();
      locationSubscription = null;
    }
    if (voiceSubscription != null) {
      voiceSubscription.unsubscribe();
      voiceSubscription = null;
    }
    ButterKnife.unbind(this);
  }

  /**
   * Starts the delayed spinner stop first, then replaces any loading ellipsis with the message and
   * image given as resources.
   */
  private void showState(int res, int imageRes) {
    hideStateAfterDelay();
    stateHolder.setVisibility(View.VISIBLE);
    stateMessageView.setCompoundDrawables(null, null, null, null);
    stateMessageView.setText(res);
    stateImageView.setImageResource(imageRes);
  }

  /**
   * Pull down to refresh. The SwipeRefresh Layout triggers this method.
   */
  @Override public void onRefresh() {
    // Page 0 with isRefreshing true asks for talks newer than the adapter's first id, unless
    // needsReload is set.
    loadTalks(true, 0);
  }

  /**
   * This method resets the list.
   */
  public void resetList() {
    // resetList does not check endlessScrollListener for null, which only position 1 leaves unset.
    // loadTalks(false, 0) with needsReload sends no cursors on the hashtag and country calls.
    needsReload = true;
    endlessScrollListener.reset();
    loadTalks(false, 0);
  }

  /**
   * Sets the hashtag and reloads the list when it changed.
   *
   * @param hashtag #hashtag used to filter the list
   */
  public void setHashtag(String hashtag) {
    // An unchanged hashtag does nothing; a new one reloads from scratch, because needsReload drops
    // the old cursors.
    if (!hashtag.equals(this.hashtag)) {
      this.hashtag = hashtag;
      needsReload = true;
      onRefresh();
    }
  }

  /**
   * This loads a list of talks from the API.
   *
   * @param isRefreshing True if it tries to update with newer talks
   * @param page Next page for a paginated list
   */
  private void loadTalks(boolean isRefreshing, int page) {
    final Observable<List<Talk>> observable;

    /**
     * Currently, a talk load request is running.
     */
    if (refreshSubscription != null) {
      // A request is already running, so this call only schedules the spinner stop and starts
      // nothing new.
      hideStateAfterDelay();
    } else {
      if (endlessScrollListener != null) {
        // Detached so that scrolling cannot start a page load while this request runs.
        talkList.removeOnScrollListener(endlessScrollListener);
      }

      /** Displays the head spinner */
      if (!swipeRefreshView.isRefreshing()) {
        swipeRefreshView.setRefreshing(true);
      }

      /**
       * Hashtag
       */
      if (position == 5) {
        // Cursors for hashtag and country lists: a refresh sends (firstId, null) to get newer
        // talks, a page load sends (null, lastId) to get older ones, and needsReload sends (null,
        // null).
        observable = talkService.talksByHashtag(hashtag,
            (needsReload || !isRefreshing) ? null
                : talkAdapter.getFirstId(),
            (needsReload || isRefreshing) ? null
                : talkAdapter.getLastId());
        /**
         * Position 0: talks of the user's country
         */
      } else if (position == 0) {
        observable = talkService.talks(session.getCountry2(),
            (needsReload || !isRefreshing) ? null
                : talkAdapter.getFirstId(),
            (needsReload || isRefreshing) ? null
                : talkAdapter.getLastId());
        /**
         * Trending talks, fetched without paging.
         */
      } else if (position == 1) {
        observable = talkService.trendingTalks(session.getCountry2());
        /**
         * Talks near the stored location
         */
      } else if (position == 2) {
        if (session.getLocation() != null) {
          // Falls back to 0 when there is no parent fragment or it is not a TalkFragment, because
          // the failed cast is caught.
          int subCategoryPosition = 0;
          try {
            subCategoryPosition =
                ((TalkFragment) getParentFragment()).subCategoryPosition;
          } catch (Exception e) { /* Empty */ }

          // The nearby call sends the first id on any refresh, even with needsReload set; the last
          // id follows the same rule as the other lists.
          observable = talkService.nearTalks(session.getCountry2(),
              session.getLatitude(), session.getLongitude(),
              subCategoryPosition,
              isRefreshing ? talkAdapter.getFirstId() : null,
              (needsReload || isRefreshing) ? null : talkAdapter.getLastId());
        } else {
          /**
           * Location is null. The first attempt shows the no-GPS state,
           * later attempts check the location settings and request an
           * updated location.
           */
          observable = null;
          // No list request is made on this path (observable stays null). The location flow ends
          // by calling loadTalks again with the same arguments.
          if (gpsRequested) {
            LocationRequest config = LocationProvider.createLocationRequest();

            final Observable<LocationSettingsResult> locationSettings =
                locationProvider.checkLocationSettings(buildLocationSettings(config));

            // The settings check runs on the io scheduler; if it needs user action,
            // resolveLocationSettings starts the system dialog, and the stream then switches to a
            // location request built from the same config.
            final Observable<Location> locationObservable = locationSettings
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(resolveLocationSettingsAction())
                .flatMap(map(config));

            // Only one location request is kept, so a newer refresh cancels the older one.
            if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
              locationSubscription.unsubscribe();
            }
            // The session goes to LocationUpdateCallback with each location before results move to
            // the main thread; an error is logged and shows the no-GPS state.
            locationSubscription = locationObservable
                .doOnNext(LocationUpdateCallback.create(session))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(locationUpdateAction(isRefreshing, page), throwable -> {
                  logLocationFailureAction().call(throwable);
                  showState(R.string.error_talk_no_gps, R.drawable.error);
                });

            /** Talk location null and error state */
          } else {
            showState(R.string.error_talk_no_gps, R.drawable.error);
            gpsRequested = true;
          }
        }
        /**
         * Written Talks
         */
      } else if (position != 3 && position != 7) {
        if (!session.isLoggedOut()) {
          // Uses the last id as the cursor only on page loads; a refresh always starts from the
          // newest talk.
          observable = talkService.writtenTalks(
              userId < 0 ? session.getUserId() : userId,
              session.getCountry2(),
              (isRefreshing) ? null : talkAdapter.getLastId());
        } else {
          showState(R.string.error_talk_signin_my, R.drawable.error);
          observable = null;
          Timber.d("Join Votox to see my talks.");
        }
        /**
         * Liked Talks
         */
      } else {
        if (!session.isLoggedOut()) {
          // Liked talks page by page number instead of an id: a refresh sends null and onLoadMore
          // sends the page from the scroll listener.
          observable = talkService.likedTalks(
              userId < 0 ? session.getUserId() : userId,
              session.getCountry2(),
              isRefreshing ? null : page);
        } else {
          showState(R.string.error_talk_liked_list, R.drawable.error);
          observable = null;
        }
      }

      if (observable != null) {
        // The API result is first written into the category by prepareTalksFunc on the io
        // scheduler; onTalkLoaded then runs on the main thread, and TalkListErrorCallback handles
        // errors.
        refreshSubscription = observable
            .flatMap(prepareTalksFunc(isRefreshing))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnCompleted(TalkListRefreshAction.create(this))
            .subscribe(onTalkLoaded(), TalkListErrorCallback.create(this));
      }
    }
  }

  private Action1<LocationSettingsResult> resolveLocationSettingsAction() {

    return LocationSettingsCallback.create(this);
  }

  void resolveLocationSettings(LocationSettingsResult result) {
    Status status = result.getStatus();

    // Only RESOLUTION_REQUIRED is handled, by starting the system resolution through the activity
    // with request code 205; every other status continues without action.
    switch (status.getStatusCode()) {
      case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
        try {
          Timber.d("startResolutionForResult");
          status.startResolutionForResult(this.getActivity(), 205);
        } catch (IntentSender.SendIntentException e) {
          Timber.e("Error opening settings activity.", e);
        }
        break;
    }
  }

  /**
   * The settings result itself is not used; the stream goes on to the updated location for the
   * same request config.
   */
  Func1<LocationSettingsResult, Observable<Location>> map(
      LocationRequest config) {

    return result -> {
      return locationProvider.getUpdatedLocation(config);
    };
  }

  private LocationSettingsRequest buildLocationSettings(LocationRequest config) {

    // setAlwaysShow(true) asks Play services to show its settings dialog when location has to be
    // turned on.
    return new LocationSettingsRequest.Builder().addLocationRequest(config)
        .setAlwaysShow(true)
        .build();
  }

  Action1<Location> locationUpdateAction(
      boolean isRefreshing, int page) {

    /**
     * Callback executed when the search location is updated.
     */
    return location -> {
      Timber.d("Updated Location=%s", location);
      loadTalks(isRefreshing, page);
    };
  }

  static Action1<Throwable> logLocationFailureAction() {
    return throwable -> {
      Timber.e(throwable, "Failed to update location");
    };
  }

  /** Stores the loaded talks in the talk category */
  Func1<List<Talk>, Observable<ScrollInformation>>
      prepareTalksFunc(boolean isRefreshing) {

    // TalkCategoryUpdater receives the position, the refresh flag and the current needsReload
    // value, so it can tell whether to add newer talks, append older ones or replace the list.
    return talks -> {
      return TalkCategoryUpdater.create(getActivity(), talks,
          position, isRefreshing, needsReload);
    };
  }

  /**
   * Clears the running request and re-enables paging.
   */
  final void resumeScrollLoading() {
    // Clearing the subscription unlocks loadTalks, clearing needsReload lets the next request use
    // id cursors again, and attaching the listener turns paging back on.
    refreshSubscription = null;
    needsReload = false;

    if (talkList != null && endlessScrollListener != null) {
      talkList.addOnScrollListener(endlessScrollListener);
    }
  }

  Action1<ScrollInformation> onTalkLoaded() {
    return response -> {
      // Refreshing first makes this thread's Realm see the category as changed by the prepare step
      // before the adapter reads it.
      realm.refresh();

      Timber.d("response=%s", response.toString());

      // The view can already be unbound when the result arrives; in that case nothing is drawn.
      if (stateHolder == null) {
        Timber.w("stateHolder is null");
        return;
      }

      if (talkAdapter != null) {
        talkAdapter.notifyDataSetChanged();
      }

      if (talkAdapter.getItemCount() == 0) {
        // Chooses the empty message by position; for example position 2 gives
        // error_talk_empty_near, and position 4, which has no branch of its own, gives
        // error_talk_empty_my.
        showState(position == 0
                || position == 1
                ? R.string.error_talk_empty
                : position == 2
                ? R.string.error_talk_empty_near
                : position == 3
                ? R.string.error_talk_empty_liked
                : position == 5
                ? R.string.error_talk_empty_hashtag
                : position == 6
                ? R.string.error_talk_empty_other_written
                : position == 7
                ? R.string.error_talk_empty_other_liked
                : R.string.error_talk_empty_my,
            R.drawable.empty);

        talkList.setVisibility(View.GONE);
      } else {
        talkList.setVisibility(View.VISIBLE);
        stateHolder.setVisibility(View.GONE);
        stateMessageView.setCompoundDrawables(null, null, null, null);
      }

      hideStateAfterDelay();
    };
  }

  /** Handles a failed talk list request */
  final void onLoadFailed(Throwable throwable) {
    // Clearing the subscription lets the next refresh start a new request; the paging listener is
    // not attached again here.
    refreshSubscription = null;
    hideStateAfterDelay();

    Timber.e(throwable, "Failed to get a list of talks");

    showState(R.string.error_talk_list, R.drawable.error);
  }

  @Override public void onLoadMore(int page) {
    Timber.d("onLoadMore page=%d", page);
    // isRefreshing false makes the request ask for talks older than the adapter's last id, or for
    // the given page on liked lists.
    loadTalks(false, page);
  }

  @SuppressWarnings("unused")
  public void onEvent(UnreadCountEvent event) {
    // Returns without reloading when the event's unreadCount equals this fragment's position;
    // otherwise, while the list view exists, TalkListLoadRunnable is posted to the UI thread.
    if (event.unreadCount == position) { return; }

    if (talkList != null) {
      getActivity().runOnUiThread(TalkListLoadRunnable.create(this));
    }
  }

  /**
   * Refreshes Realm and redraws the list. Errors are ignored.
   */
  final void refreshAdapter() {
    // Errors are swallowed, so a closed Realm or missing adapter leaves the list as it is.
    try {
      if (!realm.isClosed() && talkAdapter != null) {
        realm.refresh();
        talkAdapter.notifyDataSetChanged();
      }
    } catch (Exception e) { /** realm.isClosed or talkAdapter is null */ }
  }

  /**
   * When the Talk is clicked, the result is passed to this method. The
   * talkList position index is also passed along and remembered.
   */
  @Override public void onCardClicked(Talk talk, TalkCardView talkCardView, int position) {
    Timber.d("onTalkClick position=%d talk=%s", position, talk.toString());

    // Blocked talks do not open; only an opened talk's adapter position is stored in
    // lastClickedPosition.
    if (!talk.isBlocked()) {
      startActivity(Navigator.viewTalkIntent(talk.getId()));
      lastClickedPosition = position;
    }
  }

  private void playVoice(Talk talk, TalkCardView talkCardView) {
    AudioManager audioManager = AudioManager.getInstance(getActivity());

    // A second tap on the talk that is playing pauses it; otherwise the card shows loading and the
    // play icon before the file is ready.
    if (audioManager.isPlaying(talk.getId())) {
      audioManager.pause(talk.getId());
      talkCardView.playPauseView.setPlayedAnimated(false);
    } else {
      talkCardView.playerImageView.startLoading();
      talkCardView.playPauseView.setPlayedAnimated(true);

      /**
       * Plays the cached voice file, or downloads it first.
       */
      File file =
          ResourceCache.tempCacheFile(getActivity(), talk.getVoiceUrl());

      boolean exists = file.exists();

      if (exists) {
        Timber.d("Voice File exists.");
        startPlayback(talkCardView, talk, file.getAbsolutePath());
      } else {
        Timber.d("Need to download a voice file id=" + talk.getId());

        // Only one voice download is kept; cancelling the previous one runs its doOnUnsubscribe
        // cleanup for that card and file.
        if (voiceSubscription != null && !voiceSubscription.isUnsubscribed()) {
          voiceSubscription.unsubscribe();
        }

        // The response body is written to the cache file through ResponseMapper on the io
        // scheduler, and its path is passed on to playDownloadedVoice on the main thread.
        voiceSubscription = talkService.voice(talk.getVoiceUrl())
            .flatMap(ResponseMapper.create(file))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnUnsubscribe(TalkCardFileRunnable.create(this, talkCardView, file, talk))
            .subscribe(path -> playDownloadedVoice(talkCardView, talk, path),
                TalkCardErrorCallback.create(this, talkCardView));
      }
    }
  }

  static Observable<String> downloadVoice(File file, Response response) {
    return DownloadToFileOnSubscribe.create(file, response);
  }

  /**
   * Resets the card and deletes the partial file when the download is
   * unsubscribed.
   */
  void cancelDownload(TalkCardView talkCardView, File file, Talk talk) {
    // Works only while voiceSubscription is set: it resets the card's play state and deletes the
    // partly written file.
    if (voiceSubscription != null) {
      talkCardView.refreshPlayState();

      if (file.exists()) {
        file.delete();
        Timber.d("Unsubscribe downloading talk id=%d. Talk file cleaned.", talk.getId());
      }
    }
  }

  private void playDownloadedVoice(TalkCardView talkCardView, Talk talk, String url) {
    if (new File(url).exists()) {
      // Clearing the field first means cancelDownload no longer deletes this file once the
      // download's stream is unsubscribed.
      voiceSubscription = null;
      startPlayback(talkCardView, talk, url);
    } else {
      Snackbar.make(talkList, R.string.error_talk_voice_download,
          Snackbar.LENGTH_SHORT).show();
      talkCardView.refreshPlayState();
    }
  }

  void showVoiceError(TalkCardView talkCardView, Throwable throwable) {
    int resource = R.string.error_talk_voice_download;

    // Retrofit errors map to a message: NETWORK to error_network, UNEXPECTED to error_unknown,
    // HTTP 500 to error_internal_server, and any other kind keeps the download message.
    if (throwable instanceof RetrofitError) {
      RetrofitError error = (RetrofitError) throwable;

      if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
        resource = R.string.error_network;
      } else if (error.getKind().equals(RetrofitError.Kind.UNEXPECTED)) {
        resource = R.string.error_unknown;
      } else if (error.getResponse().getStatus() == 500) {
        resource = R.string.error_internal_server;
      }

      Snackbar.make(talkList, resource, Snackbar.LENGTH_SHORT).show();
    } else {
      // Other errors show their own message, or the download message when it is null or empty.
      String message = TextUtils.isEmpty(throwable.getMessage())
          ? getString(R.string.error_talk_voice_download)
          : throwable.getMessage();

      Snackbar.make(talkList, message, Snackbar.LENGTH_SHORT).show();
    }

    talkCardView.playerImageView.resetState();
  }

  @Override public void onPlayerClicked(Talk talk, TalkCardView talkCardView) {
    // The flag is cleared before the dialog opens, so the speaker tip appears once; the dialog
    // cannot be cancelled, so playback only continues through its button.
    if (AppPrefs.isFirstPlayed(getActivity())) {
      AppPrefs.setFirstPlayed(getActivity(), false);

      new AlertDialog.Builder(getActivity())
          .setTitle(R.string.title_did_you_know)
          .setIcon(R.mipmap.ic_launcher)
          .setMessage(R.string.message_speaker)
          .setCancelable(false)
          .setPositiveButton(R.string.btn_got_it,
              TalkDialogClickListener.create(this, talk, talkCardView))
          .show();
    } else {
      playVoice(talk, talkCardView);
    }

    Timber.d("onPlayerClick talk=%d", talk.getId());
  }

  void onSpeakerDialogConfirmed(Talk talk, TalkCardView talkCardView,
      DialogInterface dialogInterface, int which) {

    playVoice(talk, talkCardView);
  }

  /**
   * Starts or resumes playing a talk audio file.
   * A new playback item also runs the play request and updates the play
   * count of the card.
   */
  void startPlayback(TalkCardView talkCardView, Talk talk, String url) {
    if (talkCardView != null) {
      AudioManager manager = AudioManager.getInstance(getActivity());
      PlaybackItem playbackItem;

      /** Resume if the playing audio is selected */
      if (manager.getCurrentItem() != null
          && manager.getCurrentItem().startTime == talk.getId()) {
        playbackItem = manager.getCurrentItem();
        /** Play a new playback item. */
      } else {
        playbackItem = new PlaybackItem(talk.getId(), url);

        // The play request for a new item goes through TalkPlayer on the io scheduler, and its
        // Boolean result reaches TalkCardBooleanCallback on the main thread, where errors are only
        // logged.
        Observable<Boolean> audioObservable =
            TalkPlayer.create(getActivity(), talkService, talk.getId());

        audioObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TalkCardBooleanCallback.create(talkCardView, talk), ErrorLogAction.getInstance());
      }

      talkCardView.playerImageView.setMediaItem(playbackItem);
      AudioManager.getInstance(getActivity()).play(playbackItem);
    }
  }

  static void updatePlays(TalkCardView talkCardView, Talk talk,
      Boolean played) {
    // Formats with the default locale, so a count of 1234 can show as "1,234".
    NumberFormat formatter = NumberFormat.getInstance();
    String plays = formatter.format(talk.getPlays());
    talkCardView.playsText.setText(plays);
  }

  private void showSnackbarMessage(int resid) {
    View view = talkList;

    // Inside a TalkFragment the snackbar is anchored at the floating button; otherwise at the
    // list.
    if (getParentFragment() != null
        && getParentFragment() instanceof TalkFragment) {
      view = ((TalkFragment) getParentFragment()).fab;
    }

    Snackbars.showSnackbar(view, resid);
  }

  @Override public void onLikeClicked(Talk talk, TalkCardView talkCardView) {
    if (session.isLoggedOut()) {
      showSnackbarMessage(R.string.snack_signup_required_like_talk);
    } else {
      long talkId = talk.getId();

      // toggleLike flips the local state first, so the request sends the new liked value and the
      // card changes at once; success posts LikePostedEvent and writes Realm, and failure reverts
      // through onLikeError.
      toggleLike(talkCardView.likesText, talk);

      if (talk.isLiked()) {
        animateLikeButton(talkCardView.likeButton);
      } else {
        talkCardView.likeButton
            .setImageResource(R.drawable.ic_heart_outline_grey500);
      }

      (talkService.likeTalk(talkId, talk.isLiked(), ""))
          .doOnNext(postLikeEvent(talkId))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(deleteLikedTalkAction(talk),
              onLikeError(talkCardView, talk));
    }
  }

  /**
   * Executed when the talk like or dislike is successful.
   * Tells the other lists that the like changed.
   */
  Action1<com.renrorix.apps.votox.data.model.json.Response> postLikeEvent(long talkId) {
    // The event carries this position so the posting list ignores it and only other lists update
    // their copy of the card.
    return response -> EventBus.getDefault().post(new LikePostedEvent(
            position, talkId));
  }

  /**
   * Saves or removes the liked talk in the local database.
   */
  static Action1<com.renrorix.apps.votox.data.model.json.Response> deleteLikedTalkAction(
      Talk talk) {

    return response -> {
      // Despite its name, the action writes or removes the LikedTalk row in a transaction, based
      // on the talk's current liked flag.
      RealmUtils.executeTransaction(TalkRealmSaveTransaction.create(talk));
    };
  }

  static void saveLikedTalk(Talk talk, Realm realm) {
    LikedTalk talkRealm = realm.where(LikedTalk.class)
        .equalTo("id", talk.getId())
        .findFirst();

    // A liked talk gets a LikedTalk row only when none exists; an unliked talk's row is removed
    // only if present, so repeated calls change nothing.
    if (talk.isLiked()) {
      if (talkRealm == null) {
        Timber.d("talk.liked=" + talk.isLiked() + " insert a new liked talk");
        realm.copyToRealmOrUpdate(new LikedTalk(talk.getId()));
      } else {
        Timber.d("This talk already has been liked");
      }
    } else {
      if (talkRealm != null) {
        Timber.d("Remove from likedTalk");
        talkRealm.removeFromRealm();
      } else {
        Timber.d("Talk doesn't exist");
      }
    }
  }

  Action1<Throwable> onLikeError(TalkCardView talkCardView,
      Talk talk) {
    return throwable -> {
      Timber.e(throwable, "Failed to like/dislike talk");

      /** Revert the like status. */
      talkCardView.likeButton
          .setImageResource(talk.isLiked() ? R.drawable.ic_heart_outline_grey500
              : R.drawable.ic_heart_a200);
      toggleLike(talkCardView.likesText, talk);

      Snackbar.make(talkList,
          ErrorMessageUtils.getErrorStringRes(throwable,
          talk.isLiked() ? R.string.error_talk_unlike
              : R.string.error_talk_like), Snackbar.LENGTH_SHORT).show();
    };
  }

  @Override public void onCommentClicked(Talk talk) {
    Navigator.openComments(getActivity(), talk.getId());
  }

  @Override
  public void onMessageClicked(Talk talk, TalkCardView talkCardView) {
    Navigator.openMessageToTalk(getActivity(), session, talk,
        talkCardView.playerImageView);
  }

  @Override public void onOwnTalkClicked(Talk talk, int position) {
    long talkId = talk.getId();

    new AlertDialog.Builder(getActivity()).setMessage(R.string.title_delete_talk)
        .setPositiveButton(R.string.btn_delete,
            TalkOptionClickListener.create(this, talkId, position))
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }

  void deleteTalk(long talkId, int position, DialogInterface dialog,
      int which) {
    final Observable<com.renrorix.apps.votox.data.model.json.Response> observable =
        (talkService.deleteTalk(talkId));

    // The callbacks run on the io scheduler, which is why onTalkDeleted posts the list change to
    // the UI thread.
    observable.observeOn(Schedulers.io())
        .subscribe(onTalkDeleted(position, talkId), handleDeleteError());
  }

  /**
   * The Talk is successfully deleted.
   * Removes the item and starts the cleanup service for the talk.
   */
  Action1<com.renrorix.apps.votox.data.model.json.Response> onTalkDeleted(
      int position, long talkId) {
    return response -> {
      getActivity().runOnUiThread(TalkListPositionRunnable.create(this, position));

      // After the list item is removed, CleanupTalkIntentService is started with the deleted id
      // under "talk.id".
      Intent intent = new Intent(getActivity(), CleanupTalkIntentService.class);
      intent.putExtra("talk.id", talkId);
      getActivity().startService(intent);
    };
  }

  void notifyItemRemovedAt(int position) {
    try {
      // Exceptions are swallowed, so a stale position or a missing adapter leaves the list
      // unchanged.
      talkAdapter.notifyItemRemoved(position);
    } catch (Exception e) { }
  }

  private static Action1<Throwable> handleDeleteError() {
    return TalkListThrowableCallback.getInstance();
  }

  static void ignoreError(Throwable throwable) {
    /** Deletion errors are ignored. */
  }

  @Override public void onLongClicked(Talk talk, TalkCardView talkCardView, int position) {
    PopupMenu popupMenu =
        new PopupMenu(getActivity(), talkCardView.likeButton, Gravity.TOP);
    Menu menu = popupMenu.getMenu();

    /** Different popup menu is displayed if this talk is mine or not. */
    boolean userTalk = talk.getUserId() != session.getUserId();

    popupMenu.getMenuInflater().inflate(
        userTalk ? R.menu.talk_popup : R.menu.my_talk_popup, menu);

    popupMenu.setOnMenuItemClickListener(
        TalkMenuItemClickListener.create(this, talk, talkCardView, position));
    popupMenu.show();
  }

  boolean onMenuItemSelected(Talk talk, TalkCardView talkCardView,
      int position, MenuItem menuItem) {
    // Unknown menu ids return false, so the popup can handle them itself.
    boolean consumed = true;

    switch (menuItem.getItemId()) {
      case R.id.menu_delete:
        onOwnTalkClicked(talk, position);
        break;
      case R.id.menu_block:
        confirmBlockUser(talk);
        break;
      case R.id.menu_report:
        Navigator.reportAsType1(getActivity(), talk.getId());
        Timber.d("Report talk id=%d", talk.getId());
        break;
      case R.id.menu_share:
        Navigator.shareTalk(getActivity(), talk);
        break;
      case R.id.menu_message:
        Navigator.openMessageToTalk(getActivity(), session, talk,
            talkCardView.playerImageView);
        break;
      default:
        consumed = false;
        break;
    }

    return consumed;
  }

  private void confirmBlockUser(Talk talk) {
    new AlertDialog.Builder(getActivity()).setTitle(R.string.title_block_user)
        .setMessage(R.string.message_block_user)
        .setPositiveButton(R.string.btn_block, TalkConfirmClickListener.create(talk))
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }

  static void blockUser(Talk talk, DialogInterface dialog,
      int which) {
    // The blocked user is saved in a transaction, then ConversationUpdatedEvent is posted with the
    // talk's user id, which the handler below passes to the adapter.
    RealmUtils.executeTransaction(TalkRealmUpdateTransaction.create(talk));
    EventBus.getDefault().post(new ConversationUpdatedEvent(talk.getUserId()));
  }

  static void saveBlockedUser(Talk talk, Realm realm) {
    BlockedUser blockedUser = new BlockedUser(talk.getUserId());
    realm.copyToRealmOrUpdate(blockedUser);
  }

  /**
   * Scales the like button in and shows the filled heart.
   */
  private void animateLikeButton(ImageButton likeButton) {
    AnimatorSet animatorSet = new AnimatorSet();

    // Both axes grow from 20% to full size over 300 ms with overshoot, and the filled heart is set
    // when the animation starts.
    ObjectAnimator animatorX =
        ObjectAnimator.ofFloat(likeButton, "scaleX", .2f, 1f);
    animatorX.setDuration(300L);
    animatorX.setInterpolator(Interpolators.OVERSHOOT);

    ObjectAnimator animatorY =
        ObjectAnimator.ofFloat(likeButton, "scaleY", .2f, 1f);
    animatorY.setDuration(300L);
    animatorY.setInterpolator(Interpolators.OVERSHOOT);

    animatorY.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(Animator animation) {
        likeButton.setImageResource(R.drawable.ic_heart_a200);
      }
    });

    animatorSet.play(animatorX).with(animatorY);
    animatorSet.start();
  }

  /**
   * Executed after like or unlike action for an instant feedback.
   */
  private void toggleLike(TextView likesText, Talk talk) {
    // The talk is a Realm object, so changes must happen in a transaction; for example 10 likes
    // with liked true become 9 with liked false.
    realm.beginTransaction();

    if (talk.isLiked()) {
      talk.setLikes(talk.getLikes() - 1);
    } else {
      talk.setLikes(talk.getLikes() + 1);
    }

    talk.setLiked(!talk.isLiked());

    realm.commitTransaction();

    /** Otherwise, the view would not get updated. */
    likesText.setText(CompactNumberFormatter.formatCompactNumber(
        talk.getLikes()));
  }

  @SuppressWarnings("unused") public void onEvent(ConversationUpdatedEvent event) {
    if (talkAdapter != null) {
      talkAdapter.onDataChanged(event.conversationId);
    }
  }

  /**
   * Refreshes the list when a new talk is posted.
   */
  @SuppressWarnings("unused") public void onEvent(ThreadOpenedEvent event) {
    // Only positions 0, 2 and 4 refresh; TalkListSyncRunnable is posted to the UI thread.
    if (position == 0
        || position == 2
        || position == 4) {
      Timber.d("NewTalkPosted update!");

      getActivity().runOnUiThread(TalkListSyncRunnable.create(this));
    }
  }

  /**
   * Refreshes unless a refresh is already running.
   */
  final void refreshIfIdle() {
    // Skips the refresh while the spinner shows, so a running load is not requested twice.
    if (swipeRefreshView != null && !swipeRefreshView.isRefreshing()) {
      onRefresh();
    }
  }

  @SuppressWarnings("unused") public void onEvent(MessageDeletedEvent event) {
    /**
     * Stop loading automatically when the user rejects
     * Location permission.
     */
    if (position == 2) {
      // For position 2, the location request is cancelled and the spinner stop is scheduled, then
      // the location message is shown.
      Timber.d("Location Request Rejected!!");

      if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
        locationSubscription.unsubscribe();
        locationSubscription = null;
      }

      hideStateAfterDelay();
      Snackbar.make(talkList, R.string.profile_reject_location,
          Snackbar.LENGTH_LONG).show();
    }
  }

  @SuppressWarnings("unused") public void onEvent(MessageSentEvent event) {
    if (realm != null) {
      realm.refresh();
    }

    // Forces a full reload, sending no id cursors.
    needsReload = true;
    onRefresh();
  }

  /**
   * Executed when the talk like has been propagated.
   */
  @SuppressWarnings("unused") public void onEvent(LikePostedEvent event) {
    Timber.d("onEvent " + event.toString());

    // This list already updated the card when it sent the like.
    if (event.position == position) return;

    if (talkList == null) return;

    int count = talkList.getChildCount();

    // Only attached children are scanned: a talk that is off-screen is redrawn when it is bound
    // again, and children that are not TalkCardView fail the cast and are skipped.
    for (int i = 0; i < count; i++) {
      try {
        TalkCardView talkCardView =
            (TalkCardView) talkList.getChildAt(i);

        /** The talk is displayed on-screen */
        if (talkCardView != null && talkCardView.talkId == event.talkId) {
          getActivity().runOnUiThread(TalkCardUpdateRunnable.create(this, talkCardView));

          return;
        }
      } catch (Exception e) { /* Empty */ }
    }
  }

  void refreshCard(TalkCardView talkCardView) {
    // This local position is the adapter index of the card, not the category position field.
    int position = talkList.getChildAdapterPosition(talkCardView);
    talkAdapter.notifyItemChanged(position);
  }

  /**
   * When the media is currently playing the position in the track changes.
   * It triggers the view to be invalidated and re-drawn to reflect
   * this.
   */
  @SuppressWarnings("unused")
  public void onEvent(PlaybackTickEvent event) {
    // Each tick redraws only the player of the visible card with that id.
    invalidateTalkView(event.id);
  }

  /**
   * Resets the card whose playback was reset.
   */
  @SuppressWarnings("unused")
  public void onEvent(PlaybackCompleteEvent event) {
    Timber.d("audioResetEvent id=%d", event.id);

    if (talkList == null) return;

    int count = talkList.getChildCount();

    for (int i = 0; i < count; i++) {
      try {
        TalkCardView talkCardView =
            (TalkCardView) talkList.getChildAt(i);

        /** The talk is displayed on-screen */
        if (talkCardView.talkId == event.id) {
          talkCardView.playerImageView.resetState();
          talkCardView.playPauseView.setPlayed(false);
          return;
        }
      } catch (Exception e) { /* Empty */ }
    }
  }

  /**
   * Redraws the list.
   */
  @SuppressWarnings("unused")
  public void onEvent(SessionEndedEvent event) {
    if (talkAdapter != null) {
      talkAdapter.notifyDataSetChanged();
    }
  }

  private void invalidateTalkView(long talkId) {
    if (talkList == null) return;

    int count = talkList.getChildCount();

    for (int i = 0; i < count; i++) {
      try {
        TalkCardView talkCardView =
            (TalkCardView) talkList.getChildAt(i);

        /** The talk is displayed on-screen */
        if (talkCardView.talkId == talkId) {
          talkCardView.playerImageView.invalidate();
          return;
        }
      } catch (Exception e) { /* Empty */ }
    }
  }

  /**
   * Called when an audio item started playing.
   * The play state of its card is refreshed.
   */
  @SuppressWarnings("unused")
  public void onEvent(PlaybackSeekEvent event) {
    Timber.d("AudioStartedEvent id=%d", event.item.startTime);
    // The startTime of the item is matched against the talk ids of the visible cards.
    stopPlayingView(event.item.startTime);
  }

  /**
   * Update the play state for the talk card view.
   *
   * @param talkId the Talk id
   */
  private void stopPlayingView(long talkId) {
    if (talkList == null) return;

    int count = talkList.getChildCount();

    for (int i = 0; i < count; i++) {
      try {
        TalkCardView talkCardView =
            (TalkCardView) talkList.getChildAt(i);

        if (talkCardView.talkId == talkId) {
          talkCardView.refreshPlayState();
          return;
        }
      } catch (Exception e) { /* Empty */ }
    }
  }

  /** Stops the refresh spinner after 500 ms */
  private void hideStateAfterDelay() {
    if (swipeRefreshView != null) {
      // Posted to the refresh view, so nothing is scheduled once the views are unbound.
      swipeRefreshView.postDelayed(TalkListRefreshRunnable.create(this), 500L);
    }
  }

  final void stopRefreshing() {
    if (swipeRefreshView != null) {
      swipeRefreshView.setRefreshing(false);
      // Null-checked because this is also called from onStop and delayed callbacks that can arrive
      // after the views are unbound.
      swipeRefreshView.refreshDrawableState();
    }
  }
}
