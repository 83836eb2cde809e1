// Stand-in for Answers' com.crashlytics.android.answers.SearchEvent.
package com.crashlytics.android.answers;

public class SearchEvent extends PredefinedEvent<SearchEvent> {

    public SearchEvent putQuery(String query) {
        predefinedAttributes.put("query", query);
        return this;
    }

    @Override
    String getPredefinedType() {
        return "search";
    }
}
