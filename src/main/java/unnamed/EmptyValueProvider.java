/*
 * Singleton ValueSupplier whose empty value is always the list returned by FixedList.empty().
 */
package unnamed;

import java.util.List;

public final class EmptyValueProvider implements ValueSupplier {
    public static final EmptyValueProvider INSTANCE = new EmptyValueProvider();

    @Override
    public final Object getEmptyValue() {
        List list = FlagRegistry.ENTRIES;
        return FixedList.empty();
    }
}
