// Stands in for a part of a library that is not served.
package unnamed;

import java.lang.reflect.Type;

public interface ObjectDeserializer {
    Object deserialize(Object object, Type target);
}
