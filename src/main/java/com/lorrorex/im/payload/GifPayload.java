package com.lorrorex.im.payload;

import com.lorrorex.im.model.LXGif;

/**
 * Payload whose data field is deserialized as an LXGif.
 */
public class GifPayload extends BasePayload<LXGif> {
}
