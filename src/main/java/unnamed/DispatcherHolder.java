package unnamed;

/**
 * Shared holder for dispatchers. Every caller receives the same static instances.
 */
public final class DispatcherHolder {

 public static final DispatcherHolder INSTANCE = new DispatcherHolder();
 public static final CoroutineDispatcher ioDispatcher = IoDispatcher.INSTANCE;
 public static final CoroutineDispatcher mainDispatcher = MainDispatcher.INSTANCE;
 public static final CoroutineDispatcher defaultDispatcher = BackgroundDispatcher.INSTANCE;

 public static final CoroutineDispatcher getIoDispatcher() {
  return ioDispatcher;
 }

 public static final CoroutineDispatcher getDefaultDispatcher() {
  return defaultDispatcher;
 }

 /**
  * A new scheduler is never created. The same shared instance is always returned.
  */
 public static final ImmediateScheduler getImmediateScheduler() {
  return UnconfinedScheduler.INSTANCE;
 }
}
