/*
 * Base for Realm schema transforms that act on one named column, given at construction. Subclasses
 * supply apply, and the owning Migration is kept alongside.
 */
package com.renrorix.apps.votox.data.model.realm;

import io.realm.RealmObjectSchema;

abstract class Migration$AbstractNullableTransformer implements RealmObjectSchema.Function {
	protected final String column;

	final Migration migration;
	public Migration$AbstractNullableTransformer(final Migration migration, final String column) {
		super();
		this.migration = migration;
		this.column = column;
	}
}
