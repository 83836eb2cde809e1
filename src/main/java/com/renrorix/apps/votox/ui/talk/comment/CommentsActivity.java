/*
 * Shows one talk as a header followed by its comments, and lets the user post text or voice
 * comments, pick @mention and #hashtag suggestions, play voice comments, and delete or report
 * comments. Comments live in Realm: the list reads a sorted query on the injected realm, network
 * pages and posts are written in transactions, and view refreshes are posted back to the main
 * thread. A post writes an interim comment at once, then replaces it on success or removes it on
 * failure. Voice notes are driven by touches on the send button in mic mode and by recording and
 * playback events from the EventBus. setupViews must run with a positive talkId before any
 * loading, because it injects the services and builds the adapters.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.renrorix.common.io.FileUtils;
import com.renrorix.common.util.KeyboardUtils;
import com.renrorix.common.ui.DimensionUtils;
import com.renrorix.common.ui.ToastUtils;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.SessionUser;
import com.renrorix.apps.votox.data.model.json.Response;
import com.renrorix.apps.votox.data.model.json.talk.Hashtag;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;
import com.renrorix.apps.votox.data.model.realm.persist.BlockedUser;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.retry.Timeouts;
import com.renrorix.apps.votox.retry.DownloadToFileOnSubscribe;
import com.renrorix.apps.votox.talk.TagSuggestion;
import com.renrorix.apps.votox.talk.TagSuggestionObservable;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.apps.votox.ui.talk.CleanupTalkIntentService;
import com.renrorix.apps.votox.ui.talk.SuggestionAdapter;
import com.renrorix.apps.votox.ui.talk.SuggestionListener;
import com.renrorix.apps.votox.ui.widget.ListDividerDecoration;
import com.renrorix.apps.votox.ui.widget.SuggestionLayoutManager;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.util.NotificationHelper;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.PermissionGroups;
import com.renrorix.apps.votox.util.ProfileViews;
import com.renrorix.apps.votox.util.RealmUtils;
import com.renrorix.apps.votox.util.ResourceCache;
import com.renrorix.apps.votox.util.RetrofitErrors;
import com.renrorix.apps.votox.util.Snackbars;
import com.renrorix.libs.media.audio.AudioManager;
import com.renrorix.libs.media.playback.PlaybackItem;
import com.renrorix.libs.media.event.PlaybackCompleteEvent;
import com.renrorix.libs.media.event.PlaybackSeekEvent;
import com.renrorix.libs.media.event.PlaybackTickEvent;
import com.renrorix.libs.media.event.RecordingProgressEvent;
import com.renrorix.libs.media.event.RecordingStoppedEvent;
import com.renrorix.libs.media.event.RecordingStartedEvent;
import com.renrorix.libs.media.event.RecordingCancelledEvent;

import timber.log.Timber;

import de.greenrobot.event.EventBus;

import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A single talk view with comments list and the input form at the bottom.
 */
