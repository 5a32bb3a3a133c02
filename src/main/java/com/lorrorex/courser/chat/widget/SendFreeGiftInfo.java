/*
 * Holds one record of a free entry sent to a teacher: teacher id, product id and the send time,
 * which SendGifView fills from System.currentTimeMillis.
 */
package com.lorrorex.courser.chat.widget;

public class SendFreeGiftInfo {

    private long teacherId;
    private long productId;
    private long sendFreeGiftTime;

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getSendFreeGiftTime() {
        return sendFreeGiftTime;
    }

    public void setSendFreeGiftTime(long sendFreeGiftTime) {
        this.sendFreeGiftTime = sendFreeGiftTime;
    }

    /**
     * Two records are equal when teacher and product ids match, whatever their send times; any
     * other object falls back to identity comparison.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof SendFreeGiftInfo) {
            return ((SendFreeGiftInfo) object).getTeacherId() == teacherId && ((SendFreeGiftInfo) object).getProductId() == productId;
        }
        return super.equals(object);
    }

    @Override
    public String toString() {
        return "SendFreeGiftInfo{" +
                "teacherId=" + teacherId +
                ", productId=" + productId +
                ", sendFreeGiftTime=" + sendFreeGiftTime +
                '}';
    }
}
