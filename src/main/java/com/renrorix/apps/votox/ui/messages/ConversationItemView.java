package com.renrorix.apps.votox.ui.messages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.util.AvatarLoader;
import com.renrorix.apps.votox.util.ProfileViews;
import com.renrorix.apps.votox.util.html.transform.BorderedCircleTransform;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * Row in the conversation list: the partner's avatar and name, the last message, when it was
 * updated and the unread count. Rows with unread messages are highlighted and bold.
 */
public class ConversationItemView extends RelativeLayout {

  @Inject SessionManager session;
  @Inject Picasso picasso;
  @Inject BorderedCircleTransform textHelper;

  @Bind(R.id.conversation_item_profile) ImageView photoView;
  @Bind(R.id.conversation_item_user) TextView nameText;
  @Bind(R.id.conversation_item_message) TextView messageText;
  @Bind(R.id.conversation_item_timestamp) TextView timestampText;
  @Bind(R.id.conversation_item_unread) TextView unreadText;

  public ConversationItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    VotoxApplication.from(context).getComponent().injectConversationItemView(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  /**
   * A recycled view keeps the previous row's style, so both branches set it.
   */
  public void bindConversation(Conversation conversation) {
    AvatarLoader.loadAvatar(photoView, picasso, conversation.getName(), conversation.getColor(),
        conversation.getPhotoUrl(), false);
    nameText.setText(conversation.getName());
    messageText.setText(conversation.getLastMessage());
    ProfileViews.setRelativeDate(timestampText, conversation.getUpdated());
    if (conversation.getUnread() > 0) {
      setBackgroundResource(R.drawable.unread_notification_item_background);
      unreadText.setText("" + conversation.getUnread());
      unreadText.setVisibility(VISIBLE);
      ProfileViews.setBold(nameText);
      ProfileViews.setBold(messageText);
    } else {
      setBackgroundResource(R.drawable.list_item_white_background);
      unreadText.setVisibility(GONE);
      ProfileViews.setNormal(nameText);
      ProfileViews.setNormal(messageText);
    }
  }
}
