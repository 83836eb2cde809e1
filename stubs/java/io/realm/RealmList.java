package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Stands in for io.realm.RealmList (Realm 0.87): a model's list of links, a java.util.List. Once
 * its owner is stored, changes need a transaction, an added standalone object is copied into the
 * Realm (updated by primary key), and remove/clear drop links only, not the objects.
 */
public class RealmList<E extends RealmObject> extends AbstractList<E> {

    final List<E> items = new ArrayList<>();
    /** The store of the owning object, or null while the owner is standalone. */
    transient RealmStore store;

    public RealmList() {
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E object) {
        items.add(location, managed(object));
        changed();
    }

    @Override
    public E remove(int location) {
        if (store != null) {
            store.checkInTransaction();
        }
        E removed = items.remove(location);
        changed();
        return removed;
    }

    @Override
    public void clear() {
        if (store != null) {
            store.checkInTransaction();
        }
        items.clear();
        changed();
    }

    private E managed(E object) {
        if (object == null) {
            throw new IllegalArgumentException("RealmList does not accept null values");
        }
        if (store == null) {
            return object;
        }
        store.checkInTransaction();
        boolean update = store.table(object.getClass()).primaryKey() != null;
        return store.copy(object, update, new IdentityHashMap<Object, Object>());
    }

    private void changed() {
        modCount++;
        if (store != null) {
            store.version++;
        }
    }
}
