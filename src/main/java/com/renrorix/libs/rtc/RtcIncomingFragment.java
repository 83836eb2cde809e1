/*
 * Holds the IncomingCallEvents listener that BaseCallActivity sets before adding the fragment.
 */
package com.renrorix.libs.rtc;

import android.app.Fragment;

/**
 * - 拒绝来电
 * - 接受来电
 */
public class RtcIncomingFragment extends Fragment
{

	protected IncomingCallEvents listener;


	public void setListener(IncomingCallEvents listener)
	{
		this.listener = listener;
	}
}
