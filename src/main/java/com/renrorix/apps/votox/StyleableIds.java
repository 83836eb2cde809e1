package com.renrorix.apps.votox;

/**
 * The attribute arrays the custom widgets pass to obtainStyledAttributes, from
 * res/values/attrs.xml. The widgets read them by index, in the order the attributes are declared
 * there (aapt orders a styleable by attribute id, which follows the declaration order).
 */
public final class StyleableIds {

    /** 0 borderWidth, 1 borderColor, 2 backgroundColor, 3 color, 4 progress, 5 duration. */
    public static final int[] MicView = R.styleable.MicView;

    /** 0 strokeWidth. */
    public static final int[] CircularPlayerImageView = R.styleable.CircularPlayerImageView;

    /** 0 dropShadow. */
    public static final int[] PlayPauseView = R.styleable.PlayPauseView;

    /** 0 searchMenu, the menu of the search bar. */
    public static final int[] FloatingSearchView = R.styleable.FloatingSearchView;

    private StyleableIds() {
    }
}
