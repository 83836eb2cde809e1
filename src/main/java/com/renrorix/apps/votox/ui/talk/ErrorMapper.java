package com.renrorix.apps.votox.ui.talk;

/**
 * Holds no state. It maps a Throwable to whatever suggestionError returns for it.
 */
final class ErrorMapper implements rx.c.f {
    private static final ErrorMapper INSTANCE = new ErrorMapper();

    private ErrorMapper() {
    }

    public static rx.c.f getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object error) {
        return TalkComposeView.suggestionError((Throwable) error);
    }
}
