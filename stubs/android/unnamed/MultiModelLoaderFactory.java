// Stands in for a part of a library that is not served.
package unnamed;

public interface MultiModelLoaderFactory {
    ModelLoader build(Class modelClass, Class dataClass);
}
