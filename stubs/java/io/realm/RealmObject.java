package io.realm;

/**
 * Stands in for io.realm.RealmObject (Realm 0.87), the base class of the models. The stand-in
 * keeps the stored instance itself as the managed object, so setters called inside a transaction
 * write straight into the store.
 */
public abstract class RealmObject {

    /** The store that holds this object, or null while it is a standalone object. */
    transient RealmStore store;
    transient boolean removed;

    /**
     * Deletes this object from the Realm it belongs to. Must run inside a transaction.
     */
    public final void removeFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.remove(this);
    }

    /**
     * False for a standalone object and for one that was deleted.
     */
    public final boolean isValid() {
        return store != null && !removed;
    }

    /**
     * Queries run synchronously here, so an object is loaded as soon as it is returned.
     */
    public final boolean isLoaded() {
        return true;
    }
}
