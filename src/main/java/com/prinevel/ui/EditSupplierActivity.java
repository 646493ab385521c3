/*
 * Shows SupplierEditFragment with a back button that closes the activity and an edit supplier
 * title.
 */
package com.prinevel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prinevel.R;

import unnamed.SupplierEditFragment;

public class EditSupplierActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.general_activity_with_back);

        SupplierEditFragment supplierEditFragment = new SupplierEditFragment();
        replaceFragment(supplierEditFragment);

        View actionBar = findViewById(R.id.btnBack);

        // The title is looked up inside the btnBack view, not the whole layout, so it is found
        // only if it is that view or one of its descendants.
        TextView tvPageTitle = (TextView) actionBar.findViewById(R.id.tvPageTitle);

        actionBar.setOnClickListener(this::onBackClick);
        tvPageTitle.setText(R.string.edit_supplier);
    }

    private void onBackClick(View v) {
        finish();
    }
}
