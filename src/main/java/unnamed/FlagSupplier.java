/*
 * Supplies a FeatureFlagsImpl built in the constructor. The instance is wrapped by
 * SupplierUtils.ofInstance and then SupplierUtils.memoize; get casts that supplier's value to
 * FeatureFlags, and the static isEnabled reads it through INSTANCE.
 */
package unnamed;

public final class FlagSupplier implements ValueSupplier {
   public static final FlagSupplier INSTANCE = new FlagSupplier();
   public final ValueSupplier provider;

   public FlagSupplier() {
      final FeatureFlagsImpl params = new FeatureFlagsImpl();
      final ValueSupplier instanceSupplier = SupplierUtils.ofInstance(params);
      this.provider = SupplierUtils.memoize(instanceSupplier);
   }

   @Override
   public final FeatureFlags get() {
      return (FeatureFlags)this.provider.get();
   }

   public static boolean isEnabled() {
      return INSTANCE.get().isEnabled();
   }
}
