/*
 * Shows the signed-in user's photo, name with age and gender icon, country and current address in
 * the navigation drawer header, or anonymous placeholders when logged out. The constructor injects
 * the session manager, Picasso and the circle transform, and inflation binds the child views.
 * Attaching registers the view on the default EventBus and fills every section. Bus events then
 * refresh one section or all of them until detaching unregisters. Clicks on the photo, language
 * and address go to an optional DrawerHeaderListener.
 */
package com.renrorix.apps.votox.ui.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.model.SessionUser;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.event.ConversationClosedEvent;
import com.renrorix.apps.votox.event.ConversationOpenedEvent;
import com.renrorix.apps.votox.event.DraftSavedEvent;
import com.renrorix.apps.votox.event.MessageSentEvent;
import com.renrorix.apps.votox.event.SearchQueryEvent;
import com.renrorix.apps.votox.util.DateUtils2;
import com.renrorix.apps.votox.util.ResourceCache;
import com.renrorix.apps.votox.util.html.transform.BorderedCircleTransform;
import com.renrorix.design.common.ColorUtils;
import com.renrorix.design.widget.LetterTileDrawable;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import javax.inject.Inject;

/**
 * <p/>
 * Custom header view for main navigation drawer.
 */
public class DrawerHeaderView extends RelativeLayout {

  private static final String TAG =
      DrawerHeaderView.class.getSimpleName();

  /**
   * Profile photo.
   */
  @Bind(R.id.profile_header_profile)
  ImageView profileView;

  /**
   * Background image for profile header.
   */
  @Bind(R.id.profile_header_background)
  ImageView profileHeaderBackgroundView;

  /**
   * Profile text section.
   */
  @Bind(R.id.profile_header_text_section)
  View profileHeaderTextSection;

  /**
   * Profile country.
   */
  @Bind(R.id.drawer_header_language)
  TextView languageText;

  /**
   * Profile name.
   */
  @Bind(R.id.profile_header_name)
  TextView nameText;

  /**
   * Profile address.
   */
  @Bind(R.id.profile_header_address)
  TextView addressText;

  /**
   * Source of the login state, session user, country, location and address that every update
   * method reads.
   */
  @Inject
  SessionManager profileManager;

  /**
   * Image loader.
   */
  @Inject
  Picasso picasso;

  /**
   * Image options.
   */
  @Inject
  BorderedCircleTransform imageOptions;

  /**
   * Listener.
   */
  private DrawerHeaderListener listener;

