package unnamed;

import android.app.Activity;

import com.prinevel.AiApplication;
import com.prinevel.R;
import com.prinevel.de.ServiceType;
import com.prinevel.v2.model.order.AILabTestDraft;
import com.prinevel.v2.model.product.AIInspectionProductBookingBean;
import com.prinevel.v2.webservices.model.OrderAuditDetailResponse;
import com.prinevel.v2.webservices.model.OrderDetailResponse;
import com.prinevel.v2.webservices.model.OrderInspectionDetailResponse;
import com.prinevel.v2.webservices.model.OrderLTDetailResponse;
import com.prinevel.v2.webservices.model.ProductType;

/**
 * Choices of the booking form that depend on the product (reference samples, units, sampling
 * levels) and the rule for which orders can be booked again. A sample reference is stored as the
 * position of its name in the list_reference_sample array.
 */
public abstract class ProductCatalog {

    public static String[] getReferenceNames() {
        return AiApplication.getAppContext().getResources().getStringArray(R.array.list_reference_sample);
    }

    /**
     * The name of a stored reference; N/A for a value outside the list.
     */
    public static String getReferenceName(Integer reference) {
        String[] names = getReferenceNames();
        if (reference == null || reference < 0 || reference >= names.length) {
            return AiApplication.getAppContext().getString(R.string.na);
        }
        return names[reference];
    }

    /**
     * The value stored for a reference name; null for a name outside the list.
     */
    public static Integer getReferenceValue(String name) {
        String[] names = getReferenceNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return null;
    }

    /**
     * Eyewear is counted in pieces or pairs; other products also in sets (with pieces per set) or
     * in a unit the user names.
     */
    public static UnitOption[] getUnits(ProductType type) {
        if (type != null && type.isEyeWear()) {
            return new UnitOption[]{UnitOption.Pieces, UnitOption.Pairs};
        }
        return new UnitOption[]{UnitOption.Pieces, UnitOption.Sets, UnitOption.Pairs, UnitOption.Other};
    }

    /**
     * Fabric is sampled by a share of the lot; other products by the general (II, I, III) and
     * special (S-1 ... S-4) inspection levels, the usual one first.
     */
    public static String[] getSampleLevels(ProductType type) {
        if (type != null && type.isFabric()) {
            return new String[]{"10%", "20%", "30%", "50%", "100%"};
        }
        return new String[]{"II", "I", "III", "S-1", "S-2", "S-3", "S-4"};
    }

    /**
     * Whether an order detail can be booked again as a new order: the service allows it and the
     * detail is of the service's kind, with a named product for an inspection.
     */
    public static boolean validateOrder(ServiceType type, OrderDetailResponse order) {
        if (type == null || order == null || !type.canReorder()) {
            return false;
        }
        if (type.isLT()) {
            return order instanceof AILabTestDraft || order instanceof OrderLTDetailResponse;
        }
        if (type.isAudit()) {
            return order instanceof OrderAuditDetailResponse;
        }
        if (!(order instanceof OrderInspectionDetailResponse) || order instanceof OrderAuditDetailResponse) {
            return false;
        }
        OrderInspectionDetailResponse detail = (OrderInspectionDetailResponse) order;
        if (detail.products == null || detail.products.isEmpty()) {
            return false;
        }
        for (AIInspectionProductBookingBean product : detail.products) {
            if (product == null || product.productBean == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * As validateOrder, telling the user when the order cannot be booked again.
     */
    public static boolean validateReorder(ServiceType type, OrderDetailResponse order, Activity activity) {
        if (validateOrder(type, order)) {
            return true;
        }
        if (activity != null) {
            AppUtils.createOkDialog(activity, "", activity.getString(R.string.reorder_not_available_msg), null);
        }
        return false;
    }

    public static boolean isReorderAllowed(ServiceType type, OrderDetailResponse order, Activity activity) {
        return validateReorder(type, order, activity);
    }
}
