package io.realm;

/**
 * Stands in for io.realm.FieldAttribute (Realm 0.87): attributes of a field added in a migration.
 */
public enum FieldAttribute {
    PRIMARY_KEY,
    REQUIRED
}
