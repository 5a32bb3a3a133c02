/*
 * Payload whose data field is plain text, read as a String.
 */
package com.lorrorex.im.payload;

public class TextPayload extends BasePayload<String> {
}
