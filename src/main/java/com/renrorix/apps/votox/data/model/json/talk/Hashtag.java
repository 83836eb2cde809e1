/*
 * Presents a hashtag record (id, name, use count, subscriber count) through the OptionItem
 * methods. The title is the name, the description is a localized plural string built from count,
 * and the start icon is a fixed pound drawable.
 */
package com.renrorix.apps.votox.data.model.json.talk;

import android.content.res.Resources;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.model.OptionItem;

@SuppressWarnings("unused")
public class Hashtag extends OptionItem {

    public long id;
    public String name;
    public int count;
    public int subscribers;

    @Override
    public long id() {
        return id;
    }

    @Override
    public String title() {
        return name;
    }

    @Override
    public String description() {
        // Resources come from the application-wide context, not a caller's. count both picks the
        // plural form and fills its format argument, so count 3 passes 3 twice.
        final Resources res = VotoxApplication.getAppContext().getResources();
        return res.getQuantityString(R.plurals.votalk, count, count);
    }

    @Override
    public int startIconResId() {
        return R.drawable.ic_pound_dark;
    }

    @Override
    public int endIconResId() {
        return -1;
    }

    @Override
    public String toString() {
        return "Hashtag{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", count=" + count +
                ", subscribers=" + subscribers +
                '}';
    }
}
