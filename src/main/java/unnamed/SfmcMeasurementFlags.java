/*
 * Reads two boolean flags, one for the client side and one for the service side. Both are created
 * once in the static initializer from a FlagFactory scoped to a fixed package URI, each with the
 * argument true. The getters cast each FlagValue's current value to boolean, and isAvailable
 * always returns true.
 */
package unnamed;

public final class SfmcMeasurementFlags implements SfmcFlags {
   public static final FlagValue clientEnabled;
   public static final FlagValue serviceEnabled;

   @Override
   public final boolean isAvailable() {
      return true;
   }

   @Override
   public final boolean isClientEnabled() {
      return (boolean)SfmcMeasurementFlags.clientEnabled.get();
   }

   @Override
   public final boolean isServiceEnabled() {
      return (boolean)SfmcMeasurementFlags.serviceEnabled.get();
   }

   static {
      final FlagFactory factory = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement")).configure().build();
      clientEnabled = factory.createFlag("measurement.sfmc.client", true);
      serviceEnabled = factory.createFlag("measurement.sfmc.service", true);
   }
}
