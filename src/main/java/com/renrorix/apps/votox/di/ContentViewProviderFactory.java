/*
 * Dagger factory for the ContentViewProvider that UiModule returns, which is the static
 * ContentViewProvider.defaultProvider value.
 */
package com.renrorix.apps.votox.di;

import com.renrorix.apps.votox.ui.ContentViewProvider;
import dagger.internal.Factory;

public final class ContentViewProviderFactory implements Factory<ContentViewProvider> {
  private final UiModule module;

  public ContentViewProviderFactory(UiModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ContentViewProvider get() {  
    ContentViewProvider result = module.provideContentViewProvider();
    // If that default is null, the error shows up here as a NullPointerException on the first
    // get(), not when the factory is built.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ContentViewProvider> create(UiModule module) {  
    return new ContentViewProviderFactory(module);
  }
}
