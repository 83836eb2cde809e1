/*
 * Shows a user's profile. An id or username comes from saved state or the launching intent, the
 * toolbar gets title, gender, color and photo, and a cached Realm copy of the user is shown at
 * once. The profile is then requested from VotoxService: saveUser stores the result and displays
 * it on the UI thread, and failures go to an error action given the cached copy. bindUser attaches
 * the tabbed pager only for the first user bound. Title and color must be set before applyPhoto
 * reads them, and the subscription and Realm instance opened in onCreate are released in
 * onDestroy.
 */
package com.renrorix.apps.votox.ui.profile;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.WindowInsetsCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.common.ui.DimensionUtils;
import com.renrorix.common.ui.ToastUtils;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.parcelable.Recipient;
import com.renrorix.apps.votox.data.model.realm.persist.BlockedUser;
import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.apps.votox.ui.base.FragmentStatePagerAdapter2;
import com.renrorix.apps.votox.ui.talk.TalkListFragment;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.ProfileViews;
import com.renrorix.apps.votox.util.RealmUtils;
import com.renrorix.apps.votox.util.ResourceCache;
import com.renrorix.apps.votox.util.ValidationPatterns;
import com.renrorix.design.common.ColorUtils;
import com.renrorix.design.widget.LetterTileDrawable;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import timber.log.Timber;

import io.realm.Realm;

