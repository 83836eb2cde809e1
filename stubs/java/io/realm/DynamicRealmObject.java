/*
 * Only getString and getDouble read values here, whereas Realm's class also reads other types and
 * linked objects. Values sit in a map by field name, and every access first looks up the column.
 */
package io.realm;

import java.util.Date;
import java.util.LinkedHashMap;

/**
 * Stands in for io.realm.DynamicRealmObject (Realm 0.87): one stored row read and written by field
 * name during a migration, with Realm's checks of the column type and nullability.
 */
public class DynamicRealmObject {

    private final RealmStore.Table table;
    final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    DynamicRealmObject(RealmStore.Table table) {
        this.table = table;
    }

    public String getString(String fieldName) {
        return (String) get(fieldName, "STRING");
    }

    public double getDouble(String fieldName) {
        return (Double) get(fieldName, "DOUBLE");
    }

    public void setNull(String fieldName) {
        RealmStore.Column column = column(fieldName);
        if (!column.nullable) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is required (not nullable).");
        }
        values.put(fieldName, null);
    }

    /**
     * Sets a value of the column's type; null goes through setNull.
     */
    public void set(String fieldName, Object value) {
        if (value == null) {
            setNull(fieldName);
            return;
        }
        RealmStore.Column column = column(fieldName);
        String kind = RealmStore.kindOf(value.getClass());
        if (!column.kind.equals(kind)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is " + column.kind + ", not " + kind + ".");
        }
        values.put(fieldName, value instanceof Date ? new Date(((Date) value).getTime()) : RealmStore.normalize(value));
    }

    private Object get(String fieldName, String kind) {
        RealmStore.Column column = column(fieldName);
        if (!column.kind.equals(kind)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is " + column.kind + ", not " + kind + ".");
        }
        return values.get(fieldName);
    }

    private RealmStore.Column column(String fieldName) {
        RealmStore.Column column = table.columns.get(fieldName);
        if (column == null) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName);
        }
        return column;
    }
}
