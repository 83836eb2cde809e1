// Stand-in for Answers' com.crashlytics.android.answers.PredefinedEvent: an event of a fixed type
// whose own attributes are kept apart from the custom ones.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PredefinedEvent<T extends PredefinedEvent> extends AnswersEvent<T> {

    final Map<String, Object> predefinedAttributes = new LinkedHashMap<>();

    abstract String getPredefinedType();

    @Override
    public String toString() {
        return getPredefinedType() + " " + predefinedAttributes + " " + customAttributes;
    }
}
