/*
 * Maps an HTTP Response to an Observable<String> by delegating to
 * RankingTalkListFragment.writeVoiceFile with the target File captured at creation. This is the
 * Func1 shape that flatMap expects.
 */
package com.renrorix.apps.votox.ui.ranking;

import java.io.File;

import retrofit.client.Response;
import rx.Observable;
import rx.functions.Func1;

final class RankingTalkFileMapper implements Func1<Response, Observable<String>> {
  private final File file;

  private RankingTalkFileMapper(File file) {
    this.file = file;
  }

  public static Func1<Response, Observable<String>> create(File file){
    return new RankingTalkFileMapper(file);
  }

  @Override
  public Observable<String> call(Response response) {
    return RankingTalkListFragment.writeVoiceFile(file, response);
  }
}
