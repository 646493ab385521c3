/*
 * Scheduler backed by one ScheduledExecutorService held in currentExecutor, which is built from
 * the thread factory at construction. Direct scheduling through e wraps the runnable in an XS and
 * submits or schedules it on that executor. c hands out SingleWorker instances that share the same
 * executor but keep their own tg of tasks and their own disposed flag. Both paths return
 * An.INSTANCE when the executor rejects the work.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleThreadScheduler extends ZS {

    public static final cS SINGLE_SCHEDULER;

    // Created and shut down right away when the class loads
    public static final ScheduledExecutorService IDLE_EXECUTOR;

    public final AtomicReference<ScheduledExecutorService> currentExecutor;

    public final ThreadFactory threadFactory;

    static {
        IDLE_EXECUTOR = Executors.newScheduledThreadPool(0);
        IDLE_EXECUTOR.shutdown();

        // The property value is clamped to 1..10 and defaults to Thread.NORM_PRIORITY (5): 12
        // becomes 10, 0 becomes 1.
        int maxThreads = Math.max(1, Math.min(10, Integer.getInteger("rx3.single-priority",
                Thread.NORM_PRIORITY)));

        // The thread factory used by the no-argument constructor.
        SINGLE_SCHEDULER = new cS("RxSingleScheduler", maxThreads, true);
    }

    /**
     * Creates a ScheduledExecutorService for the given ThreadFactory.
     *
     * @param threadFactory
     *            thread factory
     * @return the ScheduledExecutorService
     */
    public static ScheduledExecutorService createExecutor(ThreadFactory threadFactory) {
        return dT.a(threadFactory);
    }

    public SingleThreadScheduler() {
        this(SINGLE_SCHEDULER);
    }

    public SingleThreadScheduler(ThreadFactory threadFactory) {
        this.currentExecutor = new AtomicReference<>();
        this.threadFactory = threadFactory;
        // Fills the reference at construction, so currentExecutor.get() is non-null for later
        // calls.
        this.currentExecutor.lazySet(createExecutor(threadFactory));
    }

    @Override
    public ZS.b c() {
        // Each call makes a new worker around the executor held at that moment.
        return new SingleWorker(currentExecutor.get());
    }

    @Override
    public Sl e(Runnable run, long delay, TimeUnit unit) {
        XS task = new XS(bS.s(run), true);
        try {
            Future f;
            // A delay of zero or less runs the task as soon as possible; a positive delay waits
            // that long.
            if (delay <= 0L) {
                f = currentExecutor.get().submit(task);
            } else {
                f = currentExecutor.get().schedule(task, delay, unit);
            }
            task.c(f);
            return task;
        } catch (RejectedExecutionException ex) {
            bS.q(ex);
            return An.INSTANCE;
        }
    }

    public static final class SingleWorker extends ZS.b {
        public final ScheduledExecutorService executor;

        public final tg tasks;

        /**
         * Volatile, so a disposal done on one thread is seen by threads calling d or h.
         */
        public volatile boolean disposed;

        public SingleWorker(ScheduledExecutorService executor) {
            this.executor = executor;
            this.tasks = new tg();
        }

        @Override
        public void b() {
            // Repeat calls skip tasks.b().
            if (!disposed) {
                disposed = true;
                tasks.b();
            }
        }

        @Override
        public boolean h() {
            return disposed;
        }

        @Override
        public Sl d(Runnable run, long delay, TimeUnit unit) {
            // A disposed worker takes no new work and never touches the executor.
            if (disposed) {
                return An.INSTANCE;
            }

            Runnable decoratedRun = bS.s(run);

            YS task = new YS(decoratedRun, tasks);
            // The task is registered in tasks before submission, so it is already tracked when the
            // executor may start it.
            tasks.a(task);

            try {
                Future f;
                if (delay <= 0L) {
                    // The casts pick the Callable overloads of submit and schedule.
                    f = executor.submit((Callable)task);
                } else {
                    f = executor.schedule((Callable)task, delay, unit);
                }
                task.a(f);
            } catch (RejectedExecutionException ex) {
                // A rejection disposes the whole worker, so every later d call returns An.INSTANCE
                // at once.
                b();
                bS.q(ex);
                return An.INSTANCE;
            }

            return task;
        }
    }
}
