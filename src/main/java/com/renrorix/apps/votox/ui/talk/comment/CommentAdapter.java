/*
 * RecyclerView adapter for a talk's comments: position 0 always holds the header comment as an
 * audio row, an optional 'more' row sits at position 1, and the remaining positions map to the
 * RealmResults list. toDataPosition converts adapter positions to list indexes and must agree with
 * the showLoadingHeader flag that getItemCount also reads. The adapter also acts as an Rx Action1,
 * so a stream of result sets can be handed to setComments directly.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;
import com.squareup.picasso.Picasso;
import io.realm.RealmResults;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements rx.functions.Action1 {

  private boolean pending = false;
  /**
   * When true, a 'more' row occupies position 1 and every data row shifts down one extra place.
   */
  private boolean showLoadingHeader;

  TalkComment headerComment;
  RealmResults<TalkComment> comments;
  final SessionManager talkModel;
  final Picasso picasso;
  final CommentItemListener callback;

  /**
   * The emitted value must be RealmResults; the element type in the unchecked cast is not verified
   * at runtime.
   */
  @Override @SuppressWarnings("unchecked") public void call(Object adapter) {
    setComments((RealmResults<TalkComment>) adapter);
  }

  /**
   * View type ids; comment rows otherwise use the value from TalkComment.getType, and any value
   * other than these two inflates a text row.
   */
  private static final int VIEW_MORE = 0;
  private static final int VIEW_AUDIO = 3;

  public CommentAdapter(SessionManager talkModel, Picasso picasso,
                        CommentItemListener callback) {
    this.talkModel = talkModel;
    this.picasso = picasso;
    this.callback = callback;
  }

  @Override @SuppressWarnings("unchecked")
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    switch (viewType) {
      case VIEW_MORE:
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.more_item_view, parent, false);
        view.setOnClickListener(AdapterClickListener.create(this));
        holder = new CommentsAdapterHolder(this, view);
        break;
      case VIEW_AUDIO:
        holder = new CommentViewHolder(this, (CommentAudioView)
            LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_audio_item_view, parent, false));
        break;
      default:
        CommentTextView item = (CommentTextView)
            LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_text_item_view, parent, false);
        holder = new CommentViewHolder(this, item);
        break;
    }
    return holder;
  }

  @Override public int getItemViewType(int position) {
    if (position == 0) {
      return VIEW_AUDIO;
    } else if (position == 1) {
      // Without the 'more' row, position 1 is the first comment at index 0.
      return showLoadingHeader ? VIEW_MORE : comments.get(position - 1).getType();
    } else {
      // Example: with the 'more' row, position 3 reads index 1; without it, index 2.
      return comments.get(toDataPosition(position)).getType();
    }
  }

  /**
   * Acts only while the 'more' row is shown: it notifies removal of position 1 so later rows shift
   * up, then asks the callback to retry; a second call does nothing.
   */
  void removeHeader(View view) {
    if (showLoadingHeader) {
      showLoadingHeader = false;
      notifyItemRemoved(1);
      callback.onRetry();
    }
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof CommentViewHolder) {
      if (position == 0) {
        ((CommentViewHolder) holder).bindComment(headerComment);
      } else {
        // With the 'more' row shown, position 1 maps to -1, so the guard below skips binding
        // there.
        int currentPosition = toDataPosition(position);
        timber.log.Timber.d("position=%d currentPosition=%d", position, currentPosition);
        if (currentPosition >= 0) {
          ((CommentViewHolder) holder).bindComment(comments.get(currentPosition));
        }
      }
    }
  }

  @Override
  public int getItemCount() {
    // Reports no rows until both header and comments are set; otherwise one header row plus the
    // comments, plus one for the 'more' row, so 5 comments give 6 or 7.
    return headerComment == null || comments == null ? 0 :
        showLoadingHeader ? comments.size() + 2 : comments.size() + 1;
  }

  public int getCommentCount() {
    // Any exception, including a null list, reports zero.
    try {
      return comments.size();
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * No change notification is sent here; counts and positions change on the next notify, such as
   * from setComments.
   */
  public void setShowLoadingHeader(boolean showLoadingHeader) {
    this.showLoadingHeader = showLoadingHeader;
  }

  public Long getLastCommentId() {
    // Null for a missing or empty list; otherwise the id of the last entry in result order.
    return comments == null || comments.isEmpty() ? null : comments.get(comments.size() - 1).getId();
  }

  public Long getFirstCommentId() {
    return comments == null || comments.isEmpty() ? null : comments.get(0).getId();
  }

  public void setHeaderAndComments(TalkComment header, RealmResults<TalkComment> comments) {
    this.headerComment = header;
    this.comments = comments;
    notifyDataSetChanged();
  }

  public void setComments(RealmResults<TalkComment> comments) {
    this.comments = comments;
    notifyDataSetChanged();
  }

  /**
   * Example: position 2 maps to index 0 with the 'more' row and to index 1 without it.
   */
  int toDataPosition(int position) {
    return showLoadingHeader ? position - 2 : position - 1;
  }
}
