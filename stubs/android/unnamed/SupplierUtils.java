// Stands in for a part of a library that is not served.
package unnamed;

public final class SupplierUtils {
    public static ValueSupplier ofInstance(final Object instance) {
        return new ValueSupplier() {
            @Override
            public Object get() {
                return instance;
            }
        };
    }

    /** Asks the given supplier once, on the first get, and keeps its answer. */
    public static ValueSupplier memoize(final ValueSupplier supplier) {
        return new ValueSupplier() {
            private Object value;

            @Override
            public synchronized Object get() {
                if (value == null) {
                    value = supplier.get();
                }
                return value;
            }
        };
    }
}
