package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for io.realm.RealmConfiguration and its Builder (Realm 0.87): which store a Realm
 * opens (by name), its schema version, migration, modules and the inMemory and
 * deleteRealmIfMigrationNeeded settings.
 */
public class RealmConfiguration {

    final String name;
    final long schemaVersion;
    final RealmMigration migration;
    final List<Object> modules;
    final boolean deleteRealmIfMigrationNeeded;
    final boolean inMemory;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
        this.modules = Collections.unmodifiableList(new ArrayList<>(builder.modules));
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        this.inMemory = builder.inMemory;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private final List<Object> modules = new ArrayList<>();
        private boolean deleteRealmIfMigrationNeeded;
        private boolean inMemory;

        /**
         * The context is ignored here, so null is accepted. Realm's Builder rejects a null context
         * and places the file under the context's files directory.
         */
        public Builder(Context context) {
        }

        public Builder name(String filename) {
            this.name = filename;
            return this;
        }

        /**
         * Any value is kept here, but Realm throws for a negative schema version.
         */
        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder setModules(Object baseModule, Object... additionalModules) {
            modules.clear();
            modules.add(baseModule);
            if (additionalModules != null) {
                Collections.addAll(modules, additionalModules);
            }
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public Builder inMemory() {
            this.inMemory = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
