package cylezo.fakecallvideocat2game.catcallyou;

import androidx.lifecycle.j_2;
import androidx.lifecycle.o_2;

/**
 * Dispatches lifecycle events to KrnlApp.AppLifecycleObserver.
 */
public class KrnlApp_AppLifecycleObserver_LifecycleAdapter implements androidx.lifecycle.e_2 {
  final KrnlApp.AppLifecycleObserver mReceiver;

  KrnlApp_AppLifecycleObserver_LifecycleAdapter(KrnlApp.AppLifecycleObserver receiver) {
    this.mReceiver = receiver;
  }

  /**
   * ON_ANY calls and other events are ignored. With a logger, each method runs only if logger.a
   * accepts its name. Without a logger, it always runs.
   */
  @Override
  public void a(j_2 owner, androidx.lifecycle.f_2.b_2 event, boolean onAny, o_2 logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == androidx.lifecycle.f_2.b_2.ON_START) {
      if (!hasLogger || logger.a("onEnterForeground", 1)) {
        mReceiver.onEnterForeground();
      }
      return;
    }
    if (event == androidx.lifecycle.f_2.b_2.ON_STOP) {
      if (!hasLogger || logger.a("onEnterBackground", 1)) {
        mReceiver.onEnterBackground();
      }
      return;
    }
  }
}
