package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Stands in for io.realm.RealmQuery (Realm 0.87): conditions over the model fields, read by
 * reflection, with "a.b" paths through links and lists (a list path matches when any element
 * does), groups and or(), and the aggregates and finders the app calls.
 */
public class RealmQuery<E extends RealmObject> {

    /** A condition on one stored object. */
    interface Condition {
        boolean test(Object object);
    }

    /** A group is an or() of and-ed conditions. */
    private static final class Group implements Condition {
        final List<List<Condition>> alternatives = new ArrayList<>();

        Group() {
            alternatives.add(new ArrayList<Condition>());
        }

        @Override public boolean test(Object object) {
            for (List<Condition> all : alternatives) {
                boolean ok = true;
                for (Condition c : all) {
                    if (!c.test(object)) {
                        ok = false;
                        break;
                    }
                }
                if (ok) return true;
            }
            return false;
        }
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Group> groups = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(new Group());
    }

    // ---- conditions ----

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, "STRING", value, 0);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, "INTEGER", value, 0);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, "INTEGER", value, 0);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, "BOOLEAN", value, 0);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return add(fieldName, "DATE", value, 0);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return add(fieldName, "STRING", value, 1);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return add(fieldName, "INTEGER", value, 1);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return add(fieldName, "INTEGER", value, 1);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return add(fieldName, "INTEGER", value, 2);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return add(fieldName, "DATE", value, 2);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return add(fieldName, "INTEGER", value, 3);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return add(fieldName, "DATE", value, 3);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return add(fieldName, "INTEGER", value, 4);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return add(fieldName, "INTEGER", value, 5);
    }

    public RealmQuery<E> between(String fieldName, int from, int to) {
        greaterThanOrEqualTo(fieldName, from);
        return lessThanOrEqualTo(fieldName, to);
    }

    /**
     * A null check is accepted here on any field, required ones included, and then simply finds no
     * match; Realm instead rejects an isNull query on a field that cannot hold null with an
     * IllegalArgumentException.
     */
    public RealmQuery<E> isNull(String fieldName) {
        final String[] path = checkPath(fieldName, null);
        current().add(new Condition() {
            @Override public boolean test(Object object) {
                for (Object value : values(object, path, 0)) {
                    if (value == null) return true;
                }
                return false;
            }
        });
        return this;
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        current().add(group);
        groups.add(group);
        return this;
    }

    public RealmQuery<E> or() {
        Group group = groups.get(groups.size() - 1);
        if (group.alternatives.get(group.alternatives.size() - 1).isEmpty()) {
            throw new UnsupportedOperationException("Missing left-hand side of OR");
        }
        group.alternatives.add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() == 1) {
            throw new UnsupportedOperationException("No matching beginGroup() for endGroup()");
        }
        groups.remove(groups.size() - 1);
        return this;
    }

    // ---- results ----

    public Number sum(String fieldName) {
        String kind = column(clazz, fieldName).kind;
        long whole = 0;
        double real = 0;
        for (Object object : matches()) {
            Object value = RealmStore.read(object, fieldName);
            if (value == null) continue;
            if ("INTEGER".equals(kind)) {
                whole += ((Number) value).longValue();
            } else if ("FLOAT".equals(kind) || "DOUBLE".equals(kind)) {
                real += ((Number) value).doubleValue();
            } else {
                throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + kind + ", expected a number.");
            }
        }
        return "INTEGER".equals(kind) ? (Number) whole : (Number) real;
    }

    public long count() {
        return matches().size();
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this, null, null);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        column(clazz, fieldName);
        return new RealmResults<>(realm, this, fieldName, sortOrder);
    }

    @SuppressWarnings("unchecked")
    public E findFirst() {
        List<Object> found = matches();
        return found.isEmpty() ? null : (E) found.get(0);
    }

    // ---- evaluation ----

    List<Object> matches() {
        realm.checkIfValid();
        List<Object> found = new ArrayList<>();
        for (Object object : realm.store.rows(clazz)) {
            if (groups.get(0).test(object)) {
                found.add(object);
            }
        }
        return found;
    }

    List<Object> matches(final String sortField, final Sort sortOrder) {
        List<Object> found = matches();
        if (sortField != null) {
            Collections.sort(found, new Comparator<Object>() {
                @Override public int compare(Object a, Object b) {
                    int c = compareValues(RealmStore.read(a, sortField), RealmStore.read(b, sortField));
                    return sortOrder == Sort.DESCENDING ? -c : c;
                }
            });
        }
        return found;
    }

    private List<Condition> current() {
        Group group = groups.get(groups.size() - 1);
        return group.alternatives.get(group.alternatives.size() - 1);
    }

    /** 0 equal, 1 not equal, 2 greater, 3 greater or equal, 4 less, 5 less or equal. */
    private RealmQuery<E> add(String fieldName, String kind, Object argument, final int op) {
        final String[] path = checkPath(fieldName, kind);
        final Object value = RealmStore.normalize(argument);
        current().add(new Condition() {
            @Override public boolean test(Object object) {
                for (Object v : values(object, path, 0)) {
                    if (op == 0 && same(v, value)) return true;
                    if (op == 1 && !same(v, value)) return true;
                    if (op >= 2 && v != null && value != null) {
                        int c = compareValues(v, value);
                        if (op == 2 && c > 0 || op == 3 && c >= 0 || op == 4 && c < 0 || op == 5 && c <= 0) return true;
                    }
                }
                return false;
            }
        });
        return this;
    }

    /** Checks that each step of the path exists and that the last has the expected kind. */
    private String[] checkPath(String fieldName, String kind) {
        String[] path = fieldName.split("\\.");
        Class<?> type = clazz;
        for (int i = 0; i < path.length; i++) {
            RealmStore.Column column = column(type, path[i]);
            java.lang.reflect.Field f = RealmStore.field(type, path[i]);
            if (i < path.length - 1) {
                if ("OBJECT".equals(column.kind)) {
                    type = f.getType();
                } else if ("LIST".equals(column.kind)) {
                    type = (Class<?>) ((java.lang.reflect.ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                } else {
                    throw new IllegalArgumentException("Invalid query: '" + path[i] + "' does not refer to a class.");
                }
            } else if (kind != null && !kind.equals(column.kind)) {
                throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + column.kind + ", expected " + kind + ".");
            }
        }
        return path;
    }

    private static RealmStore.Column column(Class<?> type, String name) {
        RealmStore.Column column = RealmStore.columnsOf(type).get(name);
        if (column == null) {
            throw new IllegalArgumentException("Field '" + name + "' does not exist.");
        }
        return column;
    }

    /** The values a path reaches from object: one for plain fields, any number through lists. */
    private static List<Object> values(Object object, String[] path, int index) {
        List<Object> result = new ArrayList<>();
        Object value = RealmStore.read(object, path[index]);
        if (index == path.length - 1) {
            result.add(RealmStore.normalize(value));
        } else if (value instanceof RealmList) {
            for (Object element : (RealmList<?>) value) {
                result.addAll(values(element, path, index + 1));
            }
        } else if (value != null) {
            result.addAll(values(value, path, index + 1));
        } else {
            result.add(null);
        }
        return result;
    }

    static boolean same(Object a, Object b) {
        a = RealmStore.normalize(a);
        b = RealmStore.normalize(b);
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) return compareValues(a, b) == 0;
        return a.equals(b);
    }

    @SuppressWarnings("unchecked")
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            if ((a instanceof Long) && (b instanceof Long)) return Long.compare((Long) a, (Long) b);
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
