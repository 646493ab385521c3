// Stands in for a part of a library that is not served.
package unnamed;

public final class CommandType {
    public static CommandType forName(String name) {
        return new CommandType();
    }
}
