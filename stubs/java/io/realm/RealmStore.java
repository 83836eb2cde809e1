package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmModule;
import io.realm.annotations.Required;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stands in for the Realm core storage (the .realm file and its tables): one in-memory store per
 * configuration name, kept for the life of the process (an inMemory configuration's store is
 * dropped when its last instance closes). Each table has a schema (columns with type, nullability,
 * primary key) and its rows; rows are the model instances themselves, or DynamicRealmObjects while
 * a table has no model class (during a migration, or before the class is first used).
 */
final class RealmStore {

    /**
     * Stores live only in this map, so every Realm, inMemory or not, starts empty in a new
     * process, and nothing is written to a .realm file as Realm would do.
     */
    private static final Map<String, RealmStore> STORES = new HashMap<>();

    /** A column of a table: its kind (INTEGER, BOOLEAN, FLOAT, DOUBLE, STRING, DATE, BINARY,
     *  OBJECT, LIST), the linked class name for OBJECT and LIST, and its attributes. */
    static final class Column {
        String name;
        final String kind;
        final String target;
        boolean nullable;
        boolean primaryKey;

        Column(String name, String kind, String target, boolean nullable, boolean primaryKey) {
            this.name = name;
            this.kind = kind;
            this.target = target;
            this.nullable = nullable;
            this.primaryKey = primaryKey;
        }

        boolean sameAs(Column other) {
            return name.equals(other.name) && kind.equals(other.kind)
                    && (target == null ? other.target == null : target.equals(other.target))
                    && nullable == other.nullable && primaryKey == other.primaryKey;
        }

        @Override public String toString() {
            return name + " " + kind + (target != null ? "<" + target + ">" : "")
                    + (nullable ? " nullable" : " required") + (primaryKey ? " primary key" : "");
        }
    }

    static final class Table {
        final String className;
        Class<? extends RealmObject> type;
        final LinkedHashMap<String, Column> columns = new LinkedHashMap<>();
        /** RealmObject rows when type is set, DynamicRealmObject rows otherwise. */
        List<Object> rows = new ArrayList<>();

        Table(String className) {
            this.className = className;
        }

        Column primaryKey() {
            for (Column c : columns.values()) {
                if (c.primaryKey) return c;
            }
            return null;
        }
    }

    final String name;
    long schemaVersion;
    final boolean inMemory;
    final LinkedHashMap<String, Table> tables = new LinkedHashMap<>();
    final ReentrantLock writeLock = new ReentrantLock();
    /** Bumped on every change, so live RealmResults know when to run their query again. */
    volatile long version;
    private int openCount;
    private final Map<String, Class<? extends RealmObject>> knownClasses = new HashMap<>();

    private RealmStore(RealmConfiguration configuration) {
        this.name = configuration.name;
        this.schemaVersion = configuration.schemaVersion;
        this.inMemory = configuration.inMemory;
    }

    // ---- opening, migration and closing ----

    static RealmStore open(RealmConfiguration configuration) {
        synchronized (STORES) {
            RealmStore store = STORES.get(configuration.name);
            if (store == null) {
                store = create(configuration);
            } else if (configuration.schemaVersion < store.schemaVersion) {
                throw new IllegalArgumentException(String.format(
                        "Realm on disk has a newer schema version (%d) than the one provided: %d",
                        store.schemaVersion, configuration.schemaVersion));
            } else if (configuration.schemaVersion > store.schemaVersion) {
                if (configuration.migration != null) {
                    store.migrate(configuration);
                } else if (configuration.deleteRealmIfMigrationNeeded) {
                    store = create(configuration);
                } else {
                    throw new IllegalStateException("Realm on disk need to migrate from v" + store.schemaVersion
                            + " to v" + configuration.schemaVersion + ", but no RealmMigration was provided");
                }
            }
            // With equal schema versions the stored columns are kept without comparing them to the
            // model classes; Realm instead throws RealmMigrationNeededException when the models
            // differ from the stored schema.
            store.register(configuration);
            store.openCount++;
            return store;
        }
    }

