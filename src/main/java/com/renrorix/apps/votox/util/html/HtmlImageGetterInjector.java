/*
 * Dagger members injector that fills the picasso field of an HtmlImageGetter from a Provider.
 * create only wraps the constructor. Each injectMembers call asks the provider again, so whether
 * instances share one Picasso depends on the provider's scope.
 */
package com.renrorix.apps.votox.util.html;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HtmlImageGetterInjector implements MembersInjector<HtmlImageGetter> {
    private final Provider<Picasso> picassoProvider;

    public HtmlImageGetterInjector(Provider<Picasso> picassoProvider) {
        assert picassoProvider != null;
        this.picassoProvider = picassoProvider;
    }

    @Override public void injectMembers(HtmlImageGetter instance) {
        // A null target is rejected with an explicit NullPointerException before the field write.
        if (instance == null) {
            throw new java.lang.NullPointerException("Cannot inject members into a null reference");
        }

        instance.picasso = picassoProvider.get();
    }

    public static MembersInjector<HtmlImageGetter> create(Provider<Picasso> picassoProvider) {
        return new HtmlImageGetterInjector(picassoProvider);
    }
}
