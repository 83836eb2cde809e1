// Stand-in for Answers' com.crashlytics.android.answers.SignUpEvent.
package com.crashlytics.android.answers;

public class SignUpEvent extends PredefinedEvent<SignUpEvent> {

    public SignUpEvent putSuccess(boolean success) {
        predefinedAttributes.put("success", Boolean.toString(success));
        return this;
    }

    @Override
    String getPredefinedType() {
        return "signUp";
    }
}
