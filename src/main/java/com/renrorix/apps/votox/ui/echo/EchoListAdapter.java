/*
 * Backs the echo list RecyclerView with a Realm query result. Rows are inflated from
 * echo_item_view into EchoItemViewHolder, which reads conversations, listener and bus straight
 * from this adapter's package-private fields. Because the adapter is also an Rx action, a
 * subscription can push each new RealmResults through call into setConversations, which swaps the
 * list and redraws every row.
 */
package com.renrorix.apps.votox.ui.echo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.realm.persist.Conversation;

import io.realm.RealmResults;

public class EchoListAdapter extends RecyclerView.Adapter<EchoItemViewHolder>
    implements rx.functions.Action1<RealmResults<Conversation>> {

    final com.squareup.picasso.Picasso bus;

    final EchoItemActionListener listener;

    RealmResults<Conversation> conversations;

    public EchoListAdapter(com.squareup.picasso.Picasso bus,
                           EchoItemActionListener listener) {
        this.bus = bus;
        this.listener = listener;
    }

    @Override
    public EchoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final EchoItemView view = (EchoItemView) inflater.inflate(R.layout.echo_item_view,
            parent, false);
        return new EchoItemViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(EchoItemViewHolder holder, int position) {
        // A failure while binding a row is swallowed, and the row keeps whatever it showed before.
        try {
            holder.bind(conversations.get(position));
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        try {
            // Reports zero rows while no results are set, or while they are invalid or not yet
            // loaded; any exception from Realm also counts as empty.
            return conversations != null && conversations.isValid() && conversations.isLoaded() ?
                conversations.size() : 0;
        } catch (Exception ignored) {
            return 0;
        }
    }

    @Override
    public void call(RealmResults<Conversation> object) {
        setConversations(object);
    }

    public Conversation getConversation(int position) {
        return conversations.get(position);
    }

    public void setConversations(RealmResults<Conversation> conversations) {
        this.conversations = conversations;
        notifyDataSetChanged();
    }
}
