/*
 * A paged result for BaseDataV2: CreditDynamic carries paging counters and a content list of
 * DailyCreditRecord, the same record type that CreditResponse uses for dailyCreditRecords.
 */
package com.lorrorex.courser.bean.my.credit;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

public class CreditDynamicResponse extends BaseDataV2<CreditDynamicResponse.CreditDynamic> {

    public static class CreditDynamic {

        /**
         * Declared long, while the other counters are int.
         */
        @SerializedName("totalElements")
        public long totalElements;

        @SerializedName("pageSize")
        public int pageSize;

        @SerializedName("currentNumber")
        public int currentNumber;

        @SerializedName("totalPages")
        public int totalPages;

        @SerializedName("content")
        public List<DailyCreditRecord> content;
    }
}
