/*
 * Base request handler whose resolve always returns null and whose result is AppController.result.
 */
package unnamed;

public abstract class BaseRequestHandler extends ComponentBase implements RequestHandler {
    public Resolution resolve(Object o) {
        return null;
    }

    public abstract void handle(Request request);

    @Override
    public HandlerResult getResult() {
        return AppController.result;
    }
}
