/*
 * Payload whose data is a string and whose JSON "extra" object maps to an LXRedEnvelope;
 * getRedEnvelope returns null when extra is absent.
 */
package com.lorrorex.im.payload;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.im.model.LXRedEnvelope;

public class RedEnvelopePayload extends BasePayload<String> {
    @SerializedName("extra")
    private LXRedEnvelope redEnvelope;

    public LXRedEnvelope getRedEnvelope() {
        return redEnvelope;
    }

    public void setRedEnvelope(LXRedEnvelope redEnvelope) {
        this.redEnvelope = redEnvelope;
    }
}
