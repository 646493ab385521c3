/*
 * Gives shared static access to the kotlinx coroutine dispatchers for IO, main thread and default
 * work, plus the unconfined dispatcher. All of them are resolved once, when the class loads.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Unconfined;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class DispatcherHolder {

 public static final DispatcherHolder INSTANCE = new DispatcherHolder();
 public static final CoroutineDispatcher ioDispatcher = DefaultIoScheduler.INSTANCE;
 /**
  * Has no getter and is reached only through the field.
  */
 public static final CoroutineDispatcher mainDispatcher = Dispatchers.getMain();
 public static final CoroutineDispatcher defaultDispatcher = DefaultScheduler.INSTANCE;

 public static final CoroutineDispatcher getIoDispatcher() {
  return ioDispatcher;
 }

 public static final CoroutineDispatcher getDefaultDispatcher() {
  return defaultDispatcher;
 }

 /**
  * Returns the unconfined dispatcher, which starts work in the calling thread rather than handing
  * it to a pool.
  */
 public static final Unconfined getImmediateScheduler() {
  return Unconfined.INSTANCE;
 }
}