    private static RealmStore create(RealmConfiguration configuration) {
        RealmStore store = new RealmStore(configuration);
        STORES.put(configuration.name, store);
        for (Class<? extends RealmObject> type : moduleClasses(configuration)) {
            store.table(type);
        }
        return store;
    }

    void release() {
        synchronized (STORES) {
            openCount--;
            if (openCount == 0 && inMemory && STORES.get(name) == this) {
                STORES.remove(name);
            }
        }
    }

    static boolean isOpen(String name) {
        synchronized (STORES) {
            RealmStore store = STORES.get(name);
            return store != null && store.openCount > 0;
        }
    }

    static List<Class<? extends RealmObject>> moduleClasses(RealmConfiguration configuration) {
        List<Class<? extends RealmObject>> classes = new ArrayList<>();
        for (Object module : configuration.modules) {
            RealmModule annotation = module.getClass().getAnnotation(RealmModule.class);
            if (annotation == null) {
                throw new IllegalArgumentException(module.getClass().getSimpleName() + " is not a RealmModule");
            }
            for (Class<? extends RealmObject> type : annotation.classes()) {
                classes.add(type);
            }
        }
        return classes;
    }

    private void register(RealmConfiguration configuration) {
        for (Class<? extends RealmObject> type : moduleClasses(configuration)) {
            knownClasses.put(type.getSimpleName(), type);
        }
    }

    /**
     * Runs the configuration's migration over the stored data: every table is turned into dynamic
     * rows, the migration changes schema and rows through a DynamicRealm, and the result replaces
     * the tables only when it succeeds and matches the model classes.
     */
    private void migrate(RealmConfiguration configuration) {
        register(configuration);
        writeLock.lock();
        try {
            LinkedHashMap<String, Table> dynamicTables = toDynamic();
            DynamicRealm dynamicRealm = new DynamicRealm(dynamicTables);
            configuration.migration.migrate(dynamicRealm, schemaVersion, configuration.schemaVersion);
            LinkedHashMap<String, Table> typed = toTyped(dynamicTables, moduleClasses(configuration));
            tables.clear();
            tables.putAll(typed);
            schemaVersion = configuration.schemaVersion;
            version++;
        } finally {
            writeLock.unlock();
        }
    }

    private LinkedHashMap<String, Table> toDynamic() {
        LinkedHashMap<String, Table> result = new LinkedHashMap<>();
        IdentityHashMap<Object, DynamicRealmObject> converted = new IdentityHashMap<>();
        for (Table table : tables.values()) {
            Table copy = new Table(table.className);
            for (Column c : table.columns.values()) {
                copy.columns.put(c.name, new Column(c.name, c.kind, c.target, c.nullable, c.primaryKey));
            }
            result.put(copy.className, copy);
            for (Object row : table.rows) {
                DynamicRealmObject dynamic = new DynamicRealmObject(copy);
                converted.put(row, dynamic);
                copy.rows.add(dynamic);
            }
        }
        for (Table table : tables.values()) {
            for (Object row : table.rows) {
                DynamicRealmObject dynamic = converted.get(row);
                for (Column c : table.columns.values()) {
                    Object value = table.type != null ? read(row, c.name) : ((DynamicRealmObject) row).values.get(c.name);
                    if ("OBJECT".equals(c.kind)) {
                        value = value == null ? null : converted.get(value);
                    } else if ("LIST".equals(c.kind)) {
                        List<DynamicRealmObject> list = new ArrayList<>();
                        for (Object linked : (List<?>) value) {
                            list.add(converted.get(linked));
                        }
                        value = list;
                    } else {
                        value = normalize(value);
                    }
                    dynamic.values.put(c.name, value);
                }
            }
        }
        return result;
    }

