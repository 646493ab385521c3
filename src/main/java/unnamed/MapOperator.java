/*
 * Applies a mapper function to each item passing from a source to an observer. subscribeActual
 * wraps the downstream observer in MapSubscriber, which maps values in onNext during normal
 * delivery. When sourceMode is nonzero, values are drained through poll instead, which maps each
 * queued item as it is taken. A null mapper result is reported as a NullPointerException.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;

public final class MapOperator extends FlowableOperator {
    
    public final MapFunction mapper;

    public MapOperator(ObservableSource source, MapFunction mapper) {
        super(source);
        this.mapper = mapper;
    }
    
    
    public static final class MapSubscriber extends SubscriberBase {

        public final MapFunction mapper;

        public MapSubscriber(Observer actual, MapFunction mapper) {
            super(actual);
            this.mapper = mapper;
        }

        @Override
        public void onNext(Object value) {
            // Items that arrive after termination are dropped.
            if (done) {
                return;
            }
            
            // In a nonzero source mode the value is read later through poll, so only a null signal
            // goes downstream here.
            if (sourceMode != 0) {
                actual.onNext(null);
                return;
            }

            Object v;

            try {
                v = mapper.apply(value);
                Objects.requireNonNull(v, "The mapper function returned a null value.");
            } catch (Throwable ex) {
                // A throw from the mapper or the null check goes to fail and the item is not
                // forwarded.
                fail(ex);
                return;
            }

            actual.onNext(v);
        }
        
        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }

        
        @Override
        public Object poll() throws IOException {
            Object t = queue.poll();
            // An empty queue gives null; a null mapped value throws from requireNonNull to the
            // caller of poll instead of going through fail.
            return t != null ? Objects.requireNonNull(mapper.apply(t), "The mapper function returned a null value.") : null;
        }
    }

    @Override
    public void subscribeActual(Observer s) {
        source.subscribe(new MapSubscriber(s, mapper));
    }
}
