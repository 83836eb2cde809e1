/*
 * Base for the tag spans: URLSpan keeps the tag as its URL, and the draw-state override paints the
 * text in the given color with optional fake bold and without calling URLSpan's default styling,
 * so no underline is added.
 */
package com.renrorix.apps.votox.util.tag;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 *
 * Base class that handles my customized tags/tag-spans
 *
 */
public abstract class TagSpan extends URLSpan {

    private final boolean bold;

    private final int color;

    public TagSpan(String url, int color, boolean bold) {
        super(url);
        this.color = color;
        this.bold = bold;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setFakeBoldText(bold);
        ds.setColor(color);
    }

}
