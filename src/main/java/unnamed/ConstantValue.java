package unnamed;

public abstract class ConstantValue implements ValueWrapper {
    public final Object value;

    /**
     * The value must be non-null because getValueClass calls getClass on it.
     */
    public ConstantValue(Object value) {
        this.value = Checks.checkNotNull(value);
    }

    @Override
    public void release() {
        // Do nothing.
    }

    @Override
    public final int getTypeId() {
        return 1;
    }

    @Override
    public Class getValueClass() {
        return value.getClass();
    }

    @Override
    public final Object get() {
        return value;
    }
}
