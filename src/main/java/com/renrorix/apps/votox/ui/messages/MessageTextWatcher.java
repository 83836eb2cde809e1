package com.renrorix.apps.votox.ui.messages;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Switches the send button between the microphone and the send arrow as the text changes.
 */
final class MessageTextWatcher implements TextWatcher {
  private final SendMessageActivity activity;

  MessageTextWatcher(SendMessageActivity activity) {
    this.activity = activity;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override public void afterTextChanged(Editable s) {
    activity.updateSendButton(s);
  }
}
