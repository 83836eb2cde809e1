/*
 * Rx function that passes each emitted VotoxCallParameters to the activity's connectRoom and emits
 * that result; input of any other type fails the cast.
 */
package com.renrorix.apps.votox.ui.messages.call;

import rx.functions.Func1;

final class CallParamsHandler implements Func1 {

  private final CallActivity activity;

  private CallParamsHandler(CallActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(CallActivity activity) {
    return new CallParamsHandler(activity);
  }

  @Override public Object call(Object p) {
    return activity.connectRoom((VotoxCallParameters) p);
  }

}
