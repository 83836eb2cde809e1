/*
 * Lists trending hashtags for the session's country. The view starts with an animated ellipsis
 * beside a state message. Once the activity exists, the fragment injects its dependencies, sets up
 * the list and requests the trending hashtags, which are delivered on the main thread. Clicks
 * reach the host activity through TrendingHashtagListener.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.ui.widget.ListDividerDecoration;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class TrendingHashtagsFragment extends Fragment {
    @Inject VotoxService votoxService;
    @Inject SessionManager settings;
    @Bind(R.id.state_message) TextView stateMessageText;
    @Bind(R.id.list) RecyclerView list;
    private TrendingHashtagListener hashtagListener;
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    public static TrendingHashtagsFragment newInstance() {
        return new TrendingHashtagsFragment();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trending_hashtags_fragment, container, false);
        ButterKnife.bind(this, view);
        // An AnimationDrawable does not animate until start is called; it stays at the end of the
        // message until showTrendingHashtags removes it or hides the message.
        final AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(R.drawable.dancing_ellipsis);
        stateMessageText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        if (drawable != null) drawable.start();
        return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        VotoxApplication.from(getActivity()).getComponent().injectTrendingHashtagsFragment(this);
        // The host activity must implement TrendingHashtagListener, or this cast throws
        // ClassCastException.
        hashtagListener = (TrendingHashtagListener) getActivity();
        TrendingHashtagsAdapter trendingHashtagsAdapter = new TrendingHashtagsAdapter(hashtagListener);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.addItemDecoration(new ListDividerDecoration(getActivity(), 1, 0.0F, false));
        list.setAdapter(trendingHashtagsAdapter);
        // The request goes into subscriptions so that onDestroyView can cancel it before the bound
        // views go away.
        subscriptions.add(votoxService.trendingHashtags(settings.getCountry2()).onErrorResumeNext(TrendingHashtagsErrorHandler.create(this)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(TrendingHashtagsUpdater.create(this, trendingHashtagsAdapter)));
    }

    final rx.Observable trendingErrorFallback(Throwable error) {
        // Logs the failure with the country and yields one empty list, so a subscriber gets the
        // empty case instead of an error that would end the stream.
        timber.log.Timber.e(error, "Failed to get trending hashtags for %s", settings.getCountry2());
        return rx.Observable.just(Collections.emptyList());
    }

    final void showTrendingHashtags(TrendingHashtagsAdapter trendingHashtagsAdapter, List trending) {
        trendingHashtagsAdapter.setHashtags(trending);
        // An empty result keeps the message visible, switches it to the empty-state text and
        // removes the ellipsis; any items hide the message.
        if (trending.size() == 0) {
            stateMessageText.setText(R.string.error_trending_hashtag_empty);
            stateMessageText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            stateMessageText.setVisibility(View.GONE);
        }
    }

    @Override public void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override public void onDestroyView() {
        // clear rather than unsubscribe keeps the composite usable when the view is recreated and
        // onActivityCreated adds a new request; onDestroy later unsubscribes it for good.
        subscriptions.clear();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
