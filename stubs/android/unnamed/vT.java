// Stands in for a part of a library that is not served.
package unnamed;

public class vT implements Hh {
    public final Sh context;

    public vT(Sh context, Hh continuation) {
        this.context = context;
    }

    @Override
    public Sh getContext() {
        return context;
    }
}
