package io.realm;

import java.util.LinkedHashMap;

/**
 * Stands in for io.realm.DynamicRealm (Realm 0.87), as a migration receives it: the stored tables
 * by class name, reached through getSchema(). Opened with getInstance, it reads and writes a
 * stored Realm by class name, with no model classes (a new one starts empty at the configuration's
 * schema version).
 */
public class DynamicRealm {

    private final RealmSchema schema;
    private RealmStore store;

    DynamicRealm(LinkedHashMap<String, RealmStore.Table> tables) {
        this.schema = new RealmSchema(tables);
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        RealmStore store = RealmStore.open(configuration);
        DynamicRealm realm = new DynamicRealm(store.tables);
        realm.store = store;
        return realm;
    }

    public void beginTransaction() {
        store.writeLock.lock();
    }

    public void commitTransaction() {
        store.version++;
        store.writeLock.unlock();
    }

    /**
     * Adds a row to the class, each field at null or, where required, its type's default value.
     */
    public DynamicRealmObject createObject(String className) {
        RealmStore.Table table = store.tables.get(className);
        if (table == null) {
            throw new IllegalArgumentException("Class not found: " + className);
        }
        DynamicRealmObject object = new DynamicRealmObject(table);
        for (RealmStore.Column column : table.columns.values()) {
            object.values.put(column.name, "LIST".equals(column.kind) ? new java.util.ArrayList<DynamicRealmObject>()
                    : column.nullable ? null : RealmObjectSchema.defaultValue(column.kind));
        }
        table.rows.add(object);
        return object;
    }

    public void close() {
        store.release();
    }
}
