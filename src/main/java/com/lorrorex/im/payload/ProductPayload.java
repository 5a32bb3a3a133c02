/*
 * Payload whose data field is deserialized as an LXIMProduct.
 */
package com.lorrorex.im.payload;

import com.lorrorex.im.model.product.LXIMProduct;

public class ProductPayload extends BasePayload<LXIMProduct> {
}
