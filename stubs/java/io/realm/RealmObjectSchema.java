package io.realm;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Stands in for io.realm.RealmObjectSchema and RealmObjectSchema.Function (Realm 0.87): changes
 * one stored class during a migration, its columns and the values of every row.
 */
public class RealmObjectSchema {

    /**
     * Stands in for RealmObjectSchema.Function: applied to each row by transform.
     */
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final RealmStore.Table table;

    RealmObjectSchema(RealmStore.Table table) {
        this.table = table;
    }

    /**
     * Adds a column; existing rows get null, or the type's default value where the column is
     * required.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (table.columns.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + table.className + "': " + fieldName);
        }
        String kind = RealmStore.kindOf(fieldType);
        if (kind == null) {
            throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName + "(" + fieldType + ")");
        }
        List<FieldAttribute> list = Arrays.asList(attributes);
        // Only PRIMARY_KEY and REQUIRED are read here; a FieldAttribute.INDEXED argument is
        // ignored and no search index is built, unlike Realm, which adds an index for it.
        boolean primaryKey = list.contains(FieldAttribute.PRIMARY_KEY);
        if (primaryKey && table.primaryKey() != null) {
            throw new IllegalStateException("A primary key is already defined");
        }
        boolean nullable = !fieldType.isPrimitive() && !list.contains(FieldAttribute.REQUIRED) && !primaryKey;
        RealmStore.Column column = new RealmStore.Column(fieldName, kind, null, nullable, primaryKey);
        table.columns.put(fieldName, column);
        for (Object row : table.rows) {
            ((DynamicRealmObject) row).values.put(fieldName, nullable ? null : defaultValue(kind));
        }
        return this;
    }

    /**
     * Adds a list of links to the given class; existing rows get an empty list.
     */
    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        if (table.columns.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + table.className + "': " + fieldName);
        }
        table.columns.put(fieldName, new RealmStore.Column(fieldName, "LIST", objectSchema.table.className, false, false));
        for (Object row : table.rows) {
            ((DynamicRealmObject) row).values.put(fieldName, new java.util.ArrayList<DynamicRealmObject>());
        }
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        column(fieldName);
        table.columns.remove(fieldName);
        for (Object row : table.rows) {
            ((DynamicRealmObject) row).values.remove(fieldName);
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        RealmStore.Column column = column(currentFieldName);
        if (table.columns.containsKey(newFieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + table.className + "': " + newFieldName);
        }
        java.util.LinkedHashMap<String, RealmStore.Column> columns = new java.util.LinkedHashMap<>(table.columns);
        table.columns.clear();
        for (RealmStore.Column c : columns.values()) {
            if (c == column) {
                c.name = newFieldName;
            }
            table.columns.put(c.name, c);
        }
        for (Object row : table.rows) {
            DynamicRealmObject object = (DynamicRealmObject) row;
            object.values.put(newFieldName, object.values.remove(currentFieldName));
        }
        return this;
    }

    /**
     * Making a column required turns its nulls into the type's default value.
     */
    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        RealmStore.Column column = column(fieldName);
        column.nullable = nullable;
        if (!nullable) {
            for (Object row : table.rows) {
                DynamicRealmObject object = (DynamicRealmObject) row;
                if (object.values.get(fieldName) == null) {
                    object.values.put(fieldName, defaultValue(column.kind));
                }
            }
        }
        return this;
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        return setNullable(fieldName, !required);
    }

    public RealmObjectSchema transform(Function function) {
        for (Object row : table.rows) {
            function.apply((DynamicRealmObject) row);
        }
        return this;
    }

    private RealmStore.Column column(String fieldName) {
        RealmStore.Column column = table.columns.get(fieldName);
        if (column == null) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + table.className + "': " + fieldName);
        }
        return column;
    }

    static Object defaultValue(String kind) {
        switch (kind) {
            case "INTEGER": return 0L;
            case "BOOLEAN": return false;
            case "FLOAT": return 0f;
            case "DOUBLE": return 0d;
            case "STRING": return "";
            case "DATE": return new Date(0);
            case "BINARY": return new byte[0];
            default: return null;
        }
    }
}
