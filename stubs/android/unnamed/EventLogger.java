// Stands in for a part of a library that is not served.
package unnamed;

public class EventLogger {
    public static void logEvent(String host, String category, String name, String value) {
    }
}
