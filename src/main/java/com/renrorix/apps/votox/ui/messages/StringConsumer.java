/*
 * Rx callback that saves each emitted String as the session's address through updateAddress. Null
 * passes the cast, while a non-String value throws ClassCastException.
 */
package com.renrorix.apps.votox.ui.messages;

import com.renrorix.apps.votox.data.SessionManager;

import rx.functions.Action1;

final class StringConsumer implements Action1 {
    private final SessionManager dataProvider;

    private StringConsumer(final SessionManager dataProvider) {
        this.dataProvider = dataProvider;
    }

    public static Action1 create(final SessionManager dataProvider) {
        return new StringConsumer(dataProvider);
    }

    @Override
    public void call(final Object o) {
        dataProvider.updateAddress((String) o);
    }
}
