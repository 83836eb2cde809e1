/*
 * Wires the three audio controls of a MessageAudioView to their views by id, on top of the fields
 * the base binder sets. Unbind nulls them again so the target holds no view references. Each
 * lookup is required, so a layout missing any of these ids fails when binding.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.renrorix.apps.votox.R;

public class MessageAudioView$$ViewBinder<T extends MessageAudioView> extends BaseMessageView$$ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        target.playPauseView = finder.castView((View) finder.findRequiredView(source, R.id.message_audio_control, "field 'playPauseView'"), R.id.message_audio_control, "field 'playPauseView'");
        target.seekBar = finder.castView((View) finder.findRequiredView(source, R.id.message_audio_seekbar, "field 'seekBar'"), R.id.message_audio_seekbar, "field 'seekBar'");
        target.audioTimeText = finder.castView((View) finder.findRequiredView(source, R.id.message_audio_time, "field 'audioTimeText'"), R.id.message_audio_time, "field 'audioTimeText'");
    }

    @Override
    public void unbind(T target) {
        // Base fields are released first, then the three audio fields.
        super.unbind(target);

        target.playPauseView = null;
        target.seekBar = null;
        target.audioTimeText = null;
    }
}
