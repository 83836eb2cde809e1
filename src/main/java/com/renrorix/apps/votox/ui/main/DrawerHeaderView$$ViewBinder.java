/*
 * Connects a DrawerHeaderView to its inflated children. bind finds each child by id in source,
 * casts it to the field's type and stores it on the target. It also gives the photo, language and
 * address views listeners that pass clicks to the target's handlers. unbind undoes only the field
 * assignments.
 */
package com.renrorix.apps.votox.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;

public class DrawerHeaderView$$ViewBinder<T extends DrawerHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.profileHeaderBackgroundView = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.profile_header_background, "field 'profileHeaderBackgroundView'"), R.id.profile_header_background, "field 'profileHeaderBackgroundView'");
    // The view is looked up once and used for both the cast field and the click listener.
    // findRequiredView fails with the description string if the id is not in the layout.
    View profile = (View)finder.findRequiredView(source, R.id.profile_header_profile, "field 'profileView' and method 'onProfileClick'");
    target.profileView = (ImageView)finder.castView(profile, R.id.profile_header_profile, "field 'profileView'");
    profile.setOnClickListener(new DrawerHeaderView$$ViewBinder$1(this, target));
    target.profileHeaderTextSection = (View)finder.findRequiredView(source, R.id.profile_header_text_section, "field 'profileHeaderTextSection'");
    View language = (View)finder.findRequiredView(source, R.id.drawer_header_language, "field 'languageText' and method 'onLanguageClick'");
    target.languageText = (TextView)finder.castView(language, R.id.drawer_header_language, "field 'languageText'");
    language.setOnClickListener(new DrawerHeaderView$$ViewBinder$2(this, target));
    target.nameText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.profile_header_name, "field 'nameText'"), R.id.profile_header_name, "field 'nameText'");
    View address = (View)finder.findRequiredView(source, R.id.profile_header_address, "field 'addressText' and method 'onAddressClick'");
    target.addressText = (TextView)finder.castView(address, R.id.profile_header_address, "field 'addressText'");
    address.setOnClickListener(new DrawerHeaderView$$ViewBinder$3(this, target));
  }

  @Override
  public void unbind(T target) {
    // Clears the six field references that bind set; the click listeners that bind attached are
    // not removed here.
    target.profileHeaderBackgroundView = null;
    target.profileView = null;
    target.profileHeaderTextSection = null;
    target.languageText = null;
    target.nameText = null;
    target.addressText = null;
  }
}
