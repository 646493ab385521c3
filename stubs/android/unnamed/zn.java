// Stands in for a part of a library that is not served.
package unnamed;

public final class zn implements Sh {
    public static final zn a = new zn();

    @Override
    public Object d(Kh.b key) {
        return null;
    }
}
