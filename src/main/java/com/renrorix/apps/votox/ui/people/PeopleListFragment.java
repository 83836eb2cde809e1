/*
 * Shows one page of people: position 0 lists people near the session location for the parent's
 * distance index, and any other position lists logged-in people for the parent's gender index.
 * loadPeople is the single entry point for refresh, reset, paging and event-driven reloads, and
 * requestSubscription doubles as its in-flight guard. A page result arrives in onPeopleLoaded,
 * which fills the adapter and reattaches the endless-scroll listener. When page 0 has no location,
 * the first load shows a no-GPS state and the next one checks location settings, requests updates
 * and reloads once a location arrives. Bus events are handled only between onStart and onStop.
 */
package com.renrorix.apps.votox.ui.people;

import android.content.IntentSender;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.event.ConversationClosedEvent;
import com.renrorix.apps.votox.event.MessageDeletedEvent;
import com.renrorix.apps.votox.event.MessageSentEvent;
import com.renrorix.apps.votox.ui.widget.ListDividerDecoration;
import com.renrorix.apps.votox.util.EndlessScrollListener;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.OnLoadMoreListener;
import com.renrorix.apps.votox.util.RealmUtils;
import com.renrorix.location.LocationProvider;

import timber.log.Timber;

import io.realm.Realm;

import java.util.List;

import javax.inject.Inject;

import rx.schedulers.Schedulers;

public class PeopleListFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, PeopleItemListener {


    @Bind(R.id.people_swipe_refresh)
    SwipeRefreshLayout swipeRefreshView;
    @Bind(R.id.people_list)
    RecyclerView peopleView;

    @Bind(R.id.people_state_holder)
    View stateHolder;
    @Bind(R.id.people_state_image)
    ImageView stateImageView;
    @Bind(R.id.people_state_message)
    TextView stateMessageView;

    @Inject
    VotoxService service;
    @Inject
    SessionManager userSession;
    @Inject
    LocationProvider locationProvider;

    /**
     * While requestSubscription is non-null a request is running and loadPeople starts no other;
     * onPeopleLoaded, onPeopleLoadError and onStop clear it. locationSubscription lasts until
     * onDestroy or a MessageDeletedEvent.
     */
    private rx.Subscription requestSubscription, locationSubscription;
    private PeopleAdapter adapter;
    private EndlessScrollListener loadMoreListener;
    /**
     * firstLayout makes the page load as soon as its view is built; initialized limits initialize
     * to one load per instance and is not saved with the state.
     */
    private boolean firstLayout, forceRefresh = false, initialized = false;
    private int position;
    /**
     * Starting at -1 lets the first click always pass the 500 ms check in onUserClick.
     */
    private long lastClickTime = -1;
    /**
     * Stays false until a load without a location has shown the no-GPS state; the following load
     * then starts the location-settings flow.
     */
    private boolean locationRequested;

    /**
     * Position and firstLayout go into arguments under the same keys that onSaveInstanceState
     * writes, so onCreate can read either source.
     */
    public static PeopleListFragment newInstance(int position, boolean firstLayout) {
        final PeopleListFragment f = new PeopleListFragment();

        final Bundle args = new Bundle();
        args.putInt("people.position", position);
        args.putBoolean("people.firstLayout", firstLayout);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("people.position");
            firstLayout = savedInstanceState.getBoolean("people.firstLayout");
        } else {
            position = getArguments().getInt("people.position");
            firstLayout = getArguments().getBoolean("people.firstLayout");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.people_list_fragment, container, false);
        ButterKnife.bind(this, view);

