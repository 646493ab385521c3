/*
 * Hosts a new SupplierListFragment as its content, then sets up the action bar.
 */
package com.prinevel.ui;

import android.os.Bundle;

import unnamed.SupplierListFragment;

public class SupplierListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SupplierListFragment listFragment = new SupplierListFragment();
        replaceFragment(listFragment);
        setupActionBar();
    }
}
