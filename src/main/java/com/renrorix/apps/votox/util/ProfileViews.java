/*
 * Formats profile data and binds it onto Android views: gender icons, avatar images loaded through
 * Picasso, a nickname-and-age summary, a distance line, durations, relative times and tag text.
 * The string builders profileSummary and distanceText are used by their set* counterparts, which
 * put the text on a TextView and, for distance, hide the view when there is nothing to show. Age
 * and distance depend on the viewer's SessionManager state as well as on the profile's own fields.
 */
package com.renrorix.apps.votox.util;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.util.tag.TagLinkifier;
import com.renrorix.geo.format.AddressFormatter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;

import java.util.Date;

@SuppressLint("InlinedApi")
public class ProfileViews {
    /**
     * Any gender string starting with "M" gets the male icon; everything else, including an empty
     * string, gets the female one. A null gender throws.
     */
    public static void setGenderIcon(final TextView view, final String gender, final Resources res) {
        final Drawable genderIcon = res.getDrawable(
                gender.startsWith("M") ? R.drawable.ic_gender_male_grey900_18dp : R.drawable.ic_gender_female_grey900_18dp);
        view.setCompoundDrawablesWithIntrinsicBounds(genderIcon, null, null, null);
    }

    public static void setDefaultGenderIcon(final TextView view, final String gender, final Resources res) {
        setStyledGenderIcon(view, gender, res, false);
    }

    /**
     * circle selects the dark grey variants, otherwise the white ones; setDefaultGenderIcon always
     * passes false.
     */
    public static void setStyledGenderIcon(final TextView view, final String gender,
                                           final Resources res, final boolean circle) {

        final Drawable genderIcon = res.getDrawable(
                gender.startsWith("M") ? (circle ? R.drawable.ic_gender_male_dkgray_24dp
                        : R.drawable.ic_gender_male_white_24dp)
                        : (circle ? R.drawable.ic_gender_female_dkgray_24dp
                        : R.drawable.ic_gender_female_white_24dp));
        view.setCompoundDrawablesWithIntrinsicBounds(genderIcon, null, null, null);
    }

    /**
     * An empty or null photo loads the gender's placeholder drawable. Otherwise the timestamped
     * CDN URL is loaded, with an error drawable only in that branch. The same transformation and
     * target apply in both cases.
     */
    public static void loadAvatar(final ImageView view, final Picasso imageLoader,
                                  final Transformation transformation,
                                  final String photo, final String gender) {

        (TextUtils.isEmpty(photo)
                ? imageLoader.load(gender.startsWith("M")
                ? R.drawable.empty_profile_male_thumb
                : R.drawable.empty_profile_female_thumb)
                : imageLoader.load(ResourceCache.cdnUrlTimestamped(photo))
                .error(R.drawable.profile_loading_error))
                .transform(transformation).into(view);
    }

    public static String profileSummary(final String nick, final String birthday,
                                        final SessionManager session, final Resources res) {

        final StringBuilder summary = new StringBuilder(30);

        // LocalDate.parse expects ISO form such as "1990-05-31" and throws on other formats. An
        // empty or null birthday skips the age part, leaving just the nick.
        final LocalDate birthdate = TextUtils.isEmpty(birthday) ? null : LocalDate.parse(birthday);

        summary.append(nick);

        if (birthdate != null) {
            // The age is shown only to a logged-in viewer whose own birthday is known; otherwise
            // the unknown-age text follows the nick and comma.
            if (session.isLoggedOut() || session.getSession().getBirthday() == null) {
                summary.append(", ").append(res.getString(R.string.unknown_age));
            } else {
                summary.append(", " + DateUtils2.getAge(birthdate));
            }
        }

        return summary.toString();
    }

    public static String distanceText(final Double lat, final Double lng, final String address,
                                      final SessionManager session, final Resources res) {

        String advert = null;
        StringBuilder distance = new StringBuilder(30);

        // Missing coordinates, or a latitude or longitude of exactly 0.0, return null, so
        // setDistanceText hides the view.
        if (lat != null && lng != null
                && lat != 0.0 && lng != 0.0) {

            // With coordinates but no viewer location, the text is the generic "somewhere" string.
            // With both, it is the formatted distance plus ", address" when an address is present.
            if (session.getLocation() != null) { // Default to "Somewhere"
                distance.append(AddressFormatter.formatDistance(
                        session.getLocation(), lat, lng));
                if (!TextUtils.isEmpty(address)) {
                    distance.append(", ").append(address);
                }
                advert = distance.toString();
            } else {
                advert = res.getString(R.string.somewhere);
            }
        }

        return advert;
    }

    public static void setProfileSummary(final TextView nicknameView, final String nick, final String birthday,
                                         final SessionManager session, final Resources res) {
        nicknameView.setText(profileSummary(nick, birthday, session, res));
    }

    public static void setDistanceText(final TextView view, final Double lat, final Double lng, final String address,
                                       final SessionManager session, final Resources res) {

        final String distanceText = distanceText(lat, lng, address, session, res);
        if (distanceText != null) {
            view.setVisibility(View.VISIBLE);
            view.setText(distanceText);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void setDuration(final TextView durationView, final long duration) {
        // Truncates to whole seconds and does not wrap minutes: 125,000 ms shows "02:05" and
        // 3,700,000 ms shows "61:40".
        int totalSec = (int) (duration / 1000);
        durationView.setText(String.format("%02d:%02d", totalSec / 60, totalSec % 60));
    }

    public static void setRelativeDate(final TextView timeView, final Date date) {
        setRelativeTime(timeView, date.getTime());
    }

    public static void setRelativeDateTime(final TextView timeView, final Instant dateTime) {
        setRelativeTime(timeView, DateTimeMillis.toEpochMillis(dateTime));
    }

    public static void setRelativeTime(final TextView timeView, final long timeMilliseconds) {
        // An abbreviated relative span measured against the clock at call time, with second
        // granularity. The text does not refresh by itself.
        timeView.setText(DateUtils.getRelativeTimeSpanString(timeMilliseconds, System.currentTimeMillis(),
                DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE | DateUtils.FORMAT_ABBREV_ALL));
    }

    public static void setTags(final SessionManager session, final TextView textView, final String text) {
        // Uses a fixed ARGB link colour and passes false for both underline and bold.
        setStyledTags(session, textView, text, 0xff3f51b5, false, false);
    }

    public static void setStyledTags(final SessionManager session, final TextView textView, final String text, final int linkColor,
                                     final boolean underlineLink, final boolean boldLink) {
        // Empty or null text hides the view; otherwise the view is shown and TagLinkifier sets its
        // content.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            TagLinkifier.linkify(session, textView, text, linkColor, boldLink, true);
        }
    }

    public static void setStartDrawable(final TextView view, final Drawable drawable) {
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public static void clearDrawables(final TextView view) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public static void setBold(final TextView view) {
        // A null typeface with a style lets the TextView use the default family in that style.
        view.setTypeface(null, Typeface.BOLD);
    }

    public static void setNormal(final TextView view) {
        view.setTypeface(null, Typeface.NORMAL);
    }

}
