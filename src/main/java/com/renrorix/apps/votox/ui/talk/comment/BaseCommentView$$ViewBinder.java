/*
 * Looks up the five shared comment child views by id in the source and assigns them to the
 * target's fields, then clears those fields on unbind. Subclass binders call super.bind and
 * super.unbind first and then handle their own views.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;

/**
 * Class for injecting views into a {@link BaseCommentView}.
 */
public class BaseCommentView$$ViewBinder<T extends BaseCommentView>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails if the id is absent, and castView checks that the view has the
    // field's type; the quoted description names the field in that failure message.
    target.avatarView = (ImageView) finder.castView((View) finder.findRequiredView(
        source, R.id.comment_avatar, "field 'avatarView'"), R.id.comment_avatar, "field 'avatarView'"
    );
    target.messageBubbleContainer = (View) finder.findRequiredView(
        source, R.id.comment_content, "field 'messageBubbleContainer'");
    target.timestampText = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.comment_timestamp, "field 'timestampText'"), R.id.comment_timestamp,
        "field 'timestampText'");
    target.bubbleView = (View) finder.findRequiredView(
        source, R.id.comment_bubble, "field 'bubbleView'");
    target.statusView = (ImageView) finder.castView((View) finder.findRequiredView(
        source, R.id.comment_status, "field 'statusView'"), R.id.comment_status, "field 'statusView'"
    );
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the references, so the target holds none of its views after
    // unbinding.
    target.avatarView = null;
    target.messageBubbleContainer = null;
    target.timestampText = null;
    target.bubbleView = null;
    target.statusView = null;
  }
}
