package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import java.io.InputStream;

/**
 * Translates Android resource ids into android.resource Uris and hands them to a Uri loader.
 */
public class ResourceUriLoader implements ModelLoader {
  public final Resources resources;
  public final ModelLoader uriLoader;

  public ResourceUriLoader(Resources resources, ModelLoader uriLoader) {
    this.resources = resources;
    this.uriLoader = uriLoader;
  }

  /** Factory that produces ResourceUriLoaders that load an InputStream from Uris. */
  public static class InputStreamFactory
      implements ModelLoaderFactory {
    public final Resources resources;

    public InputStreamFactory(Resources resources) {
      this.resources = resources;
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory registry) {
      return new ResourceUriLoader(resources, registry.build(Uri.class, InputStream.class));
    }
  }

  /** Factory that produces ResourceUriLoaders that load an AssetFileDescriptor from Uris. */
  public static final class AssetFileDescriptorFactory
      implements ModelLoaderFactory {
    public final Resources resources;

    public AssetFileDescriptorFactory(Resources resources) {
      this.resources = resources;
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory registry) {
      return new ResourceUriLoader(
          resources, registry.build(Uri.class, AssetFileDescriptor.class));
    }
  }

  /**
   * Uses UnitModelLoader as the delegate instead of a registry lookup.
   */
  public static class ResourceLoaderFactory
      implements ModelLoaderFactory {
    public final Resources resources;

    public ResourceLoaderFactory(Resources resources) {
      this.resources = resources;
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory registry) {
      return new ResourceUriLoader(resources, UnitModelLoader.getInstance());
    }
  }

  @Override
  public ModelLoader.LoadData buildLoadData(Object model, int width, int height,
                                            Options options) {
    // The model is cast to Integer; any other model type throws ClassCastException.
    return buildLoadData((Integer) model, width, height, options);
  }

  public ModelLoader.LoadData buildLoadData(Integer resourceId, int width, int height,
                                            Options options) {
    Uri resourceUri = toResourceUri(resourceId);
    return resourceUri != null
        ? uriLoader.buildLoadData(resourceUri, width, height, options)
        : null;
  }

  public final Uri toResourceUri(Integer resourceId) {
    try {
      return Uri.parse(
          ContentResolver.SCHEME_ANDROID_RESOURCE
              + "://"
              + resources.getResourcePackageName(resourceId)
              + '/'
              + resources.getResourceTypeName(resourceId)
              + '/'
              + resources.getResourceEntryName(resourceId));
    } catch (Resources.NotFoundException e) {
      // The warning is logged only when the tag is loggable at WARN; null is returned either way,
      // and buildLoadData then returns null.
      if (Log.isLoggable(TAG, Log.WARN)) {
        Log.w(TAG, "Received invalid resource id: " + resourceId, e);
      }
      return null;
    }
  }

  private static final String TAG = "ResourceLoader";

  @Override
  public boolean handles(Object model) {
    // Every Integer is accepted here; invalid ids are only detected later, in toResourceUri.
    return canHandle((Integer) model);
  }

  public boolean canHandle(Integer integer) {
    return true;
  }
}
