/*
 * A form for the first product of the inspection order held by the OrderManager singleton. When it
 * starts it fetches the product category tree, drops empty branches and stores the result in
 * categories. In draft mode it then restores the saved type, unit, sample level, reference sample
 * and eyewear fields. Choosing a type, either from the picker or by restore, rebuilds the
 * sample-level and unit spinners. It also shows either the eyewear section (brand, model
 * reference, colour rows) or the plain quantity section, and fetches brands once for eyewear
 * types. onFileListChanged runs validateForm, then saveProduct writes the form into the draft
 * product and submits the order, and onSaved tells fileListener. productType, unit, brand and
 * colors are the shared state that validation and saving read.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Range;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.ViewDataBinding;

import com.prinevel.R;
import com.prinevel.v2.model.order.AIOrderColorBean;
import com.prinevel.v2.model.order.AIOrderEyewearBean;
import com.prinevel.v2.model.order.AIOrderProdReferenceBean;
import com.prinevel.v2.model.product.AIInspectionProductBookingBean;
import com.prinevel.v2.model.product.AIProductBean;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.ProductBrand;
import com.prinevel.v2.webservices.model.ProductCategory;
import com.prinevel.v2.webservices.model.ProductFamily;
import com.prinevel.v2.webservices.model.ProductType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class BookingProductFragment extends BaseFileFragment<ViewDataBinding> {

    /**
     * Set in onCreateView. Every method that touches a view goes through it, so none of them may
     * run before the view has been created.
     */
    public ProductDetailsBinding binding2;
    /**
     * Created on the first showTypePicker call and reused afterwards. It is given the categories
     * list and calls setProductType with the type the user picks.
     */
    public ProductTypeDialog typePicker;

    /**
     * Both bounds are inclusive in Range.contains, so 1 and 999999999 pass and 0 fails. The input
     * filters still let 0 be typed, so zero is only rejected at validation.
     */
    public final Range<Integer> quantityRange = Range.create(1, 999999999);

    /**
     * Kept in the same order as the brand spinner's adapter, so a spinner position can be used
     * directly as an index into this list.
     */
    public final List<ProductBrand> brands = new ArrayList<>();
    /**
     * Edited in place by addColor, removeColor and fillEyewear, and shown through colorAdapter.
     * saveProduct assigns this same list object to the saved reference.
     */
    public final List<AIOrderColorBean> colors = new ArrayList<>();
    public ColorListAdapter colorAdapter = new ColorListAdapter(colors, position -> removeColor(position));

    public List referenceValues;
    /**
     * The text last chosen in the reference-sample spinner. While it is null,
     * setupReferenceSpinner does not try to restore a position.
     */
    public String referenceSample;
    public ArrayList<ProductCategory> categories = new ArrayList<>();

    public ProductType productType = null;
    public UnitOption unit = null;
    /**
     * Runs parallel to the unit spinner's positions, so position i selects units[i]. It stays
     * empty until setupUnitSpinner runs with a type.
     */
    public UnitOption[] units = {};
    public ProductBrand brand = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        referenceValues = new ArrayList<>();
        final int[] valuesReference = getResources().getIntArray(R.array.list_reference_sample_value);
        for (int valueRef : valuesReference) {
            referenceValues.add(valueRef);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        binding2 = ProductDetailsBinding.inflate(inflater, container, false);

        return binding2.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on start until the category tree has been loaded, so returning to the fragment
        // keeps the current selection.
        if (categories.isEmpty()) {
            loadProducts();
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts with the eyewear section shown. updateEyewearVisibility then sets the real state,
        // and with no type yet that means the quantity section is visible and the eyewear section
        // is hidden.
        binding2.quantityLayout.getRoot().setVisibility(View.GONE);
        binding2.eyewearLayout.getRoot().setVisibility(View.VISIBLE);
        binding2.eyewearLayout.colorsLayout.colorList.setAdapter(colorAdapter);
        binding2.eyewearLayout.colorsLayout.addColorButton.setOnClickListener(button -> addColor(button));

        updateEyewearVisibility();
        // Does nothing until an eyewear type is set, so no empty colour row is created for other
        // product types.
        ensureColorRow();
    }

    @Override
    public int getLayoutId() {
        return R.layout.booking_product_details_fragment_inspection;
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
    }

    @Override
    public void initViews() {
        super.initViews();

        // setup touch listeners
        binding2.unitSpinner.setOnTouchListener(this);
        binding2.referenceSampleSpinner.setOnTouchListener(this);
        binding2.samplingLevelSpinner.setOnTouchListener(this);

        binding2.eyewearLayout.brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent,
                                              final View view, final int position, final long id) {
                // This lookup relies on setupBrandAdapter building the spinner names in the same
                // order as brands.
                brand = brands.get(position);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                // Just to suppress a warning
            }
        });
        // The reference spinner gets its adapter here, before fillFromBooking calls setSelection
        // on it.
        setupReferenceSpinner();

        findView(R.id.layoutProductType).setOnClickListener(this::onTypeClick);
        fillFromBooking();
        binding2.productNameInput.requestFocus();

        // The range filter caps typed values at the upper bound, and nine characters are enough
        // for 999999999, which also keeps parsed values within int range.
        binding2.quantityLayout.quantityInput.setFilters(new InputFilter[]{
                new IntRangeInputFilter(0, quantityRange.getUpper()),
                new InputFilter.LengthFilter(9)
        });
        binding2.piecesPerSetInput
                .setFilters(new InputFilter[]{
                        new IntRangeInputFilter(0, quantityRange.getUpper()),
                        new InputFilter.LengthFilter(9)
                });
    }

    /**
     * Only runs in draft mode. It needs at least one product in the inspection order, because
     * get(0) throws on an empty list. Type-dependent fields are restored later, once categories
     * arrive.
     */
    private void fillFromBooking() {
        OrderManager manager = OrderManager.getInstance();
        if (!manager.draftMode) {
            return;
        }
        List<AIInspectionProductBookingBean> products = manager.getInspectionOrder().products;
        AIInspectionProductBookingBean product = products.get(0);

        binding2.productNameInput.setText(product.productBean.prodName);
        binding2.poNumberInput.setText(product.productBean.poNumber);
        binding2.quantityLayout.productReferenceInput.setText(product.productBean.prodReference);
        binding2.commentsInput.setText(product.sampleReference.clientComments);
        binding2.trackingNumberInput.setText(product.sampleReference.trackNb);

        Integer prodQuantity = product.productBean.prodQuantity;
        if (prodQuantity != null) {
            // Left empty when no quantity is stored, so the user has to enter one before
            // validation passes.
            binding2.quantityLayout.quantityInput.setText("" + prodQuantity);
        }
        Integer nbOfPcsPerSets = product.productBean.nbOfPcsPerSets;
        if (nbOfPcsPerSets != null) {
            binding2.piecesPerSetInput.setText("" + nbOfPcsPerSets);
        }

        binding2.unitDescriptionInput.setText(product.productBean.otherUnit);

        // The stored reference is used as a spinner index. For example, 2 selects the third entry,
        // and a value outside the array leaves the selection as it is.
        Integer reference = product.sampleReference.reference;
        int[] stringValues = getResources().getIntArray(R.array.list_reference_sample_value);
        for (int i = 0; i < stringValues.length; i++) {
            if (i == reference) {
                binding2.referenceSampleSpinner.setSelection(i);
            }
        }
    }

    @Override
    public void onFileListChanged() {
        // validateForm shows a dialog for the first check that fails and returns false, so nothing
        // is written or submitted until every check passes.
        if (validateForm()) {
            saveProduct();
        }
    }

    /**
     * Runs in this order: set the name, rebuild the sample levels, then rebuild the units (which
     * sets unit again through the spinner listener), then switch sections. Brands are fetched
     * last, because they are only needed once the type is known to be eyewear.
     */
    public final void setProductType(ProductType productType1) {
        this.productType = productType1;
        showProductName();
        setupSampleLevel();
        setupUnitSpinner();
        updateEyewearVisibility();
        loadBrandsIfEyewear();
    }

    /**
     * Checks that the required product fields are filled in and within range.
     * @return true if all fields are valid.
     */
    private boolean validateForm() {
        // quick validation
        if (binding2.productNameInput.getText().length() < 1) {
            AppUtility.showErrorDialog(getActivity(), getString(R.string.product_name_field_is_required));
            return false;
        } else if (productType == null) {
            AppUtility.showErrorDialog(getActivity(), getString(R.string.product_type_field_is_required));
            return false;
        } else if (unit == null) {
            AppUtility.showErrorDialog(getActivity(), getString(R.string.unit_is_required));
            return false;
        }
        // This layout is visible only when the chosen unit's code matches UnitTypes.firstType.
        // Text that cannot be parsed becomes 0 and fails the range check, so it is reported as
        // exceeding the maximum.
        if (binding2.piecesPerSetLayout.getVisibility() == View.VISIBLE) {
            if (binding2.piecesPerSetInput.getText().length() != 0) {
                final Integer quantity = AppUtils.parseIntOrDefault(binding2.piecesPerSetInput.getText().toString(), 0);
                if (!quantityRange.contains(quantity)) {
                    AppUtility.showErrorDialog(getActivity(), getString(R.string.pieces_per_set_exceeds_max_value));
                    return false;
                }
            } else {
                AppUtility.showErrorDialog(getActivity(), getString(R.string.pieces_per_set_is_required));
                return false;
            }
        }
        if (binding2.unitDescriptionInput.getVisibility() == View.VISIBLE && binding2.unitDescriptionInput.getText().length() < 1) {
            AppUtility.showErrorDialog(getActivity(), getString(R.string.unit_description_is_required));
            return false;
        }

        // Eyewear needs a non-blank model reference, a brand and at least one colour. Every colour
        // row must have both qty and colorDesc set, so one empty row fails the check.
        if (productType.isEyeWear()) {
            if (binding2.eyewearLayout.refModelInput.getText().toString().trim().isEmpty()) {
                AppUtility.showErrorDialog(requireActivity(), getString(R.string.eyewear_ref_model_is_required));
                return false;
            }
            else if (brand == null) {
                AppUtility.showErrorDialog(getActivity(), getString(R.string.brand_name_is_required));
                return false;
            }
            else {
                if (colors.isEmpty()) {
                    AppUtility.showErrorDialog(requireActivity(), getString(R.string.color_is_required));
                    return false;
                }
                for (AIOrderColorBean color: colors) {
                    if (color.qty == null || color.colorDesc == null) {
                        AppUtility.showErrorDialog(requireActivity(), getString(R.string.color_is_required));
                        return false;
                    }
                }
            }
        }
        else if (binding2.quantityLayout.quantityInput.getText().length() == 0) {
            AppUtility.showErrorDialog(getActivity(), getString(R.string.quantity_field_is_required));
            return false;
        } else {
            final Integer quantity =
                    AppUtils.parseIntOrDefault(binding2.quantityLayout.quantityInput.getText().toString(), 0);
            if (!quantityRange.contains(quantity)) {
                AppUtility.showErrorDialog(getActivity(), getString(R.string.quantity_value_exceeds_max_value));
                return false;
            }
        }
        // A spinner reports no selected item when its adapter is empty, which happens if no levels
        // or references were loaded.
        if (((String)binding2.referenceSampleSpinner.getSelectedItem()) == null) {
            AppUtility.showErrorDialog(getActivity(), getString(R.string.reference_sample_field_is_required));
            return false;
        }
        if (((String)binding2.samplingLevelSpinner.getSelectedItem()) == null) {
            AppUtility.showErrorDialog(getActivity(), getString(R.string.sampling_level_field_is_required));
            return false;
        }

        return true;
    }

    /**
     * Filters any categories that don't have any families with types,
     * or any families that don't have any types.
     *
     * @param productCategories Category list from response.
     * @return Filtered list
     */
    public static ArrayList<ProductCategory> filterCategories(List<ProductCategory> productCategories) {
        ArrayList<ProductCategory> filtered = new ArrayList<>();
        for(ProductCategory category: productCategories) {
            ArrayList<ProductFamily> familiesFiltered = new ArrayList<>();
            for(ProductFamily family: category.families) {
                if (!family.types.isEmpty()) {
                    familiesFiltered.add(family);
                }
            }
            category.families = familiesFiltered;
            if (!familiesFiltered.isEmpty()) {
                filtered.add(category);
            }
        }
        return filtered;
    }

    private void loadProducts() {

        // filterCategories runs on the io scheduler because map comes before observeOn, and only
        // the result is handed to the main thread. requestHelper holds the subscription, and
        // errors go to handleError.
        requestHelper.add(WebServiceApi.getProductTree()
                                       .subscribeOn(SchedulerProvider.io())
                                       .map(BookingProductFragment::filterCategories)
                                       .observeOn(AndroidSchedulers.mainThread())
                                       .subscribe(this::onCategoriesLoaded, this::handleError));
    }

    /**
     * Refills the existing list in place instead of replacing the field, so any holder of the same
     * list object sees the new tree.
     */
    public final void onCategoriesLoaded(ArrayList<ProductCategory> productCategories) {

        this.categories.clear();
        this.categories.addAll(productCategories);

        selectProductType();
        // Comes after selectProductType because that call may have just set an eyewear type.
        loadBrandsIfEyewear();
    }

    /**
     * Walks the tree matching the saved category, family and type IDs in turn. The first full
     * match applies the same steps as setProductType except for brand loading, which
     * onCategoriesLoaded does next. If nothing matches, productType stays as it was.
     */
    public final void selectProductType() {
        OrderManager manager = OrderManager.getInstance();
        if (!manager.draftMode) {
            return;
        }

        List<AIInspectionProductBookingBean> products2 = manager.getInspectionOrder().products;
        AIProductBean product = products2.get(0).productBean;

        String categoryId = product.prodCategoryClient;
        String familyId = product.prodFamilyClient;
        String productTypeId = product.prodType;

        for (ProductCategory cat: categories) {
            if (!cat.id.equals(categoryId)) continue;
            for (ProductFamily fam: cat.families) {
                if (!fam.id.equals(familyId)) continue;
                for (ProductType type: fam.types) {
                    if (!type.productTypeId.equals(productTypeId)) continue;
                    productType = type;
                    showProductName();
                    setupSampleLevel();
                    setupUnitSpinner();
                    updateEyewearVisibility();
                    ensureColorRow();
                    return;
                }
            }
        }
    }

    public final void loadBrands() {
        // Fetched for the current client's id. The result is delivered on the main thread so
        // onBrandsLoaded can touch views.
        requestHelper.add(WebServiceApi.getEyewearBrands(getClient().id, true)
                                       .subscribeOn(SchedulerProvider.io())
                                       .observeOn(AndroidSchedulers.mainThread())
                                       .subscribe(this::onBrandsLoaded, this::handleError));
    }

    public final void onBrandsLoaded(List<ProductBrand> productBrands) {
        brands.clear();
        brands.addAll(productBrands);
        // The adapter is rebuilt before fillEyewear so that the index fillEyewear selects exists
        // in the spinner.
        setupBrandAdapter();
        fillEyewear();
    }

    /**
     * Fetches only for eyewear types, and only while brands is empty. An empty response therefore
     * allows another fetch the next time this runs.
     */
    public final void loadBrandsIfEyewear() {
        if (productType == null || !productType.isEyeWear()) return;
        if (brands.size() > 0) return;
        loadBrands();
    }


    /**
     * Restores the eyewear fields from the first saved product reference. It needs draft mode, an
     * eyewear type and a non-empty productRefs, and returns silently otherwise.
     */
    public final void fillEyewear() {
        OrderManager manager = OrderManager.getInstance();
        if (!manager.draftMode) {
            return;
        }

        if (productType == null || !productType.isEyeWear()) {
            return;
        }
        List<AIInspectionProductBookingBean> products = manager.getInspectionOrder().products;
        AIInspectionProductBookingBean product = products.get(0);

        List<AIOrderProdReferenceBean> refs = product.productBean.productRefs;
        if (refs == null || refs.size() <= 0) return;

        AIOrderProdReferenceBean ref = product.productBean.productRefs.get(0);

        binding2.eyewearLayout.refModelInput.setText(ref.prodRefSkuNb);

        // When the saved reference has no colour list, the current rows are kept instead of being
        // cleared.
        if (ref.colors != null) {
            colors.clear();
            colors.addAll(product.productBean.productRefs.get(0).colors);
        }

        // Matches by brand name and stops at the first equal name. When no name matches, idx stays
        // -1 and both brand and the spinner are left untouched.
        int idx = -1;
        for (int i = 0; i < brands.size(); i++) {
            ProductBrand localBrand = brands.get(i);
            if (!localBrand.brand.equals(ref.eyewear.brand)) continue;

            idx = i;
            this.brand = localBrand;
            break;
        }

        if (idx >= 0) {
            binding2.eyewearLayout.brandSpinner.setSelection(idx);
        }
        // If the restored colour list was empty, this puts back a single blank row.
        ensureColorRow();
    }

    public final void setupBrandAdapter() {
        // Same order as brands, which the spinner listener relies on when it maps a position back
        // to a brand.
        List<String> brandNames = new ArrayList<>();
        for (ProductBrand brand: brands) {
            brandNames.add(brand.brand);
        }

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, brandNames);
        binding2.eyewearLayout.brandSpinner.setAdapter(adapter);
    }

    /**
     * Exactly one of the two sections is visible: eyewear for eyewear types, the quantity section
     * for any other type or for no type at all.
     */
    public final void updateEyewearVisibility() {
        if (productType != null && productType.isEyeWear()) {
            binding2.eyewearLayout.getRoot().setVisibility(View.VISIBLE);
            binding2.quantityLayout.getRoot().setVisibility(View.GONE);
        } else {
            binding2.eyewearLayout.getRoot().setVisibility(View.GONE);
            binding2.quantityLayout.getRoot().setVisibility(View.VISIBLE);
        }
        ensureColorRow();
    }

    /**
     * Keeps at least one colour row for eyewear types by adding a blank AIOrderColorBean when the
     * list is empty. Other types leave colors untouched.
     */
    public final void ensureColorRow() {
        if (productType != null && productType.isEyeWear()) {
            if (colors.isEmpty()) {
                colors.add(new AIOrderColorBean());
            }
            colorAdapter.refresh(false);
        }
    }

    /*======================================
     Unit of measure
     ======================================*/

    public static String getUnitLabel(UnitOption option) {
        return option.label;
    }

    /**
     * Does nothing without a type. unit is assigned only through the listener, so it stays null
     * until the spinner reports a selection, and validateForm rejects a null unit.
     */
    public final void setupUnitSpinner() {
        if (productType == null) return;

        // fill unit spinner
        units = ProductCatalog.getUnits(productType);

        // The labels are built in the same order as units, so a spinner position maps straight
        // back to units[position].
        Object[] unitLabels = Arrays.stream(units).map(option -> getUnitLabel(option)).toArray();
        final ArrayAdapter<Object> adapter = new ArrayAdapter<>(getContext(),
                                                                R.layout.layout_spinner_item,
                                            unitLabels);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        binding2.unitSpinner.setAdapter(adapter);

        binding2.unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view,
                                       final int position, final long id) {
                unit = units[position];
                updateUnitVisibility(unit);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                // Just to suppress a warning
            }
        });
        // restore selection
        if (OrderManager.getInstance().draftMode) {
                List<AIInspectionProductBookingBean> products = OrderManager.getInstance().getInspectionOrder().products;
                AIInspectionProductBookingBean product = products.get(0);
                String prodQuantityUnit = product.productBean.prodQuantityUnit;

                // Matches the saved unit code ignoring case (for example, "PCS" matches "pcs") and
                // selects the first match. Without a match the spinner keeps its default position.
                for (int i = 0; i < units.length; i++) {
                    if (units[i].code.equalsIgnoreCase((prodQuantityUnit))) {
                        binding2.unitSpinner.setSelection(i);
                        break;
                    }
                }
            } else {
                // Outside draft mode the first unit is chosen whenever there is at least one.
                if (binding2.unitSpinner.getAdapter().getCount() > 0) {
                    binding2.unitSpinner.setSelection(0);
                }
            }
    }


    /**
     * Code matching firstType shows the pieces-per-set field, code matching secondType shows and
     * focuses the description field, and any other code or a null unit hides both. validateForm
     * decides what to check from this visibility.
     */
    public final void updateUnitVisibility(UnitOption unit1) {
        if (unit1 != null) {

            // fill visibility
            if (unit1.code.equalsIgnoreCase(UnitTypes.firstType)) {
                binding2.piecesPerSetLayout.setVisibility(View.VISIBLE);
                binding2.unitDescriptionInput.setVisibility(View.GONE);
            } else if (unit1.code.equalsIgnoreCase(UnitTypes.secondType)) {
                binding2.piecesPerSetLayout.setVisibility(View.GONE);
                binding2.unitDescriptionInput.setVisibility(View.VISIBLE);
                binding2.unitDescriptionInput.requestFocus();
            } else {
                binding2.piecesPerSetLayout.setVisibility(View.GONE);
                binding2.unitDescriptionInput.setVisibility(View.GONE);
            }
        } else {
            binding2.piecesPerSetLayout.setVisibility(View.GONE);
            binding2.unitDescriptionInput.setVisibility(View.GONE);
        }
    }

    /**
     * Expects productType to be set, since it asks ProductCatalog for that type's levels.
     */
    public final void setupSampleLevel() {
        // fill sample level
        String[] levels = ProductCatalog.getSampleLevels(productType);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, levels);
        binding2.samplingLevelSpinner.setAdapter(adapter);

        // restore selection
        if (OrderManager.getInstance().draftMode) {
            List<AIInspectionProductBookingBean> products = OrderManager.getInstance().getInspectionOrder().products;
            AIInspectionProductBookingBean product = products.get(0);
            String prodSampleLevel = product.productChecklistBean.prodSampleLevel;

            for (int i = 0; i < levels.length; i++) {
                String localLevel = levels[i];
                // Saved levels are compared without percent signs. For example, a level "10%"
                // matches a stored "10", which is the same form saveProduct passes to
                // setContextCode.
                localLevel = localLevel.replace("%", "");
                if (localLevel.equals(prodSampleLevel)) {
                    binding2.samplingLevelSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * The spinner's entries come from list_reference_sample. The listener keeps the chosen
     * position in the spinner's tag and the text in referenceSample, and hides the tracking-number
     * field when the text equals the No_Sample label, ignoring case.
     */
    private void setupReferenceSpinner() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.list_reference_sample, R.layout.layout_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        binding2.referenceSampleSpinner.setAdapter(adapter);

        binding2.referenceSampleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view,
                                       final int position, final long id) {
                String selection = binding2.referenceSampleSpinner.getSelectedItem().toString();
                binding2.referenceSampleSpinner.setTag(position);
                referenceSample = selection;
                // check case no sample
                if (referenceSample.equalsIgnoreCase(SampleType.No_Sample.getLabel())) {
                    binding2.trackingNumberInput.setVisibility(View.GONE);
                } else {
                    binding2.trackingNumberInput.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                // Just to suppress a warning
            }
        });
        // Once referenceSample has been set, the position stored in the tag is selected again when
        // the spinner is rebuilt.
        if (referenceSample != null) {
            binding2.referenceSampleSpinner.setSelection(AppUtility.toInteger(binding2.referenceSampleSpinner.getTag()));
        }
    }

    /**
     * Expects validateForm to have passed, because it dereferences productType, unit and brand and
     * unboxes every colour qty. It overwrites the first draft product, submits the whole order,
     * and then records the chosen reference and type on the manager.
     */
    public final void saveProduct() {
        OrderManager manager = OrderManager.getInstance();
        AIInspectionProductBookingBean draft = manager.getInspectionOrder().products.get(0);

        draft.productBean.prodName = binding2.productNameInput.getText().toString();
        draft.productBean.prodCategoryClient = productType.categoryId;
        draft.productBean.prodFamilyClient = productType.familyId;
        draft.productBean.prodType = productType.productTypeId;
        draft.productBean.prodQuantityUnit = unit.code;
        // otherUnit is only overwritten while the description field is shown, so a value from an
        // earlier unit choice stays in the draft.
        if (binding2.unitDescriptionInput.getVisibility() == View.VISIBLE) {
            draft.productBean.otherUnit = binding2.unitDescriptionInput.getText().toString();
        }
        draft.productBean.bookingtype = productType.type;

        draft.productBean.poNumber = binding2.poNumberInput.getText().toString();
        if (productType.isEyeWear()) {

            // Eyewear products are saved as a single reference with sequence 1. It carries the PO
            // number, the model reference, the brand and its quality ranking, and the colour rows.
            AIOrderProdReferenceBean ref = new AIOrderProdReferenceBean();
            ref.prodRefSeq = 1;
            ref.productId = draft.draftProductId;
            ref.prodRefPoNb = binding2.poNumberInput.getText().toString();
            ref.prodRefSkuNb = binding2.eyewearLayout.refModelInput.getText().toString();
            ref.eyewear = new AIOrderEyewearBean(brand.brand, brand.qualityRanking);

            // Numbers the colours 1 to n in their current order. For example, after removing the
            // first of three rows, the remaining two become 1 and 2.
            for (int i = 0; i < colors.size(); i++) {
                AIOrderColorBean color = colors.get(i);
                color.seq = i+1;
            }
            ref.colors = colors;
            draft.productBean.productRefs = ProductReferenceFactory.listOf(ref);

            // The product quantity is the sum of the colour quantities. For example, rows with qty
            // 3 and 5 give 8.
            Integer qtySum = 0;
            for (AIOrderColorBean color: colors) {
                qtySum += color.qty;
            }

            draft.productBean.prodQuantity = qtySum;
        } else {
            // Parsing is expected to succeed here, because validateForm has already rejected empty
            // or out-of-range quantity text.
            draft.productBean.prodQuantity = Integer.parseInt(binding2.quantityLayout.quantityInput.getText().toString());

            final String productReferenceText = binding2.quantityLayout.productReferenceInput.getText().toString();
            draft.productBean.prodReference = productReferenceText;
        }
        if (binding2.piecesPerSetLayout.getVisibility() == View.VISIBLE) {
            Integer pcsPerSet = AppUtility.toInteger(binding2.piecesPerSetInput.getText().toString());
            draft.productBean.nbOfPcsPerSets = pcsPerSet;
        }
        String referenceSampleName = binding2.referenceSampleSpinner.getSelectedItem().toString();
        // When the name has no catalog value, the previously stored reference is kept.
        Integer reference = ProductCatalog.getReferenceValue(referenceSampleName);
        if (reference != null) {
            draft.sampleReference.reference = reference;
        }
        // tracking number only when the field is shown
        String trackingNumber = "";
        // A hidden tracking field saves an empty string, clearing any number stored before.
        if (binding2.trackingNumberInput.getVisibility() == View.VISIBLE) {
            trackingNumber = binding2.trackingNumberInput.getText().toString();
        }
        draft.sampleReference.trackNb = trackingNumber;
        draft.sampleReference.clientComments = binding2.commentsInput.getText().toString();

        String sampleLevel = (String)binding2.samplingLevelSpinner.getSelectedItem();
        String samplePercent = sampleLevel;
        if (sampleLevel != null) {
            // Strips the percent sign, so "10%" is passed to setContextCode as "10".
            samplePercent = sampleLevel.replace("%", "");
        }
        manager.setContextCode(samplePercent);


        // Submits with the user id from the session token. The response is handled on the main
        // thread, and errors go to handleError.
        requestHelper.add(OrderManager.getInstance()
                                      .submit(UserSession.getInstance().getToken(getContext()).userId)
                                      .subscribeOn(SchedulerProvider.io())
                                      .observeOn(AndroidSchedulers.mainThread())
                                      .subscribe(response -> onSaved(response), this::handleError));


        // These are set right after the request is started, so they are already in place before
        // the response arrives.
        manager.currentKey = referenceSampleName;
        manager.productType = productType;
    }

    /**
     * The response content is not read. A missing fileListener simply means nobody is told about
     * the save.
     */
    public final void onSaved(Object response) {
        if (fileListener != null) {
            fileListener.notifySaved();
        }
    }

    public final void onTypeClick(View view) {
        showTypePicker();
    }

    public final void showTypePicker() {

        Context context = getContext();
        // A null context means the fragment is not attached, so no dialog is opened.
        if (context==null) return;

        if (typePicker == null) {
            typePicker = new ProductTypeDialog(categories, context, type -> setProductType(type));
        }
        typePicker.show();
    }

    /** Update the product type title. */
    public final void showProductName() {

        // A null type clears the title.
        binding2.productTypeName.setText(productType == null ?null: productType.name);
    }

    /** Adds an empty color row, up to a maximum of 100 rows. */
    private void addColor(View view) {
        // Caps the list at 100 rows, so at 100 rows further clicks are ignored.
        if (colors.size() >= 100) return;
        colors.add(new AIOrderColorBean());
        colorAdapter.refresh(true);
    }

    /** Remove a color from the product definitions. */
    public final void removeColor(int position) {
        // Removing the last row leaves the list empty, and validateForm then reports that a colour
        // is required.
        colors.remove(position);
        colorAdapter.refresh(true);
    }



}
