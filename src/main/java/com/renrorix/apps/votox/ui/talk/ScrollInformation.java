/*
 * Immutable value with two flags, empty and invalidate. TalkListMapper produces it from a loaded
 * talk list, and ScrollInformationCallback hands it to the fragment.
 */
package com.renrorix.apps.votox.ui.talk;

public class ScrollInformation {

    public final boolean empty;
    public final boolean invalidate;

    public ScrollInformation(boolean empty, boolean invalidate) {
        this.empty = empty;
        this.invalidate = invalidate;
    }

    @Override
    public String toString() {
        return "ScrollInformation{" +
                "empty=" + empty +
                ", invalidate=" + invalidate +
                '}';
    }
}
