/*
 * Backs another user's profile list in a RecyclerView with eleven set row positions, filled by
 * bindUser from a loaded User. getItemCount reports zero until then, so nothing is built or bound
 * early. Headers render as HeaderTextView, the two divider positions as SectionDividerView, the
 * block row as a switch view and the rest as single-line rows. Every row is tinted with the user's
 * color, and rows marked UPDATING show an animation. A toggle travels through SwitchCheckListener
 * into onSwitchChanged and on to the listener.
 */
package com.renrorix.apps.votox.ui.profile;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.ui.widget.SectionDividerView;
import com.renrorix.design.common.ColorUtils;
import com.renrorix.geo.format.AddressFormatter;

import java.util.Locale;

public class UserProfileAdapter extends ProfileItemAdapter {
    /**
     * Set by bindUser; it gates getItemCount so no row is bound while items is still unfilled.
     */
    private boolean loaded;
    private final Context context;
    /**
     * Starts as the color passed in and is replaced by the user's parsed color on each bindUser;
     * it tints headers, icons and detail text.
     */
    private int textColor;
    // Row positions are numbered in declaration order; the final count is the item total.
    private static int counter = 0;
    /**
     * In source order: headerVotox 0, username 1, talks 2, likedTalks 3, customItem 4, headerUser
     * 5, language 6, location 7, loadingItem 8, headerSettings 9 and blockUser 10, leaving counter
     * at 11. This counter is private to this class, so it starts from 0 separately from
     * SelfProfileAdapter's.
     */
    public final static int headerVotox = counter++;
    public final static int username = counter++;
    public final static int talks = counter++;
    public final static int likedTalks = counter++;
    public final static int customItem = counter++;
    public final static int headerUser = counter++;
    public final static int language = counter++;
    public final static int location = counter++;
    public final static int loadingItem = counter++;
    public final static int headerSettings = counter++;
    public final static int blockUser = counter++;
    /**
     * Initial state of the block switch; every bindUser call uses this constructor value.
     */
    private final boolean blocked;
    boolean hasLocation;

    public UserProfileAdapter(Context context, ProfileItemListener listener, SessionManager session, int color, boolean blocked) {
        super(listener, session, UserProfileAdapter.counter);
        this.context = context;
        this.textColor = color;
        this.blocked = blocked;
    }