    private LinkedHashMap<String, Table> toTyped(LinkedHashMap<String, Table> dynamicTables,
                                                List<Class<? extends RealmObject>> modules) {
        for (Class<? extends RealmObject> type : modules) {
            if (!dynamicTables.containsKey(type.getSimpleName())) {
                throw new IllegalStateException("The '" + type.getSimpleName()
                        + "' class is missing from the schema for this Realm.");
            }
        }
        LinkedHashMap<String, Table> result = new LinkedHashMap<>();
        IdentityHashMap<DynamicRealmObject, Object> converted = new IdentityHashMap<>();
        for (Table table : dynamicTables.values()) {
            Class<? extends RealmObject> type = knownClasses.get(table.className);
            if (type == null) {
                result.put(table.className, table);
                continue;
            }
            validate(table, type);
            Table typed = new Table(table.className);
            typed.type = type;
            typed.columns.putAll(table.columns);
            for (Object row : table.rows) {
                RealmObject object = newInstance(type);
                object.store = this;
                converted.put((DynamicRealmObject) row, object);
                typed.rows.add(object);
            }
            result.put(typed.className, typed);
        }
        for (Table table : dynamicTables.values()) {
            if (knownClasses.get(table.className) == null) continue;
            for (Object row : table.rows) {
                DynamicRealmObject dynamic = (DynamicRealmObject) row;
                Object object = converted.get(dynamic);
                for (Column c : table.columns.values()) {
                    Object value = dynamic.values.get(c.name);
                    if ("OBJECT".equals(c.kind)) {
                        value = value == null ? null : converted.get(value);
                    } else if ("LIST".equals(c.kind)) {
                        RealmList<RealmObject> list = new RealmList<>();
                        for (Object linked : (List<?>) value) {
                            list.items.add((RealmObject) converted.get(linked));
                        }
                        list.store = this;
                        value = list;
                    }
                    write(object, c.name, value);
                }
            }
        }
        return result;
    }

    /** The schema check Realm makes when it opens a migrated file against the model classes. */
    private static void validate(Table table, Class<? extends RealmObject> type) {
        LinkedHashMap<String, Column> expected = columnsOf(type);
        List<String> problems = new ArrayList<>();
        for (Column c : expected.values()) {
            Column actual = table.columns.get(c.name);
            if (actual == null) {
                problems.add("field '" + c.name + "' is missing");
            } else if (!actual.sameAs(c)) {
                problems.add("field '" + actual + "' should be '" + c + "'");
            }
        }
        for (String column : table.columns.keySet()) {
            if (!expected.containsKey(column)) {
                problems.add("field '" + column + "' is not in " + type.getSimpleName());
            }
        }
        if (!problems.isEmpty()) {
            throw new IllegalStateException("Migration is required for " + table.className + ": " + problems);
        }
    }

    // ---- tables and reflection ----

    synchronized Table table(Class<? extends RealmObject> type) {
        String className = type.getSimpleName();
        Table table = tables.get(className);
        if (table == null) {
            table = new Table(className);
            table.type = type;
            table.columns.putAll(columnsOf(type));
            tables.put(className, table);
            knownClasses.put(className, type);
        } else if (table.type == null) {
            knownClasses.put(className, type);
            LinkedHashMap<String, Table> single = new LinkedHashMap<>();
            single.put(className, table);
            tables.put(className, toTyped(single, new ArrayList<Class<? extends RealmObject>>()).get(className));
            table = tables.get(className);
        }
        return table;
    }

    static LinkedHashMap<String, Column> columnsOf(Class<?> type) {
        LinkedHashMap<String, Column> columns = new LinkedHashMap<>();
        for (Field f : fields(type)) {
            Class<?> t = f.getType();
            String kind = kindOf(t);
            String target = null;
            boolean nullable;
            if (RealmObject.class.isAssignableFrom(t)) {
                kind = "OBJECT";
                target = t.getSimpleName();
                nullable = true;
            } else if (RealmList.class.isAssignableFrom(t)) {
                kind = "LIST";
                target = ((Class<?>) ((java.lang.reflect.ParameterizedType) f.getGenericType())
                        .getActualTypeArguments()[0]).getSimpleName();
                nullable = false;
            } else if (kind == null) {
                throw new IllegalArgumentException("Field " + type.getSimpleName() + "." + f.getName()
                        + " has a type Realm does not support: " + t.getName());
            } else {
                nullable = !t.isPrimitive() && f.getAnnotation(Required.class) == null
                        && f.getAnnotation(PrimaryKey.class) == null;
            }
            columns.put(f.getName(), new Column(f.getName(), kind, target, nullable,
                    f.getAnnotation(PrimaryKey.class) != null));
        }
        return columns;
    }

