package io.realm;

import java.util.LinkedHashMap;

/**
 * Stands in for io.realm.DynamicRealm (Realm 0.87), as a migration receives it: the stored tables
 * by class name, reached through getSchema().
 */
public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(LinkedHashMap<String, RealmStore.Table> tables) {
        this.schema = new RealmSchema(tables);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
