package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.prinevel.R;
import com.prinevel.v2.model.Country;
import com.prinevel.v2.model.order.AIDistributionCountryDTO;
import com.prinevel.v2.model.order.AILTProgram;
import com.prinevel.v2.model.order.AIOriginCountryDTO;
import com.prinevel.v2.webservices.WebServiceApi;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The additional information page of a lab test: the test program, out of the account's
 * programs, the country of origin, the countries of destination and a remark. A program must be
 * chosen; the countries and the remark may stay empty.
 */
public class LabTestAdditionalInfoFragment extends BaseBindingFragment<BookingAdditionalInformationFragmentLtBinding> {

    /** The countries to choose from; those of destination are marked selected. */
    public final List<Country> countries = new ArrayList<>();
    public Country originCountry;
    public CountryPickerDialog originPicker;

    @Override
    public int getLayoutId() {
        return R.layout.booking_additional_information_fragment_lt;
    }

    @Override
    public void initViews() {
        super.initViews();

        binding.originCountryField.setOnClickListener(this::onOriginClick);
        binding.destinationCountriesField.setOnClickListener(this::onDestinationClick);
        binding.remarkInput.setText(OrderManager.getInstance().getBookingRemark());

        // Programs and countries load in parallel; the program spinner stays empty until the
        // person chooses, unless the draft (a reorder's) holds one.
        showLoading();
        requestHelper.add(WebServiceApi.getLTPrograms(UserSession.getInstance().getToken(getContext()).userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setPrograms, this::handleError, this::hideLoading));
        requestHelper.add(WebServiceApi.getCountries()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setCountries, this::handleError));
    }

    public final void setPrograms(List<AILTProgram> programs) {
        AppUtility.setupSpinnerAdapter(requireContext(), programs, binding.programSpinner);
        for (int i = 0; i < programs.size(); i++) {
            if (programs.get(i).id.equals(OrderManager.getInstance().getProgramId())) {
                binding.programSpinner.setSelection(i);
            }
        }
    }

    /**
     * The countries that the draft already holds (a reorder's) are taken as chosen.
     */
    public final void setCountries(List<Country> loaded) {
        List<AIOriginCountryDTO> origins = OrderManager.getInstance().getOriginCountries();
        List<AIDistributionCountryDTO> destinations = OrderManager.getInstance().getDistributionCountries();

        countries.clear();
        countries.addAll(loaded);
        for (Country country : countries) {
            if (origins != null && origins.stream().anyMatch(origin -> country.id.equals(origin.country.id))) {
                originCountry = country;
            }
            country.selected = destinations != null && destinations.stream().anyMatch(destination -> country.id.equals(destination.country.id));
        }
        showCountries();
    }

    public final List<Country> getDestinations() {
        return countries.stream().filter(country -> country.selected).collect(Collectors.toList());
    }

    public final void showCountries() {
        binding.originCountryField.setText(originCountry != null ? originCountry.label : null);
        binding.destinationCountriesField.setText(TextUtils.join(", ", getDestinations()));
    }

    private void onOriginClick(View v) {
        if (originPicker == null) {
            originPicker = new CountryPickerDialog(getString(R.string.country_origin_sort), countries, requireContext(), this::onOriginSelected);
        }
        originPicker.setSelectedCountry(originCountry);
        originPicker.show();
    }

    public final void onOriginSelected(Country country) {
        originCountry = country;
        showCountries();
    }

    /**
     * The choices count once the list is confirmed; cancelling keeps the earlier ones.
     */
    private void onDestinationClick(View v) {
        String[] labels = new String[countries.size()];
        boolean[] checked = new boolean[countries.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = countries.get(i).label;
            checked[i] = countries.get(i).selected;
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.country_destination_sort)
                .setMultiChoiceItems(labels, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.ok, (dialog, which) -> onDestinationsChosen(checked))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public final void onDestinationsChosen(boolean[] checked) {
        for (int i = 0; i < checked.length; i++) {
            countries.get(i).selected = checked[i];
        }
        showCountries();
    }

    /**
     * Without a program an error dialog is shown and the wizard stays on this page. The origin is
     * written only once one is chosen.
     */
    @Override
    public void onFileListChanged() {
        super.onFileListChanged();

        AILTProgram program = (AILTProgram) binding.programSpinner.getSelectedItem();
        if (program == null) {
            AppUtility.showErrorDialog(getActivity(), getString(R.string.program_field_is_required));
            return;
        }

        OrderManager manager = OrderManager.getInstance()
                .setProgram(program)
                .setDistributionCountries(getDestinations())
                .setBookingRemark(binding.remarkInput.getText().toString());
        if (originCountry != null) {
            manager.setOriginCountry(originCountry);
        }

        AppController.commitChanges();
    }
}
