/*
 * Realm transform that stores null in one column wherever that column currently holds an empty or
 * null string.
 */
package com.renrorix.apps.votox.data.model.realm;

import android.text.TextUtils;

import io.realm.DynamicRealmObject;

class Migration$NullableStringTransformer extends Migration$AbstractNullableTransformer {

    public Migration$NullableStringTransformer(final Migration migration, final String column) {
        super(migration, column);
    }

    @Override
    public void apply(final DynamicRealmObject obj) {
        // isEmpty is true for both null and ""; a string of only spaces is left unchanged.
        if (TextUtils.isEmpty(obj.getString(this.column))) {
            obj.setNull(this.column);
        }
    }
}
