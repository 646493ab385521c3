/*
 * Maps Android layout resource ids to generated data-binding classes for eleven layouts.
 * INTERNAL_LAYOUT_ID_LOOKUP turns a resource id into a local constant from 1 to 11. getDataBinder
 * switches on that constant, checks the root view's tag against the expected "layout/<name>_0"
 * string, and builds the matching binding class. InnerLayoutIdLookup maps a tag string back to its
 * resource id for getLayoutId, and InnerBrLookup maps variable ids to names. collectDependencies
 * adds the base-adapters mapper so its bindings can be found as well.
 */
package com.prinevel;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityBindingImpl;
import unnamed.BookingAdditionalInformationFragmentLtBindingImpl;
import unnamed.BookingGeneralInformationFragmentLtInquiryBindingImpl;
import unnamed.BookingProductDetailsFragmentEaBindingImpl;
import unnamed.BookingProductDetailsFragmentInspectionBindingImpl;
import unnamed.BookingProductDetailsFragmentMaBindingImpl;
import unnamed.BookingProductInformationFragmentLtBindingImpl;
import unnamed.BookingProductSpecificationFragmentLtInquiryBindingImpl;
import unnamed.CancelOrderDialogBindingImpl;
import unnamed.ChangeOrderDateDialogBindingImpl;
import unnamed.PayDialogBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of these.
   */
  private static final int LAYOUT_BOOKINGADDITIONALINFORMATIONFRAGMENTLT = 1;

  private static final int LAYOUT_BOOKINGGENERALINFORMATIONFRAGMENTLTINQUIRY = 2;

  private static final int LAYOUT_BOOKINGPRODUCTDETAILSFRAGMENTEA = 3;

  private static final int LAYOUT_BOOKINGPRODUCTDETAILSFRAGMENTINSPECTION = 4;

  private static final int LAYOUT_BOOKINGPRODUCTDETAILSFRAGMENTMA = 5;

  private static final int LAYOUT_BOOKINGPRODUCTINFORMATIONFRAGMENTLT = 6;

  private static final int LAYOUT_BOOKINGPRODUCTINFORMATIONFRAGMENTLTINQUIRY = 7;

  private static final int LAYOUT_BOOKINGPRODUCTSPECIFICATIONFRAGMENTLTINQUIRY = 8;

  private static final int LAYOUT_CANCELORDERDIALOG = 9;

  private static final int LAYOUT_CHANGEORDERDATEDIALOG = 10;

  private static final int LAYOUT_PAYDIALOG = 11;

  /**
   * Keys are R.layout ids and values are the local constants above.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booking_additional_information_fragment_lt, LAYOUT_BOOKINGADDITIONALINFORMATIONFRAGMENTLT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booking_general_information_fragment_lt_inquiry, LAYOUT_BOOKINGGENERALINFORMATIONFRAGMENTLTINQUIRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booking_product_details_fragment_ea, LAYOUT_BOOKINGPRODUCTDETAILSFRAGMENTEA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booking_product_details_fragment_inspection, LAYOUT_BOOKINGPRODUCTDETAILSFRAGMENTINSPECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booking_product_details_fragment_ma, LAYOUT_BOOKINGPRODUCTDETAILSFRAGMENTMA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booking_product_information_fragment_lt, LAYOUT_BOOKINGPRODUCTINFORMATIONFRAGMENTLT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booking_product_information_fragment_lt_inquiry, LAYOUT_BOOKINGPRODUCTINFORMATIONFRAGMENTLTINQUIRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booking_product_specification_fragment_lt_inquiry, LAYOUT_BOOKINGPRODUCTSPECIFICATIONFRAGMENTLTINQUIRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cancel_order_dialog, LAYOUT_CANCELORDERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_order_date_dialog, LAYOUT_CHANGEORDERDATEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_dialog, LAYOUT_PAYDIALOG);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // An id missing from the table gives 0, fails the check below, and returns null, which lets
    // the caller try other mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Every known layout needs its root tag, so a view without one fails at once rather than
        // matching no case.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BOOKINGADDITIONALINFORMATIONFRAGMENTLT: {
          // The tag must equal this exact string. Any other value raises IllegalArgumentException
          // and names the tag that was received.
          if ("layout/booking_additional_information_fragment_lt_0".equals(tag)) {
            return new BookingAdditionalInformationFragmentLtBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for booking_additional_information_fragment_lt is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKINGGENERALINFORMATIONFRAGMENTLTINQUIRY: {
          if ("layout/booking_general_information_fragment_lt_inquiry_0".equals(tag)) {
            return new BookingGeneralInformationFragmentLtInquiryBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for booking_general_information_fragment_lt_inquiry is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKINGPRODUCTDETAILSFRAGMENTEA: {
          if ("layout/booking_product_details_fragment_ea_0".equals(tag)) {
            return new BookingProductDetailsFragmentEaBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for booking_product_details_fragment_ea is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKINGPRODUCTDETAILSFRAGMENTINSPECTION: {
          if ("layout/booking_product_details_fragment_inspection_0".equals(tag)) {
            return new BookingProductDetailsFragmentInspectionBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for booking_product_details_fragment_inspection is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKINGPRODUCTDETAILSFRAGMENTMA: {
          if ("layout/booking_product_details_fragment_ma_0".equals(tag)) {
            return new BookingProductDetailsFragmentMaBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for booking_product_details_fragment_ma is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKINGPRODUCTINFORMATIONFRAGMENTLT: {
          if ("layout/booking_product_information_fragment_lt_0".equals(tag)) {
            return new BookingProductInformationFragmentLtBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for booking_product_information_fragment_lt is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKINGPRODUCTINFORMATIONFRAGMENTLTINQUIRY: {
          if ("layout/booking_product_information_fragment_lt_inquiry_0".equals(tag)) {
            // Case 7 builds ActivityBindingImpl once its tag matches.
            return new ActivityBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for booking_product_information_fragment_lt_inquiry is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKINGPRODUCTSPECIFICATIONFRAGMENTLTINQUIRY: {
          if ("layout/booking_product_specification_fragment_lt_inquiry_0".equals(tag)) {
            return new BookingProductSpecificationFragmentLtInquiryBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for booking_product_specification_fragment_lt_inquiry is invalid. Received: " + tag);
        }
        case  LAYOUT_CANCELORDERDIALOG: {
          if ("layout/cancel_order_dialog_0".equals(tag)) {
            return new CancelOrderDialogBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for cancel_order_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CHANGEORDERDATEDIALOG: {
          if ("layout/change_order_date_dialog_0".equals(tag)) {
            return new ChangeOrderDateDialogBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for change_order_date_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYDIALOG: {
          if ("layout/pay_dialog_0".equals(tag)) {
            return new PayDialogBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for pay_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts that are not in the lookup table, because every case above either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // A null or empty view array returns null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For known layouts this only checks that the first view has a tag. No binding is built from a
    // view array, so the result is always null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing entry becomes 0 instead of unboxing null.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, so every other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The layouts declare no variables, so only the "_all" id is known.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * This is the reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag strings that
     * getDataBinder compares against.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/booking_additional_information_fragment_lt_0", R.layout.booking_additional_information_fragment_lt);
      sKeys.put("layout/booking_general_information_fragment_lt_inquiry_0", R.layout.booking_general_information_fragment_lt_inquiry);
      sKeys.put("layout/booking_product_details_fragment_ea_0", R.layout.booking_product_details_fragment_ea);
      sKeys.put("layout/booking_product_details_fragment_inspection_0", R.layout.booking_product_details_fragment_inspection);
      sKeys.put("layout/booking_product_details_fragment_ma_0", R.layout.booking_product_details_fragment_ma);
      sKeys.put("layout/booking_product_information_fragment_lt_0", R.layout.booking_product_information_fragment_lt);
      sKeys.put("layout/booking_product_information_fragment_lt_inquiry_0", R.layout.booking_product_information_fragment_lt_inquiry);
      sKeys.put("layout/booking_product_specification_fragment_lt_inquiry_0", R.layout.booking_product_specification_fragment_lt_inquiry);
      sKeys.put("layout/cancel_order_dialog_0", R.layout.cancel_order_dialog);
      sKeys.put("layout/change_order_date_dialog_0", R.layout.change_order_date_dialog);
      sKeys.put("layout/pay_dialog_0", R.layout.pay_dialog);
    }
  }
}
