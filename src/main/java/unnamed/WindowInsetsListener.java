/*
 * Callback that receives a view and its window insets and returns non-null insets to use.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import androidx.annotation.NonNull;

public interface WindowInsetsListener {
    @NonNull
    WindowInsetsCompat onApplyInsets(@NonNull View view, @NonNull WindowInsetsCompat insets);
}
