/*
 * Adds the text row's message view to the base comment binding: bind calls the parent and then
 * looks up messageText, and unbind clears the parent's five fields before messageText.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;

/**
 * Class for injecting views into a {@link CommentTextView}.
 */
public class CommentTextView$$ViewBinder<T extends CommentTextView> extends BaseCommentView$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // Fails if the id is missing or the view is not a TextView.
    target.messageText = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.comment_text, "field 'messageText'"), R.id.comment_text, "field 'messageText'"
    );
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.messageText = null;
  }
}
