package com.renrorix.libs.rtc;

import com.renrorix.apps.votox.R;

/**
 * The call screens' layouts, as BaseCallActivity picks them.
 */
final class LayoutResources
{

	static final int activity_voice_call = R.layout.activity_voice_call;
	static final int activity_video_incoming_call = R.layout.activity_video_incoming_call;
	static final int activity_video_outoing_call = R.layout.activity_video_outoing_call;
}
