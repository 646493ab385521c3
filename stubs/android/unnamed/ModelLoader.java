// Stands in for a part of a library that is not served.
package unnamed;

public interface ModelLoader {
    LoadData buildLoadData(Object model, int width, int height, Options options);

    boolean handles(Object model);

    final class LoadData {
    }
}
