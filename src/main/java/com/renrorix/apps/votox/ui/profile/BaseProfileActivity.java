/*
 * Abstract base for profile screens. onCreate inflates profile_activity, binds its views, injects
 * the session, service, image loader and location provider, and finishes at once if the session is
 * logged out. Otherwise setupViews puts the subclass's fab icon on the button, installs the
 * toolbar and attaches a vertical list with the subclass's adapter. Subclasses supply the
 * placeholder, the adapter, the fab icon and the fab click handling.
 */
package com.renrorix.apps.votox.ui.profile;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.location.LocationProvider;
import com.renrorix.design.widget.FloatingActionButtonProgress;
import com.renrorix.design.widget.LetterTileDrawable;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public abstract class BaseProfileActivity extends BaseActivity implements ProfileView {
    @Inject
    SessionManager session;
    @Inject
    VotoxService votoxService;
    @Inject
    Picasso imageLoader;
    @Inject
    LocationProvider locationProvider;
    @Bind(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @Bind(R.id.appbar)
    AppBarLayout appBarLayout;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.profile_image)
    ImageView profileImage;
    @Bind(R.id.profile_list)
    RecyclerView profileView;

    /**
     * The click binding is declared here, so every subclass's onFabClick runs when the fab is
     * tapped.
     */
    @OnClick(R.id.fab)
    protected abstract void onFabClick();

    @Bind(R.id.fab)
    FloatingActionButtonProgress fab;

    protected abstract LetterTileDrawable createPlaceholder();

    protected abstract ProfileItemAdapter createAdapter();

    protected abstract int getFabIconRes();

    protected ProfileItemAdapter adapter;

    protected rx.Subscription subscription;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.profile_activity);
        // Views are bound before injection and setup, so setupViews finds them non-null.
        ButterKnife.bind(this);
        // Injection must come before the logged-out check, because that check reads session.
        VotoxApplication.from(this).getComponent().injectBaseProfileActivity(this);
        if (session.isLoggedOut()) {
            finish();
            // Returning here skips setupViews, so a finishing activity never touches the toolbar
            // or list.
            return;
        }
        setupViews();
    }

    protected void setupViews() {
        fab.setImageResource(getFabIconRes());

        setupToolbar(toolbar);

        profileView.setLayoutManager(new LinearLayoutManager(this));
        // This tells RecyclerView that adapter changes do not resize the list, so it can skip a
        // full relayout.
        profileView.setHasFixedSize(true);
        // The adapter is created fresh on each setupViews call.
        profileView.setAdapter(createAdapter());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The up arrow plays any exit transition and then finishes, instead of navigating
                // to a parent.
                supportFinishAfterTransition();
                result = true;
                break;
            default:
                // Other menu ids fall through to BaseActivity's handling.
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
