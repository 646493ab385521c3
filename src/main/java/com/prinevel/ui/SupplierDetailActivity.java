/*
 * Shows one supplier's details, fetched with the string passed in the launching intent, and lets
 * the user edit the supplier or expand and collapse its address, contact and product-line
 * sections. onCreate reads the extra, wires the listeners and calls loadSupplierDetail. When the
 * supplier arrives, showSupplierDetail fills the views and embeds a map fragment for the full
 * address. It then starts two more requests: a city search that may replace the city text, and a
 * product tree fetch whose families are filtered to the supplier's keys. The supplier is reloaded
 * after a successful re-login and after the edit screen returns RESULT_OK, using the stored
 * supplierDetailInfo.
 */
package com.prinevel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prinevel.R;
import com.prinevel.ui.fragments.ReportFactoryMapFragment;
import com.prinevel.v2.model.City;
import com.prinevel.v2.model.supplier.AISupplierDetailBean;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.ProductCategory;
import com.prinevel.v2.webservices.model.ProductFamily;

import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.android.schedulers.AndroidSchedulers;

import unnamed.Analytics2;
import unnamed.SupplierDetailBinding;
import unnamed.UserSession;

public class SupplierDetailActivity extends BaseActivity {
    /**
     * View binding created in onCreate; every handler below assumes it is already set.
     */
    public SupplierDetailBinding binding;
    /**
     * String from the SUPPLIER_DETAIL_INFO extra; it is sent to getSupplier and forwarded to the
     * edit screen, so it is kept for later reloads.
     */
    public String supplierDetailInfo;

    /**
     * Builds the launch intent; the extra key must match the one read in onCreate.
     */
    public static Intent createIntent(Context context, String supplierDetailInfo) {
        Intent intent = new Intent(context, SupplierDetailActivity.class);
        intent.putExtra("SUPPLIER_DETAIL_INFO", supplierDetailInfo);
        return intent;
    }

