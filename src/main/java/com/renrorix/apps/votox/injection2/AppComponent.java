/*
 * Component type that DaggerAppComponent implements; adds nothing to InjectionComponent.
 */
package com.renrorix.apps.votox.injection2;

import com.renrorix.apps.votox.injection.InjectionComponent;

public interface AppComponent extends InjectionComponent {
}
