/*
 * Backs a RecyclerView with a Realm query result of conversations, inflating one
 * ConversationItemView per row and binding each row to the conversation at its position. It also
 * acts as an RxJava Action1, so an observable that emits RealmResults can be subscribed with the
 * adapter directly. Each new result replaces the old one and triggers a full notifyDataSetChanged.
 * Click handling goes through the listener held here, which view holders read directly.
 */
package com.renrorix.apps.votox.ui.messages;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import io.realm.RealmResults;
import rx.functions.Action1;

public class ConversationListAdapter extends RecyclerView.Adapter implements Action1 {

  /**
   * conversations is null until the first setConversations; ConversationViewHolder reads both
   * fields directly.
   */
  RealmResults<Conversation> conversations; final ConversationItemListener listener;

  public ConversationListAdapter(ConversationItemListener listener) {
    this.listener = listener;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createConversationViewHolder(parent, viewType);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    this.bindViewHolder((ConversationViewHolder) holder, position);
  }

  @Override public int getItemCount() {

    // Reports zero until results exist, are still valid and have finished loading, and also
    // whenever those checks throw, so the list shows empty instead of crashing.
    try {
      if (conversations != null) {
        if (conversations.isValid() && conversations.isLoaded()) {
          return conversations.size();
        }
      }
      return 0;
    } catch (Exception e) {
      //do nothing
      return 0;
    }
  }

  public ConversationViewHolder createConversationViewHolder(ViewGroup parent, int viewType) {
    final ConversationItemView itemView =
        (ConversationItemView) LayoutInflater.from(parent.getContext())
            .inflate(R.layout.conversation_item_view, parent, false);
    return new ConversationViewHolder(this, itemView);
  }

  public void bindViewHolder(ConversationViewHolder holder, int position) {
    // Needs conversations to be set; a null field throws here.
    holder.bind(conversations.get(position));
  }

  public Conversation getConversation(int position) {
    return conversations.get(position);
  }

  public void setConversations(RealmResults<Conversation> conversations) {
    this.conversations = conversations;
    notifyDataSetChanged();
  }

  /**
   * Unchecked cast: anything emitted other than RealmResults<Conversation> throws a
   * ClassCastException.
   */
  @Override public void call(Object conversations) {
    setConversations((RealmResults<Conversation>) conversations);
  }
}