    @Override
    public void onReloginSuccess() {
        super.onReloginSuccess();
        // Repeats the supplier load after re-login; skipped when onCreate has not yet read the
        // extra.
        if (supplierDetailInfo != null) {
            loadSupplierDetail(supplierDetailInfo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 501 is the request code used in onEditClick. Setting RESULT_OK tells this screen's
        // caller that the supplier changed, and the reload shows the edited values.
        if (requestCode == 501 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            loadSupplierDetail(supplierDetailInfo);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SupplierDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        supplierDetailInfo = getIntent().getStringExtra("SUPPLIER_DETAIL_INFO");

        binding.toolbar.btnBack.setOnClickListener(this::onCloseClick);

        // An empty or missing extra leaves nothing to show, so the activity finishes.
        if (TextUtils.isEmpty(supplierDetailInfo)) {
            finish();
        }
        binding.btnEdit.setOnClickListener(this::onEditClick);
        binding.ivAddressArrow.setOnClickListener(this::onAddressToggleClick);
        binding.ivContactArrow.setOnClickListener(this::onContactToggleClick);
        binding.ivProductLinesArrow.setOnClickListener(this::onProductToggleClick);

        // Product lines start collapsed; showProductLines expands them when three or fewer
        // families match.
        collapseSection(binding.layoutProductLines, binding.ivProductLinesArrow);

        loadSupplierDetail(supplierDetailInfo);
    }

    /**
     * Shows the loading state, then requests the supplier with the current user's id. Success goes
     * to showSupplierDetail, errors go to handleError, and completion hides the loading state. The
     * subscription joins disposables so it can be released together with the others.
     */
    public final void loadSupplierDetail(String supplierDetailInfo) {
        showLoading();
        disposables.add(WebServiceApi.getSupplier(UserSession.getInstance().getToken(this).userId, supplierDetailInfo)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::showSupplierDetail, this::handleError, this::hideLoading));
    }

    /**
     * Searches the given country's cities by the supplier's city name, then lets updateCityName
     * pick the entry whose id matches cityId; an error only clears the progress indicator.
     */
    public final void loadCity(String cityName, String cityId, String country) {
        showLoading();
        disposables.add(WebServiceApi.searchCities(country, cityName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cities -> updateCityName(cityId, cities), this::onLoadError)
        );
    }

    /**
     * Replaces the city text set by showSupplierDetail only when an entry's id equals cityId, and
     * the first match wins; with no match or an empty list the earlier text stays.
     */
    public final void updateCityName(String cityId, List<City> cities) {
        hideProgress();
        if (cities == null || cities.isEmpty()) return;
        for (City city : cities) {
            if (city.id.equals(cityId)) {
                binding.tvCity.setText(city.name);
                return;
            }
        }
    }

    public final void onLoadError(Throwable throwable) {
        hideProgress();
    }

    public final void showSupplierDetail(AISupplierDetailBean detail) {
        binding.toolbar.tvTitle.setText(detail.entityName);
        binding.tvSupplierName.setText(detail.entityName);
        binding.tvCity.setText(detail.cityName);

        // Only the main contact is shown.
        binding.tvContactName.setText(detail.contactInfo.main.name);
        binding.tvContactEmail.setText(detail.contactInfo.main.email);
        binding.tvContactPhone.setText(detail.contactInfo.main.phone);

        binding.tvAddress.setText(detail.address);
        binding.tvCountry.setText(detail.countryName);

        // The map is embedded only when there is a full address to geocode; replace() swaps out
        // any map left from an earlier load, such as after an edit.
        final String fullAddress = detail.getFullAddress();
        if (!TextUtils.isEmpty(fullAddress)) {
            binding.layoutMap.setVisibility(View.VISIBLE);
            ReportFactoryMapFragment fragment = ReportFactoryMapFragment.newInstance(fullAddress);
            // Embedded mode hides the map's close button and shows its address bar, which opens
            // the full-screen map when tapped.
            fragment.isEmbedded = true;
            getSupportFragmentManager().beginTransaction().replace(R.id.containerMap, fragment).commit();
        } else {
            binding.layoutMap.setVisibility(View.GONE);
        }
        // detail.city is the id that updateCityName matches against the search results.
        loadCity(detail.cityName, detail.city, detail.country);

        // calculate product lines
        loadProductLines(detail);
    }

    /**
     * With no product-line keys the title shows a count of 0 and no request is made; otherwise the
     * whole product tree is fetched and filtered in showProductLines.
     */
    public final void loadProductLines(AISupplierDetailBean detail) {
        List<String> productFamilyKeys = detail.mainProductLines;
        if (productFamilyKeys == null) {
            binding.tvProductLinesTitle.setText(String.format("%s (%d)", getString(R.string.product_lines), 0));
            return;
        }
        disposables.add(WebServiceApi.getProductTree()
                .compose(stateRelay.asTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(productCategories -> showProductLines(productFamilyKeys, productCategories), this::handleError)
        );
    }

    /**
     * Flattens every category's families, sorts them, keeps those whose id is in
     * productFamilyKeys, then shows the count in the title and the names one per line. For
     * example, matching families named Other, bolts and Anchors display as Anchors, bolts, Other
     * with a count of 3, which leaves the section expanded; a fourth match would collapse it.
     */
    public final void showProductLines(List<String> productFamilyKeys, List<ProductCategory> productCategories) {
        // "Other" always goes last, the rest is sorted by name ignoring case
        List<ProductFamily> productFamilies = productCategories.stream()
                .map(pc -> pc.families).flatMap(List::stream)
                .sorted((pf1, pf2) -> {
                    if ("Other".equals(pf1.name)) {
                        return "Other".equals(pf2.name) ? 0 : 1;
                    }
                    if ("Other".equals(pf2.name)) {
                        return -1;
                    }
                    // Lower-casing both names sorts "apple" before "Banana", whereas a plain
                    // compareTo would put the upper-case name first.
                    return pf1.name.toLowerCase().compareTo(pf2.name.toLowerCase());
                })
                .filter(pf -> productFamilyKeys.contains(pf.id))
                .collect(Collectors.toList());
        binding.tvProductLinesTitle.setText(String.format("%s (%d)", getString(R.string.product_lines), productFamilies.size()));
        if (productFamilies.size() > 3) {
            collapseSection(binding.layoutProductLines, binding.ivProductLinesArrow);
        } else {
            expandSection(binding.layoutProductLines, binding.ivProductLinesArrow);
        }

        String pfString = productFamilies.stream().map(pf -> pf.name)
                .collect(Collectors.joining("\n"));
        binding.tvProductLines.setText(pfString);
    }

    public final void onAddressToggleClick(View view) {
        toggleSection(binding.layoutAddress, view);
    }

    private void onContactToggleClick(View view) {
        toggleSection(binding.layoutContact, view);
    }

    private void onProductToggleClick(View view) {
        toggleSection(binding.layoutProductLines, view);
    }

    /**
     * The content's visibility is the only state kept: VISIBLE collapses, and GONE or INVISIBLE
     * expands.
     */
    public final void toggleSection(View contentView, View arrow) {
        if (contentView.getVisibility() == View.VISIBLE) {
            collapseSection(contentView, arrow);
        } else {
            expandSection(contentView, arrow);
        }
    }

    /**
     * Arrow rotation mirrors the section state: 0 degrees when collapsed, 180 when expanded.
     */
    public final void collapseSection(View contentView, View arrow) {
        contentView.setVisibility(View.GONE);
        arrow.setRotation(0);
    }

    public final void expandSection(View contentView, View arrow) {
        arrow.setRotation(180);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the edit screen with the same supplier string under SUPPLIER_PREVIEW; onActivityResult
     * checks request code 501 before reloading.
     */
    private void onEditClick(View view) {
        Analytics2.logEvent("BtnEditSupplier", getActivityName());
        Intent intent = new Intent(this, EditSupplierActivity.class);
        intent.putExtra("SUPPLIER_PREVIEW", supplierDetailInfo);
        startActivityForResult(intent, 501);
    }

    private void onCloseClick(View view) {
        finish();
    }
}
