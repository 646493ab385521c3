/*
 * Settings screen where the signed-in user edits main contact, billing contact and company
 * details. onCreateView binds the views and then starts three independent loads: countries,
 * industries and the user. Their responses arrive in any order, so both the list setters and
 * bindUser call selectCountry and selectIndustry, and whichever arrives last makes the stored
 * selection. Saving runs validateInput, copies the form into the loaded User object itself, sends
 * contacts and then the company, and stores the server's answer in UserSession. The two add-email
 * buttons set targetEmailField, ask for contacts permission and append a picked contact's address
 * to that field.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prinevel.R;
import com.prinevel.ui.widgets.NoDefaultSpinner;
import com.prinevel.v2.model.Category;
import com.prinevel.v2.model.Country;
import com.prinevel.v2.model.user.Billing;
import com.prinevel.v2.model.user.Contacts;
import com.prinevel.v2.model.user.Main;
import com.prinevel.v2.model.user.User;
import com.prinevel.v2.webservices.WebServiceApi;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PersonalInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Loaded user, null until bindUser runs. saveProfile does nothing while it is null, onRetry
     * reloads it, and a save writes the form into this same object.
     */
    public User user;

    public EditText mainFamilyNameField, mainGivenNameField;
    /**
     * Form text captured by saveProfile just before it is copied into the main contact.
     */
    public String mainFamilyName = "", mainGivenName = "";
    public EditText positionField;
    public EditText emailField;
    public EditText phoneField;
    public EditText mobileField;
    public EditText faxField;
    public EditText billingFamilyNameField;
    public EditText billingGivenNameField;
    public EditText billingEmailField;
    public View addContactEmailButton, addBillingEmailButton;
    /**
     * Both salutation spinners show R.array.salutations. On save, their position indexes
     * R.array.salutation_values, so the two arrays must keep the same order and length.
     */
    public NoDefaultSpinner salutationSpinner, billingSalutationSpinner, industrySpinner;

    public EditText companyNameField;
    public EditText postcodeField;
    public EditText cityField;
    public EditText addressField;

    public EditText homepageField;
    public NoDefaultSpinner countrySpinner;
    public View collapseMainContactButton;
    public View collapseBillingButton;
    public View collapseCompanyButton;
    public View containerBilling;
    public View containerMainContact;
    public View containerCompanyInformation;
    public Button saveButton;

    /**
     * Spinner adapters are built from these lists in the same order, so a spinner position is also
     * an index here. onRetry treats an empty list as not yet loaded.
     */
    public List<Country> countries = new ArrayList<>();
    public List<Category> industries = new ArrayList<>();

    // second step of a save: sends the company data of the user
    public static Observable<User> createUserUpdate(User current, User updated) {
        // By the time this runs, saveProfile has already written the form into current.company, so
        // the request carries the edited company. The User it emits is what onAccountUpdated
        // saves.
        return WebServiceApi.updateCompany(current.id, current.company);
    }

    /**
     * Field that a picked contact's email is appended to. onClick sets it before the permission
     * request, so the picker result lands in the field whose button was pressed.
     */
    public EditText targetEmailField;

    /**
     * When the network check fails nothing is requested; onRetry later fetches whatever is still
     * empty or null.
     */
    private void loadInitialData() {
        if (!AppUtils.isNetworkAvailableOrPrompt(getContext())) {
            return;
        }
        loadCountries();
        loadIndustries();

        loadUser();
    }

    private void launchContactPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // 401 is the request code onActivityResult checks for the picked contact.
        startActivityForResult(intent, 401);
    }

    private void requestContactsPermission() {
        // 400 is the request code onPermissionResult waits for before opening the picker.
        requestPermission(android.Manifest.permission.READ_CONTACTS, 400);
    }

    @Override
    public void onPermissionResult(int requestCode) {
        super.onPermissionResult(requestCode);
        // Only the contacts permission request continues to the picker; other codes only reach the
        // base class.
        if (requestCode == 400) {
            launchContactPicker();
        }
    }

    @Override
    public void onRetry() {
        // Reloads only what failed or never arrived, so data already shown is not fetched again.
        super.onRetry();
        if (countries.isEmpty()) {
            loadCountries();
        }
        if (industries.isEmpty()) {
            loadIndustries();
        }
        if (user == null) {
            loadUser();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from the contact picker is handled; a cancelled pick changes
        // nothing.
        if (requestCode == 401 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            Cursor cursor = getActivity().getContentResolver()
                    .query(uri, null, null, null, null);
            // The picked URI addresses one contact, and its _ID is then used to look up that
            // contact's email rows.
            if (cursor.moveToFirst()) {
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                if (AppUtility.isNotEmpty(id)) {
                    Cursor emailCursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);
                    // Only the first email row is used, so a contact with several addresses adds
                    // just one.
                    if (emailCursor.moveToFirst()) {
                        String email = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                        if (AppUtility.isNotEmpty(email))
                            if (targetEmailField != null) {
                                String currentEmails = targetEmailField.getText().toString().trim();
                                if (!currentEmails.isEmpty())
                                    if (!currentEmails.endsWith(";")) {
                                        targetEmailField.setText(String.format("%s;", currentEmails));
                                    }
                                targetEmailField.setText(targetEmailField.getText().append(email));
                                // Puts the cursor after the appended address.
                                targetEmailField.setSelection(targetEmailField.getText().length());
                            }
                    } else {
                        // Shown when the contact exists but has no email row.
                        AppUtils.createOkDialog(getActivity(), getString(R.string.oops),
                                getString(R.string.no_email_found_for_this_contact), null);
                    }

                    emailCursor.close();
                }
            }
            cursor.close();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two add-email buttons use this listener; the collapse, save and back buttons
        // use lambdas set in onCreateView.
        if (view == addContactEmailButton) {
            targetEmailField = emailField;
            requestContactsPermission();
        } else if (view == addBillingEmailButton) {
            targetEmailField = billingEmailField;
            requestContactsPermission();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.settings_personal_info_fragment, container, false);

        salutationSpinner = (NoDefaultSpinner) rootView.findViewById(R.id.sSalutation);
        mainFamilyNameField = (EditText) rootView.findViewById(R.id.etFirstName);
        mainGivenNameField = (EditText) rootView.findViewById(R.id.etLastName);
        positionField = (EditText) rootView.findViewById(R.id.etPosition);
        emailField = (EditText) rootView.findViewById(R.id.etEmail);
        phoneField = (EditText) rootView.findViewById(R.id.etTelephone);
        mobileField = (EditText) rootView.findViewById(R.id.etMobile);
        faxField = (EditText) rootView.findViewById(R.id.etFax);
        collapseMainContactButton = rootView.findViewById(R.id.btnCollapseMainContact);

        collapseBillingButton = rootView.findViewById(R.id.btnCollapseBilling);
        containerBilling = rootView.findViewById(R.id.containerBilling);
        collapseCompanyButton = rootView.findViewById(R.id.btnCollapseCompanyInformation);
        containerMainContact = rootView.findViewById(R.id.containerMainContact);
        containerCompanyInformation = rootView.findViewById(R.id.containerCompanyInformation);

        billingSalutationSpinner = (NoDefaultSpinner) rootView.findViewById(R.id.sBillingSalutation);
        billingFamilyNameField = (EditText) rootView.findViewById(R.id.etBillingName);
        billingEmailField = (EditText) rootView.findViewById(R.id.etBillingEmail);
        billingGivenNameField = (EditText) rootView.findViewById(R.id.et_billing_given_name);
        companyNameField = (EditText) rootView.findViewById(R.id.etCompanyName);
        industrySpinner = (NoDefaultSpinner) rootView.findViewById(R.id.sIndustry);
        addressField = (EditText) rootView.findViewById(R.id.etAddress);
        cityField = (EditText) rootView.findViewById(R.id.etCity);
        postcodeField = (EditText) rootView.findViewById(R.id.etPostCode);
        countrySpinner = (NoDefaultSpinner) rootView.findViewById(R.id.sCountry);
        homepageField = (EditText) rootView.findViewById(R.id.etHomepage);
        addContactEmailButton = rootView.findViewById(R.id.btnAddContactEmail);
        addBillingEmailButton = rootView.findViewById(R.id.btnAddBillingEmail);
        addContactEmailButton.setOnClickListener(this);
        addBillingEmailButton.setOnClickListener(this);
        // Both email fields accept a list of addresses, which validateInput checks with
        // isValidEmailList.
        emailField.setHint(getString(R.string.add_supplier_hint_email) + ", " + getString(R.string.separate_addresses_using).toLowerCase());
        billingEmailField.setHint(getString(R.string.add_supplier_hint_email) + ", " + getString(R.string.separate_addresses_using).toLowerCase());
        saveButton = (Button) rootView.findViewById(R.id.bSave);

        collapseMainContactButton.setOnClickListener(view -> onCollapseMainContactClicked(view));
        collapseCompanyButton.setOnClickListener(view -> onCollapseCompanyClicked(view));
        collapseBillingButton.setOnClickListener(view -> onCollapseBillingClicked(view));
        saveButton.setOnClickListener(view -> onSaveClicked(view));

        // One adapter instance serves both salutation spinners.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.salutations, R.layout.layout_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        salutationSpinner.setAdapter(adapter);
        billingSalutationSpinner.setAdapter(adapter);

        // setup actionbar
        View v = rootView.findViewById(R.id.btnBack);
        v.setOnClickListener(view -> onBackClicked(view));
        ((TextView) v.findViewById(R.id.tvPageTitle)).setText(R.string.profile);

        // Runs last because the load callbacks write into the views bound above.
        loadInitialData();
        return rootView;
    }

    /**
     * Results are moved to the main thread before setCountries touches the spinner. The
     * subscription is kept in requestHelper, errors go to onRequestError, and completion hides the
     * loading indicator.
     */
    public final void loadCountries() {
        showLoading();
        requestHelper.add(WebServiceApi.getCountries()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> setCountries((List<Country>) list),
                        this::onRequestError,
                        this::hideLoading));
    }

    /**
     * Same pattern as loadCountries, but it uses the progress indicator
     * (showProgress/hideProgress) instead of showLoading.
     */
    public final void loadIndustries() {
        showProgress(null);
        requestHelper.add(WebServiceApi.getIndustries()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> setIndustries((List<Category>) list),
                        this::onRequestError,
                        this::hideProgress));
    }

    /**
     * Fetches the session user's record by id and passes it to bindUser; completion hides the
     * loading indicator.
     */
    private void loadUser() {
        showLoading();
        WebServiceApi.getUser(UserSession.getInstance().getUser().id)
                .subscribe(loaded -> bindUser((User) loaded),
                        this::onRequestError,
                        this::hideLoading);
    }

    /**
     * Replacing the contents keeps list positions aligned with the adapter built next.
     */
    public final void setCountries(List<Country> countries) {
        this.countries.clear();
        this.countries.addAll(countries);

        populateCountrySpinner();
    }

    public final void setIndustries(List<Category> categories) {
        this.industries.clear();
        this.industries.addAll(categories);

        populateIndustrySpinner();
    }


    /**
     * Labels are added in list order, so spinner position i is countries.get(i). Selecting
     * afterwards covers the case where the user arrived before the countries.
     */
    public final void populateCountrySpinner() {
        List<String> labels = new ArrayList<>();
        for (Country country : countries) {
            labels.add(country.label);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                R.layout.layout_spinner_item,
                labels);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        countrySpinner.setAdapter(adapter);
        selectCountry();
    }

    /**
     * Stores the user and selects country and industry. If those lists are still empty, the select
     * calls do nothing and the later populate call makes the selection.
     */
    public final void bindUser(User user) {
        this.user = user;

        selectCountry();
        selectIndustry();

        if (user.contacts != null) {
            if (user.contacts.main != null) {
                Main main = user.contacts.main;
                // A null main salutation leaves the spinner as it is. Otherwise "Mrs." selects
                // position 1 and any other value selects position 0.
                if (main.salutation != null) {
                    String salutation = AppUtility.emptyIfNull(main.salutation);
                    salutationSpinner.setSelection(salutation.equals("Mrs.") ? 1 : 0);
                }


                mainFamilyNameField.setText(AppUtility.emptyIfNull(user.contacts.main.familyName));
                mainGivenNameField.setText(AppUtility.emptyIfNull(user.contacts.main.givenName));
                positionField.setText(AppUtility.emptyIfNull(user.contacts.main.position));
                emailField.setText(AppUtility.emptyIfNull(user.contacts.main.email));
                phoneField.setText(AppUtility.emptyIfNull(user.contacts.main.phoneNumber));
                mobileField.setText(AppUtility.emptyIfNull(user.contacts.main.mobileNumber));
                faxField.setText(AppUtility.emptyIfNull(user.contacts.main.fax));

            }

            if (user.contacts.billing != null) {

                // Unlike the main contact, a null billing salutation becomes "" and selects
                // position 0.
                String salutation = AppUtility.emptyIfNull(user.contacts.billing.salutation);
                billingSalutationSpinner.setSelection(salutation.equals("Mrs.") ? 1 : 0);

                billingFamilyNameField.setText(AppUtility.emptyIfNull(user.contacts.billing.familyName));
                billingGivenNameField.setText(AppUtility.emptyIfNull(user.contacts.billing.givenName));
                billingEmailField.setText(AppUtility.emptyIfNull(user.contacts.billing.email));
            }
        }

        if (user.company != null) {
            companyNameField.setText(AppUtility.emptyIfNull(user.company.name));
            addressField.setText(AppUtility.emptyIfNull(user.company.address));
            cityField.setText(AppUtility.emptyIfNull(user.company.city));
            postcodeField.setText(AppUtility.emptyIfNull(user.company.postcode));
            homepageField.setText(AppUtility.emptyIfNull(user.company.website));

            // The company name is locked only when a superMaster object is present with its flag
            // false; with no superMaster object it stays editable.
            if (user.company.superMaster != null && !user.company.superMaster.superMaster) {
                // disable company
                companyNameField.setEnabled(false);
                companyNameField.setClickable(false);
            }
        }
    }

    public final void populateIndustrySpinner() {
        List<String> labels = new ArrayList<>();
        for (Category industry : industries) {
            labels.add(industry.name);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                R.layout.layout_spinner_item,
                labels);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        industrySpinner.setAdapter(adapter);
        selectIndustry();
    }

    /**
     * Selects the first country whose label or id matches the company's country, ignoring case; a
     * stored "FRANCE" matches a label "France". Matching labels matters because saveProfile stores
     * the label. Nothing happens until both the user and the countries are present.
     */
    public final void selectCountry() {
        String id = user != null && user.company != null ? user.company.country : null;
        if (!TextUtils.isEmpty(id) && !countries.isEmpty()) {
            for (int i = 0; i < countries.size(); i += 1) {
                Country country = countries.get(i);
                if (country.label.equalsIgnoreCase(id) ||
                        country.id.equalsIgnoreCase(id)) {
                    countrySpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Like selectCountry, but matches only on the category id.
     */
    public final void selectIndustry() {
        String id = user != null && user.company != null ? user.company.industry : null;
        if (!TextUtils.isEmpty(id) && !industries.isEmpty()) {
            for (int i = 0; i < industries.size(); i += 1) {
                Category category = industries.get(i);
                if (category.id.equalsIgnoreCase(id)) {
                    industrySpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    private void onSaveClicked(View view) {
        if (validateInput()) {
            saveProfile();
        }
    }

    /**
     * Checks fields in form order and stops at the first failure, focusing that field and showing
     * its message. Phone is required because an empty string fails isGlobalPhoneNumber; mobile and
     * fax are checked only when not empty.
     */
    private boolean validateInput() {
        if (mainFamilyNameField.getText().length() < 1) {
            AppUtility.showErrorDialog(getActivity(), getString(R.string.please_check_main_contact_name));
            mainFamilyNameField.requestFocus();
            return false;
        }

        if (mainGivenNameField.getText().length() < 1) {
            mainGivenNameField.requestFocus();
            AppUtility.showErrorDialog(getActivity(), getString(R.string.please_check_main_contact_name));
            return false;
        }
        if (!AppUtility.isValidEmailList(getEmail())) {
            AppUtility.showErrorDialog(getActivity(), getString(R.string.please_check_contact_email));
            emailField.requestFocus();
            return false;
        }

        if (!PhoneNumberUtils.isGlobalPhoneNumber(phoneField.getText().toString().trim())) {
            phoneField.requestFocus();
            AppUtility.showErrorDialog(getActivity(), getString(R.string.please_check_your_phone));
            return false;
        }

        String mobile = mobileField.getText().toString().trim();
        if (!mobile.isEmpty() && !PhoneNumberUtils.isGlobalPhoneNumber(mobile)) {
            mobileField.requestFocus();
            AppUtility.showErrorDialog(getActivity(), getString(R.string.please_check_mobile_phone));
            return false;
        }

        String fax = faxField.getText().toString().trim();
        if (!fax.isEmpty() && !PhoneNumberUtils.isGlobalPhoneNumber(fax)) {
            faxField.requestFocus();
            AppUtility.showErrorDialog(getActivity(), getString(R.string.please_check_fax_number));
            return false;
        }

        if (billingGivenNameField.getText().length() < 1) {
            billingGivenNameField.requestFocus();
            AppUtility.showErrorDialog(getActivity(), getString(R.string.please_check_billing_contact_name));
            return false;
        }
        if (billingFamilyNameField.getText().length() < 1) {
            billingFamilyNameField.requestFocus();
            AppUtility.showErrorDialog(getActivity(), getString(R.string.please_check_billing_contact_name));
            return false;
        }

        if (!AppUtility.isValidEmailList(billingEmailField.getText().toString().trim())) {
            billingEmailField.requestFocus();
            AppUtility.showErrorDialog(getActivity(), getString(R.string.please_check_billing_email));
            return false;
        }

        // A negative position means no industry is chosen. This guard lets saveProfile index
        // industries by the selected position.
        if (industrySpinner.getSelectedItemPosition() < 0) {
            industrySpinner.requestFocus();
            AppUtility.showErrorDialog(getActivity(), getString(R.string.please_check_the_industry));
            return false;
        }

        if (companyNameField.getText().length() < 1) {
            companyNameField.requestFocus();
            AppUtility.showErrorDialog(getActivity(), getString(R.string.please_check_the_company_name));
            return false;
        }

        if (cityField.getText().length() < 1) {
            cityField.requestFocus();
            AppUtility.showErrorDialog(getActivity(), getString(R.string.please_check_the_company_city));
            return false;
        }


        if (countrySpinner.getSelectedItemPosition() < 0) {
            countrySpinner.requestFocus();
            AppUtility.showErrorDialog(getActivity(), getString(R.string.please_check_the_company_country));
            return false;
        }

        return true;
    }

    public final String getEmail() {
        return emailField.getText().toString().trim();
    }

    /**
     * newUser is the same object as user, so the form values stay in user even when the requests
     * fail. Missing contact parts are created before they are filled.
     */
    public final void saveProfile() {
        if (user == null) {
            return;
        }

        showLoading();
        //update contact information
        User newUser = user;

        if (newUser.contacts == null) {
            newUser.contacts = new Contacts();
        }
        if (newUser.contacts.main == null) {
            newUser.contacts.main = new Main();
        }

        if (salutationSpinner.getSelectedItem() != null) {
            // The spinner position indexes salutation_values, which must line up with the
            // salutations shown.
            newUser.contacts.main.salutation = getResources().getStringArray(R.array.salutation_values)[salutationSpinner.getSelectedItemPosition()];
        }
        mainFamilyName = mainFamilyNameField.getText().toString();
        mainGivenName = mainGivenNameField.getText().toString();
        newUser.contacts.main.familyName = mainFamilyName;
        newUser.contacts.main.givenName = mainGivenName;
        newUser.contacts.main.position = positionField.getText().toString();
        newUser.contacts.main.email = getEmail();
        newUser.contacts.main.phoneNumber = phoneField.getText().toString().trim();
        newUser.contacts.main.mobileNumber = mobileField.getText().toString().trim();
        newUser.contacts.main.fax = faxField.getText().toString();
        if (newUser.contacts.billing == null) {
            newUser.contacts.billing = new Billing();
        }
        newUser.contacts.billing.salutation = getResources().getStringArray(R.array.salutation_values)[billingSalutationSpinner.getSelectedItemPosition()];
        newUser.contacts.billing.familyName = billingFamilyNameField.getText().toString();
        newUser.contacts.billing.givenName = billingGivenNameField.getText().toString();
        newUser.contacts.billing.email = billingEmailField.getText().toString().trim();

        newUser.company.name = companyNameField.getText().toString();
        // A valid index, because validateInput rejected a negative position and the adapter was
        // built from industries in order.
        newUser.company.industry = industries.get(industrySpinner.getSelectedItemPosition()).id;
        newUser.company.address = addressField.getText().toString();
        newUser.company.city = cityField.getText().toString();
        newUser.company.postcode = postcodeField.getText().toString();
        // Stores the country label shown in the spinner; selectCountry accepts labels when
        // reloading.
        newUser.company.country = countrySpinner.getSelectedItem().toString();
        newUser.company.website = homepageField.getText().toString();


        // Contacts are sent first, and only after that request emits does flatMap send the
        // company. A contacts error therefore skips the company update and goes to onRequestError.
        requestHelper.add(WebServiceApi.updateContacts(newUser.id, newUser.contacts)
                .flatMap((o) -> {
                    return createUserUpdate(newUser, (User) o);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((o) -> onAccountUpdated((User) o),
                        this::onRequestError,
                        this::hideLoading)

        );
    }

    /**
     * Saves the server's returned User to the session; the fragment's own user field keeps the
     * locally edited object.
     */
    public final void onAccountUpdated(User updated) {
        AppUtility.showSuccessDialog(getActivity(), getContext().getString(R.string.account_updated), true);
        UserSession.getInstance().saveUser(getContext().getApplicationContext(), updated);
    }

    public final void onBackClicked(View v) {
        getActivity().finish();
    }

    /**
     * Shows the section when it is hidden and hides it otherwise,
     * turning the arrow to match.
     */
    public final void toggleSection(View rotateView, View toggleView) {
        // True when the section is hidden: it is then shown and the arrow turned to 180 degrees.
        // Otherwise the section is hidden and the arrow turned back to 0.
        boolean collapse = toggleView.getVisibility() == View.GONE;
        toggleView.setVisibility(collapse ? View.VISIBLE : View.GONE);
        rotateView.animate().rotation(collapse ? 180 : 0);
    }

    /**
     * Each collapse button passes itself as the view to rotate.
     */
    private void onCollapseMainContactClicked(View v) {
        toggleSection(v, containerMainContact);
    }

    private void onCollapseBillingClicked(View v) {
        toggleSection(v, containerBilling);
    }

    private void onCollapseCompanyClicked(View v) {
        toggleSection(v, containerCompanyInformation);
    }
}
