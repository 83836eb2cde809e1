/*
 * Connects a row's long click to EchoItemViewHolder.onItemLongClick and returns its result, so the
 * view system sees the press as consumed only when the holder finds a valid adapter position.
 */
package com.renrorix.apps.votox.ui.echo;

import android.view.View;

final class EchoItemLongClickAction implements View.OnLongClickListener {

    private final EchoItemViewHolder holder;

    private EchoItemLongClickAction(EchoItemViewHolder holder) {
        this.holder = holder;
    }

    public static View.OnLongClickListener create(EchoItemViewHolder holder) {
        return new EchoItemLongClickAction(holder);
    }

    @Override
    public boolean onLongClick(View v) {
        return holder.onItemLongClick(v);
    }
}
