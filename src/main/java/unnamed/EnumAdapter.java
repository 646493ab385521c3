/*
 * Converts enum constants to their name() strings and back with Enum.valueOf on the target class,
 * which throws IllegalArgumentException for an unknown name.
 */
package unnamed;

import java.lang.reflect.Type;

public final class EnumAdapter implements ObjectSerializer, ObjectDeserializer {
	@Override
	public final Object serialize(Object object) {
		return ((Enum<?>)object).name();
	}

	@Override
	public final Object deserialize(Object object, Type target) {
		return Enum.valueOf((Class)target, object.toString());
	}

	@Override
	public final boolean isEnumType(Class clazz) {
		return Enum.class.isAssignableFrom(clazz);
	}
}
