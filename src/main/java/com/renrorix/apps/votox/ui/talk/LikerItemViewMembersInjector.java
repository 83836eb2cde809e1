/*
 * Dagger members injector for LikerItemView that first runs the RelativeLayout base injector. It
 * then sets imageLoader to the Picasso instance from busProvider and avatarTransform to the
 * BorderedCircleTransform from imageLoaderProvider.
 */
package com.renrorix.apps.votox.ui.talk;

import android.widget.RelativeLayout;

import com.renrorix.apps.votox.util.html.transform.BorderedCircleTransform;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LikerItemViewMembersInjector implements MembersInjector<LikerItemView> {
  private final MembersInjector<RelativeLayout> baseInjector;
  private final Provider<com.squareup.picasso.Picasso> busProvider;
  private final Provider<BorderedCircleTransform> imageLoaderProvider;

  public LikerItemViewMembersInjector(MembersInjector<RelativeLayout> baseInjector,
      Provider<com.squareup.picasso.Picasso> busProvider, Provider<BorderedCircleTransform> imageLoaderProvider) {
    // These asserts run only when Java assertions are enabled; otherwise any argument, including
    // null, is stored as given.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public void injectMembers(LikerItemView instance) {
    // A null target is rejected with an explicit message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base injection runs first so superclass fields are set before this class's own fields.
    baseInjector.injectMembers(instance);
    instance.imageLoader = busProvider.get();
    instance.avatarTransform = imageLoaderProvider.get();
  }

  public static MembersInjector<LikerItemView> create(
      MembersInjector<RelativeLayout> baseInjector, Provider<com.squareup.picasso.Picasso> busProvider,
      Provider<BorderedCircleTransform> imageLoaderProvider) {
    return new LikerItemViewMembersInjector(baseInjector, busProvider, imageLoaderProvider);
  }
}
