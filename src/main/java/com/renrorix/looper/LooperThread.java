package com.renrorix.looper;

import android.os.Handler;
import android.os.Looper;

/**
 * 自带 Looper 的线程，通过其 Handler 投递或移除 Runnable。
 * 在 Handler 创建之前调用的方法会等待线程完成初始化。
 */
public class LooperThread extends Thread {

  // 构造方法
  public LooperThread(String name) {
    setName(name);
    // The thread starts here, so handler can still be null when the first post or removal arrives;
    // those calls wait on lock.
    start();// 启动线程
  }

  // 在 run() 中创建的 handler
  public volatile Handler handler = null;
  // 对象来获取锁
  private final Object lock = new Object();

  /**
   * 从MessageQueue中解除指定的Runnable。
   *
   * @param r
   */
  public void removeCallbacks(Runnable r) {
    if (null == handler) {
      synchronized (lock) {
        if (null == handler) {
          try {
            // The second null check is made under lock, so a caller that arrives after run() has
            // already notified does not wait.
            lock.wait();// 等待线程同步
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }
      }
    }
    // If the wait ends without a handler, the removal is skipped without an error.
    if (null != handler) {
      handler.removeCallbacks(r);
    }
  }

  public void post(Runnable r) {
    postDelayed(r, 0);
  }

  /**
   * 发送一个Runnable
   *
   * @param r
   * @param delay 延迟毫秒数，不大于 0 时立即投递
   */
  public void postDelayed(Runnable r, long delay) {
    if (null == handler) {
      synchronized (lock) {
        if (null == handler) {
          try {
            // 等待线程同步
            lock.wait();
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }
      }
    }
    if (null != handler) {
      // A zero or negative delay posts right away.
      if (delay <= 0) {
        handler.post(r);
      } else {
        handler.postDelayed(r, delay);
      }
    }
  }

  @Override
  /**
  重写方法
  在此方法中进行持有锁操作
   */
  public void run() {
    Looper.prepare();// 创建Looper对象
    synchronized (lock) {
      // 在Looper对象创建的情况下才会创建handler
      handler = new Handler();
      // handler is assigned under the same lock before notify, so a waiter that wakes and
      // re-checks sees it set.
      lock.notifyAll();
    }
    Looper.loop();
  }
}
