// Stands in for a part of a library that is not served.
package unnamed;

public interface SourceDecoder {
    DecodedResource decode(Object source, int width, int height, DecodeOptions options);

    boolean handles(Object source, DecodeOptions options);
}
