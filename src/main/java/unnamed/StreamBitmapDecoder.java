package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * A resource decoder that uses a {@link BitmapDownsampler} to decode
 * Bitmaps from InputStreams.
 */
public class StreamBitmapDecoder implements DataDecoder<InputStream, Bitmap> {
  public final BitmapDownsampler downsampler;
  public final ByteArrayPool arrayPool;

  public StreamBitmapDecoder(BitmapDownsampler downsampler, ByteArrayPool arrayPool) {
    this.downsampler = downsampler;
    this.arrayPool = arrayPool;
  }

  @Override
  public boolean handles(InputStream source, DecodeOptions options) {
    return handlesStream(source, options);
  }

  @Override
  public DecodedResource<Bitmap> decode(
      InputStream source, int width, int height, DecodeOptions options)
      throws IOException {
    return decodeStream(source, width, height, options);
  }

  public DecodedResource<Bitmap> decodeStream(
      InputStream source, int width, int height, DecodeOptions options)
      throws IOException {
    // A stream that is already buffered is reused but not owned, so the caller still releases it.
    // Otherwise a new wrapper is created and released here.
    final RecyclableBufferedStream bufferedStream;
    final boolean ownsBufferedStream;
    if (source instanceof RecyclableBufferedStream) {
      bufferedStream = (RecyclableBufferedStream) source;
      ownsBufferedStream = false;
    } else {
      bufferedStream = new RecyclableBufferedStream(source, arrayPool);
      ownsBufferedStream = true;
    }

    // Captures read exceptions so they can be checked once the bitmap is decoded.
    final ExceptionCapturingStream
        exceptionCatcher = ExceptionCapturingStream
        .obtain(bufferedStream);
    try {
      // The callbacks get the same buffered stream and catcher that the decoder reads through, so
      // read errors and mark limits apply to this decode.
      return downsampler
          .decode(new MarkEnforcingStream(exceptionCatcher), width, height, options, new DecodeCallbacks(
              bufferedStream, exceptionCatcher));
    } finally {
      // Runs on success and failure. The catcher is released first, then only a buffer created in
      // this method.
      exceptionCatcher.release();
      if (ownsBufferedStream) bufferedStream.release();
    }
  }

  public boolean handlesStream(InputStream source, DecodeOptions options) {
    return downsampler.handles(source);
  }

  public static class DecodeCallbacks implements BitmapDownsampler.DownsampleCallbacks {
    public final RecyclableBufferedStream stream;
    public final ExceptionCapturingStream exceptionCatcher;

    public DecodeCallbacks(RecyclableBufferedStream stream, ExceptionCapturingStream exceptionCatcher) {
      this.stream = stream;
      this.exceptionCatcher = exceptionCatcher;
    }

    @Override
    public void onDecodeFinished() {
      stream.fixMarkLimit();
    }

    @Override
    public void onDecodeBitmapReady(ReusableBitmapPool bitmapPool, Bitmap downsampled)
        throws IOException {
      // Read errors are swallowed by the catcher during decoding and surface here. The partly
      // decoded bitmap goes back to the pool before the exception is rethrown.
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
