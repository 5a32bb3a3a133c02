/*
 * Extends BaseData with an rpbd that holds a single DecorateData and a list of them.
 */
package com.lorrorex.courser.bean.my.choosedecorate;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class ChooseDecorateData extends BaseData {

    public Rpbd rpbd;

    public class Rpbd {
        public DecorateData decorateShow;
        public List<DecorateData> decorateShowList;
    }
}
