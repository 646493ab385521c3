// Stands in for a part of a library that is not served.
package unnamed;

public interface Callback {
    default void run(CallbackEvent event) {
    }

    default int getPriority() {
        return 0;
    }

    default void onEvent(CallbackEvent event) {
    }

    default int getStage() {
        return 0;
    }
}
