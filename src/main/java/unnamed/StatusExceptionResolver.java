/*
 * Contract for turning a Google Play services Status into an Exception.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public interface StatusExceptionResolver {
    Exception getException(Status status);
}
