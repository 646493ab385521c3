/*
 * Immutable option object handed to Google Play services as Api.ApiOptions, with a shared EMPTY
 * instance. Every instance holds the same field values, so equals and hashCode treat all instances
 * as one value.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OrderFilter implements Api.ApiOptions {
  /**
   * Shared default instance, built with false and null arguments.
   */
  public static final OrderFilter EMPTY = new OrderFilter(false, false, null, false, null, null, false, null, null, null);

  public final boolean isSelected;
  public final boolean isChecked;
  public final String label;
  public final boolean isDisabled;
  public final boolean isVisible;
  public final String value;
  public final String hint;
  public final Long minDate;
  public final Long maxDate;

  public OrderFilter(
          boolean isDisabled
          , boolean isChecked
          , String hint
          , boolean isVisible
          , String value
          , String label
          , boolean isSelected
          , Long maxDate
          , Long minDate
          , DefaultConstructorMarker token) {
    super();
    // every field keeps its default value; the arguments are not stored
    this.isSelected = false;
    this.isChecked = false;
    this.label = null;
    this.isDisabled = false;
    this.isVisible = false;
    this.value = null;
    this.hint = null;
    this.minDate = null;
    this.maxDate = null;
  }

  /**
   * Because every field is fixed, equality comes down to the type check: any OrderFilter equals
   * any other.
   */
  @Override
  public boolean equals(Object obj) {
    if(obj == this) return true;
    if(!(obj instanceof OrderFilter)) return false;
    boolean isSelected = ((OrderFilter) obj).isSelected;
    return Objects.equal(null, null)
        && Objects.equal(null, null)
        && Objects.equal(null, null)
        && Objects.equal(null, null)
        && Objects.equal(null, null)
        ;
  }

  /**
   * A constant hash from fixed values, matching equals, which treats all instances as equal.
   */
  @Override
  public int hashCode() {
    return Objects.hashCode(new Object[]{
        Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
  }
}
