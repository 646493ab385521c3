package unnamed;

import java.util.List;

/**
 * Same as ZeroArgIntProvider, but get returns getAltIntFlag, boxed as an Integer.
 */
public final class ZeroArgIntProviderAlt implements ValueSupplier {
    public static final ZeroArgIntProviderAlt INSTANCE = new ZeroArgIntProviderAlt();

    @Override
    public final Object get() {
        // reads the registry before the value is taken
        List list = FlagRegistry.flags;
        return (int) FlagValues.getAltIntFlag();
    }

}
