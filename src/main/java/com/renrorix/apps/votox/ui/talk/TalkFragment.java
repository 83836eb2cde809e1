/*
 * Hosts the Talk tabs in a pager and manages the toolbar around them. A distance spinner appears
 * only on the Nearby page (index 2); its choice is saved to preferences and resets that page's
 * list. A notification menu icon switches to a "new" state when unread notifications are found.
 * onStart registers for EventBus events, starts the welcome check for signed-in users and sets up
 * a subscription; onStop undoes the subscription and the registration. A dialog shown once per
 * user points new users to composing a first Talk.
 */
package com.renrorix.apps.votox.ui.talk;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.model.realm.persist.Notification;
import com.renrorix.apps.votox.data.model.reasons.DistanceRange;
import com.renrorix.apps.votox.event.ContactRemovedEvent;
import com.renrorix.apps.votox.ui.base.BaseTabFragment;
import com.renrorix.apps.votox.ui.widget.EnumSpinnerAdapter;
import com.renrorix.apps.votox.ui.base.FragmentStatePagerAdapter2;
import com.renrorix.apps.votox.ui.talk.hashtag.HashtagTalkActivity;
import com.renrorix.apps.votox.ui.talk.notifications.NotificationsActivity;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.libs.media.event.AudioRouteChangedEvent;

import rx.schedulers.Schedulers;

public class TalkFragment extends BaseTabFragment implements ViewPager.OnPageChangeListener {

    /****************
     * Dependencies
     ****************/

    SessionManager userSession;

    /**********
     * Fields
     *********/

    int subCategoryPosition;
    /**
     * Created on the first visit to the Nearby page and kept afterwards, so the spinner's items
     * and selection are only set up once.
     */
    private EnumSpinnerAdapter<DistanceRange> spinnerAdapter;
    @Bind(R.id.toolbar_spinner) Spinner spinner;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private MenuItem notificationItem;
    /**
     * Kept in a field so the icon survives menu rebuilds; onCreateOptionsMenu applies it each time
     * the menu is rebuilt.
     */
    private int notificationIcon = R.drawable.ic_notifications_white_24dp;
    /**
     * Kept so onStop can unsubscribe what onStart subscribed.
     */
    private rx.Subscription subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timber.log.Timber.d("onCreate");