        // An animated ellipsis sits at the end of the state message while the first load runs;
        // onPeopleLoaded and showState remove it.
        AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.dancing_ellipsis);
        stateMessageView.setCompoundDrawablesWithIntrinsicBounds(null, null, animationDrawable, null);
        if (animationDrawable != null) animationDrawable.start();

        swipeRefreshView.setColorSchemeResources(R.color.md_blue_400, R.color.md_blue_600, R.color.md_blue_800);
        swipeRefreshView.setOnRefreshListener(this);

        // Injection must come before initialize below, since loadPeople uses service, userSession
        // and locationProvider.
        VotoxApplication.from(getActivity()).getComponent().injectPeopleListFragment(this);

        adapter = new PeopleAdapter(this);

        peopleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        peopleView.addItemDecoration(new ListDividerDecoration(getActivity(),
                                                               LinearLayoutManager.VERTICAL,
                                                               getResources()
                                                                       .getDimensionPixelSize(
                                                                               R.dimen.divider_padding_start),
                                                               false));
        peopleView.setAdapter(adapter);

        // Only pages 0 and 1 get an endless-scroll listener; loadPeople and onPeopleLoaded skip
        // the listener steps when it is null.
        if (position == 0 || position == 1) {
            loadMoreListener = new EndlessScrollListener(
                    (LinearLayoutManager) peopleView.getLayoutManager(), this);
        }

        // The page shown first loads at once; the others wait for PeopleFragment.onPageSelected to
        // call initialize.
        if (firstLayout) {
            initialize();
        }


        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("people.firstLayout", firstLayout);
        outState.putInt("people.position", position);
    }

    /**
     * Repeated calls do nothing, so switching back to a page does not reload it.
     */
    public void initialize() {
        if (!initialized) {
            Timber.d("initialize position=%d", position);
            initialized = true;
            onRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop confines onEvent delivery to the started
        // window.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);

        // A request dropped here never delivers its result; clearing the field also reopens the
        // guard so the next loadPeople can start a request.
        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
            requestSubscription = null;
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Location updates outlive onStop; they end only here or in the MessageDeletedEvent
        // handler.
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
        locationSubscription = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // A pull to refresh starts from offset 0 with clearOld set, so setItems first empties the
        // list and then inserts the page at the front.
        loadPeople(true, 0);
    }

    @Override
    public void onUserClick(PeopleItemView view, User user) {
        Timber.d("onUserClick");
        // Clicks close together open one profile. For example, after opening at t=1000, a click at
        // t=1300 gives 300, which is not over 500 and is ignored, while a click at t=1600 passes.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            // Passes the row's current summary text and its avatar view along with the user's
            // fields.
            Navigator.openProfileWithDetails(getActivity(), userSession, user.getId(),
                                             view.userText.getText().toString(),
                                             user.getGender(), user.getColor(),
                                             user.getProfileUrl(), view.profileView);
            lastClickTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onUserProfileClick(PeopleItemView view, User user) {
        Navigator.openMessageToUser(getActivity(), userSession, user, view.profileView);
    }

    /**
     * PeopleFragment calls this after a spinner change. The scroll state is rewound and offset 0
     * is loaded; because the offset is 0, setItems still empties the list before adding the new
     * page.
     */
    public void resetList() {
        forceRefresh = true;
        loadMoreListener.reset();
        loadPeople(false, 0);
    }

    private void loadPeople(final boolean clearOld, final int offset) {

        // A request is already running: this call only schedules hiding the refresh indicator and
        // starts nothing, so a pull to refresh during a load is dropped.
        if (requestSubscription != null) {
            hideRefreshDelayed();
        } else {

            // The scroll listener is detached during a load so it cannot ask for more pages;
            // onPeopleLoaded reattaches it only when the adapter holds more than 49 rows.
            if (loadMoreListener != null) {
                peopleView.removeOnScrollListener(loadMoreListener);
            }

            if (!swipeRefreshView.isRefreshing()) {
                swipeRefreshView.setRefreshing(true);
            }

            rx.Observable<List<User>> apiObs = null;
            if (position == 0) {//Near People

                // With a known location, the distance is the parent's spinner index. It stays 0
                // when the parent is null or is not a PeopleFragment, since the catch covers both
                // the cast and the field access.
                if (userSession.getLocation() != null) {
                    int distance = 0;

                    try {
                        distance = ((PeopleFragment) getParentFragment()).nearPosition;
                    } catch (Exception e) {
                        // parent is not a PeopleFragment; keep the default
                    }

                    apiObs = service.nearPeople(userSession.getCountry2(), userSession.getLatitude(),
                                                userSession.getLongitude(), distance, offset);

                } else {
                    // Second load without a location: settings are checked on an io thread and may
                    // trigger the resolution dialog, then each received location is passed to
                    // userSession.updateLocation and delivered on the main thread. An error logs
                    // and shows the no-GPS state. apiObs stays null on this branch, so no request
                    // is subscribed below and the in-flight guard remains open.
                    if (locationRequested) {
                        // Create a LocationRequest
                        LocationRequest request = LocationProvider.createRequest();

                        // Build a LocationSettingsRequest for the LocationRequest
                        LocationSettingsRequest settingsRequest =
                                new com.google.android.gms.location.LocationSettingsRequest.Builder()
                                        .addLocationRequest(request)
                                        .setAlwaysShow(true)
                                        .build();
                        // Check the settings, then request location updates
                        rx.Observable<Location> settingsObservable =
                                locationProvider.checkSettings(settingsRequest)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(Schedulers.io())
                                                .doOnNext(result -> resolveLocationSettings(result))
                                                .flatMap(LocationRequestFunc.create(this, request));

                        // start location update
                        locationSubscription = settingsObservable.doOnNext(
                                userSession::updateLocation) // Save received location data
                                                                 .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                                                 .subscribe(LocationAction.create(this, clearOld, offset),
                                                                    throwable -> {
                                                                        onLocationError(throwable);
                                                                        showState(R.string.error_people_no_gps, R.drawable.error);
                                                                    });
                    } else {
                        // First load without a location shows the no-GPS state and arms
                        // locationRequested, so the next refresh or reset starts the location
                        // flow.
                        showState(R.string.error_people_no_gps, R.drawable.error);
                        locationRequested = true;
                    }
                }

            } else {    // Loggined People
                // Gender index comes from the parent's loggedPosition, with the same fallback to 0
                // as the distance.
                int gender = 0;

                try {
                    gender = ((PeopleFragment) getParentFragment()).loggedPosition;
                } catch (Exception e) {
                    // parent is not a PeopleFragment; keep the default
                }

                apiObs = service.loginedPeople(userSession.getCountry2(), gender, offset);
            }

            if (apiObs != null) {
                // ItemsAction runs on each page before results switch to the main thread; the
                // subscriber and error handler receive this fragment plus the offset and clearOld
                // of this call.
                requestSubscription = apiObs.doOnNext(ItemsAction.getInstance())
                                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                            .subscribe(ListUpdateAction.create(this, offset, clearOld),
                                               ErrorHandlerAction.create(this));
            }

        }
    }

    /**
     * Only RESOLUTION_REQUIRED acts, by launching the system settings dialog with request code
     * 205; other status codes pass through unchanged, and a failed launch is only logged.
     */
    void resolveLocationSettings(LocationSettingsResult result) {
        Status status = result.getStatus();
        if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            try {
                // Ask the user to change the location settings
                Timber.d("startResolutionForResult");
                status.startResolutionForResult(getActivity(), 205);
            } catch (IntentSender.SendIntentException e) {
                Timber.e(e, "Error opening settings activity.");
            }
        }
    }

    /**
     * The settings result is ignored; only the location request decides which update stream is
     * returned.
     */
    rx.Observable requestLocationUpdates(LocationRequest locationRequest,
                                          LocationSettingsResult request) {
        return locationProvider.requestUpdates(locationRequest);
    }

    /**
     * The chain in loadPeople hands each location to userSession.updateLocation before this runs;
     * loadPeople then checks the session location again with the same clearOld and offset.
     */
    void onLocationUpdated(boolean clearOld, int offset, Location location) {
        Timber.d("Updated Location=%s", location);

        loadPeople(clearOld, offset);
    }

    /**
     * Only logs a fixed message; the throwable is not included in the log.
     */
    static void onLocationError(Throwable throwable) {
        Timber.e("error, Failed to update location");
    }

    /**
     * Runs the save as a Realm transaction built from the list.
     */
    static void saveUsers(List users) {
        RealmUtils.executeTransaction(ListUpdateTransaction.create(users));
    }

    /**
     * copyToRealmOrUpdate inserts new objects and overwrites existing ones that share a primary
     * key.
     */
    static void saveUsersToRealm(List users, Realm realm) {
        realm.copyToRealmOrUpdate(users);
    }

    void onPeopleLoaded(int offset, boolean clearOld, List users) {

        // Once onDestroyView has unbound the views, stateHolder is null and the result is dropped;
        // requestSubscription is then left as it was.
        if (stateHolder == null)
            return;

        hideRefreshDelayed();

        // With a non-empty page, the listener is reattached only when the adapter holds at least
        // 50 rows. For example, a first page of 50 reattaches it, but a first page of 49 does not,
        // so paging stops there.
        if (users.size() > 0) {
            adapter.setItems(offset, clearOld, users);
            stateHolder.setVisibility(View.GONE);
            stateMessageView.setCompoundDrawables(null, null, null, null);

            if (loadMoreListener != null &&
                adapter.getItemCount() > 49) {
                peopleView.addOnScrollListener(loadMoreListener);
            }
        } else {
            // An empty first page clears the list (null users with offset 0) and shows the empty
            // state. An empty later page keeps the list and leaves the scroll listener detached,
            // which ends paging.
            if (offset == 0) {
                adapter.setItems(offset, clearOld, null);
                showState(R.string.error_people_empty, R.drawable.empty);
            }
        }

        // Clearing the field reopens loadPeople for the next refresh or page.
        requestSubscription = null;
    }

    /**
     * The guard is cleared before anything else so a retry can start; rows already shown stay,
     * with the error state shown over them.
     */
    void onPeopleLoadError(Throwable throwable) {
        requestSubscription = null;

        showState(R.string.error_people_list, R.drawable.error);
        hideRefreshDelayed();
    }

    /**
     * Handled only on page 0: location updates stop, the refresh indicator is hidden and a
     * snackbar is shown. Other pages ignore the event.
     */
    public void onEvent(MessageDeletedEvent event) {
        if (position == 0) {
            Timber.d("Location Request Rejected!!");
            if (locationSubscription != null) {
                if (!locationSubscription.isUnsubscribed()) {
                    locationSubscription.unsubscribe();
                    locationSubscription = null;
                }
            }

            hideRefreshDelayed();

            Snackbar.make(peopleView, R.string.profile_reject_location, Snackbar.LENGTH_LONG)
                    .show();

        }
    }

    /**
     * Triggers a full reload from offset 0, unless a request is already running, in which case
     * loadPeople only hides the indicator.
     */
    public void onEvent(MessageSentEvent event) {
        forceRefresh = true;

        onRefresh();
    }

    /**
     * Redraws rows without reloading; adapter is null until onCreateView has run.
     */
    public void onEvent(ConversationClosedEvent event) {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Shows the state view over the list, removes the ellipsis animation and sets the text and
     * image; the adapter's rows are left as they are.
     */
    private void showState(int message, int imageRes) {
        hideRefreshDelayed();

        stateHolder.setVisibility(View.VISIBLE);
        stateMessageView.setCompoundDrawables(null, null, null, null);
        stateMessageView.setText(message);
        stateImageView.setImageResource(imageRes);
    }

    /**
     * The offset from the endless-scroll listener is passed as the API offset, and the page is
     * appended because clearOld is false.
     */
    @Override
    public void onLoadMore(int offset) {
        Timber.d("onLoadMore page=%d", offset);
        loadPeople(false, offset);
    }

    /**
     * The check runs again in stopRefreshing because the view may be unbound during the 500 ms
     * wait.
     */
    private void hideRefreshDelayed() {
        // Stop the refresh indicator after a short delay
        if (swipeRefreshView != null) {
            swipeRefreshView.postDelayed(this::stopRefreshing, 500);
        }
    }

    final void stopRefreshing() {
        if (swipeRefreshView != null) {
            swipeRefreshView.setRefreshing(false);
            swipeRefreshView.refreshDrawableState();
        }
    }
}
