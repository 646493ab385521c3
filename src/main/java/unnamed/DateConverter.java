/*
 * Converts Date values to epoch milliseconds as a Long and back; deserialize casts its input to
 * Long, so any other number type throws ClassCastException.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Date;

public final class DateConverter implements ObjectSerializer, ObjectDeserializer {

    @Override
    public final Object serialize(Object object) {
        return ((Date) object).getTime();
    }

    @Override
    public final Object deserialize(Object obj, Type type) {
        return new Date((Long) obj);
    }

    @Override
    public final boolean supports(Class paramClass) {
        return Date.class.isAssignableFrom(paramClass);
    }
}
