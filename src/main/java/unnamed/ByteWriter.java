/*
 * Abstract sink that accepts a slice of a byte array.
 */
package unnamed;

public abstract class ByteWriter {
    public abstract void write(byte[] buffer, int offset, int length);
}
