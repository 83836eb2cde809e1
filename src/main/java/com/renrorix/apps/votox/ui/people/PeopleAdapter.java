/*
 * Holds the User rows for a RecyclerView and inflates each row as a PeopleItemView, wrapped in a
 * PeopleViewHolder that also receives this adapter. setItems is the only way rows change, and it
 * always redraws the whole list.
 */
package com.renrorix.apps.votox.ui.people;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.realm.persist.User;

import java.util.ArrayList;
import java.util.List;

public class PeopleAdapter
        extends RecyclerView.Adapter<PeopleViewHolder> {

    final PeopleItemListener listener;
    /**
     * Backing list for all rows; getItemCount and onBindViewHolder both read it by position.
     */
    private final List<User> items = new ArrayList<>(50);

    public PeopleAdapter(PeopleItemListener listener) {
        this.listener = listener;
    }

    @Override
    public PeopleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final PeopleItemView view = (PeopleItemView) LayoutInflater.from(parent.getContext())
                                                                   .inflate(
                                                                           R.layout.people_item_view,
                                                                           parent, false);
        return new PeopleViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(PeopleViewHolder holder, int position) {
        User user = items.get(position);
        holder.bind(user);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An offset of 0 empties the list first, and clearOld puts the new users at the front. For
     * example, with [a,b], offset 50 and [c] the result is [a,b,c]. Null users with offset 0
     * leaves the list empty.
     */
    public void setItems(int offset, boolean clearOld, List<User> users) {
        if (offset == 0) {
            items.clear();
        }

        if (users != null) {
            if (clearOld) {
                items.addAll(0, users);
            } else {
                items.addAll(users);
            }
        }

        this.notifyDataSetChanged();
    }
}
