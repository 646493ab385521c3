package unnamed;

/**
 * What the user is told about a failed request: the HTTP code (-1 when there is none) and the
 * message to show.
 */
public class ErrorInfo {
    public final int code;
    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
