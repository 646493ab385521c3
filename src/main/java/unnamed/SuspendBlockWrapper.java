package unnamed;

public final class SuspendBlockWrapper extends p {
    public final xs block;

    public SuspendBlockWrapper(xs block) {
        super();
        this.block = block;
    }

    // Runs the block; the suspension marker is passed through, otherwise the unit value is returned
    @Override
    public Object b(cr scope, Hh continuation) {
        Object result = block.invoke(scope, continuation);
        // Identity comparison: only that exact marker object passes through.
        return result == jw.c() ? result : w20.a;
    }
}