    /**
     * Each call rebuilds the location, language, username, count and block rows and leaves the
     * other slots untouched.
     */
    public void bindUser(User user) {
        textColor = ColorUtils.parse(user.getColor());
        // When the user has coordinates but the viewer has none, the row shows the GPS-off text
        // instead of a formatted location.
        hasLocation = User.location(user.getLatitude(), user.getLongitude());
        if (hasLocation) {
            if (dataStore.getLatitude() == null || dataStore.getLongitude() == null) {
                items[location] = new ProfileItem(R.drawable.ic_place_black_24dp,
                        context.getString(R.string.profile_gps_off));
            } else {
                // The text is the formatter's result for the viewer's location and the user's
                // coordinates, with ", " and the address added only when non-empty; 20 is only the
                // starting capacity.
                StringBuilder distance = new StringBuilder(20);
                distance.append(AddressFormatter.format(
                        dataStore.getLocation(),
                        user.getLatitude().doubleValue(),
                        user.getLongitude().doubleValue()));
                if (!TextUtils.isEmpty(user.getAddress())) {
                    distance.append(", ").append(user.getAddress());
                }
                items[location] = new ProfileItem(R.drawable.ic_place_black_24dp,
                        distance.toString());
            }
        } else {
            items[location] = new ProfileItem(R.drawable.ic_place_black_24dp, context.getString(R.string.not_available));
        }

        try {
            // The Locale constructor throws NullPointerException on a null language or country,
            // and the catch then shows the default country alone. For "ja" and "JP" on an English
            // device the title reads "Japan (Japanese)".
            final Locale locale = new Locale(user.getLanguage(), user.getCountry());
            items[language] = new ProfileItem(R.drawable.ic_language_black_24dp,
                    locale.getDisplayCountry(Locale.getDefault()) + " (" + locale.getDisplayLanguage(Locale.getDefault()) + ")");
        } catch (Exception e) {
            items[language] = new ProfileItem(R.drawable.ic_language_black_24dp,
                    Locale.getDefault().getDisplayCountry());
        }

        // With no username, the title is the empty-username text and detail is null; otherwise the
        // title is the label and detail is "@name".
        items[username] = new ProfileItem(R.drawable.ic_assignment_ind_black_24dp,
                user.getUsername() == null ? context.getString(R.string.profile_username_empty) : context.getString(R.string.profile_username),
                user.getUsername() != null ? "@" + user.getUsername() : null);

        // Counts become text by concatenation with an empty string, so 12 becomes "12".
        items[talks] = new ProfileItem(R.drawable.ic_mic_black_24dp, context.getString(R.string.title_written_votalks), "" + user.getTalks());

        items[likedTalks] = new ProfileItem(R.drawable.ic_favorite_black_24dp, context.getString(R.string.title_liked_votalks), "" + user.getLikedTalks());

        // The three-argument constructor makes the row switchable, with its on state taken from
        // blocked.
        items[blockUser] = new ProfileSwitchItem(R.drawable.ic_block_black_24dp, context.getString(R.string.profile_block), blocked);
        loaded = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                holder = new ProfileViewHolder(this, new HeaderTextView(parent.getContext()));
                break;
            case 3:
                holder = new ProfileFooterViewHolder(this, new SectionDividerView(parent.getContext()));
                break;
            // Only type 4, the block row, gets the switch layout, still wrapped in a
            // ProfileSingleLineViewHolder that onBindViewHolder tells apart by the view's class.
            case 4:
                holder = new ProfileSingleLineViewHolder(this, (ProfileSwitchSingleLineItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_switch_item_view, parent, false));
                break;
            default:
                holder = new ProfileSingleLineViewHolder(this, (ProfileSingleLineItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_single_line_item_view, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType returns 0 for only three positions, so the fallback title here applies
        // only to headerSettings.
        if (holder instanceof ProfileViewHolder) {
            ((ProfileViewHolder) holder).item.setText(position == headerUser ? R.string.profile_header_user : position == headerVotox ? R.string.profile_header_votox : R.string.profile_header_notifications);
            ((ProfileViewHolder) holder).item.setTextColor(textColor);
        } else if (holder instanceof ProfileSingleLineViewHolder) {
            final ProfileItem item = items[position];
            if (item != null) {
                ((ProfileSingleLineViewHolder) holder).bind(item, position);
                ((ProfileSingleLineViewHolder) holder).itemView.iconView.setColorFilter(textColor);
                if (((ProfileSingleLineViewHolder) holder).itemView.detailTextView != null)
                    ((ProfileSingleLineViewHolder) holder).itemView.detailTextView.setTextColor(textColor);

                final TextView primaryTextView = ((ProfileSingleLineViewHolder) holder).itemView.primaryTextView;
                if (item.state == ProfileItemState.UPDATING) {
                    // Index 2 is the right-hand drawable, and the animation is added only when
                    // that slot is empty, so rebinding an UPDATING row does not restart it. Every
                    // other state clears drawables that a recycled view may still hold.
                    if (primaryTextView.getCompoundDrawables()[2] == null) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) primaryTextView.getContext().getResources().getDrawable(R.drawable.dancing_ellipsis);
                        primaryTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, animationDrawable, null);
                        animationDrawable.start();
                    }
                } else {
                    primaryTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }

            // The listener is replaced on every bind because it captures this position and item; a
            // recycled switch would otherwise report toggles for its previous row.
            if (((ProfileSingleLineViewHolder) holder).itemView instanceof ProfileSwitchSingleLineItemView) {
                ((ProfileSwitchSingleLineItemView) ((ProfileSingleLineViewHolder) holder).itemView).switchView.setOnCheckedChangeListener(SwitchCheckListener.create(this, position, items[position]));
            }
        }
    }

    /*non private*/
    final void onSwitchChanged(int position, ProfileItem item, CompoundButton buttonView, boolean isChecked) {
        ((ProfileSwitchItem) items[position]).switchOn = isChecked;
        // switchOn is written before the listener is told, so onSwitchToggled sees the new state.
        // The cast assumes a ProfileSwitchItem at this position, and only blockUser gets a switch
        // view.
        listener.onSwitchToggled((ProfileSwitchItem) item, position);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == headerUser || position == headerVotox || position == headerSettings)
            return 0;
        if (position == blockUser)
            return 4;
        if (position == customItem || position == loadingItem)
            return 3;

        return 1;
    }

    @Override
    public int getItemCount() {
        // This is 0 before bindUser and items.length afterwards.
        return loaded ? items.length : 0;
    }
}
