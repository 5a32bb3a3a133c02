/*
 * Declares a single Model role that is Tagged and takes a visible flag.
 */
package com.lorrorex.courser.community.contract;

import com.lorrorex.base.Tagged;

public interface VisibilityContract {
    interface Model extends Tagged {
        void setVisible(boolean visible);
    }
}
