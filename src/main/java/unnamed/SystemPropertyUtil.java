/*
 * Removes a system property and returns an empty string, whether or not the removal succeeds.
 */
package unnamed;

public abstract class SystemPropertyUtil {

    public static String clearSystemProperty(String key) {
        try {
            System.clearProperty(key);
            return "";
        } catch (Throwable e) {
            return "";
        }
    }
}
