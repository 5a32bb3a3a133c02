/*
 * Payload whose data field is a string and whose JSON "extra" object is mapped to an LXAnswer.
 */
package com.lorrorex.im.payload;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.im.model.LXAnswer;

public class AnswerPayload extends BasePayload<String> {
    @SerializedName("extra")
    private LXAnswer answer;

    public LXAnswer getAnswer() {
        return answer;
    }

    public void setAnswer(LXAnswer answer) {
        this.answer = answer;
    }
}
