/*
 * Feeds a ViewPager with one full-size, centre-cropped ImageView per report, loading each picture
 * through Glide from the file that ReportCache holds for the report's id. The page view itself
 * serves as the key object, which is why isViewFromObject compares by identity and destroyItem
 * removes the object directly. setItems replaces the list, and because getItemPosition answers
 * POSITION_NONE, the pager drops and rebuilds every page rather than reusing any.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.prinevel.v2.model.report.ReportPreview;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of report pictures, each the cached product image of one report; a tap on a page hands its
 * report to the listener.
 */
public class ProductImageAdapter extends PagerAdapter {

    public interface OnImageClickListener {
        void onImageClick(ReportPreview report);
    }

    public final OnImageClickListener listener;
    public final List<ReportPreview> items = new ArrayList<>();

    public ProductImageAdapter(OnImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given reports into the adapter's own list, so later changes to the caller's list
     * don't show until the next call.
     */
    public void setItems(List<ReportPreview> reports) {
        items.clear();
        items.addAll(reports);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ReportPreview report = items.get(position);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(imageView).load(ReportCache.getInstance().getReportImageFile(report.id)).into(imageView);
        imageView.setOnClickListener(v -> listener.onImageClick(report));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
