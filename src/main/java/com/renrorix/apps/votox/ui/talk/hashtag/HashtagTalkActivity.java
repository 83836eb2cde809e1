/*
 * Hosts hashtag browsing. An intent whose data ends in a hashtag goes straight to that hashtag's
 * talk list; otherwise the trending fragment is shown and the floating search view is revealed
 * from the toolbar's search button once it is laid out. Typed text flows through querySubject,
 * which debounces it, fetches suggestions from VotoxService and fills the suggestion adapter on
 * the main thread. Choosing a suggestion or a trending hashtag, or submitting a search, always
 * ends in showHashtagTalks, which hides the search view and shows or retargets the single talk
 * list fragment.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.OptionItem;
import com.renrorix.apps.votox.data.model.json.talk.Hashtag;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.apps.votox.ui.talk.TalkListFragment;
import com.renrorix.platform.SdkVersion;
import com.renrorix.design.widget.FloatingSearchView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class HashtagTalkActivity extends BaseActivity implements ActionMenuView.OnMenuItemClickListener, TextWatcher, View.OnTouchListener, SearchSuggestionListener, TrendingHashtagListener, FloatingSearchView.OnIconClickListener, FloatingSearchView.OnSearchFocusChangedListener, FloatingSearchView.OnSearchListener {

    @Inject VotoxService service;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.search_view) FloatingSearchView searchView;
    /**
     * Carries normalized search text into the stream built in setupSearchView, which waits for 650
     * ms of quiet and drops a value equal to the one just before it. Typing "ca" and then "cat"
     * within 650 ms sends only "cat"; "cat " after "cat" trims to the same value and sends
     * nothing.
     */
    private rx.subjects.PublishSubject<String> querySubject = rx.subjects.PublishSubject.create();
    /**
     * Holds the suggestion subscription; onDestroy unsubscribes it, so no late result reaches a
     * destroyed activity.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    private SearchSuggestionsAdapter suggestionAdapter = new SearchSuggestionsAdapter(this);
    /**
     * Set after the first setupSearchView run, because showInitialContent runs again from
     * onNewIntent and would otherwise add a second layout listener, subscription and set of
     * listeners.
     */
    private boolean listenersAttached = false;

    /**
     * Created by the first showHashtagTalks call; later hashtags only call setHashtag on it
     * instead of replacing the fragment.
     */
    private TalkListFragment talkListFragment;
    private TrendingHashtagsFragment trendingFragment;
    /**
     * Hashtag being shown; empty or null means trending mode, and while it is null the layout
     * listener reveals the search view by itself.
     */
    String query;
    private boolean revealRequested;
    /**
     * Search menu item view, found by layoutChangeListener; hideSearchView reads its size on
     * Lollipop and later, so it has to be found before a hide runs.
     */
    View menuSearchButton;

    @Override protected void onCreate(Bundle savedInstanceState) {
        VotoxApplication.from(this).getComponent().injectHashtagTalkActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talk_hashtag_activity);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // readIntent must run first, because showInitialContent picks the talk list or the
        // trending view from the query it sets.
        readIntent(getIntent());
        showInitialContent();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        return true;
    }

    @Override protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override public void onBackPressed() {
        // A visible, activated search view takes the first back press and is only deactivated; a
        // later press gets the default handling.
        if (searchView != null && searchView.getVisibility() == View.VISIBLE && searchView.isActivated()) {
            searchView.setActivated(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.abc_fade_out);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is read and the content rebuilt; an intent without data leaves the
        // previous query in place, so that talk list stays.
        readIntent(intent);
        showInitialContent();
    }

    private void setupSearchView() {
        if (!listenersAttached) {
            // setup listener to reveal search view
            toolbar.addOnLayoutChangeListener(layoutChangeListener);
            // setup search suggestion stream
            subscriptions.add(querySubject.asObservable().debounce(650, TimeUnit.MILLISECONDS).distinctUntilChanged().flatMap(HashtagQueryFunc.create(this)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(HashtagListAction.create(this)));
            // setup adapter and custom item animator
            searchView.setAdapter(suggestionAdapter);
            searchView.setItemAnimator(new SearchSuggestionItemAnimator(searchView));
            // hook needed listeners
            searchView.setOnIconClickListener(this);
            searchView.setOnMenuItemClickListener(this);
            searchView.setOnSearchFocusChangedListener(this);
            searchView.addTextChangedListener(this);
            searchView.setOnSearchListener(this);
            listenersAttached = true;
        }
    }

    private rx.Observable searchHashtags(String query) {
        // debounce delivers on a computation thread, so this call runs off the main thread and
        // posts its UI work to the main thread first.
        runOnUiThread(HashtagTalkActionRunnable.create(this));
        // An error inside flatMap would end the whole suggestion subscription, so the fallback
        // keeps one failed request from stopping all later suggestions.
        return service.hashtags(query).onErrorResumeNext(HashtagErrorHandler.create(query));
    }

    final void showProgress() {
        setProgressVisible(true);
    }

    /**
     * Logs the failure with its query and yields a single empty list, so a subscriber sees no
     * suggestions instead of an error.
     */
    static rx.Observable hashtagsErrorFallback(String query, Throwable error) {
        timber.log.Timber.e(error, "Failed to get hashtags query=" + query);
        return rx.Observable.just(Collections.emptyList());
    }

    private void showHashtags(List hashtags) {
        suggestionAdapter.setItems(hashtags);
        setProgressVisible(false);
    }

    private void showInitialContent() {
        setupSearchView();
        // A hashtag from the intent skips search: the search view is hidden and the talks are
        // shown. Because query is then non-null, the layout listener does not reveal the search
        // view.
        if (!TextUtils.isEmpty(query)) {
            searchView.setVisibility(View.GONE);
            showHashtagTalks(query); // just show the talks if requested by hashtag name in view url
        } else {
            setTitle(R.string.title_trending_hashtags);
            if (trendingFragment == null) {
                trendingFragment = TrendingHashtagsFragment.newInstance();
            }
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out).replace(R.id.main_content, trendingFragment).commit();
        }
    }

    private void setProgressVisible(boolean visible) {
        searchView.getMenu().findItem(R.id.menu_progress).setVisible(visible);
    }

    private void setClearVisible(boolean visible) {
        searchView.getMenu().findItem(R.id.menu_clear).setVisible(visible);
    }

    private void readIntent(Intent intent) {
        // Deep-link form: the last path segment is the hashtag, so a path ending in "cats" gives
        // "cats". Without data, only the reveal extra is read.
        if (intent.getData() != null) {
            query = intent.getData().getLastPathSegment();
        } else {
            revealRequested = intent.getBooleanExtra("reveal", false);
        }
    }

    @Override public boolean onTouch(View view, MotionEvent event) {
        // On touch-down the reveal starts at the button's horizontal centre and the touch height:
        // a 1080 px toolbar and a 144 px button give x = 1080 - 72 = 1008, with the circle growing
        // to the search view's width over 350 ms. Returning false lets the touch go on to the
        // button.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            revealSearchView(toolbar.getMeasuredWidth() - view.getMeasuredWidth() / 2, (int) event.getY(), 0, searchView.getWidth(), 350);
        }
        return false;
    }

    final void revealSearchView(int x, int y, int initialRadius, int finalRadius, long duration) {
        // Circular reveal is only available from Lollipop; older versions fade alpha from 0 to 1
        // instead. On both paths the view becomes activated only when the animation ends.
        if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(searchView, x, y, initialRadius, finalRadius).setDuration(duration);
            circularReveal.removeAllListeners();
            circularReveal.addListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    animator.removeAllListeners();
                    searchView.setActivated(true);
                    timber.log.Timber.d("showSearchViewAnimationEnd");
                }
            });
            searchView.setVisibility(View.VISIBLE);
            circularReveal.start();
        } else {
            searchView.setVisibility(View.VISIBLE);
            searchView.setAlpha(0);
            searchView.animate().alpha(1).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    animator.removeAllListeners();
                    searchView.setActivated(true);
                }
            }).start();
        }
    }

    private void hideSearchView(long duration) {
        if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            // Reverse reveal: the circle shrinks from the search view's full width to 0 around the
            // search button's centre, and hideListener then hides and deactivates the view.
            Animator circularHide = ViewAnimationUtils.createCircularReveal(searchView, toolbar.getWidth() - menuSearchButton.getMeasuredWidth() / 2, menuSearchButton.getMeasuredHeight() / 2, searchView.getMeasuredWidth(), 0).setDuration(duration);
            circularHide.removeAllListeners();
            circularHide.addListener(hideListener);
            circularHide.start();
        } else {
            searchView.setAlpha(1);
            searchView.animate().alpha(0).setDuration(duration).setListener(hideListener).start();
        }
    }

    @Override public void onSuggestionSelected(OptionItem item) {
        showHashtagTalks(item.title());
    }

    View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Runs on each toolbar layout until the search menu item view exists. It then detaches
            // itself, so the touch wiring and the automatic reveal happen only once.
            menuSearchButton = view.findViewById(R.id.menu_search);
            if (menuSearchButton != null) {
                toolbar.removeOnLayoutChangeListener(this);
                menuSearchButton.setOnTouchListener(HashtagTalkActivity.this);
                if (query == null) {
                    revealSearchView(view.getWidth() - menuSearchButton.getMeasuredWidth() / 2, menuSearchButton.getMeasuredHeight() / 2, 0, searchView.getMeasuredWidth(), 350);
                }
            }
        }
    };
    private AnimatorListenerAdapter hideListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            animator.removeAllListeners();
            if (searchView != null) {
                searchView.clearFocus();
                timber.log.Timber.d("hideSearchViewAnimationEnd");
                searchView.setVisibility(View.GONE);
                searchView.setActivated(false);
            }
        }
    };

    private void showHashtagTalks(String name) {
        query = name;
        // A quick 150 ms hide when coming from search; in deep-link mode the view is already gone,
        // so nothing animates.
        if (searchView.getVisibility() == View.VISIBLE) {
            hideSearchView(150);
        }
        // Only the title is upper-cased with a hash prefix, so "cats" shows as "#CATS"; the query
        // and the fragment keep the given case.
        setTitle("#" + name.toUpperCase());
        if (talkListFragment == null) {
            talkListFragment = TalkListFragment.newHashtagInstance(name);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out).replace(R.id.main_content, talkListFragment).commit();
        } else {
            talkListFragment.setHashtag(name);
        }
        Answers.getInstance().logSearch(new SearchEvent().putQuery(name));
    }

    @Override public void onSearchSelected(String currentQuery) {
        searchView.setText(currentQuery);
        searchView.setSelection(currentQuery.length());
    }

    @Override public boolean onMenuItemClick(MenuItem item) {
        // Only the clear item acts, but true is returned for every item, so no other handler sees
        // any click.
        switch (item.getItemId()) {
            case R.id.menu_clear:
                searchView.setText(null);
                searchView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                suggestionAdapter.clearItems();
                break;
        }
        return true;
    }

    @Override public void onNavigationClick() {
        if (searchView.isActivated()) {
            searchView.setActivated(false);
        }
    }

    @Override public void onFocusChanged(boolean focus) {
        // Losing focus closes the search: progress is hidden and the view shrinks away over 350
        // ms.
        if (!focus) {
            setProgressVisible(false);
            hideSearchView(350);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null) {
            String query = s.toString();
            setClearVisible(query.length() > 0 && searchView.isActivated());
            // The length test uses the untrimmed text: " a" (2 chars) passes and is sent as "a",
            // while "a" alone is not sent.
            if (query.length() > 1) {
                querySubject.onNext(query.trim().toLowerCase());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override public void onSearchAction(CharSequence query) {
        // Submitted text is normalized like the suggestion stream, so " Cats " becomes "cats".
        showHashtagTalks(query.toString().trim().toLowerCase());
    }

    @Override public void onHashtagClick(Hashtag hashtag) {
        showHashtagTalks(hashtag.name);
    }

    // Bridges for the search suggestion stream callbacks.
    static rx.Observable requestHashtags(HashtagTalkActivity activity, String query) {
        return activity.searchHashtags(query);
    }

    static void deliverHashtags(HashtagTalkActivity activity, List hashtags) {
        activity.showHashtags(hashtags);
    }
}
