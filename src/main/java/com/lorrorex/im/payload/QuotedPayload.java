/*
 * Payload whose data field is deserialized as an LXIMQuoted.
 */
package com.lorrorex.im.payload;

import com.lorrorex.im.model.LXIMQuoted;

public class QuotedPayload extends BasePayload<LXIMQuoted> {
}
