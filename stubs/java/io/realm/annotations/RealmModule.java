package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stands in for io.realm.annotations.RealmModule (Realm 0.87): the model classes a configuration's
 * Realm holds. Kept at run time, where the stand-in store reads it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {
    Class<? extends io.realm.RealmObject>[] classes() default {};
}
