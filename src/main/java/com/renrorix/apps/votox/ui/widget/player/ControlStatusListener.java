/*
 * Declares no methods; PlayPauseView only stores the instance it is given.
 */
package com.renrorix.apps.votox.ui.widget.player;

public interface ControlStatusListener {
}
