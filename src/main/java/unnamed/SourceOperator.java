package unnamed;

import java.util.Objects;

/**
 * Abstract class for the operator has a source
 */
public abstract class SourceOperator extends FlowableSource {

    /**
     * The source consumable Publisher
     */
    public final FlowableSource source;

    /**
     * Constructor that make sure the source won't be null
     *
     * @param source FlowableSource
     */
    public SourceOperator(FlowableSource source) {
        // Fails at construction with a NullPointerException instead of on first use.
        Objects.requireNonNull(source, "source is null");
        this.source = source;
    }
}
