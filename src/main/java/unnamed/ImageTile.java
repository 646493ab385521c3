/*
 * Holds one image tile: an id, its bitmap, its placement rectangle, a selection flag and a
 * rotation, with equality defined by id and rectangle edges.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class ImageTile {

    /**
     * Together with bounds, decides equality; on its own it is also the hash.
     */
    public int id;
    public Bitmap bitmap;
    public boolean selected;
    public RectF bounds;
    /**
     * Not part of equals or hashCode, so setRotation does not change how a tile compares or
     * hashes.
     */
    public int rotation;

    public ImageTile(int id, Bitmap bitmap, RectF bounds, boolean selected, int rotation) {
        this.id = id;
        this.bitmap = bitmap;
        this.bounds = bounds;
        this.selected = selected;
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public int getId() {
        return id;
    }

    public RectF getBounds() {
        return bounds;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ImageTile)) {
            return false;
        }

        ImageTile tile = (ImageTile) object;

        // Bitmap, selection and rotation are ignored, so two tiles with the same id and the same
        // edges are equal even if their images differ.
        return tile.getId() == id &&
                tile.getBounds().left == bounds.left &&
                tile.getBounds().right == bounds.right &&
                tile.getBounds().top == bounds.top &&
                tile.getBounds().bottom == bounds.bottom;
    }

    @Override
    public int hashCode() {
        // Uses only id, which equal tiles always share, so it agrees with equals.
        return id;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
