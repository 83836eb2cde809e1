/*
 * Shows the talk ranking for the parent RankingFragment's selected sub-category and lets the user
 * open or play each talk. onCreateView binds the views, injects the services and sets up the list,
 * and it loads at once only when the firstLayout flag is set. requestRanking asks the service for
 * the ranking, keyed by the session's country value and a page number; results arrive on the main
 * thread at onRankingLoaded or onRankingError. Playback goes through the shared AudioManager, and
 * a voice file is first downloaded to a cache file when it is absent. EventBus events, received
 * between onStart and onStop, keep the visible cards in step with playback.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.json.ranking.RankingRow;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.event.MessageSentEvent;
import com.renrorix.apps.votox.event.SessionEndedEvent;
import com.renrorix.apps.votox.retry.DownloadToFileOnSubscribe;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.ResourceCache;
import com.renrorix.libs.media.audio.AudioManager;
import com.renrorix.libs.media.event.PlaybackCompleteEvent;
import com.renrorix.libs.media.event.PlaybackSeekEvent;
import com.renrorix.libs.media.event.PlaybackTickEvent;
import com.renrorix.libs.media.playback.PlaybackItem;

import java.io.File;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class RankingTalkListFragment extends Fragment implements RankingTalkCardListener {

        /**
         * Position of the card last opened, or -1. onResume redraws that row when the talk screen
         * returns, then resets this to -1.
         */
        private int clickedPosition = -1;

        @Bind(R.id.ranking_state_holder)
        LinearLayout stateHolder;

        @Bind(R.id.ranking_state_image)
        ImageView stateImageView;

        @Bind(R.id.ranking_state_message)
        TextView stateMessageView;

        @Inject
        VotoxService talkService;

        @Bind(R.id.ranking_list)
        RecyclerView talkList;

        @Inject
        SessionManager userSession;
        private RankingTalkAdapter talkAdapter;
        private Subscription talkRankingSubscription;
        private Subscription voiceDownloadSubscription;
        /**
         * Read from the arguments, or from saved state after recreation, so the load-at-once
         * choice survives a configuration change.
         */
        private boolean firstLayout;
        /**
         * Set by loadOnce and never cleared in this class, so loadOnce starts at most one request
         * for each fragment instance.
         */
        private boolean loading;
        /**
         * lastPage and lastUserId hold the key of the last request. The values -1 and null mean
         * there was none, so the next requestRanking always goes out.
         */
        private int lastPage = -1;
        private String lastUserId;
        /**
         * Set when onStop cancels a running request, so that onStart asks again.
         */
        private boolean reloadOnStart;


        public static RankingTalkListFragment newInstance(boolean firstLayout) {
                RankingTalkListFragment rankingTalkListFragment = new RankingTalkListFragment();
                Bundle args = new Bundle();
                args.putBoolean("talk.firstLayout", firstLayout);
                rankingTalkListFragment.setArguments(args);
                return rankingTalkListFragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                Timber.d("onCreate");
                if (savedInstanceState != null) {
                        // Saved state takes priority over the arguments; onSaveInstanceState
                        // writes the same key.
                        this.firstLayout = savedInstanceState.getBoolean("talk.firstLayout");
                } else {
                        this.firstLayout = getArguments().getBoolean("talk.firstLayout");
                }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
                super.onSaveInstanceState(outState);
                outState.putBoolean("talk.firstLayout", this.firstLayout);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                View view = inflater.inflate(R.layout.ranking_list_fragment, container, false);
                ButterKnife.bind(this, view);
                // The cast needs dancing_ellipsis to be an AnimationDrawable. The animated
                // ellipsis marks loading until showState or onRankingLoaded removes the compound
                // drawables.
                AnimationDrawable ellipsis = (AnimationDrawable) getResources().getDrawable(R.drawable.dancing_ellipsis);
                this.stateMessageView.setCompoundDrawablesWithIntrinsicBounds(null, null, ellipsis, null);
                if (ellipsis != null) {
                        ellipsis.start();
                }
                // Injection must come before loadOnce, because the request it starts uses
                // talkService and userSession.
                VotoxApplication.from(getActivity()).getComponent().injectRankingTalkListFragment(this);
                setupList();
                if (this.firstLayout) {
                        loadOnce();
                }
                return view;
        }

        public void loadOnce() {
                if (!this.loading) {
                        this.loading = true;
                        requestRanking();
                }
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
                super.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
                super.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onStart() {
                super.onStart();
                de.greenrobot.event.EventBus.getDefault().register(this);
                // A page whose request was cancelled in onStop requests it again.
                if (this.reloadOnStart) {
                        this.reloadOnStart = false;
                        requestRanking();
                }
        }

        @Override
        public void onResume() {
                super.onResume();
                Timber.d("onResume clickedPosition=%d", Integer.valueOf(this.clickedPosition));
                if (this.clickedPosition >= 0) {
                        if (this.talkAdapter != null) {
                                Timber.d("Update item at %d", Integer.valueOf(this.clickedPosition));
                                this.talkAdapter.notifyItemChanged(this.clickedPosition);
                        }
                        this.clickedPosition = -1;
                }
        }

        @Override
        public void onStop() {
                de.greenrobot.event.EventBus.getDefault().unregister(this);
                // Only an unfinished request is cancelled. Its key is cleared so the duplicate
                // check in requestRanking lets the retry from onStart go through.
                if (!(this.talkRankingSubscription == null || this.talkRankingSubscription.isUnsubscribed())) {
                        this.talkRankingSubscription.unsubscribe();
                        this.lastPage = -1;
                        this.lastUserId = null;
                        this.reloadOnStart = true;
                }
                super.onStop();
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
        }

        @Override
        public void onDestroyView() {
                super.onDestroyView();
                // Cancels a running voice download before the fragment's views are unbound and set
                // to null.
                if (!(this.voiceDownloadSubscription == null || this.voiceDownloadSubscription.isUnsubscribed())) {
                        this.voiceDownloadSubscription.unsubscribe();
                }
                ButterKnife.unbind(this);
        }

        public void setupList() {
                this.talkAdapter = new RankingTalkAdapter(this);
                this.talkList.setLayoutManager(new LinearLayoutManager(getActivity()));
                this.talkList.setAdapter(this.talkAdapter);
        }

    /**
     * Shows the state panel with a message and an image, and removes the loading ellipsis from the
     * message.
     */
    private void showState(int message, int imageResId) {
                this.stateHolder.setVisibility(View.VISIBLE);
                this.stateMessageView.setCompoundDrawables(null, null, null, null);
                this.stateMessageView.setText(message);
                this.stateImageView.setImageResource(imageResId);
        }

        public void requestRanking() {
                // Skip the request when the same session value and page were already requested
                if (!(this.userSession.getCountry2().equals(this.lastUserId)
                        && this.lastPage == ((RankingFragment) getParentFragment()).selectedSubCategory + 1)) {
                        // The page number sent is the parent's selectedSubCategory plus one, so
                        // sub-category 2 requests page 3. The parent must be a RankingFragment, or
                        // the cast throws.
                        this.lastUserId = this.userSession.getCountry2();
                        this.lastPage = ((RankingFragment) getParentFragment()).selectedSubCategory + 1;
                        // The subscription is kept so onStop can cancel it. Results and errors are
                        // delivered on the main thread because both handlers touch views.
                        this.talkRankingSubscription = this.talkService.talkRanking(this.lastUserId, this.lastPage).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(RankingTalkListCallback.create(this), RankingTalkListErrorCallback.create(this));
                }
        }

    void onRankingLoaded(List<RankingRow<Talk>> response) {
                Timber.d("response=%s", response.toString());
                // stateHolder is null once onDestroyView has unbound the views, so a result that
                // arrives late is dropped.
                if (this.stateHolder == null) {
                        Timber.w("stateHolder is null");
                        return;
                }
                // The adapter receives the list even when it is empty, so an empty result also
                // clears old rows before the empty state shows.
                this.talkAdapter.setTalks(response);
                if (response.isEmpty()) {
                        Timber.d("response is empty");
                        showState(R.string.error_talk_empty, R.drawable.empty);
                        this.talkAdapter.notifyDataSetChanged();
                        return;
                }
                this.talkAdapter.notifyDataSetChanged();
                this.stateHolder.setVisibility(View.GONE);
                this.stateMessageView.setCompoundDrawables(null, null, null, null);
        }

    void onRankingError(Throwable e) {
                // Clearing the key lets the next requestRanking retry the same page instead of
                // skipping it as a duplicate.
                this.talkRankingSubscription = null;
                this.lastPage = -1;
                this.lastUserId = null;
                Timber.e(e, "Failed to get a list of talks");
                showState(R.string.error_talk_list, R.drawable.error);
        }

        @Override
        public void onTalkClick(Talk talk, final RankingTalkCardView cardView, int position) {
                Timber.d("onTalkClick position=%d talk=%s", Integer.valueOf(position), talk.toString());
                getActivity().startActivity(Navigator.viewTalkIntent(talk.getId()));
                // Stored after the talk screen starts, so onResume redraws this row when the user
                // comes back.
                this.clickedPosition = position;
        }

        @Override
        public void onPlayerClick(Talk talk, final RankingTalkCardView cardView) {
                // On the first play only, a notice is shown and playback starts from its button.
                // The preference is cleared first, so the notice never shows again.
                if (AppPrefs.isFirstPlayed(getActivity())) {
                        AppPrefs.setFirstPlayed(getActivity(), false);
                        new android.support.v7.app.AlertDialog.Builder(getActivity())
                                .setTitle(R.string.title_did_you_know)
                                .setIcon(R.mipmap.ic_launcher)
                                .setMessage(R.string.message_speaker)
                                .setCancelable(false)
                                .setPositiveButton(R.string.btn_got_it, RankingTalkDialogClickListener.create(this, talk, cardView))
                                .show();
                } else {
                        togglePlayback(talk, cardView);
                }
                Timber.d("onPlayerClick talk=%d", Long.valueOf(talk.getId()));
        }

        final void onDidYouKnowConfirmed(Talk talk, RankingTalkCardView cardView, DialogInterface dialog, int which) {
                togglePlayback(talk, cardView);
        }

        private void togglePlayback(Talk talk, RankingTalkCardView cardView) {
                AudioManager audioManager = AudioManager.getInstance(getActivity());
                // A talk that is already playing is paused, which makes the player button a
                // toggle.
                if (audioManager.isPlaying(talk.getId())) {
                        audioManager.pause(talk.getId());
                        cardView.playPauseView.setPlayedAnimated(false);
                        return;
                }

        cardView.playerImageView.startLoading();
        cardView.playPauseView.setPlayedAnimated(true);
        // The voice is cached in a file derived from its URL, and an existing file plays without
        // any download.
        File wavFile = ResourceCache.tempCacheFile(getActivity(), talk.getVoiceUrl());
        if (wavFile.exists()) {
            Timber.d("Voice File exists.");
            playVoice(cardView, talk, wavFile.getAbsolutePath());
            return;
        }

        Timber.d("Need to download a voice file id=" + talk.getId());

        // Only one download runs at a time: starting a new one cancels the previous one.
        if (!(this.voiceDownloadSubscription == null || this.voiceDownloadSubscription.isUnsubscribed())) {
            this.voiceDownloadSubscription.unsubscribe();
        }

        // The response is written to wavFile on an io thread, and the file path is then delivered
        // to the success callback on the main thread. The download action runs when the
        // subscription is unsubscribed, as happens when it is cancelled.
        this.voiceDownloadSubscription = this.talkService.voice(talk.getVoiceUrl()).flatMap(RankingTalkFileMapper.create(wavFile)).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnUnsubscribe(RankingTalkDownloadAction.create(this, cardView, wavFile, talk)).subscribe(RankingTalkFileCallback.create(this, cardView, talk), RankingTalkErrorCallback.create(this, cardView));
    }

  /**
   * Static, so it needs no fragment state; it wraps writing the response body to wavFile as an
   * Observable of String.
   */
  static Observable<String> writeVoiceFile(File wavFile, Response response) {
                return DownloadToFileOnSubscribe.create(wavFile, response);
        }

        void cancelDownload(RankingTalkCardView cardView, File wavFile, Talk talk) {
                // onVoiceFileReady sets the field to null after a successful download, so a ready
                // file is kept. While the field is still set, any file at wavFile is deleted and
                // the card's icon is reset.
                if (this.voiceDownloadSubscription != null) {
                        cardView.updatePlayState();
                        if (wavFile.exists()) {
                                wavFile.delete();
                                Timber.d("Unsubscribe downloading talk id=%d. Talk file cleaned.", Long.valueOf(talk.getId()));
                        }
                }
        }

        final void onVoiceFileReady(RankingTalkCardView cardView, Talk talk, String filePath) {
                // The file is checked again because the stream can finish without it. When it is
                // missing, an error snackbar shows (-1 is Snackbar's short duration) and the icon
                // is reset.
                if (new File(filePath).exists()) {
                        this.voiceDownloadSubscription = null;
                        playVoice(cardView, talk, filePath);
                        return;
                }
                Snackbar.make(this.talkList, R.string.error_talk_voice_download, -1).show();
                cardView.updatePlayState();
        }

        void showDownloadError(RankingTalkCardView cardView, Throwable e) {
                int messageId = R.string.error_talk_voice_download;
                // Retrofit errors are mapped to messages: NETWORK and UNEXPECTED kinds get their
                // own, an HTTP 500 gets the server message, and any other status keeps the generic
                // download message.
                if (e instanceof RetrofitError) {
                        RetrofitError retrofitError = (RetrofitError) e;
                        if (retrofitError.getKind().equals(RetrofitError.Kind.NETWORK)) {
                                messageId = R.string.error_network;
                        } else if (retrofitError.getKind().equals(RetrofitError.Kind.UNEXPECTED)) {
                                messageId = R.string.error_unknown;
                        } else if (retrofitError.getResponse().getStatus() == 500) {
                                messageId = R.string.error_internal_server;
                        }
                        Snackbar.make(this.talkList, messageId, -1).show();
                } else {
                        // Other errors show their own message when it is non-empty, and the
                        // generic download message otherwise.
                        Snackbar.make(this.talkList, !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : getString(R.string.error_talk_voice_download), -1).show();
                }
                cardView.playerImageView.resetState();
        }

        private void playVoice(RankingTalkCardView cardView, Talk talk, String filePath) {
                if (cardView != null) {
                        PlaybackItem audioEntry;
                        AudioManager audioManager = AudioManager.getInstance(getActivity());
                        // When the current item belongs to this talk, that same item is passed to
                        // play again; otherwise a new item keyed by the talk id is made from the
                        // file path.
                        if (audioManager.getCurrentItem() == null || audioManager.getCurrentItem().startTime != talk.getId()) {
                                audioEntry = new PlaybackItem(talk.getId(), filePath);
                        } else {
                                audioEntry = audioManager.getCurrentItem();
                        }
                        cardView.playerImageView.setMediaItem(audioEntry);
                        AudioManager.getInstance(getActivity()).play(audioEntry);
                }
        }

        /**
         * Every sent message re-requests the ranking, but the duplicate check in requestRanking
         * skips it while the country and page stay the same.
         */
        public void onEvent(MessageSentEvent messageSentEvent) {
                requestRanking();
        }

        public void onEvent(PlaybackTickEvent audioTickEvent) {
                invalidateTalkView(audioTickEvent.id);
        }

        public void onEvent(PlaybackCompleteEvent audioEndedEvent) {
                Timber.d("audioResetEvent id=%d", Long.valueOf(audioEndedEvent.id));
                if (this.talkList != null) {
                        // Only attached children are scanned, so an event for a talk that has
                        // scrolled off changes nothing here; that card gets its state from
                        // AudioManager when bindRow runs again.
                        int N = this.talkList.getChildCount();
                        for (int i = 0; i < N; i++) {
                                try {
                                        RankingTalkCardView item = (RankingTalkCardView) this.talkList.getChildAt(i);
                                        if (item.talkId == audioEndedEvent.id) {
                                                item.playerImageView.resetState();
                                                item.playPauseView.setPlayed(false);
                                                return;
                                        }
                                } catch (Exception e) {
                                        // Not a talk card; check the next child
                                }
                        }
                }
        }

        /**
         * Ending the session redraws all rows, because bindRow reads session data for profile
         * summaries and tags.
         */
        public void onEvent(SessionEndedEvent event) {
                if (this.talkAdapter != null) {
                        this.talkAdapter.notifyDataSetChanged();
                }
        }

        private void invalidateTalkView(long talkId) {
                if (this.talkList != null) {
                        int N = this.talkList.getChildCount();
                        for (int i = 0; i < N; i++) {
                                try {
                                        RankingTalkCardView item = (RankingTalkCardView) this.talkList.getChildAt(i);
                                        if (item.talkId == talkId) {
                                                item.playerImageView.invalidate();
                                                return;
                                        }
                                } catch (Exception e) {
                                        // Not a talk card; check the next child
                                }
                        }
                }
        }

        private void refreshTalkCard(long talkId) {
                if (this.talkList != null) {
                        int N = this.talkList.getChildCount();
                        for (int i = 0; i < N; i++) {
                                try {
                                        RankingTalkCardView item = (RankingTalkCardView) this.talkList.getChildAt(i);
                                        if (item.talkId == talkId) {
                                                item.updatePlayState();
                                                return;
                                        }
                                } catch (Exception e) {
                                        // Not a talk card; check the next child
                                }
                        }
                }
        }

        /**
         * A seek event sets the matching card's play/pause icon from AudioManager's current state.
         */
        public void onEvent(PlaybackSeekEvent audioStartedEvent) {
                Timber.d("AudioStartedEvent id=%d", Long.valueOf(audioStartedEvent.item.startTime));
                refreshTalkCard(audioStartedEvent.item.startTime);
        }
}
