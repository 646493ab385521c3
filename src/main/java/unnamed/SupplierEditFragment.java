/*
 * Lets the user add a new supplier or edit an existing one. onCreate looks for a supplier preview
 * id; if one is found the fragment is in edit mode, and that mode picks the layout, whether a
 * detail request runs first, and whether saving updates or creates. Edit-mode loading is chained:
 * loadData fetches the detail, and bindSupplierDetail fills the fields and then starts the
 * country, city and product-category requests. Pickers write selectedCountry, selectedCity and
 * selectedProductLines, which validateForm checks and saveSupplier reads. Each request is added to
 * requestHelper, observed on the main thread, and paired with showLoading and a handler that calls
 * hideLoading.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.prinevel.R;
import com.prinevel.de.Category;
import com.prinevel.de.SubCategory;
import com.prinevel.v2.model.City;
import com.prinevel.v2.model.Country;
import com.prinevel.v2.model.supplier.AIContactBean;
import com.prinevel.v2.model.supplier.AISupplierContactInfoBean;
import com.prinevel.v2.model.supplier.AISupplierDetailBean;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.ProductCategory;
import com.prinevel.v2.webservices.model.ProductFamily;
import com.prinevel.webservices.factory.SupplierPreview;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SupplierEditFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Set in onCreate when a preview id is present. It picks the layout, makes loadData fetch the
     * detail first, makes saveSupplier update instead of create, and drops the product-line check
     * in validateForm.
     */
    public boolean isEditMode;// new, edit mode

    public Button doneButton;
    public EditText companyNameField;
    public EditText contactNameField;
    public EditText telephoneField;
    public EditText emailField;
    public EditText addressField;
    public TextView countryView;
    public TextView cityView;

    public View generalInfoToggle;
    public View contactToggle;
    public View generalInfoContainer;
    public View contactContainer;

    public TextView productLinesView;

    public Country selectedCountry;
    public City selectedCity;

    /**
     * Only read in onViewCreated, where it changes the done button label; nothing in this class
     * sets it.
     */
    public boolean isCreateMode = false;
    /**
     * Copied from the loaded detail by bindSupplierDetail; onCountriesLoaded uses countryId to
     * preselect a country, and stays null in create mode so nothing is preselected.
     */
    public String countryId;
    public String cityId;
    public String supplierPreviewId;
    /**
     * Null until bindSupplierDetail runs. In edit mode saveSupplier writes the form values into
     * this same object and sends it.
     */
    public AISupplierDetailBean supplierDetail;

    /**
     * Holds SubCategory objects. It is replaced as a whole by the picker callback or the category
     * load, never changed element by element.
     */
    public List selectedProductLines = new ArrayList();
    /**
     * Cleared and refilled in place rather than reassigned, so it stays the same list object that
     * was handed to the product line picker when the picker was built.
     */
    public ArrayList productCategories = new ArrayList();

    public ProductLinePickerDialog productLinePicker;

    /**
     * Replaced by onCountriesLoaded; an existing country picker gets the new list through
     * setCountries.
     */
    public List countries = new ArrayList();

    public CountryPickerDialog countryPicker;

    public CitySelectDialog cityPicker;

    public final void setupViews() {

    }
    /**
     * Callback given to the product line picker; it swaps in the chosen list and refreshes the
     * summary text.
     */
    public final void setSelectedProductLines(List selected){
        selectedProductLines = selected;
        updateProductLinesText();
    }

    /**
     * onNext handler of the update request; only a true result closes the screen, and a false one
     * leaves the form open.
     */
    public final void finishOnSuccess(Boolean success) {
        if(success){
            finishWithResult();
        }
    }

    /**
     * Searches cities using the detail's country and cityName, then resolves the detail's city by
     * id or name. Errors go to onLoadError, which only hides loading; the success path hides it
     * inside selectCityFromList, because no completion handler is given.
     */
    public final void loadCities() {
        if(supplierDetail == null){
            return;
        }

        // Read before the request starts, so the lambda below matches against this value.
        String country = supplierDetail.country;
        String city = supplierDetail.city;

        String region = supplierDetail.cityName;

        showLoading();
        requestHelper.add(
                WebServiceApi.searchCities(country, region)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                cities -> {
                                    selectCityFromList(city, (List) cities);
                                },
                                this::onLoadError
                        )
        );

    }
    /**
     * In edit mode with no detail yet, only the detail is fetched, and bindSupplierDetail starts
     * the other loads. When the detail is already present (as on reload), or in create mode,
     * countries and categories are loaded directly.
     */
    public final void loadData(){
        if(isEditMode){
            if(supplierDetail == null){
                loadSupplierDetail(supplierPreviewId);
                return ;
            }
        }

        loadCountries();
        loadProductCategories();
    }


    /**
     * Zero lines gives an empty label, one line gives its name, and more gives the selected string
     * formatted with the count, e.g. three lines gives R.string.selected with 3.
     */
    public final void updateProductLinesText() {
        String text = "";
        if(selectedProductLines.size() > 1){
            text = getString(R.string.selected, selectedProductLines.size());
        }else{
            if(selectedProductLines.size() > 0){
                SubCategory category = (SubCategory) selectedProductLines.get(0);
                text = category.subcategory_name;
            }
        }
        productLinesView.setText(text);
    }

    /**
     * onNext handler of the create request. It mixes form text, the chosen city and country
     * objects, and server fields (id, country and city names, address) into a SupplierPreview.
     * Only the email is trimmed here. The result is posted only when a parent fragment exists, on
     * that parent's parent fragment manager, under key "rqstsp1" with bundle key
     * SUPPLIER_DETAIL_INFO; the screen is not finished.
     */
    public final void sendPreviewResult(AISupplierDetailBean supplier) {
        SupplierPreview preview = new SupplierPreview();
        preview.supplierId = supplier.id;
        preview.supplierName = companyNameField.getText().toString();
        preview.city = selectedCity.name;
        preview.country = selectedCountry.label;
        preview.telephone = telephoneField.getText().toString();
        preview.email = emailField.getText().toString().trim();
        preview.contact = contactNameField.getText().toString();
        preview.countryName = supplier.countryName;
        preview.cityName = supplier.cityName;
        preview.address = supplier.address;


        if(this.getParentFragment() != null){
            Bundle b = new Bundle();
            b.putSerializable("SUPPLIER_DETAIL_INFO", preview);
            //pass this bundle to parent
            this.getParentFragment().getParentFragmentManager().setFragmentResult("rqstsp1",b);
        }
    }

    /**
     * Must run only after validateForm succeeds, because selectedCity and selectedCountry are
     * dereferenced without checks. Nothing is sent when the network check fails.
     */
    public final void saveSupplier(){
        if (!AppUtils.isNetworkAvailableOrPrompt(getActivity())) {
            return;
        }
        AISupplierDetailBean supplier;
        // In edit mode supplier is the same object as supplierDetail, so the edits below land in
        // the object sent by updateSupplierForOrder.
        if(isEditMode){
            supplier = supplierDetail;
        }else{
            supplier = new AISupplierDetailBean();
        }
        supplier.entityName = companyNameField.getText().toString().trim();
        supplier.city = selectedCity.id;
        supplier.country = selectedCountry.id;
        // Missing nested contact objects are created so the three contact fields can be written.
        if(supplier.contactInfo == null){
            supplier.contactInfo = new AISupplierContactInfoBean();
        }
        if(supplier.contactInfo.main == null){
            supplier.contactInfo.main = new AIContactBean();
        }
        supplier.contactInfo.main.name = contactNameField.getText().toString().trim();
        supplier.contactInfo.main.email = emailField.getText().toString().trim();
        supplier.contactInfo.main.phone =telephoneField.getText().toString().trim();
        supplier.address = addressField.getText().toString().trim();

        // The server gets only the subcategoryKey of each selected line, in selection order.
        List plIds = new ArrayList();
        for(SubCategory sub: (List<SubCategory>) selectedProductLines){
            plIds.add(sub.subcategoryKey);
        }
        supplier.mainProductLines = plIds;
        showLoading();
        // An update calls finishOnSuccess, and a create calls sendPreviewResult. Both send errors
        // to onRequestError and call onRequestComplete when done.
        if(isEditMode){
            requestHelper.add(
                    WebServiceApi.updateSupplierForOrder(
                            UserSession.getInstance().getToken(getContext()).userId,
                            supplierPreviewId, supplierDetail
                            )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::finishOnSuccess, this::onRequestError, this::onRequestComplete)
            );
        }else{
            requestHelper.add(
                    WebServiceApi.createSupplier(
                    UserSession.getInstance().getToken(getContext()).userId,supplier)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::sendPreviewResult, this::onRequestError, this::onRequestComplete)
            );
        }

    }

    /**
     * Checks run in a fixed order: company name, country, city, address, product lines, contact
     * name, email, telephone. The first failure shows its message and returns false, so only one
     * problem is reported per tap. Only the telephone failure also moves focus.
     */
    public final boolean validateForm() {
        if(companyNameField.getText().toString().trim().length() == 0){
            AppUtility.showMessageIfAttached(getActivity(),
                    getString(R.string.oops), getString(R.string.please_check_company_name_field), false);
            return false;
        }

        if(selectedCountry == null ){
            AppUtility.showMessageIfAttached(getActivity(),
                    getString(R.string.oops), getString(R.string.please_check_country_field), false);
            return false;
        }

        if(selectedCity == null ){
            AppUtility.showMessageIfAttached(getActivity(),
                    getString(R.string.oops), getString(R.string.please_check_city_field), false);
            return false;
        }

        // The address is only required when the inflated layout has the address field.
        if(addressField != null) {
            if(addressField.getText().toString().trim().length() == 0){
                AppUtility.showMessageIfAttached(getActivity(),
                        getString(R.string.oops), getString(R.string.please_check_address_field), false);
                return false;
            }
        }

        // Product lines are required only when adding a supplier and when the layout has the
        // picker view.
        if(!isEditMode && productLinesView != null) {
            if(selectedProductLines.size() == 0){
                AppUtility.showMessageIfAttached(getActivity(),
                        getString(R.string.oops), getString(R.string.please_check_product_line_field), false);
                return false;
            }
        }

        if(contactNameField.getText().toString().trim().length() == 0){
            AppUtility.showMessageIfAttached(getActivity(),
                    getString(R.string.oops), getString(R.string.please_check_contact_name_field), false);
            return false;
        }
        String email = emailField.getText().toString().trim();
        if(!AppUtility.isValidEmail(email)){
            AppUtility.showMessageIfAttached(getActivity(),
                    getString(R.string.oops), getString(R.string.please_check_email_field), false);
            return false;
        }

        String telephone = telephoneField.getText().toString().trim();

        // An empty telephone field fails this check as well as malformed numbers.
        if(!PhoneNumberUtils.isGlobalPhoneNumber(telephone)){
            AppUtility.showMessageIfAttached(getActivity(),
                    getString(R.string.oops), getString(R.string.please_check_telephone_field), false);
            telephoneField.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * A reload runs the same loading path as the first display.
     */
    @Override
    public void onReload() {
        super.onReload();
        loadData();
    }

    /**
     * Dispatches by view id: the done button validates and then saves, the country, city and
     * product line views open their pickers, and the two headers collapse or expand their
     * sections.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnDoneNewSupplier: {
                if(validateForm()){
                    saveSupplier();
                }
                break;
            }

            case R.id.tvCountry:

                showCountryPicker();
                break;
            case R.id.tvCity:

                showCityPicker();
                break;
            case R.id.btnProductLines:

                showProductLinePicker();
                break;

            // GONE means collapsed. Expanding shows the container and rotates the arrow to 180
            // degrees, and collapsing hides it and rotates back to 0.
            case R.id.btnCollapseGeneralInformation: {
                // Guarded in case the inflated layout lacks this container.
                if (generalInfoContainer != null) {
                    boolean isCollapsed = generalInfoContainer.getVisibility() == View.GONE;
                    generalInfoContainer.setVisibility(isCollapsed ? View.VISIBLE : View.GONE);
                    generalInfoToggle.animate().rotation(isCollapsed ? 180 : 0);
                }
                break;
            }

            case R.id.btnCollapseContact: {
                if (contactContainer != null) {
                    boolean isCollapsed = contactContainer.getVisibility() == View.GONE;
                    contactContainer.setVisibility(isCollapsed ? View.VISIBLE : View.GONE);
                    contactToggle.animate().rotation(isCollapsed ? 180 : 0);
                }
                break;
            }
        }
    }

    /**
     * The fragment argument takes priority; the host activity's intent extra is used only when the
     * argument is absent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if((getArguments() != null)  && (getArguments().containsKey("SUPPLIER_PREVIEW"))) {
            supplierPreviewId =  getArguments().getString("SUPPLIER_PREVIEW");
        }else{
            supplierPreviewId = getActivity().getIntent().getStringExtra("SUPPLIER_PREVIEW");
        }


        if(supplierPreviewId != null){
            isEditMode = true;
        }

    }

    /**
     * All views are bound before loadData, because the load callbacks write to these fields and
     * text views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = null;
        // Edit and add modes use different layouts but share the same view ids.
        if(isEditMode){
            contentView = inflater.inflate(R.layout.edit_supplier_fragment, container, false);
        }else{
            contentView = inflater.inflate(R.layout.add_supplier_fragment, container, false);
        }

        productLinesView = contentView.findViewById(R.id.btnProductLines);
        productLinesView.setOnClickListener(this);
        generalInfoToggle = contentView.findViewById(R.id.btnCollapseGeneralInformation);
        contactToggle = contentView.findViewById(R.id.btnCollapseContact);

        generalInfoToggle.setOnClickListener(this);
        contactToggle.setOnClickListener(this);

        generalInfoContainer= contentView.findViewById(R.id.containerGeneralInformation);
        contactContainer = contentView.findViewById(R.id.containerContact);

        companyNameField = contentView.findViewById(R.id.etNewSupplierCompanyName);
        contactNameField = contentView.findViewById(R.id.etNewSupplierContactName);
        telephoneField = contentView.findViewById(R.id.etNewSupplierTelephone);
        emailField = contentView.findViewById(R.id.etNewSupplierEmail);
        addressField = contentView.findViewById(R.id.etNewSupplierAddress);
        doneButton = contentView.findViewById(R.id.btnDoneNewSupplier);
        doneButton.setOnClickListener(this);
        countryView = contentView.findViewById(R.id.tvCountry);
        countryView.setOnClickListener(this);
        cityView = contentView.findViewById(R.id.tvCity);
        cityView.setOnClickListener(this);

        loadData();

        setupViews();

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The button exists by now because onCreateView bound it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(isCreateMode){
            doneButton.setText(getString(R.string.create_and_select));
        }
    }

    /**
     * Returns RESULT_OK to the caller of the host activity and closes it.
     */
    public final void finishWithResult(){
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Picks the first city whose id equals the key or whose name matches it ignoring case, and
     * shows its name. An empty or null list leaves the selection untouched.
     */
    public final void selectCityFromList(String cityId, List cities) {
        hideLoading();
        if(cities == null || cities.isEmpty()){
            return;
        }
        for(City city: (List<City>)cities){
            if(city.id.equals(cityId) || city.name.equalsIgnoreCase(cityId)){
                selectedCity = city;
                cityView.setText(city.name);
                break;
            }
        }

    }

    /**
     * Error handler for the city search; it only removes the loading indicator.
     */
    public final void onLoadError(Throwable t) {
        hideLoading();
    }

    /**
     * A request ended; the loading indicator goes away.
     */
    public final void onRequestComplete() {
        hideLoading();
    }

    /**
     * Preselects the country from countryId once the list arrives, and pushes the list to a picker
     * that was already opened.
     */
    public final void onCountriesLoaded(List data) {
        this.countries = data;
        selectCountryById(countryId);
        if(countryPicker != null){
            countryPicker.setCountries(countries);
        }
    }

    /**
     * Keeps only categories that have subcategories. In edit mode it also rebuilds the selection
     * from the saved product line keys. For example, saved keys [a, c] and subcategories a, b, c
     * give the selection a, c, and each subcategory's selected flag is set to match.
     */
    public final void onProductCategoriesLoaded(ArrayList data) {
        productCategories.clear();
        for(Category category: (ArrayList<Category>)data){
            if(!category.subcategory_array.isEmpty()){
                productCategories.add(category);
            }
        }

        // no supplier detail exists yet when adding a new supplier
        if(supplierDetail != null && supplierDetail.mainProductLines != null){
            List mainPL = supplierDetail.mainProductLines;
            // Flattens the subcategories of every category, then filters them through
            // markSelected, which also sets each selected flag as a side effect.
            List selected = (List) ((ArrayList<Category>) data).stream().map(cat->getSubcategories(cat)).flatMap(Collection::stream)
                    .filter(subCategory -> markSelected(mainPL, (SubCategory) subCategory))
                    .collect(Collectors.toList());
            selectedProductLines = selected;
            updateProductLinesText();
        }


    }

    /**
     * Sets the subcategory's selected flag from key membership and returns it, so it works as both
     * filter and marker.
     */
    public static boolean markSelected(List plIds, SubCategory sc) {
        sc.selected = plIds.contains(sc.subcategoryKey);
        return sc.selected;
    }

    public static ArrayList getSubcategories(Category cat) {
        return cat.subcategory_array;
    }

    /**
     * Turns the product tree into Category and SubCategory objects. A family is kept when it has
     * types or is named "Other" (any case), and a category is kept only when at least one family
     * survives. For example, families X with two types, Other with none and Y with none give X and
     * Other.
     */
    public static ArrayList convertCategories(List data) {

        ArrayList result = new ArrayList();
        for(ProductCategory c: (List<ProductCategory>) data){
            Category cc = new Category();
            cc.categoryId = c.id;
            cc.category_name = c.name;

            for(ProductFamily f: c.families){
                if(!f.types.isEmpty() || "Other".equalsIgnoreCase(f.name)){
                    SubCategory sc = new SubCategory(f.id, f.name);
                    cc.subcategory_array.add(sc);
                }
            }

            if(!cc.subcategory_array.isEmpty()){
                result.add(cc);
            }
        }

        return result;
    }

    /**
     * The picker is built once, on first use, and reused afterwards with its original callback and
     * category list.
     */
    public final void showProductLinePicker() {
        if(productLinePicker == null){
            productLinePicker = new ProductLinePickerDialog(productCategories,
                    getContext(),
                    this::setSelectedProductLines
            );
        }
        productLinePicker.show();
    }

    /**
     * Does nothing until a country is chosen. The query is reset to the current country id on
     * every open, so a reused dialog follows country changes.
     */
    public final void showCityPicker() {
        FragmentActivity activity = getActivity();
        if(activity == null){
            return;
        }
        if(selectedCountry == null){
            return;
        }
        if(cityPicker == null){
            cityPicker = new CitySelectDialog(activity, this::onCitySelected);
        }
        cityPicker.setQuery(selectedCountry.id);
        cityPicker.show();
    }

    /**
     * Callback from the city dialog; it records the city and shows its name.
     */
    public final void onCitySelected(City city) {
        selectedCity = city;
        cityView.setText(city.name);
    }

    /**
     * The dialog is built once, with the countries list as it is at that moment; later lists reach
     * it through onCountriesLoaded.
     */
    public final void showCountryPicker() {

        Context context = getContext();
        if(context == null){
            return;
        }
        if(countryPicker == null){
            countryPicker = new CountryPickerDialog(getString(R.string.country), this.countries, context, this::onCountrySelected);
        }
        countryPicker.setSelectedCountry(selectedCountry);
        countryPicker.show();
    }

    /**
     * Compares by reference, so picking the same object again keeps the city. Any other country
     * clears the city, because the city was chosen within the old country.
     */
    public final void onCountrySelected(Country country){
        if(country == selectedCountry){
            return;
        }
        selectedCountry = country;

        countryView.setText(selectedCountry.label);

        selectedCity = null;
        cityView.setText(null);


    }

    /**
     * Matches the id against country ids, or against labels ignoring case; the first match wins. A
     * null id or list leaves the selection as is.
     */
    public final void selectCountryById(String id) {
        if(id == null || this.countries == null){
            return;
        }

        for(int i = 0; i < this.countries.size(); i++){
            if(((Country)countries.get(i)).id.equals(id) || ((Country)countries.get(i)).label.equalsIgnoreCase(id)){
                selectedCountry = (Country)countries.get(i);
                countryView.setText(selectedCountry.label);
                break;
            }
        }
    }

    /**
     * The list goes to onCountriesLoaded, which also preselects from countryId.
     */
    public final void loadCountries(){
        showLoading();
        requestHelper.add(
                WebServiceApi.getCountries().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onCountriesLoaded, this::onRequestError, this::onRequestComplete));
    }

    /**
     * On success bindSupplierDetail fills the form and starts the dependent loads.
     */
    private void loadSupplierDetail(String id){
        showLoading();
        requestHelper.add(
                WebServiceApi.getSupplier(
                        UserSession.getInstance().getToken(getContext()).userId, id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                detail -> bindSupplierDetail((AISupplierDetailBean) detail),
                                this::onRequestError,
                                this::onRequestComplete)
        );
    }

    /**
     * Expects the detail's contactInfo.main to be present. supplierDetail and countryId are set
     * before the three requests start, because loadCities reads supplierDetail and
     * onCountriesLoaded reads countryId. The three requests run at the same time, so they can
     * finish in any order.
     */
    public final void bindSupplierDetail(AISupplierDetailBean detail) {
        this.supplierDetail = detail;
        companyNameField.setText(detail.entityName);
        contactNameField.setText(supplierDetail.contactInfo.main.name);
        emailField.setText(supplierDetail.contactInfo.main.email);
        telephoneField.setText(supplierDetail.contactInfo.main.phone);
        addressField.setText(supplierDetail.address);

        countryId = detail.country;
        cityId = detail.city;

        loadCountries();

        loadCities();
        loadProductCategories();
    }

    /**
     * The tree is converted by convertCategories inside the chain, before observeOn, and then
     * delivered to onProductCategoriesLoaded on the main thread.
     */
    public final void loadProductCategories() {
        showLoading();
        requestHelper.add(
                WebServiceApi.getProductTree().map(SupplierEditFragment::convertCategories).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProductCategoriesLoaded, this::onRequestError, this::onRequestComplete)
        );
    }
}
