/*
 * LOADING_IMAGE draws a filled disc, LOADING a spinner arc, IDLE neither.
 */
package com.renrorix.apps.votox.ui.widget.player;

public enum  ImageState {
    LOADING_IMAGE,
    LOADING,
    IDLE
}
