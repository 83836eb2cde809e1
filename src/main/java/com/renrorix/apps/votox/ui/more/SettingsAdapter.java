/*
 * Adapts a fixed SettingItem array to a RecyclerView, choosing one of four row kinds for each
 * position: header text, section divider, switch row or single-line text row. getItemViewType maps
 * the position to a type number, onCreateViewHolder builds the holder and view for that number,
 * and onBindViewHolder fills the view from items[position]. The type map depends on row positions,
 * not on item classes, so the items must be laid out in the order the ROW_ constants assume. Every
 * SettingItemViewHolder reaches the shared listener and items through its adapter reference.
 */
package com.renrorix.apps.votox.ui.more;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.widget.SectionDividerView;
import com.renrorix.apps.votox.ui.widget.SettingSwitchItemView;
import com.renrorix.apps.votox.ui.widget.SettingTextItemView;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This counter is used only during class initialisation; static initialisers run in textual
     * order, so ROW_0 is 0, ROW_1 is 1 and so on up to ROW_30, which is 30, leaving nextRow at 31.
     */
    private static int nextRow = 0;

    public static final int ROW_0 = nextRow++;
    public static final int ROW_1 = nextRow++;
    public static final int ROW_2 = nextRow++;
    public static final int ROW_3 = nextRow++;
    public static final int ROW_4 = nextRow++;
    public static final int ROW_5 = nextRow++;
    public static final int ROW_6 = nextRow++;
    public static final int ROW_7 = nextRow++;
    public static final int ROW_8 = nextRow++;
    public static final int ROW_9 = nextRow++;
    public static final int ROW_10 = nextRow++;
    public static final int ROW_11 = nextRow++;
    public static final int ROW_12 = nextRow++;
    public static final int ROW_13 = nextRow++;
    public static final int ROW_14 = nextRow++;
    public static final int ROW_15 = nextRow++;
    public static final int ROW_16 = nextRow++;
    public static final int ROW_17 = nextRow++;
    public static final int ROW_18 = nextRow++;
    public static final int ROW_19 = nextRow++;
    public static final int ROW_20 = nextRow++;
    public static final int ROW_21 = nextRow++;
    public static final int ROW_22 = nextRow++;
    public static final int ROW_23 = nextRow++;
    public static final int ROW_24 = nextRow++;
    public static final int ROW_25 = nextRow++;
    public static final int ROW_26 = nextRow++;
    public static final int ROW_27 = nextRow++;
    public static final int ROW_28 = nextRow++;
    public static final int ROW_29 = nextRow++;
    public static final int ROW_30 = nextRow++;

    final SettingItem[] items;
    final SettingItemListener listener;

    public SettingsAdapter(SettingItemListener listener, SettingItem[] items) {
        this.listener = listener;
        this.items  = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type numbers are 0 for a header, 2 for a switch, 3 for a divider, and anything else, in
        // practice 1, for a single-line text row.
        switch (viewType) {
            case 0:
                // Header views are built in code rather than inflated; HeaderTextView fixes its
                // own height.
                holder = new HeaderViewHolder(this, new HeaderTextView(parent.getContext()));
                break;
            case 2: {
                // The root of the inflated layout must be a SettingSwitchItemView, or this cast
                // throws.
                final SettingSwitchItemView view = (SettingSwitchItemView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.settings_switch_item_view, parent, false);
                holder = new SettingItemViewHolder(this, view);
                break;
            }
            case 3:
                // Divider rows get a CustomViewHolder and receive no data in onBindViewHolder.
                holder = new CustomViewHolder(this, new SectionDividerView(parent.getContext()));
                break;
            default: {
                final SettingTextItemView view = (SettingTextItemView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.settings_single_line_item_view, parent, false);
                holder = new SettingItemViewHolder(this, view);
                break;
            }
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions not listed, such as ROW_1, ROW_4, ROW_16, ROW_25, ROW_26, ROW_29 and ROW_30,
        // and any position beyond ROW_30, fall through to type 1. For example, position 7 equals
        // ROW_7 and returns 2, giving a switch row, while position 8 returns 3, giving a divider.
        if (position == ROW_0
                || position == ROW_3
                || position == ROW_6
                || position == ROW_9
                || position == ROW_13
                || position == ROW_19
                || position == ROW_24
                || position == ROW_28) {
            return 0;
        } else if (position == ROW_2
                || position == ROW_5
                || position == ROW_8
                || position == ROW_12
                || position == ROW_18
                || position == ROW_23
                || position == ROW_27) {
            return 3;
        } else if (position == ROW_7
                || position == ROW_10
                || position == ROW_11
                || position == ROW_14
                || position == ROW_15
                || position == ROW_21
                || position == ROW_22
                || position == ROW_20
                || position == ROW_17) {
            return 2;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only setting rows and headers are bound; a header shows its item's titleRes, and the
        // item at a divider position is never read.
        if (holder instanceof SettingItemViewHolder) {
            ((SettingItemViewHolder) holder).bind(items[position]);
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).textView.setText(items[position].titleRes);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from the array, not from the 31 ROW_ constants.
        return items.length;
    }

    public SettingItem getItem(int position) {
        return items[position];
    }
}
