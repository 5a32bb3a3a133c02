package com.lorrorex.courser.main.contract;

import com.lorrorex.base.Tagged;

/**
 * 空白页契约
 */
public interface BlankContract {
    /**
     * 空白的View
     */
    interface BlankView extends Tagged {
    }
}
