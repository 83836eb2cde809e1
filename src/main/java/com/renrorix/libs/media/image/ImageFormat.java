/*
 * Names the WebP variants whose decoding support can be checked, plus UNKNOWN.
 */
package com.renrorix.libs.media.image;

public enum ImageFormat {
    WEBP_SIMPLE,
    WEBP_LOSSLESS,
    WEBP_EXTENDED,
    WEBP_EXTENDED_WITH_ALPHA,
    UNKNOWN
}
