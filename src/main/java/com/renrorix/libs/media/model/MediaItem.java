package com.renrorix.libs.media.model;

/**
 * A media attachment. The one caller (SendAttachmentClickListener) only passes it on.
 */
public class MediaItem {
}
