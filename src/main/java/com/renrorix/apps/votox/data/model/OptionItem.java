/*
 * Abstract contract for an item with an id, a title, a description, and start and end icon
 * resource ids.
 */
package com.renrorix.apps.votox.data.model;

public abstract class OptionItem {
    public abstract long id();
    public abstract int startIconResId();
    public abstract String title();
    public abstract String description();
    public abstract int endIconResId();
}
