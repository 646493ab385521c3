package unnamed;

import java.util.List;

/**
 * This is a single shared instance, and get returns the int flag boxed as an Integer.
 */
public final class ZeroArgIntProvider implements ValueSupplier {
    public static final ZeroArgIntProvider INSTANCE = new ZeroArgIntProvider();

    @Override
    public final Object get() {
        // reads the registry before the value is taken
        List list = FlagRegistry.flags;
        return (int) FlagValues.getIntFlag();
    }

}