    static String kindOf(Class<?> t) {
        if (t == long.class || t == Long.class || t == int.class || t == Integer.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class) return "INTEGER";
        if (t == boolean.class || t == Boolean.class) return "BOOLEAN";
        if (t == float.class || t == Float.class) return "FLOAT";
        if (t == double.class || t == Double.class) return "DOUBLE";
        if (t == String.class) return "STRING";
        if (t == Date.class) return "DATE";
        if (t == byte[].class) return "BINARY";
        return null;
    }

    /** Values as the core keeps them: every integer type as a Long. */
    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        return value;
    }

    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    static List<Field> fields(Class<?> type) {
        synchronized (FIELDS) {
            List<Field> fields = FIELDS.get(type);
            if (fields == null) {
                fields = new ArrayList<>();
                for (Field f : type.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.getAnnotation(Ignore.class) != null) {
                        continue;
                    }
                    f.setAccessible(true);
                    fields.add(f);
                }
                FIELDS.put(type, fields);
            }
            return fields;
        }
    }

    static Field field(Class<?> type, String name) {
        for (Field f : fields(type)) {
            if (f.getName().equals(name)) return f;
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + type.getSimpleName() + ".");
    }

    static Object read(Object object, String name) {
        try {
            return field(object.getClass(), name).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Object object, String name, Object value) {
        Field f = field(object.getClass(), name);
        Class<?> t = f.getType();
        if (value instanceof Number) {
            Number n = (Number) value;
            if (t == int.class || t == Integer.class) value = n.intValue();
            else if (t == long.class || t == Long.class) value = n.longValue();
            else if (t == short.class || t == Short.class) value = n.shortValue();
            else if (t == byte.class || t == Byte.class) value = n.byteValue();
            else if (t == float.class || t == Float.class) value = n.floatValue();
            else if (t == double.class || t == Double.class) value = n.doubleValue();
        }
        if (value == null && t.isPrimitive()) {
            throw new IllegalArgumentException("Field '" + name + "' is not nullable.");
        }
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <E> E newInstance(Class<E> type) {
        try {
            java.lang.reflect.Constructor<E> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(type.getSimpleName() + " needs a constructor without arguments", e);
        }
    }

    // ---- writes ----

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** copyToRealm (update false) and copyToRealmOrUpdate (update true), links and lists included. */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E copy(E object, boolean update, IdentityHashMap<Object, Object> done) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (object.store == this && !object.removed) {
            return object;
        }
        if (done.containsKey(object)) {
            return (E) done.get(object);
        }
        checkInTransaction();
        Class<E> type = (Class<E>) object.getClass();
        Table table = table(type);
        Column pk = table.primaryKey();
        E target = null;
        if (pk != null) {
            Object key = read(object, pk.name);
            target = (E) find(table, pk.name, key);
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + key);
            }
        } else if (update) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + type.getSimpleName());
        }
        boolean created = target == null;
        if (created) {
            target = newInstance(type);
        }
        done.put(object, target);
        for (Column c : table.columns.values()) {
            Object value = read(object, c.name);
            if ("OBJECT".equals(c.kind)) {
                value = value == null ? null : copy((RealmObject) value, update, done);
            } else if ("LIST".equals(c.kind)) {
                RealmList<RealmObject> list = (RealmList<RealmObject>) read(target, c.name);
                List<RealmObject> items = new ArrayList<>();
                if (value != null) {
                    for (Object linked : (List<?>) value) {
                        items.add(copy((RealmObject) linked, update, done));
                    }
                }
                if (list == null || list == value) {
                    list = new RealmList<>();
                }
                list.items.clear();
                list.items.addAll(items);
                list.store = this;
                value = list;
            } else if (value == null && !c.nullable) {
                throw new IllegalArgumentException("Trying to set non-nullable field '" + c.name + "' of "
                        + type.getSimpleName() + " to null.");
            }
            write(target, c.name, value);
        }
        if (created) {
            target.store = this;
            target.removed = false;
            table.rows.add(target);
        }
        version++;
        return target;
    }

    private Object find(Table table, String field, Object key) {
        for (Object row : table.rows) {
            if (RealmQuery.same(read(row, field), key)) return row;
        }
        return null;
    }

    /** Deletes a row; links to it become null and lists drop it, as in Realm. */
    synchronized void remove(RealmObject object) {
        checkInTransaction();
        Table table = tables.get(object.getClass().getSimpleName());
        if (table == null || object.store != this || object.removed) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        }
        removeRow(table, object);
        for (Table t : tables.values()) {
            if (t.type == null) continue;
            for (Column c : t.columns.values()) {
                if (!object.getClass().getSimpleName().equals(c.target)) continue;
                for (Object row : t.rows) {
                    if ("OBJECT".equals(c.kind) && read(row, c.name) == object) {
                        write(row, c.name, null);
                    } else if ("LIST".equals(c.kind)) {
                        List<?> items = ((RealmList<?>) read(row, c.name)).items;
                        while (items.remove(object)) { }
                    }
                }
            }
        }
        version++;
    }

    private static void removeRow(Table table, RealmObject object) {
        for (int i = 0; i < table.rows.size(); i++) {
            if (table.rows.get(i) == object) {
                table.rows.remove(i);
                break;
            }
        }
        object.removed = true;
    }

    /** Rows of a class, copied so callers can iterate while others write. */
    synchronized List<Object> rows(Class<? extends RealmObject> type) {
        return new ArrayList<>(table(type).rows);
    }

    // ---- transactions: a snapshot taken at begin is put back on cancel ----

    static final class Snapshot {
        final Map<String, List<Object>> rows = new HashMap<>();
        final IdentityHashMap<Object, Object[]> values = new IdentityHashMap<>();
        final IdentityHashMap<RealmList<?>, List<?>> lists = new IdentityHashMap<>();
    }

    synchronized Snapshot snapshot() {
        Snapshot snapshot = new Snapshot();
        for (Table table : tables.values()) {
            snapshot.rows.put(table.className, new ArrayList<>(table.rows));
            if (table.type == null) continue;
            List<Field> fields = fields(table.type);
            for (Object row : table.rows) {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = read(row, fields.get(i).getName());
                    if (values[i] instanceof RealmList) {
                        RealmList<?> list = (RealmList<?>) values[i];
                        snapshot.lists.put(list, new ArrayList<>(list.items));
                    }
                }
                snapshot.values.put(row, values);
            }
        }
        return snapshot;
    }

    @SuppressWarnings("unchecked")
    synchronized void rollback(Snapshot snapshot) {
        for (Table table : tables.values()) {
            List<Object> before = snapshot.rows.get(table.className);
            for (Object row : table.rows) {
                if (row instanceof RealmObject && !snapshot.values.containsKey(row)) {
                    ((RealmObject) row).removed = true;
                }
            }
            table.rows = before != null ? new ArrayList<>(before) : new ArrayList<>();
            if (table.type == null) continue;
            List<Field> fields = fields(table.type);
            for (Object row : table.rows) {
                Object[] values = snapshot.values.get(row);
                for (int i = 0; i < values.length; i++) {
                    write(row, fields.get(i).getName(), values[i]);
                }
                ((RealmObject) row).removed = false;
            }
        }
        for (Map.Entry<RealmList<?>, List<?>> e : snapshot.lists.entrySet()) {
            List<Object> items = (List<Object>) e.getKey().items;
            items.clear();
            items.addAll(e.getValue());
        }
        version++;
    }
}
