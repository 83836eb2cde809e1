/*
 * Binds a SuggestionTagItemView's image, title and description views by id and nulls them on
 * unbind; it attaches no listeners.
 */
package com.renrorix.apps.votox.ui.talk;

import android.view.View;

import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;

public class SuggestionTagItemView$$ViewBinder<T extends SuggestionTagItemView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so a layout missing any of these three ids fails at bind time
        // and the error names the field.
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = finder.findRequiredView(source, R.id.title, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.description, "field 'descriptionText'");
        target.descriptionText = finder.castView(view, R.id.description, "field 'descriptionText'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the views themselves are left untouched.
        target.image = null;
        target.titleText = null;
        target.descriptionText = null;
    }
}
