/*
 * Forwards spinner selection changes to TalkFragment.subCategorySelected, passing only the
 * selected position.
 */
package com.renrorix.apps.votox.ui.talk;

import android.view.View;
import android.widget.AdapterView;

class SubCategorySelectedListener implements AdapterView.OnItemSelectedListener {
  private final TalkFragment$$ViewBinder binder;
  private final TalkFragment fragment;

  SubCategorySelectedListener(TalkFragment$$ViewBinder binder, TalkFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    fragment.subCategorySelected(position);
  }

  /**
   * Clearing the selection calls nothing, so the stored distance stays as it was.
   */
  @Override public void onNothingSelected(AdapterView<?> parent) {
  }
}
