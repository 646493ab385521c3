/*
 * Shows a list of images full screen, one per page, under a title and an optional description. The
 * constructor stores every input in the arguments, and onCreateView reads them back to fill the
 * texts and build a pager adapter. The adapter creates one ImageView per page and loads it with
 * Glide. The indicator is tied to the pager, and each page change it reports calls updateArrows.
 * updateArrows reads the pager's adapter, so it works only once onCreateView has set that adapter.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.prinevel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows images full screen, one page each, with a title and a description. The images are local
 * file paths or URLs; the arrows and the dots move between them.
 */
public class ImageViewerDialog extends DialogFragment {

    /**
     * Set in onCreateView, so it is null before the view exists.
     */
    public FullImageDialogBinding binding;

    /**
     * For the system, which recreates the dialog from its arguments.
     */
    public ImageViewerDialog() {
    }

    public ImageViewerDialog(Activity activity, String title, String description, List<String> images, int position) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("description", description);
        // Copied into an ArrayList because putStringArrayList accepts only that type.
        args.putStringArrayList("images", new ArrayList<>(images));
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, before the view is built, so the dialog opens with the full-screen
        // style.
        setStyle(STYLE_NORMAL, R.style.AppFullScreenDialogStyle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FullImageDialogBinding.inflate(inflater, container, false);
        Bundle args = requireArguments();
        List<String> images = args.getStringArrayList("images");

        binding.tvTitle.setText(args.getString("title"));
        binding.tvDesc.setText(args.getString("description"));
        binding.tvDesc.setVisibility(AppUtility.isEmpty2(args.getString("description")) ? View.GONE : View.VISIBLE);
        binding.layoutFloatingMenu.setVisibility(View.GONE);
        binding.btnClose.setOnClickListener(v -> dismiss());

        binding.vpImages.setAdapter(new ImagePagerAdapter(images));
        binding.indicator.setViewPager(binding.vpImages);
        // A single image needs no dots; an empty list hides them too.
        binding.indicator.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
        binding.indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateArrows();
            }
        });
        // On the first page this asks for item -1, which ViewPager clamps to a valid page; the
        // arrow is invisible there anyway.
        binding.ivPrev.setOnClickListener(v -> binding.vpImages.setCurrentItem(binding.vpImages.getCurrentItem() - 1));
        binding.ivNext.setOnClickListener(v -> binding.vpImages.setCurrentItem(binding.vpImages.getCurrentItem() + 1));
        // The start position goes through the indicator so the pager and the dots move together;
        // the next call sets the arrows for that page.
        binding.indicator.setCurrentItem(args.getInt("position"));
        updateArrows();
        return binding.getRootView();
    }

    /**
     * An arrow shows only where there is a page to go to.
     */
    public final void updateArrows() {
        int current = binding.vpImages.getCurrentItem();
        int count = binding.vpImages.getAdapter().getCount();
        // For 3 images: on page 0 only next shows, on page 2 only previous. INVISIBLE keeps the
        // arrows' space, so the layout does not shift.
        binding.ivPrev.setVisibility(current > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.ivNext.setVisibility(current < count - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    public static class ImagePagerAdapter extends PagerAdapter {
        private final List<String> images;

        public ImagePagerAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The page's own ImageView is passed to Glide, which ties the load to that view.
            Glide.with(imageView).load(images.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page object is the ImageView itself, so removing it is enough.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The identity test holds because instantiateItem returns the view it adds.
            return view == object;
        }
    }
}