public class CommentsActivity extends BaseActivity
		implements View.OnTouchListener, TextView.OnEditorActionListener,
		CommentItemListener, SuggestionListener {
	@Bind(R.id.toolbar)
	protected Toolbar toolbar;
	@Bind(R.id.comments_swipe_refresh)
	SwipeRefreshLayout swipeRefreshView;
	@Bind(R.id.comments_list)
	protected RecyclerView commentsList;
	@Bind(R.id.divider)
	protected View divider;
	@Bind(R.id.tag_suggestion_list)
	RecyclerView tagSuggestionList;
	@Bind(R.id.message_input_holder)
	View inputHolder;
	@Bind(R.id.mention_button)
	ImageButton mentionButton;
	@Bind(R.id.message_input)
	EditText commentEdit;
	@Bind(R.id.clear_button)
	ImageButton clearButton;
	@Bind(R.id.send_button)
	ImageSwitcher sendButton;
	@Bind(R.id.char_counter)
	TextView characterCountText;
	@Bind(R.id.voice_note_pulse)
	ImageView voicePulse;
	@Bind(R.id.voice_note_slide_to_cancel)
	TextView slideText;
	@Bind(R.id.voice_note_layout)
	View voiceNoteHolder;
	@Bind(R.id.voice_note_info)
	TextView recordProgressText;
	@Bind(R.id.state_message)
	TextView stateMessageView;

	/**
	 * Filled by injectCommentsActivity in setupViews, not in onCreate, so these stay null when no
	 * valid talk id arrives.
	 */
	@Inject
	SessionManager session;
	@Inject
	VotoxService votoxService;
	@Inject
	Picasso imageLoader;
	@Inject
	Realm realm;

	/**
	 * Opened in onCreate and closed in onDestroy.
	 */
	private Realm defaultRealm;
	private long talkId;
	/**
	 * The talk's comment total, taken from the cached or fetched Talk and raised as pages and
	 * posts arrive. onCommentsLoaded compares it with the loaded count to decide whether older
	 * comments remain.
	 */
	private long commentCount;
	private CommentAdapter adapter;
	private SuggestionAdapter suggestionAdapter;
	private Animation pulseAnimation;
	/**
	 * True while the input is empty. The send button then records voice through onTouch.
	 * updateCharacterCount flips this flag in both directions.
	 */
	private boolean micMode = true;
	private boolean ellipsisRunning;

	private PlaybackItem recording;
	/**
	 * -1 means no slide origin yet. The first MOVE of a recording sets it and stopRecording resets
	 * it.
	 */
	private float slideStartX = -1;
	/**
	 * Leftward slide distance in pixels that cancels a recording. setupViews sets it to 80dp.
	 */
	private float slideThreshold;
	/**
	 * Start time in ms of the last recording. onTouch ignores a new press within 1000 ms of it.
	 */
	private long recordStartTime;
	/**
	 * Held between startRecording and stopRecording.
	 */
	protected PowerManager.WakeLock wakeLock;
	protected boolean dividerVisible = false;
	protected boolean recordingActive = false;
	/**
	 * Per-talk cache directory from ResourceCache. setupViews finishes the activity when it is
	 * missing.
	 */
	protected File recordDirectory;
	/**
	 * The latest recording's file. It is cleared once a comment is posted.
	 */
	protected File recordFile;
	/**
	 * Absolute paths of recordings stopped as cancelled. The RecordingStoppedEvent for such a path
	 * deletes the file instead of offering it for sending. add() returning false also makes a
	 * second cancel of the same file a no-op.
	 */
	protected Set<String> cancelledPaths = new TreeSet<>();
	CompositeSubscription subscriptions = new CompositeSubscription();
	private Handler handler = new Handler(Looper.getMainLooper());
	private Subscription durationSubscription;
	private int pendingPosition = -1;
	private long pendingId = -1;
	/**
	 * Span of the tag being typed. buildSuggestionSource stores it and a suggestion click replaces
	 * it. Both values are -1 until a suggestion source has been built.
	 */
	private int startPosition = -1;
	private int mentionLength = -1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A restored state reuses the saved talk id. A fresh start reads the id from the launch
		// intent.
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.comments_activity);
		ButterKnife.bind(this);
		defaultRealm = Realm.getDefaultInstance();

		// A recreated activity skips handleIntent, so notification processing and cancelling run
		// only for delivered intents.
		if (savedInstanceState != null) {
			talkId = savedInstanceState.getLong("talk.id", -1);
			if (talkId > 0) {
				setupViews();
			}
		} else {
			handleIntent(getIntent());
		}
		// An id that set up no views, such as the saved-state default or a missing one, ends the
		// activity.
		if (talkId <= 0) {
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue;
		if (item.getItemId() == android.R.id.home) {
			finish();
			retValue = true;
		} else {
			retValue = super.onOptionsItemSelected(item);
		}
		return retValue;
	}

	/**
	 * A later intent reruns handleIntent, which replaces talkId when the new data parses.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	/**
	 * The talk id is the last path segment of the intent data, so a URI ending in /1234 gives
	 * 1234. A non-numeric segment throws before the assignment and is dropped, leaving talkId
	 * unchanged. A zero or negative id is stored but builds no views.
	 */
	private void handleIntent(Intent intent) {
		// Runs for every intent, including one without data.
		NotificationHelper.processNotificationIntentAsync(intent);
		if (intent != null && intent.getData() != null) {
			try {
				talkId = Long.parseLong(intent.getData().getLastPathSegment());
				if (talkId > 0) {
					NotificationHelper.cancelTalkNotification(CommentsActivity.this, talkId);
					setupViews();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Must run before any other use of the injected fields, because injection happens here. Builds
	 * the input controls, then either the comment list or, when the per-talk directory is missing,
	 * shows a toast and finishes.
	 */
	private void setupViews() {
		VotoxApplication.from(CommentsActivity.this).getComponent().injectCommentsActivity(CommentsActivity.this);

		setSupportActionBar(toolbar);

		swipeRefreshView.setColorSchemeResources(
				R.color.md_blue_400, R.color.md_blue_600, R.color.md_blue_800);
		// Swipe-to-refresh stays disabled. onRetry and resetLoadingState drive the spinner
		// directly with setRefreshing.
		swipeRefreshView.setEnabled(false);
		ViewCompat.setElevation(sendButton, 4f);
		sendButton.setFactory(CommentsViewFactory.create(this));

		AnimationDrawable dancingEllipsis = (AnimationDrawable) getResources().getDrawable(
				R.drawable.dancing_ellipsis);
		stateMessageView
				.setCompoundDrawablesWithIntrinsicBounds(null, null, dancingEllipsis, null);
		if (dancingEllipsis != null) {
			dancingEllipsis.start();
			ellipsisRunning = false;
		}

		// Called once by hand so the counter and the mic/send mode match any text already in the
		// field. The watcher below only reacts to later edits.
		updateCharacterCount(commentEdit.getText());
		pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.mic_pulse);
		slideThreshold = DimensionUtils.dpToPx(this, 80f);

		commentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateCharacterCount(s);
			}
		});
		// Enter-to-send is wired only when the preference is on. onEditorAction then sends on
		// IME_ACTION_SEND.
		if (AppPrefs.isEnterToSend(CommentsActivity.this)) {
			commentEdit.setOnEditorActionListener(CommentsActivity.this);
		}

		recordDirectory = ResourceCache.getTalkDirectory(CommentsActivity.this, talkId);
		if (recordDirectory != null && recordDirectory.exists()) {
			adapter = new CommentAdapter(session, imageLoader, CommentsActivity.this);
			final LinearLayoutManager layoutManager = new LinearLayoutManager(CommentsActivity.this);
			// Stacking from the end keeps the newest comments at the bottom, next to the input.
			layoutManager.setStackFromEnd(true);
			commentsList.setLayoutManager(layoutManager);
			commentsList.setAdapter(adapter);
			// The divider shows while more content lies below and hides once the list reaches its
			// bottom. dividerVisible avoids setting VISIBLE again on every scroll.
			commentsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					if (!recyclerView.canScrollVertically(1)) {
						divider.setVisibility(View.GONE);
						dividerVisible = false;
					} else {
						if (!dividerVisible) {
							divider.setVisibility(View.VISIBLE);
							dividerVisible = true;
						}
					}
				}
			});

			// A cached Talk gives the header at once. Otherwise the talk is fetched, passed to
			// deleteTalk, mapped to its header comment on Schedulers.io() and delivered on the
			// main thread.
			Talk talk = realm.where(Talk.class)
					.equalTo("id", talkId).findFirst();
			if (talk != null) {
				commentCount = talk.getComments();
				addCommentToList(new TalkComment(talk));
			} else {
				subscriptions.add(votoxService.talk(talkId)
						.doOnNext(this::deleteTalk)
						.observeOn(Schedulers.io())
						.map(TalkToCommentsFunc.create(CommentsActivity.this))
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(CommentLoadedCallback.create(CommentsActivity.this), CommentErrorCallback.create(CommentsActivity.this)));
			}
			setupTagSuggestions();
		} else {
			ToastUtils.show(this, "Failed to make a directory for this comment.");
			finish();
		}
	}

	/** Creates the image view shown by the send button switcher. */
	final View createAvatarView() {
		final ImageView imageView = new ImageView(this);
		final int size = getResources().getDimensionPixelSize(R.dimen.message_avatar_size);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(size, size));
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		return imageView;
	}

	private void deleteTalk(final Talk talk) {
		RealmUtils.executeTransactionOn(RealmUtils.getRealm(this),
				TalkSaveTransaction.create(talk));
	}

	/**
	 * Inserts or replaces the talk by primary key, so the realm must be in a write transaction.
	 */
	static void copyTalkToRealm(final Talk talk, final Realm realm) {
		realm.copyToRealmOrUpdate(talk);
	}

	/**
	 * Also refreshes commentCount from the talk, so later page checks compare against its stored
	 * total.
	 */
	TalkComment createCommentFromTalk(Talk talk) {
		commentCount = talk.getComments();
		return new TalkComment(talk);
	}

	/**
	 * Gives the adapter a live query of this talk's comments, oldest first, so later Realm writes
	 * appear after a refresh. Then requests the first page with loadComments(false). Does nothing
	 * before setupViews has built the adapter.
	 */
	void addCommentToList(TalkComment topComment) {
		if (adapter != null) {
			RealmResults<TalkComment> results = realm.where(TalkComment.class)
					.equalTo("talkId", talkId)
					.findAllSorted("created", Sort.ASCENDING);
			adapter.setHeaderAndComments(topComment, results);
			loadComments(false);
		}
	}

	private void setupTagSuggestions() {
		suggestionAdapter = new SuggestionAdapter(imageLoader, CommentsActivity.this);
		final SuggestionLayoutManager layoutManager = new SuggestionLayoutManager(
				CommentsActivity.this);
		layoutManager.setStackFromEnd(true);
		ViewCompat.setElevation(tagSuggestionList, DimensionUtils.toPixels(2f));
		tagSuggestionList.setLayoutManager(layoutManager);
		tagSuggestionList.addItemDecoration(
				new ListDividerDecoration(CommentsActivity.this, LinearLayoutManager.VERTICAL, 0f, false));
		tagSuggestionList.setAdapter(suggestionAdapter);

		// Each tag typed into the edit text is filtered and debounced by 650 ms, so only a pause
		// in typing starts a query. A tag equal to the previous one is skipped. A failed query
		// stream is replaced through onErrorResumeNext instead of ending the subscription. The
		// results are mapped and handed to the consumer on the main thread.
		subscriptions.add(TagSuggestionObservable.create(commentEdit).filter(CommentDataExtractor.getInstance())
				.debounce(650, TimeUnit.MILLISECONDS).distinctUntilChanged().flatMap(CommentMapper.create(CommentsActivity.this))
				.onErrorResumeNext(ThrowableMapper.getInstance())
				.map(ListMapper.getInstance()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(CommentsListConsumer.create(this)));
	}

	/** Builds the correct source for {@link User} and {@link Hashtag} query. */
	Observable buildSuggestionSource(final TagSuggestion suggestion) {
		// Records the span before choosing the source, so a later click replaces the most recently
		// queried tag. Type -1 yields an empty list, 0 queries mentions, and any other value
		// queries hashtags.
		startPosition = suggestion.resultStartPosition;
		mentionLength = suggestion.resultLength;
		return suggestion.type == -1 ?
				Observable.just(Collections.<Hashtag>emptyList()) :
				suggestion.type == 0 ?
						votoxService.mentions(suggestion.tag) :
						votoxService.hashtags(suggestion.tag);
	}

	/** Keep the error tolerant on suggestions */
	static Observable suggestionError(Throwable e) {
		Timber.e(e, "Failed to get suggestions");
		// Turns the error into an empty list, which showSuggestions handles by hiding the
		// suggestion list.
		return Observable.just(Collections.emptyList());
	}

	/** Reverses the suggestions as the list is read from bottom to top. */
	static List reverseList(List suggestions) {
		// Reverses in place and returns the same list. An empty list is returned untouched.
		if (!suggestions.isEmpty()) {
			Timber.d("reverse the order as the user sees the list from bottom to top");
			Collections.reverse(suggestions);
		}
		return suggestions;
	}

	/**
	 * The type of the first entry chooses between users and hashtags. A list of any other type
	 * leaves the adapter as it was but still shows the list. Scrolling to the last item keeps the
	 * list at its input-side end in this stack-from-end layout.
	 */
	void showSuggestions(List suggestions) {
		if (suggestions.isEmpty()) {
			suggestionAdapter.clear();
			tagSuggestionList.setVisibility(View.GONE);
		} else {
			final Object obj = suggestions.get(0);
			if (obj instanceof User) {
				suggestionAdapter.setUsers(suggestions);
			} else if (obj instanceof Hashtag) {
				suggestionAdapter.setHashtags(suggestions);
			}

			tagSuggestionList.scrollToPosition(suggestionAdapter.getItemCount() - 1);
			tagSuggestionList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * With all true only after is set, to the first loaded comment id. Otherwise only before is
	 * set, to the last loaded comment id. oldCount is captured now, before the response arrives,
	 * so the page size can be added to it later. Results are observed on Schedulers.io().
	 */
	private void loadComments(boolean all) {
		final Long before;
		final Long after;

		if (all) {
			before = null;
			after = adapter.getFirstCommentId();
		} else {
			before = adapter.getLastCommentId();
			after = null;
		}

		final int oldCount = adapter.getCommentCount();

		subscriptions.add(votoxService.comments(talkId, before, after).observeOn(Schedulers.io())
				.subscribe(CommentsPageConsumer.create(CommentsActivity.this, oldCount, all, before), CommentErrorCallback.create(CommentsActivity.this)));
	}

	// Stores a page of comments and updates the comment count of the talk.
	void onCommentsLoaded(final int oldCount, final boolean hasOlder, final Long before,
								  final List<TalkComment> response) {
		// Example: 10 comments already loaded and a page of 10 give newCount 20.
		final int newCount = oldCount + response.size();
		// Mark comments written by blocked users.
		final Realm realm = RealmUtils.getRealm(this);
		for (final TalkComment comment : response) {
			comment.setBlocked(realm
					.where(BlockedUser.class)
					.equalTo("id", comment.getUserId())
					.count() > 0);
		}
		if (adapter != null) {
			// The loading header offers more comments. With hasOlder set, it shows only for a full
			// page of 10 whose total still differs from commentCount: 20 loaded, 10 new and
			// commentCount 45 show it. Otherwise a page without a before cursor shows it while
			// commentCount exceeds the loaded total, and a page with a before cursor always shows
			// it.
			if (hasOlder) {
				adapter.setShowLoadingHeader(response.size() == 10 &&
						commentCount != response.size() + oldCount);
			} else {
				if (before == null) {
					adapter.setShowLoadingHeader(commentCount > response.size() + oldCount);
				} else {
					adapter.setShowLoadingHeader(true);
				}
			}
		}
		// && binds tighter than ||, so this reads as (no before cursor, count under 10 and below
		// newCount) or newCount above commentCount. Example: commentCount 12 and newCount 15 give
		// true, so the Talk row and commentCount both become 15.
		final boolean updated = before == null && commentCount < 10 &&
				commentCount < newCount || newCount > commentCount;
		realm.beginTransaction();
		if (updated) {
			final Talk talk = realm.where(Talk.class)
					.equalTo("id", talkId)
					.findFirst();
			if (talk != null) {
				talk.setComments(newCount);
			}
			commentCount = newCount;
		}
		// Page comments are saved in the same transaction, inserted or replaced by primary key, so
		// a page fetched twice adds no duplicate rows.
		realm.copyToRealmOrUpdate(response);
		realm.commitTransaction();
		realm.close();
		// View changes go through runOnUiThread because the realm work above need not run on the
		// main thread.
		runOnUiThread(CommentsVisibilityRunnable.create(CommentsActivity.this, hasOlder));
	}

	/**
	 * Reloads the list and hides the state message and spinner. It jumps to the newest comment
	 * only when hasOlder is false, so loading older pages keeps the user's place.
	 */
	void finishLoading(final boolean hasOlder) {
		resetLoadingState();
		if (!hasOlder && commentsList != null) {
			// First page. Scroll to the bottom.
			commentsList.scrollToPosition(adapter.getItemCount() - 1);
		}
	}

	void onLoadFailed(final Throwable throwable) {
		// Posts the error display to the main thread, since load results are observed on
		// Schedulers.io().
		runOnUiThread(CommentsShowErrorRunnable.create(this, throwable));
	}

	final void showErrorState(final Throwable throwable) {
		String message = getString(R.string.error_unknown);
		if (throwable instanceof RetrofitError) {
			final RetrofitError retrofitError = (RetrofitError) throwable;
			// Network failures get their own text. A 404 switches to the not-found state and
			// returns early; any other status, or an unexpected error without one, falls through
			// to error_unknown.
			if (retrofitError.getKind().equals(RetrofitError.Kind.NETWORK)) {
				message = getString(R.string.error_network);

			} else if (!retrofitError.getKind().equals(RetrofitError.Kind.UNEXPECTED)) {
				final int status = retrofitError.getResponse().getStatus();
				if (status == 404) {
					showTalkNotFound();
					return;
				}
			}
		}
		stateMessageView.setVisibility(View.VISIBLE);
		stateMessageView.setText(message);
		ProfileViews.clearDrawables(stateMessageView);
	}

	private void resetLoadingState() {
		// The realm refresh brings in writes committed on other threads before the adapter
		// redraws. A missing or closed realm skips both steps, but the state message and spinner
		// are still cleared.
		if (realm != null && !realm.isClosed()) {
			realm.refresh();
			refreshAdapterSafely();
		}
		stateMessageView.setVisibility(View.GONE);
		swipeRefreshView.setRefreshing(false);
	}

	/** Refreshes the adapter and retries shortly if the refresh fails. */
	final void refreshAdapterSafely() {
		try {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			// The retry runs CommentsReloadRunnable on the main-thread handler 200 ms later.
			handler.postDelayed(CommentsReloadRunnable.create(this), 200);
		}
	}

	/**
	 * Same redraw as refreshAdapterSafely, with no retry. Any exception is dropped.
	 */
	final void refreshAdapter() {
		try {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} catch (final Exception ignored) {
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Restored in onCreate, where a missing or non-positive value finishes the activity.
		outState.putLong("talk.id", talkId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Unsubscribing stops the comment loads and the suggestion stream held in subscriptions.
		subscriptions.unsubscribe();
		if (defaultRealm != null) {
			defaultRealm.close();
		}
	}

	@Override
	public void onRetry() {
		swipeRefreshView.setRefreshing(true);
		loadComments(true);
	}

	@Override
	public void onCommentClick(final TalkComment comment,
							   final BaseCommentView commentView,
							   final int position) {
		Timber.d("onCommentClick comment=%s", comment);
		// A comment with status 1 ignores the click. A negative status offers resend or delete.
		// Otherwise the talk's own header, whose id equals the talk id, or a type 3 voice comment
		// toggles audio. commentView must then be a CommentAudioView, or the cast throws.
		if (comment.getStatus() != 1) {
			if (comment.getStatus() < 0) { // Failed
				new AlertDialog.Builder(this)
						.setTitle(R.string.message_sent_failed)
						.setMessage(R.string.resend_this_message)
						.setPositiveButton(R.string.btn_resend,
								(dialog, which) -> resendComment(comment, position, dialog, which))
						.setNegativeButton(R.string.btn_delete,
								(dialog, which) -> removeComment(comment, position, dialog, which))
						.show();
			} else if (comment.getId() == comment.getTalkId() ||
					comment.getType() == 3) {
				// Click event for talk or audio
				onAudioControlClick(comment, (CommentAudioView) commentView);
			}
		}
	}

	/**
	 * Sets status 0 in a write transaction on the injected realm and redraws only that row.
	 */
	private void resendComment(TalkComment comment, int position, DialogInterface dialogInterface, int i) {
		realm.beginTransaction();
		comment.setStatus(0);
		realm.commitTransaction();
		adapter.notifyItemChanged(position);
	}

	/**
	 * Deletes the managed comment, which makes the object invalid afterwards. The row is then
	 * removed from the adapter by its position.
	 */
	private void removeComment(TalkComment comment, int position, DialogInterface dialogInterface, int i) {
		realm.beginTransaction();
		comment.removeFromRealm();
		realm.commitTransaction();
		adapter.notifyItemRemoved(position);
	}

	@Override
	public void onCommentLongClick(TalkComment comment, BaseCommentView commentView, int position) {
		// A long press on the talk header opens the talk. For a logged-in user, playback of this
		// comment stops first; the author then gets a delete dialog and anyone else reports the
		// comment. Logged-out users get nothing on other comments.
		if (comment.getTalkId() == comment.getId()) {
			// Talk ID is same as Comment ID
			startActivity(Navigator.viewTalkIntent(comment.getTalkId()));
		} else if (!session.isLoggedOut()) {
			final long userId = session.getUserId();
			final long commentId = comment.getId();
			if (AudioManager.getInstance(this).isPlaying(commentId)) {
				AudioManager.getInstance(this).stop();
			}

			final String content = comment.getContent();
			final int type = comment.getType();
			if (userId == comment.getUserId()) {
				new AlertDialog.Builder(CommentsActivity.this)
						.setTitle(R.string.title_delete_comment)
						.setPositiveButton(R.string.btn_delete,
								CommentOptionClickListener.create(CommentsActivity.this, commentId, type, content))
						.setNegativeButton(android.R.string.cancel, null)
						.show();
			} else {
				Navigator.reportAsType4(this, comment.getId());
			}
		}
	}

	final void deleteComment(final long commentId, final int type, final String content,
							 DialogInterface dialogInterface, int i) {
		// After the server call, results are observed on Schedulers.io(). The doOnNext callback
		// sees each response before the success callback receives the comment id.
		votoxService.deleteComment(commentId)
				.observeOn(Schedulers.io())
				.doOnNext(CommentResponseCallback.create(CommentsActivity.this, type, content))
				.subscribe(CommentIdResponseCallback.create(CommentsActivity.this, commentId), CommentErrorCallback.create(CommentsActivity.this));
	}

	void cleanUpLocalFile(int type, String content, Response response) {
		// Only type 3 voice comments have a local file, found from the content name. Text comments
		// are left alone.
		if (type == 3) {
			final File file = ResourceCache.getLocalFile(this, content);
			Timber.d("Clean up local file at " + file);
			FileUtils.deleteFile(file);
		}
	}

	void onCommentDeleted(final long commentId, final Response response) {
		// Removes the comment and lowers the talk count in one transaction, then refreshes views
		// on the main thread.
		RealmUtils.executeTransactionOn(RealmUtils.getRealm(this),
				CommentIdTransaction.create(CommentsActivity.this, commentId));
		runOnUiThread(CommentsFinishRunnable.create(CommentsActivity.this));
	}

	/**
	 * Writes managed objects, so it must run inside a write transaction on realm. The talk count
	 * drops by 1 even when the comment was not found locally.
	 */
	void removeCommentFromRealm(final long commentId, final Realm realm) {
		final TalkComment comment = realm.where(TalkComment.class)
				.equalTo("id", commentId).findFirst();
		if (comment != null) {
			comment.removeFromRealm();
		}
		final Talk talk = realm.where(Talk.class)
				.equalTo("id", talkId).findFirst();
		if (talk != null) {
			talk.setComments(talk.getComments() - 1);
		}
	}

	@Override
	public void bindAvatar(ImageView avatar, TalkComment comment) {
		// Opens the author's profile with the comment's user details, passing the avatar view to
		// Navigator.
		Navigator.openProfileWithDetails(CommentsActivity.this, session,
				comment.getUserId(), comment.getNickname(), comment.getGender(),
				comment.getColor(), comment.getProfileUrl(), avatar);
	}

	@Override
	public void onAudioProgress(long id, float progressRatio) {
		AudioManager.getInstance(CommentsActivity.this).seekTo(id, progressRatio);
	}

	private void requestRecordPermission() {
		// When a rationale is due for either permission, an indefinite snackbar explains first and
		// its OK action asks again. Otherwise the request goes out straight away with request code
		// 1.
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO) ||
				ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			Snackbar.make(sendButton, R.string.permission_record_audio_rationale, Snackbar.LENGTH_INDEFINITE)
					.setActionTextColor(getResources().getColor(R.color.snackbar_action))
					.setAction(android.R.string.ok, CommentsToolbarClickListener.create(CommentsActivity.this))
					.show();
		} else {
			ActivityCompat.requestPermissions(this, PermissionGroups.storageAudioPermissions, 1);
		}
	}

	void onPermissionRetry(View view) {
		// Asks for the same permission group with request code 1, whatever view was clicked.
		ActivityCompat.requestPermissions(this, PermissionGroups.storageAudioPermissions, 1);
	}

	private void startRecording() {
		// Marks recording active and stamps the start time first, so onTouch ignores further
		// presses. A new wake lock is taken only when none is held, and stopRecording releases it.
		// The file is named from the current time in ms inside the talk directory.
		recordingActive = true;
		recordStartTime = System.currentTimeMillis();
		if (wakeLock == null) {
			PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(
					PowerManager.ON_AFTER_RELEASE |
							PowerManager.SCREEN_DIM_WAKE_LOCK,
					"audio record lock");
			wakeLock.acquire();
		}
		recordFile = new File(recordDirectory, "comment_" + System.currentTimeMillis());
		recordProgressText.setText("00:00");
		mentionButton.setVisibility(View.INVISIBLE);
		voicePulse.setVisibility(View.VISIBLE);
		voiceNoteHolder.setVisibility(View.VISIBLE);
		// Stops the parent from taking over the touch stream, so slide moves keep reaching
		// onTouch.
		sendButton.getParent().requestDisallowInterceptTouchEvent(true);
		sendButton
				.animate()
				.scaleX(2f)
				.scaleY(2f)
				.setInterpolator(new OvershootInterpolator(5f))
				.setDuration(200)
				.start();
		// AudioManager records into recordFile. The RecordingStoppedEvent for that file decides
		// whether it is kept.
		AudioManager.getInstance(this).startRecording(recordFile);
	}

	@OnClick(R.id.send_button)
	public void onNewComment() {
		if (session.isLoggedOut()) {
			Snackbars.showSnackbar(sendButton, R.string.snack_signup_required_new_comment);
		} else {
			// A finished recording (recordFile exists and recording is set) posts as type 3, with
			// the file path as message and the recording's endTime as duration. Anything else
			// posts the text as type 1.
			final int type = recordFile != null && recordFile.exists() && recording != null ?
					3 : 1;
			final String message = type == 1 ?
					commentEdit.getText().toString() : recordFile.getAbsolutePath();
			final long audioDuration = type == 3 ?
					recording.endTime : 0;
			// Sends only outside mic mode and with a non-empty message. A kept recording passes
			// because RecordingStoppedEvent puts text into the field, and updateCharacterCount
			// then turns micMode off.
			if (!(micMode || TextUtils.isEmpty(message))) {
				final long lastPostTime = AppPrefs.getCommentLastPosted(CommentsActivity.this);
				// Posts must be at least 5000 ms apart. Example: a last post 2300 ms ago gives
				// difference 2700, shown as ceil(2.7) = 3 seconds.
				final long difference = lastPostTime + 5000 - System.currentTimeMillis();
				if (difference > 0) {
					Snackbar.make(sendButton,
							getString(R.string.comment_cooltime, (int) Math.ceil(difference / 1000d)),
							Snackbar.LENGTH_SHORT).show();
				} else {
					// The last loaded id, read before the interim comment exists, becomes the
					// before cursor for the fetch after posting.
					final Long cursorId = adapter.getLastCommentId();
					final SessionUser userSession = session.getSession();
					final TalkComment comment = new TalkComment(type,
							talkId, userSession.userId, message, audioDuration,
							userSession.getColor(), userSession.getGender().name(),
							userSession.getNickname(), userSession.getProfileUrl());

					// Input and recording state are cleared before the upload, so a failed text
					// post relies on handlePostError to put the text back.
					recordFile = null;
					recording = null;
					commentEdit.setText("");
					commentEdit.setEnabled(true);
					clearButton.setVisibility(View.GONE);

					// A negative count becomes 1; otherwise it rises by 1.
					commentCount = commentCount < 0 ? 1 : commentCount + 1;
					// The interim comment is written asynchronously. Its task is passed to both
					// outcomes so either can cancel it if the write has not landed yet.
					final RealmAsyncTask task = realm.executeTransaction(
							CommentCopyTransaction.create(comment),
							new Realm.Transaction.Callback() {
								@Override
								public void onSuccess() {
									Timber.d("Comment persisted message=%s", message);
								}

								@Override
								public void onError(final Exception e) {
									Timber.e(e, "Failed to write a new comment mesasge=" + message);
								}
							});

					// Exactly one part is set: the recorded file as audio/opus for type 3, or the
					// text for type 1.
					final TypedFile typedFile = type == 3 ?
							new TypedFile("audio/opus", new File(message)) : null;
					final TypedString typedText = type == 1 ?
							new TypedString(message) : null;
					votoxService.newComment(talkId, typedFile, typedText)
							.observeOn(Schedulers.io())
							.doOnNext(CommentUploadAction.create(CommentsActivity.this, typedFile, message))
							.flatMap(CommentMapFunc.create(CommentsActivity.this, comment, task, cursorId))
							.subscribe(CommentsListAction.create(CommentsActivity.this), CommentErrorAction.create(CommentsActivity.this, task, comment));
				}
			}
		}
	}

	static void copyCommentToRealm(final TalkComment comment, final Realm realm) {
		// Inserts or replaces by primary key inside the caller's write transaction.
		TalkComment managed = realm.copyToRealmOrUpdate(comment);
	}

	void finishCommentPost(final TypedFile typedFile, final String file, TalkComment comment) {
		// Logs the post type. For audio, it moves the recorded file into the external cache under
		// the posted comment's content name, creating parent folders first.
		Answers.getInstance().logCustom(new CustomEvent("Comment Written")
				.putCustomAttribute("Type", typedFile != null ? "Audio" : "Text"));
		if (typedFile != null) {
			final File source = new File(file);
			final File destination = new File(getExternalCacheDir(), comment.getContent());
			Timber.d("Move %s to %s", source.getAbsolutePath(), destination.getAbsolutePath());
			final File parentDir = destination.getParentFile();
			if (!parentDir.exists()) {
				parentDir.mkdirs();
			}
			source.renameTo(destination);
		}
	}

	Observable<List<TalkComment>> onCommentPosted(final TalkComment interim, final RealmAsyncTask asyncTask,
									   final Long cursorId, final TalkComment posted) {
		// Stores the post time that onNewComment's 5000 ms wait reads and swaps the interim
		// comment for the posted one. Then requests comments with cursorId as the before cursor,
		// as loadComments(false) does.
		Timber.d("response=%s", posted.toString());
		AppPrefs.markCommentPosted(this);
		RealmUtils.executeTransactionOn(RealmUtils.getRealm(this),
				CommentSaveTransaction.create(interim, asyncTask, posted));
		return votoxService.comments(talkId, cursorId, null);
	}

	static void replacePendingComment(final TalkComment interim, final RealmAsyncTask asyncTask,
											  final TalkComment posted, final Realm realm) {
		// If the interim row is not stored yet, its pending async write is cancelled and the
		// posted comment is stored directly. Otherwise the row takes the posted id and status 0.
		// Must run inside a write transaction.
		TalkComment localComment = realm.where(TalkComment.class)
				.equalTo("id", interim.getId()).findFirst();
		if (localComment == null) {
			asyncTask.cancel();
			realm.copyToRealmOrUpdate(posted);
		} else {
			localComment.setId(posted.getId());
			localComment.setStatus(0);
		}
	}

	void saveComments(final List<TalkComment> comments) {
		// Stores the comments and raises the talk count in a transaction, then reloads the list on
		// the main thread.
		Timber.d("comments=%s", comments);
		RealmUtils.executeTransactionOn(RealmUtils.getRealm(this),
				CommentListTransaction.create(CommentsActivity.this, comments));
		runOnUiThread(CommentsLoadRunnable.create(this));
	}

	void insertComments(final List<TalkComment> comments, final Realm realm) {
		// Raises the talk count by the list size: 25 plus a list of 2 gives 27. Must run inside a
		// write transaction.
		realm.copyToRealmOrUpdate(comments);
		final Talk talk = realm.where(Talk.class)
				.equalTo("id", talkId).findFirst();
		if (talk != null) {
			talk.setComments(talk.getComments() + comments.size());
		}
	}

	final void reloadComments() {
		// Redraws the list and jumps to the newest comment. Any exception is dropped.
		try {
			resetLoadingState();
			if (commentsList != null && adapter != null) {
				commentsList.scrollToPosition(adapter.getItemCount() - 1);
			}
		} catch (final Exception ignored) {
		}
	}

	void onCommentPostFailed(final RealmAsyncTask asyncTask, final TalkComment interim,
									 final Throwable throwable) {
		handlePostError(throwable, asyncTask, interim);
	}

	private void handlePostError(final Throwable throwable, final RealmAsyncTask asyncTask,
								 final TalkComment interim) {
		// Non-Retrofit and unexpected errors show error_unknown and network failures show
		// error_network. Each listed HTTP status chooses its own text, and any unlisted status
		// shows error_internal_server.
		final String text;
		final RetrofitError retrofitError = throwable instanceof RetrofitError ? (RetrofitError) throwable : null;
		if (retrofitError == null) {
			text = getString(R.string.error_unknown);

		} else if (retrofitError.getKind().equals(RetrofitError.Kind.NETWORK)) {
			text = getString(R.string.error_network);

		} else if (retrofitError.getKind().equals(RetrofitError.Kind.UNEXPECTED)) {
			text = getString(R.string.error_unknown);

		} else {
			final int status = retrofitError.getResponse().getStatus();
			// 400 means a blocked word. The word is read from the error, logged and named in the
			// message.
			if (status == 400) {
				final String word = RetrofitErrors.errorWord(retrofitError);
				Answers.getInstance().logCustom(new CustomEvent("Blocked Content")
						.putCustomAttribute("Type", "Comment")
						.putCustomAttribute("Word", word));
				text = getString(R.string.post_error_blocked_keywords, word);

			} else if (status == 429) { // Too Many Requests
				text = getString(R.string.comment_post_error_too_fast,
						RetrofitErrors.retrySeconds(retrofitError));

			} else if (status == 460) { // Too Many Requests
				final int maxAttempt = RetrofitErrors.maxAttempts(retrofitError);
				text = getString(R.string.comment_too_many_request, maxAttempt);

			} else if (status == 415) {
				text = getString(R.string.post_error_no_opus);

			} else if (status == 409) {
				// A duplicate gets the voice or text wording, depending on the interim comment's
				// type.
				final int id = interim.getType() == 3 ?
						R.string.post_error_duplicate_voice :
						R.string.post_error_duplicate_comment;
				text = getString(id);

			} else if (status == 411) {
				text = getString(R.string.post_error_duration);

			} else if (status == 404) {
				// A 404 only reloads the list. It returns before the interim comment is removed
				// and before the text is restored.
				runOnUiThread(ReloadRunnable.create(CommentsActivity.this));
				return;

			} else {
				text = getString(R.string.error_internal_server);
			}

		}
		// The message uses sendButton as its snackbar anchor, so it is skipped when that field is
		// null.
		if (sendButton != null) {
			runOnUiThread(ShowMessageRunnable.create(CommentsActivity.this, text));
		}
		// Removes the interim comment, or cancels its pending write, in a transaction.
		RealmUtils.executeTransactionOn(RealmUtils.getRealm(this),
				CommentRealmCallback.create(interim, asyncTask));
		// Only text comments get their text back. A recording is not restored.
		if (commentEdit != null && interim.getType() == 1) {
			runOnUiThread(() -> restoreCommentText(interim));
		}
	}

	void showSnackbar(String text) {
		Snackbar.make(sendButton, text, Snackbar.LENGTH_LONG).show();
	}

	static void removeFailedComment(final TalkComment interim,
											final RealmAsyncTask asyncTask, final Realm realm) {
		// Mirrors replacePendingComment: a stored interim row is deleted, otherwise its pending
		// async write is cancelled. Must run inside a write transaction.
		TalkComment localComment = realm.where(TalkComment.class)
				.equalTo("id", interim.getId()).findFirst();
		if (localComment != null) {
			localComment.removeFromRealm();
		} else {
			asyncTask.cancel();
		}
	}

	private void restoreCommentText(final TalkComment interim) {
		commentEdit.setText(interim.getContent());
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Push-to-talk on the send button in mic mode: press starts recording, release stops and
		// keeps it, and cancel stops and discards it. A leftward slide past slideThreshold also
		// discards, and is the only case that returns false.
		final boolean consumed = true;
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			// Ignores a press while recording or within 1000 ms of the last start, for example a
			// press 600 ms after a start.
			if (recordingActive || (System.currentTimeMillis() - recordStartTime) < 1000) {
				return consumed;
			}
			// Both microphone and storage permission are needed. Without them, permission is
			// requested and nothing records.
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
					PackageManager.PERMISSION_GRANTED &&
					ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
							PackageManager.PERMISSION_GRANTED) {
				startRecording();
			} else {
				requestRecordPermission();
			}
		} else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL ||
				motionEvent.getAction() == MotionEvent.ACTION_UP) {
			if (recordingActive) {
				recordingActive = false;
				// ACTION_CANCEL stops the recording as cancelled; ACTION_UP keeps it.
				stopRecording(motionEvent.getAction() == MotionEvent.ACTION_CANCEL);
			} else {
				return consumed;
			}
		} else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && recordingActive) {
			// Touch x in the parent's coordinates (view offset plus local x), so moving the button
			// with its margin does not skew the slide distance.
			final float newSlideStartX = view.getX() + motionEvent.getX();
			if (slideStartX != -1) {
				// A positive offset means the finger moved left of where the slide began.
				final float slideOffset = slideStartX - newSlideStartX;
				if (slideOffset > slideThreshold) {
					recordingActive = false;
					stopRecording(true);
					return false;
				}

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sendButton.getLayoutParams();

				if (slideOffset > 0) {
					// The right margin follows the finger, so the button slides left with it.
					layoutParams.rightMargin = (int) slideOffset;
					sendButton.setLayoutParams(layoutParams);

					// 1 - offset/threshold, clamped to 0..1. Example: offset 120 with threshold 240
					// gives 0.5.
					float slideAlpha = 1 - slideOffset / slideThreshold;
					if (slideAlpha > 1) {
						slideAlpha = 1;
					} else if (slideAlpha < 0) {
						slideAlpha = 0;
					}
					slideText.setAlpha(slideAlpha);
				}
			}

			// The first MOVE only records the origin; later MOVEs measure from it.
			if (slideStartX == -1) {
				slideStartX = newSlideStartX;
			}
		}
		// Passes the event on to the button so its own pressed state and click handling still run.
		view.onTouchEvent(motionEvent);
		return consumed;
	}

	public void onEvent(PlaybackTickEvent event) {
		// Scans only rows attached to the list, so off-screen comments are skipped. The first
		// audio row whose commentId matches redraws from the current item. An exception from a row
		// is dropped and the scan continues.
		if (commentsList != null) {
			final int childCount = commentsList.getChildCount();
			for (int i = 0; i < childCount; i++) {
				try {
					View view = commentsList.getChildAt(i);
					if (view instanceof CommentAudioView) {
						CommentAudioView commentAudioView = (CommentAudioView) view;
						if (event.id == (commentAudioView.commentId)) {
							commentAudioView.showPlaybackState(AudioManager.getInstance(this).getCurrentItem());
							return;
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}

	public void onEvent(PlaybackCompleteEvent event) {
		// Find the audio view of the finished comment and reset it.
		if (commentsList != null) {
			// Same scan as the tick handler, but it resets the matched row's playback display.
			final int childCount = commentsList.getChildCount();
			for (int i = 0; i < childCount; i++) {
				try {
					View view = commentsList.getChildAt(i);
					if (view instanceof CommentAudioView) {
						CommentAudioView commentAudioView = (CommentAudioView) view;
						if (event.id == (commentAudioView.commentId)) {
							commentAudioView.resetPlayback();
							return;
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}

	public void onEvent(PlaybackSeekEvent event) {
		if (commentsList != null) {
			final int childCount = commentsList.getChildCount();
			for (int i = 0; i < childCount; i++) {
				try {
					View view = commentsList.getChildAt(i);
					if (view instanceof CommentAudioView) {
						CommentAudioView commentAudioView = (CommentAudioView) view;
						// Matches on the event item's startTime, the field onAudioControlClick
						// compares with a comment id. The row draws the seeked item rather than
						// AudioManager's current one.
						if (event.item.startTime == (commentAudioView.commentId)) {
							commentAudioView.showPlaybackState(event.item);
							return;
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}

	public void onEvent(RecordingStartedEvent event) {
		// Starts a 30150 ms timeout for the recording, which stopRecording and the stop handler
		// cancel. The pulse animation is then restarted from its beginning.
		durationSubscription = Timeouts.subscribeWithTimeout(30150L,
				CommentUpdateAction.create(CommentsActivity.this), ThrowableLogAction.getInstance());
		pulseAnimation.reset();
		voicePulse.startAnimation(pulseAnimation);
	}

	void onMaxDurationReached(Object duration) {
		// Stops a still-active recording without cancelling it, so the recording is kept.
		if (recordingActive) {
			Timber.d("Max recording duration reached");
			recordingActive = false;
			stopRecording(false);
		}
	}

	static void logError(Throwable throwable) {
		Timber.e("Something went wrong");
	}

	public void onEvent(RecordingStoppedEvent event) {
		// Settles a finished recording. A path marked as cancelled is deleted, and one under 3000
		// ms is deleted as too short. Anything else becomes the pending voice note, shown as
		// locked text with a clear button.
		if (durationSubscription != null && !durationSubscription.isUnsubscribed()) {
			durationSubscription.unsubscribe();
		}

		voicePulse.clearAnimation();

		// remove both tests for the mark and clears it, so handled cancels do not pile up in the
		// set.
		if (cancelledPaths.remove(event.item.uri)) {
			Snackbar.make(sendButton, R.string.error_record_cancelled, Snackbar.LENGTH_SHORT).show();
			FileUtils.deletePath(event.item.uri);
		} else if (event.item.endTime < 3000) {
			Snackbar.make(sendButton,
					getString(R.string.recorded_duration_too_short, 3), Snackbar.LENGTH_SHORT).show();
			FileUtils.deletePath(event.item.uri);
		} else {
			recording = event.item;
			clearButton.setOnClickListener(view -> discardRecording(event, view));
			clearButton.setVisibility(View.VISIBLE);

			// The duration is shown as mm:ss: endTime 75400 gives 75 s, shown as "01:15".
			final long durationSeconds = event.item.endTime / 1000;
			String duration = String.format("%02d:%02d",
					durationSeconds / 60, durationSeconds % 60);
			// Setting this text fires the watcher, which leaves mic mode. Because the clear button
			// is already visible, the counter stays blank.
			commentEdit.setText(getString(R.string.message_recorded, duration));
			commentEdit.setEnabled(false);
		}
	}

	void discardRecording(final RecordingStoppedEvent event, final View view) {
		// Deletes that event's file and unlocks the input. Clearing the text returns to mic mode
		// through the watcher.
		recording = null;
		FileUtils.deletePath(event.item.uri);
		view.setVisibility(View.GONE);
		commentEdit.setEnabled(true);
		commentEdit.setText("");
	}

	public void onEvent(RecordingProgressEvent appRecorderEvent) {
		// elapsed is in ms, so 65000 gives "01:05".
		String duration = String.format("%02d:%02d",
				appRecorderEvent.elapsed / 60000, (appRecorderEvent.elapsed / 1000) % 60);
		recordProgressText.setText(duration);
	}

	public void onEvent(RecordingCancelledEvent appRecorderEvent) {
		voicePulse.clearAnimation();
		// Treats a recorder cancel like a user cancel, so the path is marked and the
		// RecordingStoppedEvent handler deletes the file.
		stopRecording(true);
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			onNewComment();
		}
		// Always reports the action as handled, so other editor actions are consumed as well.
		return true;
	}

	@Override
	public void onUserClicked(User user) {
		// Replaces the stored span with @username and a space, then hides the list. Nothing
		// changes until buildSuggestionSource has stored a span.
		Timber.d("startPosition=%d length=%d user=%s", startPosition, mentionLength, user.toString());
		if (startPosition >= 0 && mentionLength >= 0) {
			tagSuggestionList.setVisibility(View.GONE);
			replaceMentionText(startPosition, mentionLength, "@" + user.getUsername() + " ");
		}
	}

	@Override
	public void onHashtagClicked(Hashtag hashtag) {
		// Same as onUserClicked, but inserts #name and a space.
		Timber.d("startPosition=%d length=%d user=%s", startPosition, mentionLength, hashtag.toString());
		if (startPosition >= 0 && mentionLength >= 0) {
			tagSuggestionList.setVisibility(View.GONE);
			replaceMentionText(startPosition, mentionLength, "#" + hashtag.name + " ");
		}
	}

	public void replaceMentionText(int startPosition, int length, String substitution) {
		// Example: text "hi @jo", start 3, length 3 and substitution "@john " give "hi @john "
		// with the cursor at 9. A start past the end of the text makes StringBuilder.replace
		// throw; the error is logged and the text is left unchanged.
		try {
			StringBuilder stringBuilder = new StringBuilder(commentEdit.getText());
			stringBuilder.replace(startPosition, startPosition + length, substitution);
			commentEdit.setText(stringBuilder);
			commentEdit.setSelection(substitution.length() + startPosition);
		} catch (Exception e) {
			Timber.e(e, "Failed to replace with text start=%d length=%d text=%s",
					startPosition, length, substitution);
		}
	}

	private void updateCharacterCount(Editable editable) {
		// Any text switches the button from mic to send once, removing the touch listener and
		// cancelling a recording in progress. Empty text switches back. Text counts against 140,
		// so 150 characters show -10, in a separate color unless a recording file exists. While
		// the clear button is visible, the counter is blank.
		if (editable != null) {
			final int length = editable.toString().length();
			if (length > 0) {
				if (micMode) {
					micMode = false;
					sendButton.setOnTouchListener(null);
					if (recordingActive) {
						stopRecording(true);
					}
					sendButton.setImageResource(R.drawable.ic_send_light);
				}

				final int remaining = 140 - length;
				if (clearButton.getVisibility() == View.VISIBLE) {
					characterCountText.setText("");
				} else {
					characterCountText.setVisibility(View.VISIBLE);
					characterCountText.setText("" + remaining);
					if (remaining < 0 && recordFile == null) {
						characterCountText.setTextColor(-59580);
					} else {
						characterCountText.setTextColor(-12434878);
					}
				}
			} else {
				characterCountText.setText("");
				micMode = true;
				sendButton.setOnTouchListener(CommentsActivity.this);
				sendButton.setImageResource(R.drawable.ic_mic_white_24dp);
			}
		}
	}

	private void stopRecording(boolean cancel) {
		// Always cancels the duration timer and releases the wake lock. A cancel with no file, or
		// with a path already marked, returns at that point and leaves the recorder and recording
		// UI as they are.
		if (durationSubscription != null && !durationSubscription.isUnsubscribed()) {
			durationSubscription.unsubscribe();
			durationSubscription = null;
		}
		if (wakeLock != null) {
			try {
				wakeLock.release();
				wakeLock = null;
			} catch (Exception ignore) {
			}
		}
		if (cancel && (recordFile == null || !cancelledPaths.add(recordFile.getAbsolutePath()))) {
			return;
		}
		// When cancelling, the path is now in cancelledPaths, so the stop event deletes the file
		// instead of offering it.
		AudioManager.getInstance(this).stopRecording();
		voicePulse.setVisibility(View.GONE);
		voicePulse.clearAnimation();
		voiceNoteHolder.setVisibility(View.GONE);
		sendButton
				.animate()
				.scaleX(1f)
				.scaleY(1f)
				.setInterpolator(new OvershootInterpolator(5f))
				.setDuration(200)
				.start();
		slideStartX = -1;
		recordingActive = false;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sendButton.getLayoutParams();
		layoutParams.rightMargin = 0;
		sendButton.setLayoutParams(layoutParams);
		slideText.setAlpha(1);
		mentionButton.setVisibility(View.VISIBLE);
		recordingActive = false;
	}

	protected void onAudioControlClick(final TalkComment comment, final CommentAudioView commentView) {
		// A playing comment is paused. Otherwise the cached voice file plays, reusing
		// AudioManager's current item when it belongs to this comment. A missing file is
		// downloaded first and then played through playAudio. The play button is set at once and
		// reset on failure.
		Timber.d("onAudioControlClick message=" + comment.toString());
		final AudioManager audioManager = AudioManager.getInstance(this);
		final long id = comment.getId();
		if (audioManager.isPlaying(id)) {
			audioManager.pause(id);
			commentView.playPauseView.setPlayed(false);
		} else {
			commentView.playPauseView.setPlayed(true);
			String file = comment.getContent();
			File audioFile = ResourceCache.getVoiceFile(CommentsActivity.this, file);
			if (audioFile.exists()) {
				PlaybackItem playbackItem;
				if (audioManager.getCurrentItem() == null || audioManager.getCurrentItem().startTime != id) {
					playbackItem = new PlaybackItem(id, audioFile.getPath());
				} else {
					playbackItem = audioManager.getCurrentItem();
				}
				if (!AudioManager.getInstance(this).play(playbackItem)) {
					Snackbar.make(commentView, R.string.failed_to_play_voice, Snackbar.LENGTH_SHORT).show();
					commentView.playPauseView.setPlayed(false);
				}
			} else {
				votoxService.voice(file)
						.flatMap(DownloadResponseMapper.create(audioFile))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(AudioPathAction.create(CommentsActivity.this, id, commentView),
								AudioErrorAction.create(commentView));
			}
		}
	}

	static Observable<String> downloadVoice(final File audioFile, final retrofit.client.Response response) {
		return DownloadToFileOnSubscribe.create(audioFile, response);
	}

	void playAudio(final long id, final CommentAudioView commentView, final String path) {
		// Plays the downloaded path. A refused start shows a snackbar and resets the play button.
		Timber.d("Play Audio id=%d path=%s", id, path);
		if (!(AudioManager.getInstance(this).play(new PlaybackItem(id, path)))) {
			Snackbar.make(commentView, R.string.failed_to_play_voice, Snackbar.LENGTH_SHORT).show();
			commentView.playPauseView.setPlayed(false);
		}
	}

	static void onAudioDownloadFailed(final CommentAudioView commentView, final Throwable throwable) {
		// Any download error resets the play button and reports the voice as deleted or expired.
		commentView.playPauseView.setPlayed(false);
		Snackbar.make(commentView, R.string.audio_deleted_or_expired, Snackbar.LENGTH_SHORT).show();
		Timber.e(throwable, "Failed to download a voice file");
	}

	@OnClick(R.id.mention_button)
	public void onMentionClick() {
		// Adds "@" unless the text already ends with one, inserting a space after non-empty text
		// that lacks one. "hi" becomes "hi @" with the cursor at 4, and empty text becomes "@".
		if (commentEdit != null) {
			commentEdit.requestFocus();
			String input = commentEdit.getText().toString();
			if (!input.endsWith("@")) {
				if (!TextUtils.isEmpty(input) && !input.endsWith(" ")) {
					input = input + " ";
				}
				commentEdit.setText(input + "@");
				commentEdit.setSelection(input.length() + 1);
			}
		}
	}

	final void showTalkNotFound() {
		// Replaces the screen with the not-found message and hides the input, the list and the
		// keyboard. Then starts CleanupTalkIntentService with this talk id.
		if (stateMessageView != null) {
			stateMessageView.setText(R.string.talk_not_found);
			ProfileViews.clearDrawables(stateMessageView);
			stateMessageView.setVisibility(View.VISIBLE);
		}
		if (inputHolder != null) {
			inputHolder.setVisibility(View.GONE);
		}
		if (commentsList != null) {
			commentsList.setVisibility(View.GONE);
		}
		KeyboardUtils.hideKeyboard(this);

		// Remove the talk associated with this comment
		final Intent intent = new Intent(this, CleanupTalkIntentService.class);
		intent.putExtra("talk.id", talkId);
		startService(intent);
	}
}
