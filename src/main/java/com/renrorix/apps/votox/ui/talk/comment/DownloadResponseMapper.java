package com.renrorix.apps.votox.ui.talk.comment;

import java.io.File;

import retrofit.client.Response;

/**
 * Maps a Retrofit response to the result of downloadVoice for the target file.
 */
final class DownloadResponseMapper implements rx.c.f {

  /**
   * @see #a(Object)
   */
  private final File file;

  private DownloadResponseMapper(File file) {
    this.file = file;
  }

  public static rx.c.f create(File file) {
    return new DownloadResponseMapper(file);
  }

  @Override public Object a(Object response) {
    return CommentsActivity.downloadVoice(file, (Response) response);
  }
}
