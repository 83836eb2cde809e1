/*
 * Dagger member injector for the audio comment view. It first runs the injector for the shared
 * base comment view, then sets the view's talkInfo field from the SessionManager provider. The
 * untyped injectMembers casts its argument, so passing any other type raises ClassCastException.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.data.SessionManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CommentAudioViewInjector implements MembersInjector {

    private final MembersInjector<BaseCommentView> baseInjector;
    private final Provider<SessionManager> dataProvider;

    public CommentAudioViewInjector (MembersInjector<BaseCommentView> baseInjector,
                            Provider<SessionManager> dataProvider) {
        // These null checks apply only when Java assertions are enabled.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    @Override
    public void injectMembers(Object o) {
        injectAudioView((CommentAudioView) o);
    }

    public void injectAudioView(final CommentAudioView audioView) {
        if (audioView == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base fields are filled first so the base part of the view is fully injected before
        // the subclass field is set.
        baseInjector.injectMembers(audioView);
        audioView.talkInfo = dataProvider.get();
    }

    public static MembersInjector<CommentAudioView> create(MembersInjector<BaseCommentView> baseInjector,
                                        Provider<SessionManager> dataProvider) {
        return new CommentAudioViewInjector(baseInjector, dataProvider);
    }
}
