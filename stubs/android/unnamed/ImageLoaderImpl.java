// Stands in for a part of a library that is not served.
package unnamed;

public class ImageLoaderImpl implements ImageLoader {
    public ImageLoaderImpl(ContextHolder context) {
    }
}
