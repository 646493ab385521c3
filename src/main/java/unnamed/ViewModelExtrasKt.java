package unnamed;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

public abstract class ViewModelExtrasKt {
    public static final CreationExtras defaultExtrasOf(s40 owner) {
        Preconditions3.checkNotNullParameter(owner, "owner");
        // Owners without a default factory get empty extras instead of an error.
        return owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory)owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
    }
}