        // Animations
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        timber.log.Timber.d("onCreateView");
        // Set menu
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.talk_fragment, container, false);
        // Must run before anything touches spinner, which stays null until bound.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only logged in
        if (!userSession.isLoggedOut()) {
            // Guests get no menu items, so the findItem call below returns null for them.
            inflater.inflate(R.menu.talk, menu);
        }
        // Check unread notification
        notificationItem = menu.findItem(R.id.notification);
        // Null when the menu was not inflated, for example for a guest.
        if (notificationItem != null) {
            notificationItem.setIcon(notificationIcon);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search
        if (item.getItemId() == R.id.search) {
            // open search activity
            Intent hashtagIntent = new Intent(getActivity(), HashtagTalkActivity.class);
            hashtagIntent.putExtra("reveal", true);
            // The reveal extra and the zero transitions turn off the default window animation for
            // the search screen.
            getActivity().startActivity(hashtagIntent);
            getActivity().overridePendingTransition(0, 0);
            return true;
        }

        // Notification
        if (item.getItemId() == R.id.notification) {
            // Show Talk Notifications
            startActivity(new Intent(getActivity(), NotificationsActivity.class));
            // Change notification icon
            notificationIcon = R.drawable.ic_notifications_white_24dp;
            item.setIcon(notificationIcon);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // userSession and the other injected fields are null until the injection below runs, so
        // earlier callbacks cannot use them. subCategoryPosition is loaded from preferences here
        // for the spinner's first setup in onPageSelected.
        super.onActivityCreated(savedInstanceState);

        // Inject dependencies
        VotoxApplication.from(getActivity()).getComponent().injectTalkFragment(this);

        // setup the pager
        setupPager();

        // manual page change listener
        pager.addOnPageChangeListener(this);

        // sub-category position
        subCategoryPosition = AppPrefs.getDistance(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        timber.log.Timber.d("onStart");
        // Paired with unregister in onStop, so each start/stop cycle adds and removes exactly one
        // registration.
        de.greenrobot.event.EventBus.getDefault()
                .register(this);

        // Don't subscribe in guest mode
        if (!userSession.isLoggedOut()) {
            // Check whether the welcome dialog has to be shown
            rx.Observable.create(TalkSubscribeAction.create(this))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(LoadTalksAction.create(this));
        }

        // Check for unread notifications
        subscription = rx.Observable.create(UnsubscribeAction.getInstance()).subscribe();
    }

    /**
     * Emits exactly one Boolean, true when AppPrefs records a written Talk for this user, then
     * completes.
     */
    final void checkWelcomeShown(rx.Subscriber subscriber) {
        // Check whether user has already written a Talk or not
        boolean welcomeShown =
                AppPrefs.isTalkWritten(getActivity(), userSession.getUserId());
        subscriber.onNext(welcomeShown);
        subscriber.onCompleted();
    }

    /**
     * The cast requires a Boolean. The dialog appears only while the fragment is attached and the
     * user has no written Talk. It cannot be cancelled, so one of its two buttons must be pressed.
     */
    final void showWelcomeDialog(Object hasWritten) {
        boolean hasWrittenTalk = (Boolean) hasWritten;
        if (getActivity() != null) {
            if (!hasWrittenTalk) {
                new android.support.v7.app.AlertDialog.Builder(getActivity())
                        .setTitle(R.string.title_did_you_know)
                        .setIcon(R.mipmap.ic_launcher)
                        .setCancelable(false)
                        .setMessage(Html.fromHtml(getString(R.string.votalk_welcome)))
                        .setPositiveButton(R.string.btn_post,
                                DialogConfirmListener.create(this))
                        .setNegativeButton(R.string.btn_got_it,
                                DialogCancelListener.create(this))
                        .show();
            }
        }
    }

    /**
     * Both buttons mark the user id that checkWelcomeShown checks, so the dialog is not offered
     * again; this one also opens the composer from the fab.
     */
    final void onWelcomePostClick(DialogInterface dialog, int which) {
        // remember that the welcome was handled, then open the composer
        AppPrefs.markTalkWritten(getActivity(), userSession.getUserId());
        Navigator.openComposeTalk(getActivity(),
                userSession, fab);
    }

    final void onWelcomeGotItClick(DialogInterface dialog, int which) {
        // remember that the welcome was handled
        AppPrefs.markTalkWritten(getActivity(), userSession.getUserId());
    }

    /**
     * Opens the default Realm on the calling thread and counts notifications that have a null
     * deleted field and a state of 0. If at least one exists, it posts ContactRemovedEvent, which
     * this fragment handles by reloading. The Realm is closed before completion, and no value is
     * emitted.
     */
    static void checkUnreadNotifications(rx.Subscriber subscriber) {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        // check if there is unread notification
        if (realm.where(Notification.class)
                .isNull("deleted")
                .equalTo("state", 0)
                .findAll().size() > 0) {
            de.greenrobot.event.EventBus.getDefault().post(new ContactRemovedEvent());
        }
        realm.close();
        subscriber.onCompleted();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        timber.log.Timber.d("onStop");
        // Null if onStop runs before onStart has assigned it.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        de.greenrobot.event.EventBus.getDefault()
                .unregister(this);
        super.onStop();
    }

    public void onEvent(ContactRemovedEvent event) {
        // A greenrobot EventBus onEvent runs on the posting thread, which can be a background
        // thread, so the reload is moved to the UI thread.
        getActivity().runOnUiThread(ReloadRunnable.create(this));
    }

    /**
     * Stores the new-notification icon and invalidates the menu, so onCreateOptionsMenu runs again
     * and applies it. Exceptions are swallowed, for example when getActivity returns null after
     * detaching.
     */
    final void updateNotificationIcon() {
        try {
            notificationIcon = R.drawable.ic_new_notification_24dp;
            getActivity().invalidateOptionsMenu();
        } catch (Exception ignored) {
        }
    }

    public void onEvent(AudioRouteChangedEvent event) {
        timber.log.Timber.d("AudioRouteChangedEvent useFrontSpeaker=%s", event.useFrontSpeaker);
        try {
            // Volume keys control the voice-call stream while the front speaker is in use, and the
            // music stream otherwise.
            getActivity().setVolumeControlStream(event.useFrontSpeaker ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears ButterKnife bindings, so spinner is null after this point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.fab)
    public void onFabClick() {
        Navigator.openComposeTalk(getActivity(),
                userSession, fab);
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_talk;
    }

    @Override
    protected FragmentStatePagerAdapter2 createAdapter() {
        return new TalkPagerAdapter(this, getChildFragmentManager());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // Initialize ListFragment at given position
        FragmentStatePagerAdapter2 adapter = (FragmentStatePagerAdapter2) pager.getAdapter();
        // getFragment can return null when the adapter has not created the page yet; the page is
        // then only logged and not initialized.
        TalkListFragment listFragment = (TalkListFragment) adapter.getFragment(position);
        if (listFragment != null) {
            timber.log.Timber.d("initLayout at position=%d", position);
            listFragment.initialize();
        } else {
            timber.log.Timber.w("talkListFragment at position=%d is null", position);
        }

        // Index 2 is the Nearby page, the only one with the distance spinner.
        if (position == 2) { // Nearby
            spinner.startAnimation(fadeInAnimation);
            spinner.setVisibility(View.VISIBLE);
            if (spinnerAdapter == null) {
                spinnerAdapter = new EnumSpinnerAdapter<>(getActivity(), DistanceRange.class);
                spinner.setAdapter(spinnerAdapter);
                // Restores the saved distance. Setting a selection can make the spinner report it
                // to subCategorySelected, which resets the Nearby list and saves the same value
                // again.
                spinner.setSelection(subCategoryPosition);
            }
        } else {
            // Fades out only when the spinner is visible, so switching between other pages does
            // not replay the animation.
            if (spinner.getVisibility() == View.VISIBLE) {
                spinner.startAnimation(fadeOutAnimation);
                spinner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @OnItemSelected(R.id.toolbar_spinner)
    void subCategorySelected(final int position) {
        timber.log.Timber.d("subCategorySelected position=%d", position);
        // For example, picking position 1 stores 1 here and in AppPrefs, so the next
        // onActivityCreated restores 1 as the spinner's selection.
        subCategoryPosition = position;
        // Get reference to active List Fragment, in this case, it is Nearby Fragment
        FragmentStatePagerAdapter2 adapter = (FragmentStatePagerAdapter2) pager.getAdapter();
        // Always targets page 2, the Nearby list, whichever page is showing; nothing happens if it
        // does not exist yet.
        TalkListFragment listFragment = (TalkListFragment) adapter.getFragment(2);
        if (listFragment != null) {
            // Reset list for new location
            listFragment.resetList();
        }
        // Save to preference
        AppPrefs.setDistance(getActivity(), position);
    }
}
