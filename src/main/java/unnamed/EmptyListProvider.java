/*
 * Singleton ValueSupplier whose zza returns the result of es0.e().
 */
package unnamed;

import java.util.List;

public final class EmptyListProvider implements ValueSupplier {
    public static final EmptyListProvider INSTANCE = new EmptyListProvider();

    @Override
    public final Object zza() {
        List flags = FlagRegistry.a;
        return es0.e();
    }
}
