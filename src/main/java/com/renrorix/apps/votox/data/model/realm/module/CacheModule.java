/*
 * Realm module grouping the four cache-package model classes, so a Realm configured with it
 * contains only PlayedTalk, Talk, TalkCategory and TalkComment tables.
 */
package com.renrorix.apps.votox.data.model.realm.module;

import com.renrorix.apps.votox.data.model.realm.cache.PlayedTalk;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.data.model.realm.cache.TalkCategory;
import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {PlayedTalk.class, Talk.class, TalkCategory.class, TalkComment.class})
public class CacheModule {


}
