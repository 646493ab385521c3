/*
 * Builds an OkResult from five providers: an executor, a name lookup, a clock, a config source and
 * an event logger. Each get asks every provider again and casts its result to the type OkResult
 * takes, so each call builds a new OkResult. A provider that returns another type fails with
 * ClassCastException.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class OkProviderFactory implements ObjectFactory {
    public final Provider executorProvider;
    public final Provider storeProvider;
    public final Provider clockProvider;
    public final Provider configProvider;
    public final Provider loggerProvider;

    public OkProviderFactory(Provider executorProvider, Provider storeProvider, Provider clockProvider, Provider configProvider, Provider loggerProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.clockProvider = clockProvider;
        this.configProvider = configProvider;
        this.loggerProvider = loggerProvider;
    }

    /**
     * Forwards the providers unchanged to the constructor.
     */
    public static OkProviderFactory create(Provider executorProvider, Provider storeProvider, Provider clockProvider, Provider configProvider, Provider loggerProvider) {
        return new OkProviderFactory(executorProvider, storeProvider, clockProvider, configProvider, loggerProvider);
    }

    /**
     * Builds the result from values already resolved, so it works without providers even though
     * the parameter names say provider.
     */
    public static OkResult createOk(Executor executorProvider, NameLookup storeProvider, ClockSource clockProvider, ConfigSource configProvider, EventLogger loggerProvider) {
        return new OkResult(executorProvider, storeProvider, clockProvider, configProvider, loggerProvider);
    }

    @Override
    public OkResult get() {
        // Providers are read in the order executor, store, clock, config, logger.
        return createOk((Executor) this.executorProvider.get(), (NameLookup) this.storeProvider.get(), (ClockSource) this.clockProvider.get(), (ConfigSource) this.configProvider.get(), (EventLogger) this.loggerProvider.get());
    }
}
