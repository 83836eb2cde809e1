/*
 * Rx mapping step that casts each emitted value to a Retrofit Response and returns whatever
 * CommentsActivity.downloadVoice produces for it and the file given at creation.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import java.io.File;

import retrofit.client.Response;

final class DownloadResponseMapper implements rx.functions.Func1 {

  /**
   * @see #call(Object)
   */
  private final File file;

  private DownloadResponseMapper(File file) {
    this.file = file;
  }

  public static rx.functions.Func1 create(File file) {
    return new DownloadResponseMapper(file);
  }

  @Override public Object call(Object response) {
    return CommentsActivity.downloadVoice(file, (Response) response);
  }
}
