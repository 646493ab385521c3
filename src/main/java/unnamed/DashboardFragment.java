/*
 * Builds two fixed categories, Inspections with id "1" then Audits with id "2", and a pager that
 * creates one TableauFragment per category, with the tabs following the pager. A page is told to
 * load through its onShow on two paths: a lifecycle callback when a child page is resumed, and
 * this fragment's own onShow when the tab is shown again.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prinevel.R;
import com.prinevel.v2.model.tableau.WorkbookCategory;

import java.util.Arrays;
import java.util.List;

/**
 * The Dashboard tab: one web dashboard (TableauFragment) per workbook category, under tabs. The
 * page that comes into view loads its dashboard.
 */
public class DashboardFragment extends BaseFragment {
    public ViewPager pager;
    /**
     * The list's order sets the tab order; Arrays.asList gives a fixed-size list.
     */
    public List<WorkbookCategory> categories;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        categories = Arrays.asList(
                new WorkbookCategory("1", getString(R.string.inspections)),
                new WorkbookCategory("2", getString(R.string.audits)));

        pager = view.findViewById(R.id.vpDashboard);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the pager has no fragment for the page yet; a page it already
                // created is reused and this is not called again.
                return TableauFragment.newInstance(categories.get(position));
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).name;
            }
        });
        ((TabLayout) view.findViewById(R.id.tlCategories)).setupWithViewPager(pager);

        // Only the current page is resumed, so a page is resumed when it comes into view.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                // Skipped while the dashboard tab is hidden, so a page resumed then does not load;
                // the false at registration limits the callback to direct children.
                if (f instanceof TableauFragment && !isHidden()) {
                    ((TableauFragment) f).onShow();
                }
            }
        }, false);
        return view;
    }

    /**
     * The tab was shown again: the current page reloads.
     */
    @Override
    public void onShow() {
        super.onShow();
        // Only the current page is resumed, so at most that one page reloads here.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof TableauFragment && f.isResumed()) {
                ((TableauFragment) f).onShow();
            }
        }
    }
}
