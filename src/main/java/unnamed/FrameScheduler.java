package unnamed;

import androidx.collection.SimpleArrayMap;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

/**
 * Handles scheduling for frame callbacks which do not need to execute on any
 * specific schedule other than as frequently as the display rate allows.
 */
public class FrameScheduler {

    public long lastFrameTime = 0;
    public boolean needsCleanup = false;

    /**
     * Interface for frame callbacks.
     */
    public interface FrameCallback {
        /**
         * This callback is triggered each frame.
         * @param frameTimeNanos The time at which this frame was triggered.
         */
        boolean onFrame(long frameTimeNanos);
    }


    /**
     * One scheduler per thread. Choreographer.getInstance is also per-thread and needs a Looper,
     * so the first schedule must happen on a Looper thread.
     */
    public static final ThreadLocal threadInstances = new ThreadLocal();
    /**
     * Get the FrameScheduler instance for the current thread.
     */
    public static FrameScheduler getInstance() {
        if (threadInstances.get() == null) {
            threadInstances.set(new FrameScheduler());
        }
        return (FrameScheduler) threadInstances.get();
    }

    public Scheduler scheduler;
    public final SimpleArrayMap timeMap = new SimpleArrayMap();
    public final ArrayList callbacks = new ArrayList();
    public final FrameDispatcher dispatcher = new FrameDispatcher();

    /**
     * Subscribe to receive callback for every frame.
     * @param callback FrameCallback instance.
     */
    public void postCallback(FrameCallback callback, long delay) {
        // A frame is requested only when the list is empty. While entries remain, dispatchFrame
        // re-posts itself, so requesting here would add a second callback per frame.
        if (callbacks.size() == 0) {
            getScheduler().schedule();
        }
        // Posting again does not duplicate the entry, but a positive delay replaces its due time.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        if (delay > 0) {
            // Due time is uptime plus delay. With a delay of 100 at uptime 5000, it first runs on
            // a frame after 5100.
            timeMap.put(callback, SystemClock.uptimeMillis() + delay);
        }
    }

    /**
     * Remove a callback from receiving frame notifications.
     * @param callback FrameCallback instance.
     */
    public void removeCallback(FrameCallback callback) {
        // The slot is nulled rather than removed so indices stay valid if this happens during
        // dispatch. The list is compacted after the pass.
        timeMap.remove(callback);
        int index = callbacks.indexOf(callback);
        if (index >= 0) {
            callbacks.set(index, null);
            needsCleanup = true;
        }
    }

    public final void removeNullCallbacks() {
        if (!needsCleanup) { return; }
        // Walks backwards so a removal never shifts an index still to be visited.
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            if (callbacks.get(i) == null) {
                callbacks.remove(i);
            }
        }
        needsCleanup = false;
    }

    /** Dispatch Frame callbacks.
     * @param frameTimeNanos
     */
    public void dispatchCallbacks(long frameTimeNanos) {
        long now = SystemClock.uptimeMillis();
        // Size is read on every iteration, so callbacks added during dispatch run in the same
        // pass.
        for (int i = 0; i < callbacks.size(); i++) {
            FrameCallback callback = (FrameCallback) callbacks.get(i);
            if (callback != null && isDue(callback, now)) {
                // The boolean result is ignored. A callback keeps running every frame until
                // removeCallback.
                callback.onFrame(frameTimeNanos);
            }
        }
        removeNullCallbacks();
    }

    public Scheduler getScheduler() {
        if (scheduler == null) {
            scheduler = new ChoreographerScheduler(dispatcher);
        }
        return scheduler;
    }

    public final boolean isDue(FrameCallback callback, long now) {
        Object time = timeMap.get(callback);
        if (time == null) {
            return true;
        }
        // Strictly later than the due time. The entry is dropped once due, so the callback then
        // runs every frame.
        if (((Long)time).longValue() < now) {
            timeMap.remove(callback);
            return true;
        }
        return false;
    }

    public class FrameDispatcher {
        public void dispatchFrame() {
            // Callbacks receive uptime in milliseconds, not the Choreographer's nanosecond frame
            // time.
            lastFrameTime = SystemClock.uptimeMillis();
            dispatchCallbacks(lastFrameTime);
            if (callbacks.size() > 0) {
                getScheduler().schedule();
            }
        }
    }

    /**
     * A scheduler object which takes a FrameDispatcher and triggers it to dispatch
     * Frame callbacks as necessary.
     */
    public static abstract class Scheduler {
        public final FrameDispatcher dispatcher;

        public Scheduler(FrameDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        /**
         * When this method is called, the scheduler should trigger {@link FrameDispatcher#dispatchFrame()}.
         */
        public abstract void schedule();
    }

    public static class ChoreographerScheduler extends Scheduler {
        public final Choreographer choreographer = Choreographer.getInstance();
        public final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                dispatcher.dispatchFrame();
            }
        };
        public ChoreographerScheduler(FrameDispatcher dispatcher) {
            super(dispatcher);
        }

        @Override
        public void schedule() {
            // Choreographer callbacks fire once, so dispatchFrame has to re-post for every further
            // frame.
            choreographer.postFrameCallback(frameCallback);
        }
    }

}
