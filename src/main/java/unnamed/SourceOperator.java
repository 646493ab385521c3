package unnamed;

import io.reactivex.Flowable;
import java.util.Objects;

/**
 * Abstract class for the operator has a source
 */
public abstract class SourceOperator extends Flowable {

    /**
     * The source consumable Publisher
     */
    public final Flowable source;

    /**
     * Constructor that make sure the source won't be null
     *
     * @param source Flowable
     */
    public SourceOperator(Flowable source) {
        // Fails at construction with a NullPointerException instead of on first use.
        Objects.requireNonNull(source, "source is null");
        this.source = source;
    }
}
