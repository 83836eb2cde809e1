/*
 * Update status of a profile row; every new item starts as IDLE.
 */
package com.renrorix.apps.votox.ui.profile;

public enum ProfileItemState {
    IDLE,
    UPDATING,
    ERROR,
    DONE
}
