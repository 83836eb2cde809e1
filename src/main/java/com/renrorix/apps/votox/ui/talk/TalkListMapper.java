package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Maps a loaded talk list to an Observable of ScrollInformation. The reset flag is fixed per
 * instance and passed through to prepareTalksFunc.
 */
final class TalkListMapper implements Func1<List<Talk>, Observable<ScrollInformation>> {

    private final TalkListFragment fragment;
    private final boolean reset;

    private TalkListMapper(TalkListFragment fragment, boolean reset) {
        this.fragment = fragment;
        this.reset = reset;
    }

    public static Func1<List<Talk>, Observable<ScrollInformation>> create(TalkListFragment fragment, boolean reset) {
        return new TalkListMapper(fragment, reset);
    }

    @Override
    public Observable<ScrollInformation> call(List<Talk> talks) {
        return fragment.prepareTalksFunc(reset).call(talks);
    }
}
