/*
 * Looks up the six views of an echo list row by resource id and assigns them to the row's
 * package-visible fields, then clears those fields on unbind. ButterKnife reaches this class when
 * EchoItemView calls ButterKnife.bind after inflation.
 */
package com.renrorix.apps.votox.ui.echo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;

public class EchoItemView$$ViewBinder<T extends EchoItemView> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the layout lacks the id, and castView throws if the view found is
   * not the expected type; the quoted field name labels those errors.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.photoView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.echo_item_profile, "field 'photoView'"), R.id.echo_item_profile, "field 'photoView'");
    target.nameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.echo_item_user, "field 'nameText'"), R.id.echo_item_user, "field 'nameText'");
    target.messageText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.echo_item_message, "field 'messageText'"), R.id.echo_item_message, "field 'messageText'");
    target.timestampText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.echo_item_timestamp, "field 'timestampText'"), R.id.echo_item_timestamp, "field 'timestampText'");
    target.unreadText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.echo_item_unread, "field 'unreadText'"), R.id.echo_item_unread, "field 'unreadText'");
    target.totalText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.echo_item_total, "field 'totalText'"), R.id.echo_item_total, "field 'totalText'");
  }

  /**
   * After this runs, every field is null, which is why EchoItemView checks totalText for null
   * before writing to it.
   */
  @Override public void unbind(T target) {
    target.photoView = null;
    target.nameText = null;
    target.messageText = null;
    target.timestampText = null;
    target.unreadText = null;
    target.totalText = null;
  }
}
