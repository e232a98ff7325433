package cylezo.fakecallvideocat2game.catcallyou;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Dispatches lifecycle events to KrnlApp.AppLifecycleObserver.
 */
public class KrnlApp_AppLifecycleObserver_LifecycleAdapter implements androidx.lifecycle.GeneratedAdapter {
  final KrnlApp.AppLifecycleObserver mReceiver;

  KrnlApp_AppLifecycleObserver_LifecycleAdapter(KrnlApp.AppLifecycleObserver receiver) {
    this.mReceiver = receiver;
  }

  /**
   * ON_ANY calls and other events are ignored. With a logger, each method runs only if
   * logger.approveCall accepts its name. Without a logger, it always runs.
   */
  @Override
  public void callMethods(LifecycleOwner owner, androidx.lifecycle.Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == androidx.lifecycle.Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onEnterForeground", 1)) {
        mReceiver.onEnterForeground();
      }
      return;
    }
    if (event == androidx.lifecycle.Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onEnterBackground", 1)) {
        mReceiver.onEnterBackground();
      }
      return;
    }
  }
}
