/*
 * Immutable boolean value behind the uc0 interface. It converts to 1.0 or 0.0 and to "true" or
 * "false", and it accepts toString as its only callable method name. Equality and hashing follow
 * the wrapped primitive.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class JsBoolean implements uc0 {

    public final boolean value;

    public JsBoolean(Boolean value) {
        // A null Boolean becomes false, so the value is always a plain true or false.
        this.value = null == value ? false : value.booleanValue();
    }

    @Override
    public final uc0 a() {
        return new JsBoolean(this.value);
    }

    @Override
    public final Double zzh() {
        return Double.valueOf(true != this.value ? 0.0d : 1.0d);
    }

    @Override
    public final String zzi() {
        return Boolean.toString(this.value);
    }

    @Override
    public final Boolean j() {
        return Boolean.valueOf(this.value);
    }

    @Override
    public final Iterator d() {
        return null;
    }

    @Override
    public final uc0 r(String methodName, Tj0 interpreter, List arguments) {
        if ("toString".equals(methodName)) {
            return new Ic0(Boolean.toString(this.value));
        }
        throw new IllegalArgumentException(String.format("%s.%s is not a function.", Boolean.toString(this.value), methodName));
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JsBoolean)) {
            return false;
        }
        return this.value == ((JsBoolean) other).value;
    }

    @Override
    public final int hashCode() {
        // Uses Boolean.hashCode of the primitive, so two instances that are equal by value also
        // hash alike.
        return Boolean.valueOf(this.value).hashCode();
    }
}
