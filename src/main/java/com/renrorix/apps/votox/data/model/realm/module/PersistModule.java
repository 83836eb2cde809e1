package com.renrorix.apps.votox.data.model.realm.module;

import io.realm.annotations.RealmModule;

/**
 * The class body is empty; the annotation alone makes this a Realm module.
 */
@RealmModule
public class PersistModule {


}
