package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.model.json.talk.Hashtag;
import com.renrorix.apps.votox.data.model.realm.persist.User;

/**
 * Callback for a chosen suggestion: one method receives a picked User, the other a picked Hashtag.
 */
public interface SuggestionListener {
  void onUserClicked(User user);

  void onHashtagClicked(Hashtag hashtag);
}
