/*
 * Keeps its own copy of the image paths or URLs, replaced as a whole by setImages, and binds each
 * to an ImageView with Glide. Every row's click reports the list and the row's current position to
 * the listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prinevel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of product images loaded from their paths or URLs; a tap hands all images and the tapped
 * position to the listener.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {

    public interface OnImageClickListener {
        void onImageClick(List<String> images, int position);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ImageHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    public final OnImageClickListener listener;
    public final List<String> images = new ArrayList<>();

    public ImageAdapter(OnImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries into the adapter's own list and refreshes every row, since no finer
     * change is known.
     */
    public void setImages(List<String> images) {
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder((ImageView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        Glide.with(holder.imageView).load(images.get(position)).into(holder.imageView);
        // The position is read at click time rather than the bound position, so it stays right
        // after items move; the listener receives the adapter's live list, which a later setImages
        // changes.
        holder.imageView.setOnClickListener(v -> listener.onImageClick(images, holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
