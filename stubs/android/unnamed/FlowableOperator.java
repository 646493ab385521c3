// Stands in for a part of a library that is not served.
package unnamed;

public abstract class FlowableOperator {
    public final ObservableSource source;

    public FlowableOperator(ObservableSource source) {
        this.source = source;
    }

    public abstract void subscribeActual(Observer observer);
}
