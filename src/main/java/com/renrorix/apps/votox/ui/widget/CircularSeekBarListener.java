/*
 * Callbacks for when tracking of a CircularSeekBar starts or stops and when its progress changes.
 */
package com.renrorix.apps.votox.ui.widget;

public interface CircularSeekBarListener {

	void onStartTracking(CircularSeekBar seekBar);
	
	void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser);
	
	void onStopTracking(CircularSeekBar seekBar);

}
