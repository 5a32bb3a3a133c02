package com.lorrorex.courser.bean.sensitiveword;

import java.util.List;

/**
 * The type Sensitive Words Response.
 */
public class SensitiveWordsResponse {
    /**
     * The Timestamp.
     */
    public long timestamp;
    /**
     * The Words.
     */
    public List<String> words;
}
