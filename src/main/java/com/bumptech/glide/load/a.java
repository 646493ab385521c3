/*
 * Finds an image's orientation or its type by asking a list of header parsers in turn until one
 * gives a definite answer. For each question there are three entry points, one per source: a
 * rewindable file descriptor, an InputStream or a ByteBuffer. Each entry point wraps its source in
 * a one-method callback (g for orientation, h for type) and hands it to the loop in d or h. After
 * every parser, each callback puts its source back at the start so the next parser reads the same
 * bytes from the beginning. A result of -1 or UNKNOWN means no parser could answer.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

public abstract class a {
    /**
     * Each parser gets a fresh FileInputStream on the descriptor, buffered through the ArrayPool,
     * so it reads the file from its start.
     */
    public static int a(List list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool arrayPool) throws IOException {
        return d(list, new g() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream pooledStream = null;
                try {
                    pooledStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    return imageHeaderParser.getOrientation(pooledStream, arrayPool);
                } finally {
                    // release hands the pooled buffer back. The null check covers a failure while
                    // the stream is being built. The descriptor is rewound afterwards so the next
                    // parser, or the caller, finds it at the start.
                    if (pooledStream != null) {
                        pooledStream.release();
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    public static int b(List list, InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        // A null stream gives -1, the same value the loop returns when no parser can tell the
        // orientation.
        if (inputStream == null) {
            return -1;
        }
        // reset() below needs mark support. Unmarkable streams are wrapped in RecyclableBufferedInputStream first.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Marked so that every parser can start reading from the beginning.
        inputStream.mark(5242880);
        // An effectively final copy is needed for the anonymous class, because inputStream may
        // have been reassigned to the wrapper above.
        final InputStream markedStream = inputStream;
        return d(list, new g() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(markedStream, arrayPool);
                } finally {
                    // The reset runs in finally, so a parser that returned -1 still leaves the
                    // stream at the mark for the next parser.
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * The buffer is shared by all parsers. Rewinding sets its position back to 0 after each one.
     */
    public static int c(List list, final ByteBuffer byteBuffer, final ArrayPool arrayPool) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }
        return d(list, new g() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(byteBuffer, arrayPool);
                } finally {
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * List order is priority: the first result other than -1 wins, and later parsers are never
     * called. For example, parsers answering -1 then 6 give 6. An empty list gives -1, and an
     * IOException from any parser ends the loop and propagates.
     */
    public static int d(List list, g orientationParser) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int parse = orientationParser.a((ImageHeaderParser) list.get(i));
            if (parse != -1) {
                return parse;
            }
        }
        return -1;
    }

    /**
     * Same descriptor handling as a, but asks for the image type; getType is not given the
     * ArrayPool.
     */
    public static ImageHeaderParser.ImageType e(List list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool arrayPool) throws IOException {
        return h(list, new h() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream pooledStream = null;
                try {
                    pooledStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    return imageHeaderParser.getType(pooledStream);
                } finally {
                    if (pooledStream != null) {
                        pooledStream.release();
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType f(List list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // As in b, unmarkable streams are wrapped so that reset below works.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Marked so that every parser can start reading from the beginning.
        inputStream.mark(5242880);
        final InputStream markedStream = inputStream;
        return h(list, new h() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(markedStream);
                } finally {
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * Unlike c, this path needs no ArrayPool, since getType on a buffer is not passed one.
     */
    public static ImageHeaderParser.ImageType g(List list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return h(list, new h() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(byteBuffer);
                } finally {
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * Same first-answer-wins loop as d, with UNKNOWN in place of -1. An empty list also gives
     * UNKNOWN.
     */
    public static ImageHeaderParser.ImageType h(List list, h typeParser) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType parse = typeParser.a((ImageHeaderParser) list.get(i));
            if (parse != ImageHeaderParser.ImageType.UNKNOWN) {
                return parse;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Callback used by h: runs one parser against a source and restores that source afterwards.
     */
    public interface h {
        ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Callback used by d: runs one parser for orientation, with the same restore rule as h.
     */
    public interface g {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }
}
