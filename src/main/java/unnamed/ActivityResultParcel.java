/*
 * A Parcelable wrapper around an activity result (a version code, a result code and an optional
 * Intent). writeToParcel stores the three values as numbered fields inside a header block, and
 * CREATOR reads them back.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResultParcel extends AbstractParcelable {

  public static final Parcelable.Creator<ActivityResultParcel> CREATOR = new ActivityResultCreator();

  public final int versionCode;
  public int resultCode;
  public Intent data;

  public ActivityResultParcel(int versionCode, int resultCode, Intent data) {
    this.versionCode = versionCode;
    this.resultCode = resultCode;
    this.data = data;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // The position returned here has to be passed to finishHeader once all fields are written.
    // Fields 1 to 3 are the keys the reader uses to match values, so changing a number breaks
    // reading of parcels that were already written.
    int headerStart = ParcelWriter.beginHeader(dest);
    ParcelWriter.writeInt(dest, 1, this.versionCode);
    ParcelWriter.writeInt(dest, 2, resultCode);
    ParcelWriter.writeParcelable(dest, 3, data, flags, false);
    ParcelWriter.finishHeader(dest, headerStart);
  }
}
