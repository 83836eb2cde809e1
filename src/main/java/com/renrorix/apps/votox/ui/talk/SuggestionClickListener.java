/*
 * Click listener that forwards each click on a suggestion row, together with the clicked view, to
 * its SuggestionViewHolder's onItemClicked.
 */
package com.renrorix.apps.votox.ui.talk;

import android.view.View;

final class SuggestionClickListener implements View.OnClickListener {
    private final SuggestionViewHolder holder;

    private SuggestionClickListener(SuggestionViewHolder holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(SuggestionViewHolder holder) {
        return new SuggestionClickListener(holder);
    }

    public void onClick(View view) {
        holder.onItemClicked(view);
    }
}
