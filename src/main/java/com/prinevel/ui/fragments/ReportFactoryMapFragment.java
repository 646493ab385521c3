/*
 * Geocodes a text address and shows it on a Google map, either full screen with a close button or
 * embedded in another screen. In embedded mode the address bar opens ReportFactoryMapActivity for
 * the same address. The address comes from the fragment arguments, falling back to the host
 * activity's intent extra. onCreateView adds a child SupportMapFragment whose ready callback
 * stores googleMap. onStart runs a GeocodeTask, and onGeocodeResult moves the camera, adds a
 * marker once the map has loaded, and reports success or failure to geocodeListener.
 */
package com.prinevel.ui.fragments;

import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.prinevel.R;
import com.prinevel.ui.ReportFactoryMapActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import unnamed.BaseFragment;
import unnamed.GeocodeListener;
import unnamed.GeocodeTask;

public class ReportFactoryMapFragment extends BaseFragment {

    public SupportMapFragment mapFragment;

    public View addressLayout;

    public ProgressBar progressBar;

    public View closeButton;

    public String address;

    public GoogleMap googleMap;

    /**
     * Set by the creator before the view is built. It chooses embedded mode (no close button,
     * address bar shown after geocoding) or full-screen mode (close button, no address bar).
     */
    public boolean isEmbedded;

    /**
     * The address travels in the arguments under BUNDLE_ADDRESS, the same key onAddressClick uses
     * for the activity intent, so onCreate can read it from either place.
     */
    public static ReportFactoryMapFragment newInstance(String address) {
        Bundle args = new Bundle();
        args.putString("BUNDLE_ADDRESS", address);
        ReportFactoryMapFragment fragment = new ReportFactoryMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("BUNDLE_ADDRESS")) {
            address = bundle.getString("BUNDLE_ADDRESS");
        }
        // Fallback for an activity that passed the address in its intent instead of the fragment
        // arguments.
        if (this.address == null && getActivity() != null && requireActivity().getIntent() != null) {
            address = requireActivity().getIntent().getStringExtra("BUNDLE_ADDRESS");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report_factory_map_fragment, container, false);
        mapFragment = new SupportMapFragment();
        // The map arrives asynchronously; until then googleMap is null.
        mapFragment.getMapAsync(this::onMapReady);
        getChildFragmentManager().beginTransaction().add(R.id.map_container, mapFragment).commit();

        progressBar = view.findViewById(R.id.progressBar);
        closeButton = view.findViewById(R.id.btnClose);
        addressLayout = view.findViewById(R.id.layoutAddress);
        addressLayout.setOnClickListener(this::onAddressClick);
        closeButton.setOnClickListener(this::onCloseClick);

        // Full-screen mode shows a close button and hides the address bar and progress; embedded
        // mode hides the close button and leaves the address bar to moveCamera.
        if (!isEmbedded) {
            closeButton.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        return view;
    }

    public final void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    public final void onCloseClick(View view) {
        getActivity().finish();
    }

    /**
     * Opens the full-screen map for the same address.
     */
    private void onAddressClick(View view) {
        Intent intent = new Intent(getActivity(), ReportFactoryMapActivity.class);
        intent.putExtra("BUNDLE_ADDRESS", this.address);
        startActivity(intent);
    }

    /**
     * Runs from the map-loaded callback, so the marker is added after the map has loaded; its
     * title is the original text address.
     */
    public final void addMarker(double latitude, double longitude, String address) {
        hideLoading();
        googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).title(address));
    }

    public final void moveCamera(double latitude, double longitude, String address) {
        if (googleMap != null) {
            // The callback is set before the camera moves, so the marker is added once the map
            // loads at the new position; zoom 6 shows a wide area around the point.
            googleMap.setOnMapLoadedCallback(() -> addMarker(latitude, longitude, address));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 6f));
        }

        // The address bar is shown only in embedded mode, once a location has been found.
        if (addressLayout != null && isEmbedded)
            addressLayout.setVisibility(View.VISIBLE);
        else if (addressLayout != null) {
            addressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Optional receiver for the geocoding outcome: true with the Address on success, false with
     * null otherwise.
     */
    public GeocodeListener geocodeListener;

    /**
     * Geocoding runs again each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        geocodeAddress();
    }

    /**
     * Does nothing without an address; otherwise shows progress and geocodes that single address.
     */
    public final void geocodeAddress() {
        if (this.address == null) return;

        this.progressBar.setVisibility(View.VISIBLE);
        GeocodeTask geocodeTask = new GeocodeTask(getActivity(), this::onGeocodeResult);
        geocodeTask.execute(new String[]{this.address});
    }

    /**
     * Progress is hidden in both cases; moveCamera gets the stored text address rather than the
     * geocoder's result.
     */
    public final void onGeocodeResult(Address address1) {
        progressBar.setVisibility(View.GONE);
        if (address1 != null) {
            moveCamera(address1.getLatitude(), address1.getLongitude(), address);
            if (geocodeListener != null) {
                geocodeListener.onResult(true, address1);
            }
        } else if (geocodeListener != null) {
            geocodeListener.onResult(false, null);
        }
    }

    /**
     * Removes the child map fragment and clears the map references. commitAllowingStateLoss lets
     * the removal run even after state has been saved, and any exception is printed rather than
     * thrown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getChildFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
            mapFragment.onDestroy();
            mapFragment = null;
            googleMap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
