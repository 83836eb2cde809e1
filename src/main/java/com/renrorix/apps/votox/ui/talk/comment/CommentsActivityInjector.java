/*
 * Dagger member injector for the comments activity. It runs the base activity injector first, then
 * sets four fields from their providers: realm, votoxService, session and imageLoader. A fresh
 * get() is made on each provider for each activity injected. The untyped injectMembers casts its
 * argument, so passing any other type raises ClassCastException.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

import dagger.MembersInjector;
import io.realm.Realm;

public final class CommentsActivityInjector implements MembersInjector {

    private final MembersInjector<BaseActivity> baseInjector;
    private final Provider<Realm> realmProvider;
    private final Provider<VotoxService> serviceProvider;
    private final Provider<SessionManager> dataProvider;
    private final Provider<Picasso> busProvider;

    public CommentsActivityInjector (MembersInjector<BaseActivity> baseInjector,
                                     Provider<Realm> realmProvider,
                                     Provider<VotoxService> serviceProvider,
                                     Provider<SessionManager> dataProvider,
                                     Provider<Picasso> busProvider) {
        // These null checks apply only when Java assertions are enabled.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert realmProvider != null;
        this.realmProvider = realmProvider;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
    }

    @Override
    public void injectMembers(Object o) {
        injectActivity((CommentsActivity) o);
    }

    public void injectActivity(final CommentsActivity activity) {
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base activity members are filled first, so they are all set before the fields of this
        // activity.
        baseInjector.injectMembers(activity);
        activity.realm = realmProvider.get();
        activity.votoxService = serviceProvider.get();
        // The provider parameter named busProvider is typed Picasso, and its result is assigned to
        // the imageLoader field below.
        activity.session = dataProvider.get();
        // The fifth provider, typed Picasso, fills the picasso field; keep the argument order of create
        // in step with this.
        activity.imageLoader = busProvider.get();
    }

    public static MembersInjector<CommentsActivity> create(MembersInjector<BaseActivity> baseInjector,
                                                           Provider<Realm> realmProvider,
                                                           Provider<VotoxService> serviceProvider,
                                                           Provider<SessionManager> dataProvider,
                                                           Provider<Picasso> busProvider) {
        // The arguments are passed in the same order the constructor declares, which matters
        // because Java would not catch a swap between providers whose types differ only by generic
        // argument if raw types were used.
        return new CommentsActivityInjector(baseInjector,
                realmProvider,
                serviceProvider,
                dataProvider,
                busProvider);
    }
}
