/*
 * One played range as start and end longs, built through its two-argument constructor.
 */
package com.lorrorex.courser.bean.player;

public class VideoProgressBlock {
    public long playRangeStart;
    public long playRangeEnd;

    public VideoProgressBlock(long playRangeStart, long playRangeEnd) {
        this.playRangeStart = playRangeStart;
        this.playRangeEnd = playRangeEnd;
    }
}
