// Stands in for a part of a library that is not served.
package unnamed;

public final class UnitModelLoader implements ModelLoader {
    private static final UnitModelLoader INSTANCE = new UnitModelLoader();

    public static UnitModelLoader getInstance() {
        return INSTANCE;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        return new LoadData();
    }

    @Override
    public boolean handles(Object model) {
        return true;
    }
}