  /**
   * Injection runs only outside the layout editor; in preview isInEditMode is true, so the
   * injected fields stay null.
   */
  public DrawerHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);

    if (!isInEditMode()) {
      VotoxApplication.from(context)
          .getComponent()
          .injectDrawerHeaderView(this);
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Children exist only after inflation has finished, so binding here fills the @Bind fields and
    // click handlers before any update uses them.
    ButterKnife.bind(this);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    timber.log.Timber.d("onAttachedToWindow");
    de.greenrobot.event.EventBus.getDefault().register(this);
    // Must follow bind, since every update writes to the bound views. Runs once the events are
    // heard, so a session saved before the view was attached still shows.
    refreshAll();
  }

  @Override
  protected void onDetachedFromWindow() {
    timber.log.Timber.d("onDetachedFromWindow");
    // Unregisters before the base detach, pairing with the register in onAttachedToWindow so the
    // bus stops delivering to a detached header; a later re-attach registers again.
    de.greenrobot.event.EventBus.getDefault().unregister(this);
    super.onDetachedFromWindow();
  }

  /**
   * Delivered on the posting thread; reloads only the photo.
   */
  public void onEvent(DraftSavedEvent event) {
    updateProfileImage();
  }

  public void onEvent(MessageSentEvent event) {
    // Gives the country name in the device's language; for example, default language en with
    // country code DE gives Germany.
    languageText.setText(new Locale(Locale.getDefault().getLanguage(),
        profileManager.getCountry2()).getDisplayCountry());
  }

  /**
   * The onEventMainThread handlers run on the UI thread whatever thread posted the event; a search
   * query refreshes every section.
   */
  public void onEventMainThread(SearchQueryEvent message) {
    refreshAll();
  }

  public void onEventMainThread(ConversationOpenedEvent message) {
    updateAddress();
  }

  /**
   * Each update writes its own views, except that updateProfileText also sets addressText when
   * logged out; updateAddress runs last and overwrites that text.
   */
  private void refreshAll() {
    updateProfileText();
    updateProfileImage();
    updateAddress();
  }

  public void onEventMainThread(ConversationClosedEvent message) {
    updateProfileText();
  }

  private void updateProfileText() {
    // When logged out, shows the device's default country plus the anonymous name and description
    // strings.
    if (profileManager.isLoggedOut()) {
      languageText.setText(Locale.getDefault().getDisplayCountry());
      nameText.setText(getContext().getResources()
          .getString(R.string.anonymous_profile_name));
      addressText.setText(getContext().getResources()
          .getString(R.string.anonymous_profile_description));
    } else {
      SessionUser user = profileManager.getSession();

      StringBuilder nameAgeText = new StringBuilder();
      nameAgeText.append(user.getNickname());

      // The age is added only when a birthday is set; for example, nickname Ana with age 30 gives
      // "Ana, 30", and without a birthday the text is just "Ana".
      if (user.getBirthday() != null) {
        nameAgeText.append(", ").append(DateUtils2.getAge(user.getBirthday()));
      }

      // Any gender other than MALE, including none, gets the female icon.
      Drawable gender = user.getGender() == GenderFilter.MALE
          ? getResources().getDrawable(R.drawable.ic_gender_male_white_18dp)
          : getResources().getDrawable(R.drawable.ic_gender_female_white_18dp);
      nameText.setCompoundDrawablesWithIntrinsicBounds(gender, null, null, null);
      nameText.setText(nameAgeText.toString());
      languageText.setText(new Locale(Locale.getDefault().getLanguage(),
          user.getCountry()).getDisplayCountry());
    }
  }

  private void updateAddress() {
    // With no location, shows the location-off icon and the GPS-disabled message. With a location,
    // shows the on icon and the stored address, or the address-failed message if there is none.
    if (profileManager.getLocation() == null) {
      addressText.setCompoundDrawablesWithIntrinsicBounds(
          getResources().getDrawable(R.drawable.ic_location_off_white_18dp), null, null, null);
      addressText.setText(R.string.error_gps_disabled);
    } else {
      addressText.setCompoundDrawablesWithIntrinsicBounds(
          getResources().getDrawable(R.drawable.ic_location_on_white_18dp), null, null, null);

      if (profileManager.getAddress() == null) {
        addressText.setText(R.string.error_address_failed);
      } else {
        addressText.setText(profileManager.getAddress());
      }
    }
  }

  /**
   * Helper to update your profile image.
   */
  private void updateProfileImage() {
    if (profileManager.isLoggedOut()) {
      picasso.load(R.drawable.empty_profile)
          .transform(imageOptions)
          .into(profileView);
    } else {
      //Colored letter tile, used as placeholder and when no photo is set.
      LetterTileDrawable placeholder = new LetterTileDrawable(getResources());
      // The tile letter is the nickname's first character, or '?' for an empty or null nickname;
      // the tile color is parsed from the session's color string.
      placeholder.bindTo(TextUtils.isEmpty(profileManager.getSession().getNickname())
              ? '?'
              : profileManager.getSession().getNickname().charAt(0),
          ColorUtils.parse(profileManager.getSession().getColor()));

      // With no profile URL, the tile is set directly, skipping Picasso and the circle transform.
      if (TextUtils.isEmpty(profileManager.getSession().getProfileUrl())) {
        profileView.setImageDrawable(placeholder);
      } else {
        // The URL goes through ResourceCache.cdnUrlTimestamped before loading; the tile shows
        // until the photo arrives, with no fade-in.
        picasso.load(ResourceCache.cdnUrlTimestamped(profileManager.getSession().getProfileUrl()))
            .noFade()
            .placeholder(placeholder)
            .transform(imageOptions)
            .into(profileView);
      }
    }
  }

  /**
   * Sets the listener.
   *
   * @param listener Listener.
   */
  public void setListener(DrawerHeaderListener listener) {
    this.listener = listener;
  }

  @OnClick(R.id.profile_header_address)
  public void onAddressClick(View view) {
    // Clicks before setListener is called, or after it is given null, are ignored; the same holds
    // for the other two handlers.
    if (listener != null) {
      listener.onAddressClick(view);
    }
  }

  @OnClick(R.id.profile_header_profile)
  public void onProfileClick(View view) {
    if (listener != null) {
      listener.onProfileClick(view);
    }
  }

  @OnClick(R.id.drawer_header_language)
  public void onLanguageClick(View view) {
    if (listener != null) {
      listener.onLanguageClick(view);
    }
  }

}
