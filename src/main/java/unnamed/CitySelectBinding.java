/*
 * Inflates the city_select layout without a parent and looks up its eight child views by id once,
 * in the private constructor. The inflate factory is the only way to get an instance, and getRoot
 * hands the root to whoever shows it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinevel.R;

/**
 * View binding of the city_select layout: the city search of CitySelectDialog.
 */
public final class CitySelectBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Typed as View, so any kind of view in the layout fits this id.
     */
    public final View closeButton;
    public final TextView selectedCountText;
    public final EditText searchEditText;
    public final ImageButton clearButton;
    public final TextView resultCountText;
    public final RecyclerView cityList;
    public final View progressView;
    public final Button confirmButton;

    /**
     * Each lookup searches inside rootView; a view missing from the layout leaves its field null.
     */
    private CitySelectBinding(LinearLayout rootView) {
        this.rootView = rootView;
        closeButton = ViewBindings.findChildViewById(rootView, R.id.closeButton);
        selectedCountText = ViewBindings.findChildViewById(rootView, R.id.selectedCountText);
        searchEditText = ViewBindings.findChildViewById(rootView, R.id.searchEditText);
        clearButton = ViewBindings.findChildViewById(rootView, R.id.clearButton);
        resultCountText = ViewBindings.findChildViewById(rootView, R.id.resultCountText);
        cityList = ViewBindings.findChildViewById(rootView, R.id.cityList);
        progressView = ViewBindings.findChildViewById(rootView, R.id.progressView);
        confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirmButton);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CitySelectBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's own layout attributes are not applied, and the caller must
        // attach the root itself; the cast needs a LinearLayout root.
        return new CitySelectBinding((LinearLayout) inflater.inflate(R.layout.city_select, null, false));
    }
}
