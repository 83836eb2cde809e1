/*
 * Connects SignupActivity's view fields and click handlers to the views found in source by id.
 * bind runs from top to bottom and assigns each field from findRequiredView, casting it where the
 * field has a narrower type. Clickable views get a debounced listener that calls a handler on the
 * target. unbind then nulls the same fields. The target parameter is final so the anonymous
 * listeners can capture it.
 */
package com.renrorix.apps.votox.ui.signin;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.renrorix.apps.votox.R;

public class SignupActivity$$ViewBinder<T extends SignupActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, and its description string names
   * the field or method in the error. castView casts to the declared field type, so a layout view
   * of another class fails during bind and not at first use.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.signin_holder, "field 'signinHolder'");
    // Plain View fields take the found view directly, with no cast.
    target.signinHolder = view;
    view = finder.findRequiredView(source, R.id.signup_holder, "field 'signupHolder'");
    target.signupHolder = view;
    // auth_button and signin_phone_text both route to onPhoneClick. Each DebouncingOnClickListener
    // drops clicks until the main thread enables clicking again, so a fast double tap calls the
    // handler once.
    view = finder.findRequiredView(source, R.id.auth_button, "field 'authButton' and method 'onPhoneClick'");
    target.authButton = finder.castView(view, R.id.auth_button, "field 'authButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPhoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.signin_nickname_holder, "field 'nicknameHolder'");
    target.nicknameHolder = view;
    view = finder.findRequiredView(source, R.id.signin_phone_icon, "field 'phoneIcon'");
    target.phoneIcon = finder.castView(view, R.id.signin_phone_icon, "field 'phoneIcon'");
    view = finder.findRequiredView(source, R.id.signin_gender_icon, "field 'genderIcon'");
    target.genderIcon = finder.castView(view, R.id.signin_gender_icon, "field 'genderIcon'");
    view = finder.findRequiredView(source, R.id.signin_nickname_icon, "field 'nicknameIcon'");
    target.nicknameIcon = finder.castView(view, R.id.signin_nickname_icon, "field 'nicknameIcon'");
    view = finder.findRequiredView(source, R.id.signin_birthday_icon, "field 'birthdayIcon'");
    target.birthdayIcon = finder.castView(view, R.id.signin_birthday_icon, "field 'birthdayIcon'");
    view = finder.findRequiredView(source, R.id.signin_palette_icon, "field 'paletteIcon'");
    target.paletteIcon = finder.castView(view, R.id.signin_palette_icon, "field 'paletteIcon'");
    view = finder.findRequiredView(source, R.id.signin_phone_text, "field 'phoneText' and method 'onPhoneClick'");
    target.phoneText = finder.castView(view, R.id.signin_phone_text, "field 'phoneText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPhoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.signin_gender_radio, "field 'genderRadio'");
    target.genderRadio = finder.castView(view, R.id.signin_gender_radio, "field 'genderRadio'");
    view = finder.findRequiredView(source, R.id.signin_nickname_edit, "field 'nicknameEdit'");
    target.nicknameEdit = finder.castView(view, R.id.signin_nickname_edit, "field 'nicknameEdit'");
    view = finder.findRequiredView(source, R.id.signin_birthday_text, "field 'birthdayText' and method 'onBirthdayClick'");
    target.birthdayText = finder.castView(view, R.id.signin_birthday_text, "field 'birthdayText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBirthdayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.signin_palette, "field 'colorCollectionView'");
    target.colorCollectionView = finder.castView(view, R.id.signin_palette, "field 'colorCollectionView'");
    view = finder.findRequiredView(source, R.id.signin_click_absorber, "field 'clickAbsorber'");
    target.clickAbsorber = view;
    view = finder.findRequiredView(source, R.id.signin_agreement, "field 'agreementText'");
    target.agreementText = finder.castView(view, R.id.signin_agreement, "field 'agreementText'");
    // The fab and the birthday text follow the same pattern, with onFabClick and onBirthdayClick
    // as their handlers.
    view = finder.findRequiredView(source, R.id.fab_progress, "field 'fabProgress' and method 'onFabClick'");
    target.fabProgress = finder.castView(view, R.id.fab_progress, "field 'fabProgress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFabClick();
      }
    });
    // auth_failed_button has only a click handler and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.auth_failed_button, "method 'onAuthFailedClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAuthFailedClick();
      }
    });
  }

  /**
   * Nulls all 18 view fields so the target stops holding views. Click listeners set in bind stay
   * attached to the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.signinHolder = null;
    target.signupHolder = null;
    target.authButton = null;
    target.nicknameHolder = null;
    target.phoneIcon = null;
    target.genderIcon = null;
    target.nicknameIcon = null;
    target.birthdayIcon = null;
    target.paletteIcon = null;
    target.phoneText = null;
    target.genderRadio = null;
    target.nicknameEdit = null;
    target.birthdayText = null;
    target.colorCollectionView = null;
    target.clickAbsorber = null;
    target.agreementText = null;
    target.fabProgress = null;
  }
}
