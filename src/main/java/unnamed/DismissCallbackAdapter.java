package unnamed;

/**
 * On every callback event, dismisses the delegate that LifecycleManager returns for the held
 * manager.
 */
public final class DismissCallbackAdapter implements Callback {

  public final LifecycleManager holder;

  public DismissCallbackAdapter(LifecycleManager holder) {
    this.holder = holder;
  }

  @Override
  public final void onEvent(CallbackEvent event) {
    LifecycleManager.getDelegate(holder).dismiss();
  }

  @Override
  public final int getStage() {
    return 4;
  }
}
