/*
 * Shows one echo conversation as a list row with a placeholder photo, name, last message, a
 * countdown to expiry and a message total loaded in the background. bindConversation fills the row
 * each time it is reused, and it cancels any count still pending from the previous binding before
 * starting a new one. The count query runs on the io scheduler, and its result or error is
 * delivered on the main thread to the success and error actions built for this view. Detaching the
 * view cancels the pending count.
 */
package com.renrorix.apps.votox.ui.echo;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.retry.CountMessagesOnSubscribe;
import com.renrorix.apps.votox.util.ProfileViews;
import com.renrorix.apps.votox.util.html.transform.CircleTransform;
import com.squareup.picasso.Picasso;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EchoItemView extends RelativeLayout {

  @Bind(R.id.echo_item_profile) ImageView photoView;
  @Bind(R.id.echo_item_user) TextView nameText;
  @Bind(R.id.echo_item_message) TextView messageText;
  @Bind(R.id.echo_item_timestamp) TextView timestampText;
  @Bind(R.id.echo_item_unread) TextView unreadText;
  @Bind(R.id.echo_item_total) TextView totalText;
  private static CircleTransform circleTransform;
  private Subscription subscription;

  public EchoItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    circleTransform = new CircleTransform();
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  /**
   * The thumbnail depends only on the first participant: a gender starting with "M" gets the male
   * placeholder, and every other value gets the female one.
   */
  public void bindConversation(Picasso imageLoader, Conversation conversation) {
    imageLoader.load(conversation.getParticipants()
        .get(0)
        .getGender()
        .startsWith("M") ? R.drawable.empty_profile_male_thumb : R.drawable.empty_profile_female_thumb)
        .transform(circleTransform)
        .into(photoView);
    nameText.setText(conversation.getName());
    messageText.setText(conversation.getLastMessage());
    // Rows with unread messages get the highlight background and bold text, and other rows are
    // reset, because a recycled row may still carry the previous conversation's styling.
    if (conversation.getUnread() > 0) {
      setBackgroundResource(R.drawable.unread_notification_item_background);
      ProfileViews.setBold(nameText);
      ProfileViews.setBold(messageText);
      ProfileViews.setBold(timestampText);
    } else {
      setBackgroundResource(R.drawable.list_item_white_background);
      ProfileViews.setNormal(nameText);
      ProfileViews.setNormal(messageText);
      ProfileViews.setNormal(timestampText);
    }
    // an echo expires 24 hours after its last update
    showRemainingTime(conversation.getUpdated().getTime() + 86400000L);
    if (subscription != null) subscription.unsubscribe();
    subscription =
        CountMessagesOnSubscribe.countMessages(conversation.getId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EchoItemViewSuccessAction.create(this), EchoItemViewErrorAction.create(this));
  }

  void showTotal(Long total) {
    // totalText is null after the binder's unbind, so a count that arrives late is dropped.
    if (totalText != null) totalText.setText("" + total);
  }

  void showTotalError(Throwable throwable) {
    if (totalText != null) totalText.setText("?");
  }

  public void showRemainingTime(long et) {
    // Example: an echo updated 23h30m ago gives tl = 1,800,000 ms, which is under the one-hour
    // mark, so it gets the first colour and reads 30:00. With five hours left it gets the grey
    // colour and reads 5:00:00.
    long tl = et - System.currentTimeMillis();
    // An expired echo's text is made transparent rather than hidden, so the row keeps its layout.
    if (tl <= 0) {
      timestampText.setTextColor(Color.TRANSPARENT);
    } else {
      if (tl < 3600000L) {
        timestampText.setTextColor(0xFFFF4081);
      } else {
        timestampText.setTextColor(0xFF9E9E9E);
      }
    }
    timestampText.setText(
        getContext().getString(R.string.echo_remaining_time, DateUtils.formatElapsedTime(tl / 1000)));
  }

  @Override protected void onDetachedFromWindow() {
    if (subscription != null) subscription.unsubscribe();
    super.onDetachedFromWindow();
  }
}
