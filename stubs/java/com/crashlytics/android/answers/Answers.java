// Stand-in for Answers' com.crashlytics.android.answers.Answers: instead of sending events it
// logs each, with its name or type and its attributes, to Android's log (tag "Answers").
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Answers extends Kit {

    static final String TAG = "Answers";

    public static Answers getInstance() {
        return Fabric.getKit(Answers.class);
    }

    public void logCustom(CustomEvent event) {
        record(event);
    }

    public void logSignUp(SignUpEvent event) {
        record(event);
    }

    public void logSearch(SearchEvent event) {
        record(event);
    }

    private void record(AnswersEvent<?> event) {
        Log.i(TAG, "event " + event);
    }
}
