package com.prinevel.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import com.prinevel.R;

import unnamed.BookOrderFragment;

public class BookOrderActivity extends BaseActivity{

    /**
     * The extra key "998" must match the one onCreate reads.
     */
    public static Intent createIntent(Context context, int orderIdForUpdate){
        Intent intent = new Intent(context, BookOrderActivity.class);
        intent.putExtra("998", orderIdForUpdate);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_dialog_activity);

        // Called again now that the layout is set; the call in BaseActivity.onCreate came before
        // setContentView.
        setupActionBar();
        // Set layout size to fill the parent layout
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Adjust orientation according to the API level of the device
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Allow the user to rotate the screen
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            // Force portrait orientation for other API levels
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Defaults to 0 when the intent carries no extra.
        int productIdForUpdate = getIntent().getIntExtra("998", 0);
        BookOrderFragment bookOrderFragment = BookOrderFragment.newInstance(productIdForUpdate);
        // The activity finishes when the fragment closes.
        bookOrderFragment.setOnCloseListener(this::finish);
        replaceFragment(bookOrderFragment);
    }
}
