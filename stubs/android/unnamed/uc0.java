// Stands in for a part of a library that is not served.
package unnamed;

import java.util.Iterator;
import java.util.List;

public interface uc0 {
    uc0 a();

    Double zzh();

    String zzi();

    Boolean j();

    Iterator d();

    uc0 r(String methodName, Tj0 interpreter, List arguments);
}
