package io.realm;

/**
 * Stands in for io.realm.RealmMigration (Realm 0.87): called by Realm.getInstance when the stored
 * schema version is lower than the configuration's.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
