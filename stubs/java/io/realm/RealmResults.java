package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Stands in for io.realm.RealmResults (Realm 0.87): the live result of a query, a java.util.List
 * that runs its query again whenever the store changed since it last looked. clear() deletes the
 * matched objects from the Realm, as in Realm.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;
    private List<Object> rows;
    private long syncedVersion = -1;

    RealmResults(Realm realm, RealmQuery<E> query, String sortField, Sort sortOrder) {
        this.realm = realm;
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    private List<Object> rows() {
        realm.checkIfValid();
        long version = realm.store.version;
        if (rows == null || version != syncedVersion) {
            rows = query.matches(sortField, sortOrder);
            syncedVersion = version;
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int location) {
        return (E) rows().get(location);
    }

    public E last() {
        List<Object> rows = rows();
        return get(rows.size() - 1);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /**
     * Deletes every object in the results from the Realm. Must run inside a transaction.
     */
    @Override
    public void clear() {
        realm.store.checkInTransaction();
        for (Object object : rows()) {
            ((RealmObject) object).removeFromRealm();
        }
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    /**
     * Queries run synchronously here, so results are loaded as soon as they are returned.
     */
    public boolean isLoaded() {
        realm.checkIfValid();
        return true;
    }
}