import java.lang.reflect.Field;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NewUserProfileActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener,
        ViewPager.OnPageChangeListener,
        View.OnClickListener, View.OnTouchListener {

    @Bind(R.id.pager) ViewPager        pager;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsingToolbar;
    @Bind(R.id.appbar) AppBarLayout     appBarLayout;
    @Bind(R.id.tabs) TabLayout        tabs;
    @Bind(R.id.fab) FloatingActionButton  fab;
    @Bind(R.id.profile_photo_cover) View           cover;
    @Bind(R.id.profile_image) ImageView      profileImage;

    @Inject VotoxService  votoxService;
    @Inject SessionManager session;

    @Inject Picasso imageLoader;

    /**
     * Starts at 0, while saved state and the extras path store -1 when no id is present. applyUser
     * replaces it with the loaded user's id only while it is negative.
     */
    long   userId;
    String username;
    String title;
    /**
     * Starts at 0, so applyColor treats a first color of 0 as unchanged.
     */
    int    color;
    int    textColor;
    boolean male;
    String  photoUrl;

    User           user;
    /**
     * recipient is set only in bindUser, so the fab does nothing before a user is bound.
     */
    Recipient      recipient;
    boolean        blocked;

    private LetterTileDrawable letterTile;

    private int     tabPadding;
    /**
     * Holds the last collapsed state so onOffsetChanged restyles the tabs only when it flips.
     */
    private boolean collapsed = false;
    /**
     * photoApplied lets the first applyPhoto call run even with a null url. tinted marks that
     * applyToolbarTint has recolored the tabs, which stops onOffsetChanged from recoloring them.
     */
    private boolean photoApplied;
    private boolean tinted;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    TextView genderView;
    TextView lastLoginView;
    boolean lightColor;

    Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        realm = Realm.getDefaultInstance();
        super.onCreate(savedInstanceState);

        tabPadding = DimensionUtils.dpToPx(this, 16);

        setContentView(R.layout.user_profile_activity);

        // Views are bound before initToolbar, which uses toolbar, appBarLayout, fab and
        // collapsingToolbar.
        ButterKnife.bind(this);

        initToolbar();

        // Injection must come before the session check and the service call, which use injected
        // fields.
        VotoxApplication.from(this).getComponent().injectNewUserProfileActivity(this);

        if (session.isLoggedOut()) {
            cantLoadUserProfile();
            return;
        }

        // Restored values go through the apply methods so the views are redrawn. The title is
        // applied before the photo because applyPhoto draws the letter tile from its first
        // character, and a null title skips the photo.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getLong("profile.user.id", -1);
            username = savedInstanceState.getString("profile.username");
            applyTitle(savedInstanceState.getString("profile.title"));
            applyGender(savedInstanceState.getBoolean("profile.gender"));
            applyColor(savedInstanceState.getInt("profile.color"));
            if (title != null) {
                applyPhoto(savedInstanceState.getString("profile.photo"));
            }
        } else {
            readIntent(getIntent());
        }

        // With neither a positive id nor a username there is nothing to look up, so the screen
        // closes without animation.
        if (userId <= 0 && username == null) {
            cantLoadUserProfile();
            return;
        }

        User cachedUser = userId > 0 ?
                realm.where(User.class).equalTo("id", userId).findFirst()
                :
                realm.where(User.class).equalTo("username", username).findFirst();

        boolean cantLoadFromCache = (cachedUser == null);

        if (!cantLoadFromCache) {
            applyUser(cachedUser);
            bindUser(cachedUser);
        }

        Observable<User> userObservable =
                userId > 0 ?
                        votoxService.profile(userId)
                        :
                        votoxService.profile(username);

        // observeOn(Schedulers.io()) makes saveUser and the error action run on an I/O thread.
        // That is why saveUser writes to Realm there and posts display work with runOnUiThread.
        subscriptions.add(
                userObservable.observeOn(Schedulers.io())
                        .subscribe(
                                this::saveUser,
                                UserErrorAction.create(this, cantLoadFromCache, cachedUser)
                        )
        );
    }

    private void cantLoadUserProfile() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Touches views, so it expects the UI thread. It stops the loading ellipsis and shows the
     * cached user and its last login when one exists. It then reacts by Retrofit error kind:
     * NETWORK and UNEXPECTED keep the screen open with an indefinite snackbar. Any other kind,
     * such as an HTTP error, is logged, toasted and closes the screen.
     */
    final void handleLoadResult(boolean cantLoadFromCache, User cachedUser, Throwable throwable) {
        if (lastLoginView != null) {
            ProfileViews.clearDrawables(lastLoginView);
        }
        if (!cantLoadFromCache) {
            bindUser(cachedUser);

            if (lastLoginView != null) {
                lastLoginView.setText(getString(
                        R.string.profile_last_logined,
                        DateUtils.getRelativeTimeSpanString(cachedUser.getLogined().getTime(),
                                System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL)
                ));
            }
        }

        RetrofitError e = (RetrofitError) throwable;

        if (e.getKind().equals(RetrofitError.Kind.NETWORK)) {
            Snackbar.make(fab, getString(R.string.error_network), Snackbar.LENGTH_INDEFINITE).show();

            return;
        }

        if (e.getKind().equals(RetrofitError.Kind.UNEXPECTED)) {
            Snackbar.make(fab, getString(R.string.error_unknown), Snackbar.LENGTH_INDEFINITE).show();

            return;
        }

        Timber.e(throwable, "Failed to load user profile from server");

        ToastUtils.show(this, getString(R.string.error_user_profile_load), 0);
        cantLoadUserProfile();
    }

    /**
     * Lets a caller on another thread pass the three values to a runnable from
     * ProfileErrorRunnable.create, which is run on the UI thread.
     */
    final void postLoadResult(final boolean cantLoadFromCache, final User cachedUser, final Throwable throwable) {
        runOnUiThread(ProfileErrorRunnable.create(this, cantLoadFromCache, cachedUser, throwable));
    }


    /**
     * Shows a freshly loaded user. Header fields are reapplied, the loading ellipsis is cleared
     * and the last login appears as relative time. bindUser has no effect if a cached user was
     * already bound.
     */
    final void updateLastLogin(User user) {
        applyUser(user);

        if (lastLoginView != null) {
            ProfileViews.clearDrawables(lastLoginView);
            lastLoginView.setText(getString(
                    R.string.profile_last_logined,
                    DateUtils.getRelativeTimeSpanString(user.getLogined().getTime(),
                            System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL)
            ));
        }

        bindUser(user);
    }

    /**
     * Fills in an id or username that is still missing, then reapplies title, gender, color and
     * photo. Color comes before the photo so the letter tile uses the user's color. A gender
     * starting with "M" counts as male and any other value as female.
     */
    private void applyUser(User user) {
        if (userId < 0) {
            userId = user.getId();
        }

        if (username == null) {
            username = user.getUsername();
        }

        applyTitle(ProfileViews.profileSummary(user.getNickname(), user.getBirthday(), session, getResources()));
        applyGender(user.getGender().startsWith("M"));
        applyColor(ColorUtils.parse(user.getColor()));
        applyPhoto(user.getProfileUrl());
    }

    /**
     * Runs on the I/O thread. The user is written in a Realm transaction from
     * UserSaveTransaction.create, and display is then posted to the UI thread so views are only
     * touched there.
     */
    private void saveUser(final User loadedUser) {
        RealmUtils.executeTransaction(UserSaveTransaction.create(loadedUser));

        runOnUiThread(UserDisplayRunnable.create(this, loadedUser));
    }

    /*
     * Stores the user and keeps an existing conversation with this user in sync with the profile.
     */
    static void persistUser(User user, Realm realm) {
        // Realm writes need an open transaction, so callers must call this inside one.
        // copyToRealmOrUpdate replaces any stored user with the same primary key.
        realm.copyToRealmOrUpdate(user);
        Timber.d("persist user=%s", user);

        Conversation conversation = realm.where(Conversation.class)
                .equalTo("participants.id", user.getId()).equalTo("status", 1).findFirst();

        if (conversation != null) {
            Timber.d("Update a given conversation");

            // A null photo url keeps the conversation's existing photo, and the color is always
            // overwritten. Only the first status-1 conversation containing this user is changed,
            // and its name only when its type is 1.
            if (user.getProfileUrl() != null) {
                conversation.setPhotoUrl(user.getProfileUrl());
            }

            conversation.setColor(user.getColor());

            if (conversation.getType() == 1) {
                conversation.setName(user.getNickname());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keys mirror those read in onCreate. Username and photo are stored only when set, and the
        // restore side gets null for a missing key.
        outState.putLong("profile.user.id", userId);
        outState.putString("profile.title", title);
        outState.putBoolean("profile.gender", male);
        outState.putInt("profile.color", color);

        if (username != null) {
            outState.putString("profile.username", username);
        }

        if (photoUrl != null) {
            outState.putString("profile.photo", photoUrl);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        // No title before the navigation button, and the title label made right after it; a
        // blank title, as an empty one would take the label away again.
        setTitle("");
        setupToolbar(toolbar);
        setTitle(" ");

        toolbar.setSubtitle(R.string.loading_message);

        // The toolbar's third child is taken as the last-login label. Its animated ellipsis shows
        // loading until ProfileViews.clearDrawables is called on it.
        lastLoginView = ((TextView) toolbar.getChildAt(2));

        if (lastLoginView != null) {
            lastLoginView.setPadding(DimensionUtils.dpToPx(this, 28), 0, 0, 0);

            // mutate gives this drawable its own state, so the color filter does not change other
            // uses of the same resource.
            AnimationDrawable ellipsis = (AnimationDrawable) getResources().getDrawable(R.drawable.dancing_ellipsis).mutate();
            ellipsis.setColorFilter(lastLoginView.getCurrentTextColor(), PorterDuff.Mode.SRC_IN);

            lastLoginView.setCompoundDrawablesWithIntrinsicBounds(null, null, ellipsis, null);

            if (ellipsis != null) {
                ellipsis.start();
            }
        }

        appBarLayout.addOnOffsetChangedListener(this);
        fab.setOnClickListener(this);

        collapsingToolbar.setTitleEnabled(false);
    }

    /**
     * Work runs only for a new color. Lightness and text color are cached for applyToolbarTint and
     * onOffsetChanged, and the scrim and fab are recolored.
     */
    private void applyColor(int color) {
        if (this.color != color) {
            this.lightColor = ColorUtils.isLight(color);
            this.textColor = ColorUtils.textColor(color);

            collapsingToolbar.setContentScrimColor(color);
            fab.setColorFilter(color);
            fab.setRippleColor(ColorUtils.darken(color));
            this.color = color;
        }
    }

    private void applyTitle(String title) {
        if (title != null && !title.equals(this.title)) {
            setTitle(title);
            this.title = title;
        }
    }

    private void applyGender(boolean male) {
        this.male = male;

        if (genderView == null) {
            // lazy initialize
            genderView = ((TextView) toolbar.getChildAt(1));
        }

        if (genderView != null) {
            genderView.setCompoundDrawablePadding(DimensionUtils.dpToPx(this, 4));
            genderView.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(male ?
                            R.drawable.ic_gender_male_white_24dp :
                            R.drawable.ic_gender_female_white_24dp
                    ), null, null, null
            );
        }
    }


    /**
     * The first call always runs, even with a null url. Later calls run only for a non-null url
     * different from the stored one, so a null never clears a shown photo. title must be non-null
     * and non-empty for the letter tile.
     */
    public void applyPhoto(final String photoUrl) {
        if (!photoApplied || (photoUrl != null && !photoUrl.equals(this.photoUrl))) {
            if (!photoApplied) {
                photoApplied = true;
            }

            this.photoUrl = photoUrl;

            if (letterTile == null) {
                letterTile = new LetterTileDrawable(getResources());
            }

            letterTile.bindTo(title.charAt(0), color, false);

            if (TextUtils.isEmpty(photoUrl)) {
                // Cancelling any pending load keeps a slower earlier request from replacing the
                // letter tile.
                imageLoader.cancelRequest(profileImage);
                profileImage.setImageBitmap(letterTile.toBitmap(DimensionUtils.displayWidth(this)));

                if (lightColor) {
                    applyToolbarTint();
                }
            } else {
                // The url goes through ResourceCache.cdnUrl, and a failed load shows the letter
                // tile. Only a successful load gets the cover and the press-to-uncover handling in
                // onTouch.
                imageLoader.load(ResourceCache.cdnUrl(photoUrl))
                        .error(letterTile).into(
                                profileImage,
                                new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        cover.setVisibility(View.VISIBLE);
                                        profileImage.setOnTouchListener(NewUserProfileActivity.this);
                                    }

                                    @Override
                                    public void onError() {
                                        if (lightColor) {
                                            applyToolbarTint();
                                        }

                                        profileImage.postInvalidateDelayed(200);
                                    }
                                }
                        );
            }
        }
    }

    /**
     * Only the first user bound sets up state: the blocked flag from BlockedUser rows with this
     * id, the message recipient, and the tab pager keyed by the user's id. Later calls, such as
     * after the network load, change nothing.
     */
    void bindUser(final User user) {
        if (this.user == null) {
            this.user = user;

            this.blocked = realm.where(BlockedUser.class).equalTo("id", user.getId()).count() > 0;
            this.recipient = new Recipient(this.user);

            pager.setAdapter(new UserProfilePagerAdapter(this, getSupportFragmentManager(), this.user.getId()));
            // A limit of 2 keeps up to two pages on each side of the current one alive.
            pager.setOffscreenPageLimit(2);
            pager.addOnPageChangeListener(this);

            tabs.setupWithViewPager(pager);
        }
    }

    /**
     * Recolors the navigation icon, gender icon and labels to textColor and gives the tabs fixed
     * grey colors. It then sets tinted so onOffsetChanged stops switching tab colors. genderView
     * and lastLoginView must already be found.
     */
    final void applyToolbarTint() {
        final PorterDuffColorFilter filter = new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        ((ImageView) toolbar.getChildAt(0)).setColorFilter(filter);
        genderView.getCompoundDrawables()[0].mutate().setColorFilter(filter);
        genderView.setTextColor(textColor);
        // ANDing with 0xaaffffff keeps the RGB and lowers a full alpha to 0xaa, so 0xff212121
        // becomes 0xaa212121.
        lastLoginView.setTextColor(textColor & 0xaaffffff);

        tabs.setTabTextColors(0xff888888, 0xff444444);
        tabs.setSelectedTabIndicatorColor(0xff444444);

        tinted = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }

        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Accepts two launch forms: extras keyed like the saved state and recognized by a
     * profile.title extra, or a data URI whose last path segment is an id or a username. Any
     * exception while reading extras, such as a missing gender extra, returns false. It finishes
     * only when the intent is null, has neither form, or the URI has no last segment.
     */
    private boolean readIntent(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("profile.title")) {
                try {
                    this.userId = intent.getLongExtra("profile.user.id", -1);

                    applyTitle(intent.getStringExtra("profile.title"));
                    applyColor(ColorUtils.parse(intent.getStringExtra("profile.color")));
                    applyGender(intent.getStringExtra("profile.gender").startsWith("M"));
                    applyPhoto(intent.getStringExtra("profile.photo"));

                    return userId > 0;

                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else if (intent.getData() != null) {
                String lastSegment = intent.getData().getLastPathSegment();

                if (lastSegment != null) {
                    try {
                        // A numeric segment becomes the id, so a URI ending in /42 sets userId to
                        // 42. Anything else is tried as a username.
                        userId = Long.parseLong(lastSegment);
                        return true;
                    } catch (Exception e) {
                        username = lastSegment;

                        // A username needs 4 to 16 characters and a match of USERNAME_PATTERN.
                        // Otherwise it is cleared and onCreate closes the screen for lack of an id
                        // or username.
                        if (username.length() >= 4 && username.length() <= 16 && ValidationPatterns.USERNAME_PATTERN.matcher(username).find()) {
                            return true;
                        }

                        username = null;
                        return false;
                    }
                }
            }
        }

        finish();

        return false;

    }

    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, int verticalOffset) {
        int max = ViewCompat.getMinimumHeight(collapsingToolbar) * 2;
        int offset = 0;

        // top window inset is only kept in a private field of CollapsingToolbarLayout
        try {
            // If the field is absent or unreadable, offset stays 0 and the check below ignores the
            // inset.
            Field mLastInsetsField = collapsingToolbar.getClass().getDeclaredField("mLastInsets");
            mLastInsetsField.setAccessible(true);
            WindowInsetsCompat lastInsets = (WindowInsetsCompat) mLastInsetsField.get(collapsingToolbar);

            offset = ((lastInsets != null) ? lastInsets.getSystemWindowInsetTop() : 0);
        } catch (Exception ignored) {
        }

        // Visible header height (height plus the non-positive verticalOffset) is compared with
        // twice the minimum height plus the inset. With a 56 px minimum, a 24 px inset and a 400
        // px header, it counts as collapsing once verticalOffset goes below -264.
        boolean collapsing = collapsingToolbar.getHeight() + verticalOffset < max + offset ;

        if (collapsed != collapsing) {
            collapsed = collapsing;

            // Tab colors follow the state only for a light color not yet tinted. Collapsed uses
            // dark greys, while expanded uses the last-login label color with white for selection.
            if (lightColor && !tinted) {
                if (collapsing) {
                    tabs.setTabTextColors(0xff888888, 0xff444444);
                    tabs.setSelectedTabIndicatorColor(0xff444444);
                } else {
                    tabs.setTabTextColors(lastLoginView.getCurrentTextColor(), 0xffffffff);
                    tabs.setSelectedTabIndicatorColor(0xffffffff);
                }

                if (offset > 0) {
                    ViewCompat.postInvalidateOnAnimation(collapsingToolbar);
                }
            }

            // Expanded tabs get tabPadding (16 dp) at the bottom, and collapsed ones get none.
            tabs.setPadding(0, 0, 0, collapsing ? 0 : tabPadding);

        }
    }


    /*
     * Hides the cover while the photo is pressed and shows it again on release
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            cover.setVisibility(View.GONE);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            cover.setVisibility(View.VISIBLE);
        } else {
            return false;
        }

        return true;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // no op
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 is skipped. Every later page is cast to TalkListFragment and initialized when
        // selected, and a null fragment is only logged.
        if (position > 0) {
            TalkListFragment talkListFragment =
                    (TalkListFragment) ((FragmentStatePagerAdapter2) pager.getAdapter()).getFragment(position);

            if (talkListFragment != null) {
                Timber.d("initLayout at position=%d", position);
                talkListFragment.initialize();
            } else {
                Timber.d("talkListFragment at position=%d is null", position);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // no op
    }

    @Override
    public void onClick(View v) {
        // The fab opens a message to the bound user with profileImage passed to the navigator.
        if (recipient != null) {
            Navigator.openMessageToRecipient(this, session, recipient, profileImage);
        }
    }

}
