/*
 * A plain field holder for one decorate entry, used by ChooseDecorateData's rpbd.
 */
package com.lorrorex.courser.bean.my.choosedecorate;

public class DecorateData {

    public long decorateId;
    public String desc;
    public String graph;
    public String preview;

}
