package io.realm;

import java.util.LinkedHashMap;

/**
 * Stands in for io.realm.RealmSchema (Realm 0.87): the classes (tables) of a Realm during a
 * migration.
 */
public class RealmSchema {

    private final LinkedHashMap<String, RealmStore.Table> tables;

    RealmSchema(LinkedHashMap<String, RealmStore.Table> tables) {
        this.tables = tables;
    }

    /**
     * The schema of a stored class, or null when the Realm has no such class.
     */
    public RealmObjectSchema get(String className) {
        RealmStore.Table table = tables.get(className);
        return table == null ? null : new RealmObjectSchema(table);
    }

    /**
     * Adds an empty class with no fields.
     */
    public RealmObjectSchema create(String className) {
        if (tables.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmStore.Table table = new RealmStore.Table(className);
        tables.put(className, table);
        return new RealmObjectSchema(table);
    }
}
