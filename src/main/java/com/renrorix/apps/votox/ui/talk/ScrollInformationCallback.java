/*
 * Consumer for ScrollInformation values that holds only a fragment reference and does no work of
 * its own.
 */
package com.renrorix.apps.votox.ui.talk;

import rx.functions.Action1;

/**
 * Hands each emitted ScrollInformation to the fragment's onTalkLoaded, one call per emission.
 */
final class ScrollInformationCallback implements Action1<ScrollInformation> {

    private final TalkListFragment fragment;

    private ScrollInformationCallback(TalkListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<ScrollInformation> create(TalkListFragment fragment) {
        return new ScrollInformationCallback(fragment);
    }

    @Override
    public void call(ScrollInformation scrollInfomation) {
        // The action is requested from onTalkLoaded() on every emission and is not cached here.
        fragment.onTalkLoaded().call(scrollInfomation);
    }
}
