/*
 * Backs the signed-in user's own profile list in a RecyclerView with ten set row positions, filled
 * once in the constructor from the session, app preferences and device locale. getItemViewType
 * picks a view type per position and onCreateViewHolder builds the matching holder: HeaderTextView
 * for headers, a section divider for the custom position, and a double-line item view for the
 * rest. onBindViewHolder gives headers a title and binds data rows from items.
 */
package com.renrorix.apps.votox.ui.profile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.ui.widget.SectionDividerView;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.util.DateUtils2;
import com.renrorix.apps.votox.util.SupportUtils;
import com.renrorix.apps.votox.util.TintUtils;

import java.util.Locale;

public class SelfProfileAdapter extends ProfileItemAdapter {
    // Row positions are numbered in declaration order; the final count is the item total.
    private static int counter = 0;
    /**
     * Static initializers run in source order, so headerVotox is 0, username 1, points 2, color 3,
     * customItem 4, headerUser 5, phone 6, country 7, location 8 and birthday 9, which leaves
     * counter at 10.
     */
    public final static int headerVotox = counter++;
    public final static int username = counter++;
    public final static int points = counter++;
    public final static int color = counter++;
    public final static int customItem = counter++;
    public final static int headerUser = counter++;
    public final static int phone = counter++;
    public final static int country = counter++;
    public final static int location = counter++;
    public final static int birthday = counter++;

    public SelfProfileAdapter(Context context, SessionManager session) {
        // The context must implement ProfileItemListener or this cast throws ClassCastException;
        // counter, 10 here, is the row count passed up.
        super((ProfileItemListener) context, session, SelfProfileAdapter.counter);
        // The phone row is only created for a logged-in session; if its slot stays null,
        // onBindViewHolder skips it.
        if (!session.isLoggedOut())
            items[phone] = new ProfileLinkItem(R.drawable.ic_phone_android_black_24dp, SupportUtils.formatPhoneNumber(session.getSession().phoneNumber), context.getString(R.string.profile_phone_verified));

        if (session.getLatitude() != null && session.getLongitude() != null) {
            // Without a stored address the title falls back to coordinates at three decimals, so
            // 35.68123, 139.76712 becomes "35.681, 139.767". String.format uses the default
            // locale, so the decimal separator follows it.
            items[location] = new ProfileLinkItem(R.drawable.ic_place_black_24dp, TextUtils.isEmpty(session.getAddress()) ? String.format("%.3f, %.3f", session.getLatitude(), session.getLongitude()) : session.getAddress(), context.getString(R.string.profile_update_location));
        } else {
            items[location] = new ProfileLinkItem(R.drawable.ic_place_black_24dp, context.getString(R.string.profile_gps_off), context.getString(R.string.profile_update_location));
        }

        // Title and action text both depend on hasBirthday, so a missing birthday shows a not-set
        // title with a prompt instead of the update action.
        final boolean hasBirthday = !session.isLoggedOut() && session.getSession().getBirthday() != null;
        items[birthday] = new ProfileLinkItem(R.drawable.ic_cake_black_24dp, hasBirthday ? DateUtils2.formatLongDate(session.getSession().getBirthday()) : context.getString(R.string.profile_birthday_not_set),
                hasBirthday ? context.getString(R.string.profile_update_birthday) : context.getString(R.string.signin_snack_birthday));

        items[username] = new ProfileLinkItem(R.drawable.ic_assignment_ind_black_24dp, session.getSession().getUsername() == null ? context.getString(R.string.profile_username_not_set) :
                "@" + session.getSession().getUsername(), context.getString(R.string.profile_username), true);

        items[points] = new ProfileLinkItem(R.drawable.ic_cloud_circle_black_24dp, context.getString(R.string.profile_point, AppPrefs.getUserPoint(context)), context.getString(R.string.profile_refill_point), true);

        // A Locale built from the device language and the session's two-letter country gives the
        // country name in the default locale, so "JP" shows as Japan on an English device.
        items[country] = new ProfileLinkItem(R.drawable.ic_language_black_24dp, new Locale(Locale.getDefault().getLanguage(), session.getCountry2()).getDisplayCountry(),
                context.getString(R.string.profile_update_country));

        items[color] = new ProfileLinkItem(R.drawable.ic_palette_black_24dp, TintUtils.wrapWithColor(session.getSession().getColor(), session.getSession().getColor()), context.getString(R.string.profile_update_color), true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        // Type 2 (color) falls to default and shares the double-line layout with type 1; as a
        // separate type, its holders are recycled only among themselves.
        switch (viewType) {
            case 0:
                holder = new ProfileViewHolder(this, new HeaderTextView(parent.getContext()));
                break;
            case 3:
                holder = new ProfileFooterViewHolder(this, new SectionDividerView(parent.getContext()));
                break;
            default:
                holder = new ProfileSingleLineViewHolder(this, (ProfileDoubleLineItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_double_line_item_view, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dividers get no binding, and any header other than headerUser shows the Votox header
        // string.
        if (holder instanceof ProfileViewHolder) {
            ((ProfileViewHolder) holder).item.setText(position == headerUser ? R.string.profile_header_user : R.string.profile_header_votox);
        } else if (holder instanceof ProfileSingleLineViewHolder && items[position] != null){
            ((ProfileSingleLineViewHolder) holder).bind(items[position], position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == headerUser || position == headerVotox)
            return 0;
        if (position == color)
            return 2;
        if (position == customItem)
            return 3;

        return 1;
    }

    @Override
    public int getItemCount() {
        // The count is items.length whether or not every slot was filled.
        return items.length;
    }
}
