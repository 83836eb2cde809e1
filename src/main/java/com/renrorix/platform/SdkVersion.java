package com.renrorix.platform;

import android.os.Build;

public class SdkVersion {
  /**
   * 判断手机系统SDK版本是否不低于指定版本
   *
   * @return 系统SDK版本不低于 api 时返回 true
   */
  public static boolean isSdkAtLeast(int api) {
    // True when the running platform's API level is equal to or above api; any api at or below the
    // current level passes.
    if (Build.VERSION.SDK_INT >= api) {
      return true;
    }
    return false;
  }
}
