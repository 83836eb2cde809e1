/*
 * Connects a row view's click to its EchoItemViewHolder: the holder installs this listener in its
 * constructor, and each click calls holder.onItemClick with the clicked view.
 */
package com.renrorix.apps.votox.ui.echo;

import android.view.View;

final class EchoItemClickAction implements View.OnClickListener {

    private final EchoItemViewHolder holder;

    private EchoItemClickAction(EchoItemViewHolder holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(EchoItemViewHolder holder) {
        return new EchoItemClickAction(holder);
    }

    @Override
    public void onClick(View v) {
        holder.onItemClick(v);
    }
}
