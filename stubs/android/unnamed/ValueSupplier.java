// Stands in for a part of a library that is not served.
package unnamed;

public interface ValueSupplier {
    default Object get() {
        return null;
    }

    default Object zza() {
        return null;
    }

    default Object getEmptyValue() {
        return null;
    }
}
