/*
 * Gives the app's generated R.id values package-private names, so code in this package reaches the
 * call-screen views through them. If a layout id is renamed, this file stops compiling.
 */
package com.renrorix.libs.rtc;

import com.renrorix.apps.votox.R;

/**
 * The view ids BaseCallActivity finds in the call layouts.
 */
final class ViewResources
{

	static final int local_video_view = R.id.local_video_view;
	static final int remote_video_view = R.id.remote_video_view;
	static final int local_video_layout = R.id.local_video_layout;
	static final int remote_video_layout = R.id.remote_video_layout;
	static final int call_fragment_container = R.id.call_fragment_container;
	static final int incoming_call_fragment_container = R.id.incoming_call_fragment_container;
}
