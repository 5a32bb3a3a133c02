/*
 * Converter for responses with no model class, where the body's content type decides what the
 * result is.
 */
package com.lorrorex.netlibrary.okgolibs.callback;

import android.graphics.BitmapFactory;

import com.lorrorex.netlibrary.request.Callback;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * Hands the body on unparsed: an image as a Bitmap, anything else as its text.
 */
@SuppressWarnings({"rawtypes"})
public class RawCallback extends Converters<Object> {

    public RawCallback(Callback callback) {
        super(callback);
    }

    @Override
    public Object convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        MediaType type = body.contentType();
        // Only the top-level type is checked, so image/png and image/jpeg both decode; a body
        // BitmapFactory cannot decode gives null instead of an error.
        if (type != null && "image".equals(type.type())) {
            return BitmapFactory.decodeStream(body.byteStream());
        }
        return body.string();
    }
}
