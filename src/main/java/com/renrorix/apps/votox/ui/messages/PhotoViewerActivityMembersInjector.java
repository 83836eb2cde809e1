/*
 * Dagger members injector for PhotoViewerActivity. It first runs the injector for the BaseActivity
 * fields, then sets the activity's image loader from a Picasso provider and its session from a
 * SessionManager provider. The providers are fixed at construction, and create only wraps the
 * constructor.
 */
package com.renrorix.apps.votox.ui.messages;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoViewerActivityMembersInjector implements MembersInjector<PhotoViewerActivity> {
    private final MembersInjector<BaseActivity> baseInjector;
    /**
     * Despite its name, this provider supplies the Picasso instance that becomes the activity's
     * imageLoader.
     */
    private final Provider<Picasso> bus;
    private final Provider<SessionManager> dataProvider;

    public PhotoViewerActivityMembersInjector(
            MembersInjector<BaseActivity> baseInjector,
            Provider<Picasso> bus,
            Provider<SessionManager> dataProvider) {
        // These asserts run only when assertions are enabled, so a null provider is otherwise
        // stored and fails at injection time.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert bus != null;
        this.bus = bus;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    @Override
    public void injectMembers(PhotoViewerActivity instance) {
        injectFields(instance);
    }

    public void injectFields(PhotoViewerActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // BaseActivity fields are injected before this class's own fields, so the base part is
        // complete first.
        baseInjector.injectMembers(instance);
        // Each injection asks both providers again. Whether the same instances come back depends
        // on the providers' scope.
        instance.imageLoader = bus.get();
        instance.session = dataProvider.get();
    }

    public static MembersInjector<PhotoViewerActivity> create(
            MembersInjector<BaseActivity> baseInjector,
            Provider<Picasso> bus,
            Provider<SessionManager> dataProvider) {
        return new PhotoViewerActivityMembersInjector(baseInjector, bus, dataProvider);
    }
}
