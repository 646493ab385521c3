/*
 * Base activity that, when isCustomToolbarEnabled returns true, sets the base layout and places an
 * inflated custom layout inside its Toolbar, which becomes the support action bar. Subclasses can
 * override isCustomToolbarEnabled or getToolbarLayoutResId to change this. The inflated view is
 * kept in customToolbarView so its leaf views can later be made clickable or not by walking the
 * view tree recursively.
 */
package com.prinevel.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.prinevel.R;

import unnamed.AppUtility;

public class CustomToolbarActivity extends AppCompatActivity {

    /**
     * Null until inflateToolbarLayout runs, and stays null when the custom toolbar is disabled,
     * which is why the enable and disable methods check it.
     */
    public RelativeLayout customToolbarView;

    public boolean isCustomToolbarEnabled(){
        return true;
    }

    public void disableToolbarClicks(){

        if(customToolbarView != null){
            disableClicks(customToolbarView);
        }
    }

    /**
     * Only leaf views change; nested groups are walked into but left as they are, so a clickable
     * container keeps its own state.
     */
    public void disableClicks(ViewGroup g) {
        for( int i = 0 ; i < g.getChildCount() ; i++ ) {
            View view =g.getChildAt(i);
            if(view instanceof ViewGroup) {
                disableClicks((ViewGroup) view);
            }
            else {
                view.setClickable(false);
            }
        }
    }

    public void enableToolbarClicks(){

        if(customToolbarView != null){
            enableClicks(customToolbarView);
        }
    }

    public void enableClicks(ViewGroup g) {
        for( int i = 0 ; i < g.getChildCount() ; i++ ) {
            View view =g.getChildAt(i);
            if(view instanceof ViewGroup) {
                enableClicks((ViewGroup) view);
            }
            else {
                view.setClickable(true);
            }
        }
    }


    public int getToolbarLayoutResId(){
        return R.layout.action_bar_custom_layout;
    }

    public  void inflateCustomToolbar(){

        inflateToolbarLayout(getToolbarLayoutResId());
    }

    public  void inflateToolbarLayout(int layoutId){

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Inflated with a null parent, so the root's layout params from the XML are dropped; the
        // params below give it full width and wrap height instead.
        customToolbarView = (RelativeLayout)this.getLayoutInflater().inflate(layoutId, null);

        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);

        toolbar.addView(customToolbarView, params);
        toolbar.setElevation(getResources().getDimension(R.dimen.elevation));
        // Zero insets let the custom view run edge to edge in the toolbar.
        toolbar.setContentInsetsAbsolute(0,0);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AppUtility.ignoreActivity(this);

        // setContentView has to come first, because inflateToolbarLayout looks up the Toolbar by
        // id in that layout.
        if(this.isCustomToolbarEnabled()) {
            setContentView(R.layout.base_layout);
            inflateCustomToolbar();
        }
    }

}
