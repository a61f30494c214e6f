package com.brivivel.android.app.utils;

import android.net.Uri;

import com.squareup.picasso.Downloader;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picasso downloader that hands each load to another downloader and reports, while the image's
 * bytes are read, how much of it has arrived in percent (0..100) to a listener. 100 is reported
 * once the whole body has been read or the stream is closed.
 */
public class ProgressDownloader implements Downloader {

    public interface ProgressListener {
        void update(Uri uri, int progress);
    }

    private final Downloader mDownloader;
    private final ProgressListener mListener;

    public ProgressDownloader(Downloader downloader, ProgressListener listener) {
        mDownloader = downloader;
        mListener = listener;
    }

    @Override
    public Response load(final Uri uri, int networkPolicy) throws IOException {
        final Response response = mDownloader.load(uri, networkPolicy);
        if (response == null || response.getInputStream() == null) {
            if (response != null) {
                mListener.update(uri, 100);
            }
            return response;
        }
        final long contentLength = response.getContentLength();
        final InputStream stream = new ProgressInputStream(response.getInputStream(), uri, contentLength);
        // Picasso's Response keeps its cache flag to itself; the stream is passed as a network
        // load.
        return new Response(stream, false, contentLength);
    }

    @Override
    public void shutdown() {
        mDownloader.shutdown();
    }

    private class ProgressInputStream extends FilterInputStream {
        private final Uri mUri;
        private final long mContentLength;
        private long mRead;
        private int mLastProgress = -1;

        ProgressInputStream(InputStream in, Uri uri, long contentLength) {
            super(in);
            mUri = uri;
            mContentLength = contentLength;
        }

        @Override
        public int read() throws IOException {
            final int b = super.read();
            onRead(b == -1 ? -1 : 1);
            return b;
        }

        @Override
        public int read(byte[] buffer, int offset, int count) throws IOException {
            final int read = super.read(buffer, offset, count);
            onRead(read);
            return read;
        }

        @Override
        public long skip(long byteCount) throws IOException {
            final long skipped = super.skip(byteCount);
            if (skipped > 0) {
                onRead(skipped);
            }
            return skipped;
        }

        /**
         * The decoder may stop before the end of the body; the load is over when Picasso closes
         * the stream, so 100 is reported then at the latest.
         */
        @Override
        public void close() throws IOException {
            try {
                super.close();
            } finally {
                onRead(-1);
            }
        }

        private void onRead(long count) {
            final int progress;
            if (count < 0) {
                progress = 100;
            } else {
                mRead += count;
                if (mContentLength <= 0) {
                    return;
                }
                progress = (int) Math.min(100, mRead * 100 / mContentLength);
            }
            if (progress != mLastProgress) {
                mLastProgress = progress;
                mListener.update(mUri, progress);
            }
        }
    }
}
