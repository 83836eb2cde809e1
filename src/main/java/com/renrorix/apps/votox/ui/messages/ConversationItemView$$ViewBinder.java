package com.renrorix.apps.votox.ui.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;

public class ConversationItemView$$ViewBinder<T extends ConversationItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.photoView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.conversation_item_profile, "field 'photoView'"), R.id.conversation_item_profile, "field 'photoView'");
    target.nameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.conversation_item_user, "field 'nameText'"), R.id.conversation_item_user, "field 'nameText'");
    target.messageText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.conversation_item_message, "field 'messageText'"), R.id.conversation_item_message, "field 'messageText'");
    target.timestampText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.conversation_item_timestamp, "field 'timestampText'"), R.id.conversation_item_timestamp, "field 'timestampText'");
    target.unreadText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.conversation_item_unread, "field 'unreadText'"), R.id.conversation_item_unread, "field 'unreadText'");
  }

  @Override public void unbind(T target) {
    target.photoView = null;
    target.nameText = null;
    target.messageText = null;
    target.timestampText = null;
    target.unreadText = null;
  }
}
