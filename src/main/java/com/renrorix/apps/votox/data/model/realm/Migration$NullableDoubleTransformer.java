package com.renrorix.apps.votox.data.model.realm;

import io.realm.i;

class Migration$NullableDoubleTransformer extends Migration$AbstractNullableTransformer {

	public Migration$NullableDoubleTransformer(final Migration migration, String column) {
		super(migration, column);
	}

	@Override
	public void apply(final i obj) {
		// Any stored 0.0, including -0.0 since they compare equal, is passed to c(column).
		if (obj.a(column) == 0.0D) {
			obj.c(column);
		}
	}
}
