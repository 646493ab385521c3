/*
 * Decodes Bitmaps from InputStreams for Glide by buffering the stream, capturing read exceptions
 * and handing it to a Downsampler along with callbacks. decodeStream builds the stream chain, the
 * Downsampler reports back through DecodeCallbacks, and the finally block returns pooled buffers
 * whether decoding succeeds or throws.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;
import com.bumptech.glide.util.MarkEnforcingInputStream;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * A resource decoder that uses a {@link Downsampler} to decode
 * Bitmaps from InputStreams.
 */
public class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
  public final Downsampler downsampler;
  public final ArrayPool arrayPool;

  public StreamBitmapDecoder(Downsampler downsampler, ArrayPool arrayPool) {
    this.downsampler = downsampler;
    this.arrayPool = arrayPool;
  }

  @Override
  public boolean handles(InputStream source, Options options) {
    return handlesStream(source, options);
  }

  @Override
  public Resource<Bitmap> decode(
      InputStream source, int width, int height, Options options)
      throws IOException {
    return decodeStream(source, width, height, options);
  }

  public Resource<Bitmap> decodeStream(
      InputStream source, int width, int height, Options options)
      throws IOException {
    final RecyclableBufferedInputStream bufferedStream;
    final boolean ownsBufferedStream;
    // A stream that is already a RecyclableBufferedInputStream is reused and not released here,
    // since the caller owns it; otherwise a new one backed by the array pool is created and
    // released after decoding.
    if (source instanceof RecyclableBufferedInputStream) {
      bufferedStream = (RecyclableBufferedInputStream) source;
      ownsBufferedStream = false;
    } else {
      bufferedStream = new RecyclableBufferedInputStream(source, arrayPool);
      ownsBufferedStream = true;
    }

    // Captures read exceptions so they can be checked once the bitmap is decoded.
    final ExceptionPassthroughInputStream
        exceptionCatcher = ExceptionPassthroughInputStream
        .obtain(bufferedStream);
    try {
      // MarkEnforcingInputStream wraps the catcher so the Downsampler reads through mark
      // enforcement, while the callbacks get the unwrapped buffered stream and the catcher.
      return downsampler
          .decode(new MarkEnforcingInputStream(exceptionCatcher), width, height, options, new DecodeCallbacks(
              bufferedStream, exceptionCatcher));
    } finally {
      exceptionCatcher.release();
      if (ownsBufferedStream) bufferedStream.release();
    }
  }

  public boolean handlesStream(InputStream source, Options options) {
    return downsampler.handles(source);
  }

  public static class DecodeCallbacks implements Downsampler.DecodeCallbacks {
    public final RecyclableBufferedInputStream stream;
    public final ExceptionPassthroughInputStream exceptionCatcher;

    public DecodeCallbacks(RecyclableBufferedInputStream stream, ExceptionPassthroughInputStream exceptionCatcher) {
      this.stream = stream;
      this.exceptionCatcher = exceptionCatcher;
    }

    @Override
    public void onObtainBounds() {
      // Once the bounds have been read, the buffered stream's mark limit is fixed.
      stream.fixMarkLimit();
    }

    @Override
    public void onDecodeComplete(BitmapPool bitmapPool, Bitmap downsampled)
        throws IOException {
      // A read error swallowed during decoding is rethrown here, and any bitmap already decoded
      // goes back to the pool instead of being returned.
      IOException e = exceptionCatcher.getException();
      if (e != null) {
        if (downsampled != null) {
          bitmapPool.put(downsampled);
        }
        throw e;
      }
    }
  }
}
