package unnamed;

/**
 * Reference-sample choices of the product page, by their position in list_reference_sample.
 */
public enum SampleType {
    No_Sample(0);

    public final int reference;

    SampleType(int reference) {
        this.reference = reference;
    }

    public String getLabel() {
        return ProductCatalog.getReferenceName(reference);
    }
}
