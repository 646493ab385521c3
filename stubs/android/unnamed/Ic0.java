// Stands in for a part of a library that is not served.
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class Ic0 implements uc0 {
    public final String value;

    public Ic0(String value) {
        this.value = value;
    }

    @Override
    public uc0 a() {
        return new Ic0(value);
    }

    @Override
    public Double zzh() {
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public String zzi() {
        return value;
    }

    @Override
    public Boolean j() {
        return !value.isEmpty();
    }

    @Override
    public Iterator d() {
        return null;
    }

    @Override
    public uc0 r(String methodName, Tj0 interpreter, List arguments) {
        throw new IllegalArgumentException(methodName + " is not a function.");
    }
}
