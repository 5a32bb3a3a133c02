/*
 * Single-method listener that receives a red packet's base data.
 */
package com.lorrorex.courser.drainageredpacket.callback;

import com.lorrorex.courser.bean.drainageredpacket.RedPacketBaseBean;

public interface PacketResultCallback {
    void onPacketResult(RedPacketBaseBean data);
}
