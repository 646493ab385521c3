package unnamed;

import com.prinevel.v2.model.order.AIOrderProdReferenceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the productRefs list of a product.
 */
public final class ProductReferenceFactory {

    /**
     * A new list holding only the given reference, so the product can take further ones.
     */
    public static List<AIOrderProdReferenceBean> listOf(AIOrderProdReferenceBean reference) {
        List<AIOrderProdReferenceBean> references = new ArrayList<>();
        references.add(reference);
        return references;
    }
}
