/*
 * Declares a Parcelable type that exposes its contents as a collection of elements of any type.
 */
package unnamed;

import android.os.Parcelable;

import java.util.Collection;

public interface ParcelableCollection extends Parcelable {
 Collection<?> getElements();
}
