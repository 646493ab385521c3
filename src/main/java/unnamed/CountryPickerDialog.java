package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.prinevel.R;
import com.prinevel.v2.model.Country;

import java.util.List;

/**
 * A list of countries to pick one from, the current one checked. The countries may be replaced
 * while the picker is kept, as they load after it is built.
 */
public class CountryPickerDialog {
    public final String title;
    public final Context context;
    public final OnCountrySelectedListener listener;
    public List<Country> countries;
    public Country selectedCountry;

    public CountryPickerDialog(String title, List<Country> countries, Context context, OnCountrySelectedListener listener) {
        this.title = title;
        this.countries = countries;
        this.context = context;
        this.listener = listener;
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }

    public void setSelectedCountry(Country selectedCountry) {
        this.selectedCountry = selectedCountry;
    }

    /**
     * A tap on a country closes the list and hands the country to the listener.
     */
    public void show() {
        String[] labels = new String[countries.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = countries.get(i).label;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(labels, countries.indexOf(selectedCountry), (dialog, which) -> {
                    dialog.dismiss();
                    listener.onCountrySelected(countries.get(which));
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public interface OnCountrySelectedListener {
        void onCountrySelected(Country country);
    }
}
