/*
 * Batches Progress records under a single long reportTime for the whole request.
 */
package com.lorrorex.courser.bean.player;

import java.util.List;

public class LocalVideoProgressRequest {

    public List<Progress> reportProgressRecords;
    public long reportTime;

}
