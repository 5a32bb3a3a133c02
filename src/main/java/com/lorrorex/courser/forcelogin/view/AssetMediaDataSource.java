/*
 * Feeds media bytes to the ijk player from a content asset by holding the whole asset in memory.
 * getSize reads the full descriptor stream into a byte array on its first call and returns the
 * descriptor's length; readAt then copies slices from that array, so getSize must run before any
 * readAt. close releases the descriptor and drops the array, and open builds an instance from a
 * content Uri, returning null when it cannot be opened.
 */
package com.lorrorex.courser.forcelogin.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class AssetMediaDataSource implements IMediaDataSource  {

    private android.content.res.AssetFileDescriptor fd;

    private byte[] data;

    public AssetMediaDataSource(android.content.res.AssetFileDescriptor input) {
        fd = input;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // A read at or past the end returns -1 to signal end of data.
        if (position >= data.length) {
            return -1;
        }

        // Clamps the request to the bytes left: with 100 bytes, position 90 and size 20, size
        // becomes 10 and only those 10 bytes are copied.
        if ((position + size) >= data.length) {
            // We request bit more but there is not that much bytes available
            // So we lower bytes to read
            size = (int)(data.length - position);
            if (size > buffer.length) size = buffer.length;
        }
        System.arraycopy(data, (int)position, buffer, offset, size);
        return size;
    }

    @Override
    public long getSize() throws IOException {
        long size =  fd.getLength();
        if(data == null) {
            data = readAll(fd.createInputStream());
        }
        return size;
    }

    @Override
    public void close() throws IOException {
        if(fd != null)
            fd.close();
        fd = null;
        data = null;
    }

    private byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // n starts at 0, so the first pass writes nothing; each later pass writes the n bytes just
        // read, until read returns -1.
        for (int n = 0; n != -1; n = input.read(buffer)) {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }

    /**
     * Creates a new MediaDataSource which wraps the asset file descriptor of the given uri
     */
    public static AssetMediaDataSource open(Context context, Uri uri) {
        try {
            android.content.ContentResolver resolver = context.getContentResolver();
            android.content.res.AssetFileDescriptor afd = resolver.openAssetFileDescriptor(uri, "r");
            return new AssetMediaDataSource(afd);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Callers get null rather than an exception when the Uri cannot be opened.
            return null;
        }
    }
}
