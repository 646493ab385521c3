/*
 * Feeds the login carousel one page per entry of imageIds. The adapter builds each page on demand
 * and passes it its picture through the page's arguments. This way a page that
 * FragmentStatePagerAdapter recreates from saved state shows the same picture.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pages of the login carousel, one picture each, in the order given.
 */
public class LoginPagerAdapter extends FragmentStatePagerAdapter {
    public final int[] imageIds;

    public LoginPagerAdapter(FragmentManager fm, int[] imageIds) {
        // With this behaviour only the page in view reaches the resumed state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.imageIds = imageIds;
    }

    @Override
    public Fragment getItem(int position) {
        ImagePage page = new ImagePage();
        Bundle args = new Bundle();
        // The count is the array's length, so every position the pager asks for indexes inside it.
        args.putInt("imageId", imageIds[position]);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    /**
     * A page that fills itself with its picture.
     */
    public static class ImagePage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView image = new ImageView(inflater.getContext());
            // CENTER_CROP fills the whole page and crops the picture's edges where the aspect
            // ratios differ.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(requireArguments().getInt("imageId"));
            return image;
        }
    }
}
