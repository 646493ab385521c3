/*
 * Wraps one non-null object as a Glide resource. Every get returns that same object, and recycling
 * frees nothing.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public abstract class ConstantValue implements Resource {
    public final Object value;

    public ConstantValue(Object value) {
        this.value = Preconditions.checkNotNull(value);
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

    @Override
    public final int getSize() {
        // The size is a fixed one, whatever the wrapped object holds.
        return 1;
    }

    @Override
    public Class getResourceClass() {
        return value.getClass();
    }

    @Override
    public final Object get() {
        return value;
    }
}
