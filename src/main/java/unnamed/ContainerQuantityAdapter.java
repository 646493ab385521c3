package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.prinevel.R;

/**
 * Spinner adapter of the container counts that a CLC booking can ask for.
 */
public class ContainerQuantityAdapter extends ArrayAdapter<String> {

    public ContainerQuantityAdapter(Context context, String[] quantities) {
        super(context, R.layout.layout_spinner_item, quantities);
        setDropDownViewResource(R.layout.spinner_dropdown_item);
    }
}
