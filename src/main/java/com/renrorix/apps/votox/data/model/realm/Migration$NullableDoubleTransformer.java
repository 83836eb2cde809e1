package com.renrorix.apps.votox.data.model.realm;

import io.realm.DynamicRealmObject;

class Migration$NullableDoubleTransformer extends Migration$AbstractNullableTransformer {

	public Migration$NullableDoubleTransformer(final Migration migration, String column) {
		super(migration, column);
	}

	@Override
	public void apply(final DynamicRealmObject obj) {
		// Any stored 0.0, including -0.0 since they compare equal, is set to null.
		if (obj.getDouble(column) == 0.0D) {
			obj.setNull(column);
		}
	}
}
