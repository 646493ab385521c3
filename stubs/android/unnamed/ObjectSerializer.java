// Stands in for a part of a library that is not served.
package unnamed;

public interface ObjectSerializer {
    Object serialize(Object object);

    default boolean isEnumType(Class type) {
        return false;
    }

    default boolean supports(Class type) {
        return false;
    }
}
