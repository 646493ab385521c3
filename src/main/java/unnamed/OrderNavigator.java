package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.prinevel.de.ServiceType;
import com.prinevel.ui.BookOrderActivity;
import com.prinevel.v2.webservices.model.OrderDetailResponse;

/**
 * Opens the booking wizard: for a draft made from a past order (reorder), or for the order that
 * OrderManager already holds.
 */
public final class OrderNavigator {

    /**
     * Makes the order the current one of OrderManager and opens the wizard on it.
     */
    public static void startReorder(FragmentActivity activity, ServiceType type, OrderDetailResponse order, boolean draftMode) {
        OrderManager.create(order, type, draftMode);
        launch(activity, draftMode);
    }

    public static void openOrder(FragmentActivity activity, ServiceType type, OrderDetailResponse order, boolean draftMode) {
        startReorder(activity, type, order, draftMode);
    }

    /**
     * Opens the wizard on OrderManager's current order; nothing opens without one. Over the
     * booking screen, the screen closes with the wizard.
     */
    public static void launch(FragmentActivity activity, boolean draftMode) {
        OrderManager manager = OrderManager.getInstance();
        if (manager == null) {
            return;
        }
        manager.draftMode = draftMode;
        ProgressDialogFragment wizard = new ProgressDialogFragment();
        if (activity instanceof BookOrderActivity) {
            wizard.setOnCloseListener(activity::finish);
        }
        wizard.show(activity.getSupportFragmentManager(), "createDialog");
    }
}
