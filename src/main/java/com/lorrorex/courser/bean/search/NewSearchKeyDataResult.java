/*
 * Typed response for keyword search. DataBean is plugged into BaseDataV2 as the payload. The
 * payload holds three parts: a paged hits block with the matching goods, a recommends list, and a
 * suggestions list. Goods in both hits and recommends bind to NewGoodsInformation, so one item
 * adapter can show either list. Every field is public and bound by its annotation key. Gson leaves
 * any field null (or 0 for ints) when its key is absent.
 */
package com.lorrorex.courser.bean.search;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseDataV2;
import com.lorrorex.courser.bean.main.NewGoodsInformation;

import java.util.List;

/**
 * 功能：新版搜索接口 （关键字 顺丰单双）
 */

public class NewSearchKeyDataResult extends BaseDataV2<NewSearchKeyDataResult.DataBean> {

    /**
     * rpbd : {"hits":{"totalElements":30,"pageSize":10,"totalPages":3,"currentNumber":1,"content":[{"cateid":62,"cataid":66,"catbid":0,"catcid":0,"pcat":66,"price":233,"remark":"测试新值","typeId":1,"className":"初二数学上册","remark1":"测试使用V2版本的获取推荐","remark2":"补充","classLevel":"","courseTime":0,"invetoryNum":0,"consumeCount":0,"subclassCount":1},{"cateid":61,"cataid":65,"catbid":0,"catcid":0,"pcat":65,"price":22,"remark":"测试新值","typeId":1,"className":"七彩阳光Ggg","remark1":"测试使用V2版本的获取推荐","remark2":"补充","classLevel":"","courseTime":0,"invetoryNum":3998,"consumeCount":2,"subclassCount":1},{"cateid":64,"cataid":68,"catbid":0,"catcid":0,"pcat":68,"price":33,"typeId":1,"className":"快乐滑板套装75","remark1":"随机哈哈哈哈哈哈等于不等于","remark2":"结合","remark":"纯种萨摩DC","classLevel":"","courseTime":0,"invetoryNum":55,"consumeCount":3,"subclassCount":1},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":4,"price":50,"typeId":6,"className":"暑期预习班","remark1":"自主画作，展示风采，温柔自然的彩虹在笔下成长！赶快一起画出自己全新的彩虹吧","remark2":"好好吃","remark":"闲着","classLevel":"","courseTime":30,"invetoryNum":90,"consumeCount":0,"subclassCount":30},{"cateid":69,"cataid":73,"catbid":0,"catcid":0,"pcat":73,"price":118,"typeId":1,"className":"22222222","remark1":"定制高级_二","remark2":"sdzxgcvbjh","remark":"可否获取to方式2122","classLevel":"","courseTime":7,"invetoryNum":888,"consumeCount":2,"subclassCount":4},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":37,"price":60,"typeId":6,"className":"阳光游泳班A","remark1":"北京朝阳区","remark2":"二十个人","remark":"阳光游泳班A","classLevel":"","courseTime":30,"invetoryNum":20,"consumeCount":0,"subclassCount":30},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":35,"price":99,"typeId":2,"className":"C语言第一次课","remark1":"C语言基础","remark2":"开发的基础","remark":"C语言初级","classLevel":"","courseTime":0,"invetoryNum":1000,"consumeCount":0,"subclassCount":1},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":32,"price":35,"typeId":2,"className":"服装设计Online","remark1":"设计工作的基础流程","remark2":"衣物设计素材","remark":"服装设计Online","classLevel":"","courseTime":0,"invetoryNum":5,"consumeCount":0,"subclassCount":1},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":14,"price":23,"typeId":6,"className":"儿童绘画班","remark1":"beijing","remark2":"绘画能力的培养","remark":"儿童绘画班","classLevel":"","courseTime":30,"invetoryNum":20,"consumeCount":0,"subclassCount":30}]},"recommends":[{"cateid":64,"cataid":68,"catbid":0,"catcid":0,"pcat":68,"price":33,"typeId":1,"className":"快乐滑板套装75","remark1":"随机哈哈哈哈哈哈等于不等于","remark2":"结合","remark":"纯种萨摩DC","classLevel":"","courseTime":0,"invetoryNum":55,"consumeCount":3,"subclassCount":1},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":4,"price":50,"typeId":6,"className":"暑期预习班","remark1":"自主画作，展示风采，温柔自然的彩虹在笔下成长！赶快一起画出自己全新的彩虹吧","remark2":"好好吃","remark":"闲着","classLevel":"","courseTime":30,"invetoryNum":90,"consumeCount":0,"subclassCount":30},{"cateid":62,"cataid":66,"catbid":0,"catcid":0,"pcat":66,"price":233,"remark":"测试新值","typeId":1,"className":"初二数学上册","remark1":"测试使用V2版本的获取推荐","remark2":"补充","classLevel":"","courseTime":0,"invetoryNum":0,"consumeCount":0,"subclassCount":1},{"cateid":61,"cataid":65,"catbid":0,"catcid":0,"pcat":65,"price":22,"remark":"测试新值","typeId":1,"className":"七彩阳光Ggg","remark1":"测试使用V2版本的获取推荐","remark2":"补充","classLevel":"","courseTime":0,"invetoryNum":3998,"consumeCount":2,"subclassCount":1},{"cateid":69,"cataid":73,"catbid":0,"catcid":0,"pcat":73,"price":118,"typeId":1,"className":"22222222","remark1":"定制高级_二","remark2":"sdzxgcvbjh","remark":"可否获取to方式2122","classLevel":"","courseTime":7,"invetoryNum":888,"consumeCount":2,"subclassCount":4},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":37,"price":60,"typeId":6,"className":"阳光游泳班A","remark1":"北京朝阳区","remark2":"二十个人","remark":"阳光游泳班A","classLevel":"","courseTime":30,"invetoryNum":20,"consumeCount":0,"subclassCount":30},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":27,"price":99,"typeId":2,"className":"C和listt01","remark1":"demo","remark2":"ttt","remark":"C和list","classLevel":"","courseTime":0,"invetoryNum":1000,"consumeCount":0,"subclassCount":1},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":16,"price":258,"typeId":2,"className":"书法第壹课","remark1":"书法基础知识","remark2":"0","remark":"书法零基础","classLevel":"","courseTime":0,"invetoryNum":50,"consumeCount":0,"subclassCount":1},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":8,"price":998,"typeId":6,"className":"少儿英语夏令营","remark1":"进入学总控制器晚上","remark2":"小初九达","remark":"多去几次","classLevel":"","courseTime":12,"invetoryNum":12,"consumeCount":0,"subclassCount":12}],"suggestions":null}
     */

    public static class DataBean {
        /**
         * Paging envelope around one page of results. The counts are taken as sent and nothing
         * here recomputes them. In the sample, totalElements 30 with pageSize 10 gives totalPages
         * 3, and currentNumber is 1 on the page shown. Its content list holds nine items even
         * though pageSize is 10, so callers should size lists from content itself, not from
         * pageSize.
         */
        public static class HitsBean {
            /**
             * totalElements : 30
             * pageSize : 10
             * totalPages : 3
             * currentNumber : 1
             * content : [{"cateid":62,"cataid":66,"catbid":0,"catcid":0,"pcat":66,"price":233,"remark":"测试新值","typeId":1,"className":"初二数学上册","remark1":"测试使用V2版本的获取推荐","remark2":"补充","classLevel":"","courseTime":0,"invetoryNum":0,"consumeCount":0,"subclassCount":1},{"cateid":61,"cataid":65,"catbid":0,"catcid":0,"pcat":65,"price":22,"remark":"测试新值","typeId":1,"className":"七彩阳光Ggg","remark1":"测试使用V2版本的获取推荐","remark2":"补充","classLevel":"","courseTime":0,"invetoryNum":3998,"consumeCount":2,"subclassCount":1},{"cateid":64,"cataid":68,"catbid":0,"catcid":0,"pcat":68,"price":33,"typeId":1,"className":"快乐滑板套装75","remark1":"随机哈哈哈哈哈哈等于不等于","remark2":"结合","remark":"纯种萨摩DC","classLevel":"","courseTime":0,"invetoryNum":55,"consumeCount":3,"subclassCount":1},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":4,"price":50,"typeId":6,"className":"暑期预习班","remark1":"自主画作，展示风采，温柔自然的彩虹在笔下成长！赶快一起画出自己全新的彩虹吧","remark2":"好好吃","remark":"闲着","classLevel":"","courseTime":30,"invetoryNum":90,"consumeCount":0,"subclassCount":30},{"cateid":69,"cataid":73,"catbid":0,"catcid":0,"pcat":73,"price":118,"typeId":1,"className":"22222222","remark1":"定制高级_二","remark2":"sdzxgcvbjh","remark":"可否获取to方式2122","classLevel":"","courseTime":7,"invetoryNum":888,"consumeCount":2,"subclassCount":4},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":37,"price":60,"typeId":6,"className":"阳光游泳班A","remark1":"北京朝阳区","remark2":"二十个人","remark":"阳光游泳班A","classLevel":"","courseTime":30,"invetoryNum":20,"consumeCount":0,"subclassCount":30},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":35,"price":99,"typeId":2,"className":"C语言第一次课","remark1":"C语言基础","remark2":"开发的基础","remark":"C语言初级","classLevel":"","courseTime":0,"invetoryNum":1000,"consumeCount":0,"subclassCount":1},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":32,"price":35,"typeId":2,"className":"服装设计Online","remark1":"设计工作的基础流程","remark2":"衣物设计素材","remark":"服装设计Online","classLevel":"","courseTime":0,"invetoryNum":5,"consumeCount":0,"subclassCount":1},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":14,"price":23,"typeId":6,"className":"儿童绘画班","remark1":"beijing","remark2":"绘画能力的培养","remark":"儿童绘画班","classLevel":"","courseTime":30,"invetoryNum":20,"consumeCount":0,"subclassCount":30}]
             */

            @SerializedName("totalElements")
            public int totalElements;
            /**
             * Items per page as the server reports it. It may differ from content.size() on any
             * page, as the sample shows.
             */
            @SerializedName("pageSize")
            public int pageSize;
            /**
             * Sent by the server, not derived. If it ever disagrees with totalElements / pageSize
             * (30 / 10 = 3 in the sample), this value is what callers see.
             */
            @SerializedName("totalPages")
            public int totalPages;
            /**
             * Page number of this response, 1 for the page in the sample. Compare it with
             * totalPages to decide whether another page exists: at 1 of 3, two more remain.
             */
            @SerializedName("currentNumber")
            public int currentNumber;
            /**
             * Goods on this page, each JSON object bound to a NewGoodsInformation. Null when the
             * key is missing, empty when the server sends [].
             */
            @SerializedName("content")
            public List<NewGoodsInformation> content;
        }

        /**
         * hits : {"totalElements":30,"pageSize":10,"totalPages":3,"currentNumber":1,"content":[{"cateid":62,"cataid":66,"catbid":0,"catcid":0,"pcat":66,"price":233,"remark":"测试新值","typeId":1,"className":"初二数学上册","remark1":"测试使用V2版本的获取推荐","remark2":"补充","classLevel":"","courseTime":0,"invetoryNum":0,"consumeCount":0,"subclassCount":1},{"cateid":61,"cataid":65,"catbid":0,"catcid":0,"pcat":65,"price":22,"remark":"测试新值","typeId":1,"className":"七彩阳光Ggg","remark1":"测试使用V2版本的获取推荐","remark2":"补充","classLevel":"","courseTime":0,"invetoryNum":3998,"consumeCount":2,"subclassCount":1},{"cateid":64,"cataid":68,"catbid":0,"catcid":0,"pcat":68,"price":33,"typeId":1,"className":"快乐滑板套装75","remark1":"随机哈哈哈哈哈哈等于不等于","remark2":"结合","remark":"纯种萨摩DC","classLevel":"","courseTime":0,"invetoryNum":55,"consumeCount":3,"subclassCount":1},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":4,"price":50,"typeId":6,"className":"暑期预习班","remark1":"自主画作，展示风采，温柔自然的彩虹在笔下成长！赶快一起画出自己全新的彩虹吧","remark2":"好好吃","remark":"闲着","classLevel":"","courseTime":30,"invetoryNum":90,"consumeCount":0,"subclassCount":30},{"cateid":69,"cataid":73,"catbid":0,"catcid":0,"pcat":73,"price":118,"typeId":1,"className":"22222222","remark1":"定制高级_二","remark2":"sdzxgcvbjh","remark":"可否获取to方式2122","classLevel":"","courseTime":7,"invetoryNum":888,"consumeCount":2,"subclassCount":4},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":37,"price":60,"typeId":6,"className":"阳光游泳班A","remark1":"北京朝阳区","remark2":"二十个人","remark":"阳光游泳班A","classLevel":"","courseTime":30,"invetoryNum":20,"consumeCount":0,"subclassCount":30},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":35,"price":99,"typeId":2,"className":"C语言第一次课","remark1":"C语言基础","remark2":"开发的基础","remark":"C语言初级","classLevel":"","courseTime":0,"invetoryNum":1000,"consumeCount":0,"subclassCount":1},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":32,"price":35,"typeId":2,"className":"服装设计Online","remark1":"设计工作的基础流程","remark2":"衣物设计素材","remark":"服装设计Online","classLevel":"","courseTime":0,"invetoryNum":5,"consumeCount":0,"subclassCount":1},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":14,"price":23,"typeId":6,"className":"儿童绘画班","remark1":"beijing","remark2":"绘画能力的培养","remark":"儿童绘画班","classLevel":"","courseTime":30,"invetoryNum":20,"consumeCount":0,"subclassCount":30}]}
         * recommends : [{"cateid":64,"cataid":68,"catbid":0,"catcid":0,"pcat":68,"price":33,"typeId":1,"className":"快乐滑板套装75","remark1":"随机哈哈哈哈哈哈等于不等于","remark2":"结合","remark":"纯种萨摩DC","classLevel":"","courseTime":0,"invetoryNum":55,"consumeCount":3,"subclassCount":1},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":4,"price":50,"typeId":6,"className":"暑期预习班","remark1":"自主画作，展示风采，温柔自然的彩虹在笔下成长！赶快一起画出自己全新的彩虹吧","remark2":"好好吃","remark":"闲着","classLevel":"","courseTime":30,"invetoryNum":90,"consumeCount":0,"subclassCount":30},{"cateid":62,"cataid":66,"catbid":0,"catcid":0,"pcat":66,"price":233,"remark":"测试新值","typeId":1,"className":"初二数学上册","remark1":"测试使用V2版本的获取推荐","remark2":"补充","classLevel":"","courseTime":0,"invetoryNum":0,"consumeCount":0,"subclassCount":1},{"cateid":61,"cataid":65,"catbid":0,"catcid":0,"pcat":65,"price":22,"remark":"测试新值","typeId":1,"className":"七彩阳光Ggg","remark1":"测试使用V2版本的获取推荐","remark2":"补充","classLevel":"","courseTime":0,"invetoryNum":3998,"consumeCount":2,"subclassCount":1},{"cateid":69,"cataid":73,"catbid":0,"catcid":0,"pcat":73,"price":118,"typeId":1,"className":"22222222","remark1":"定制高级_二","remark2":"sdzxgcvbjh","remark":"可否获取to方式2122","classLevel":"","courseTime":7,"invetoryNum":888,"consumeCount":2,"subclassCount":4},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":37,"price":60,"typeId":6,"className":"阳光游泳班A","remark1":"北京朝阳区","remark2":"二十个人","remark":"阳光游泳班A","classLevel":"","courseTime":30,"invetoryNum":20,"consumeCount":0,"subclassCount":30},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":27,"price":99,"typeId":2,"className":"C和listt01","remark1":"demo","remark2":"ttt","remark":"C和list","classLevel":"","courseTime":0,"invetoryNum":1000,"consumeCount":0,"subclassCount":1},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":16,"price":258,"typeId":2,"className":"书法第壹课","remark1":"书法基础知识","remark2":"0","remark":"书法零基础","classLevel":"","courseTime":0,"invetoryNum":50,"consumeCount":0,"subclassCount":1},{"cateid":0,"cataid":0,"catbid":0,"catcid":0,"pcat":8,"price":998,"typeId":6,"className":"少儿英语夏令营","remark1":"进入学总控制器晚上","remark2":"小初九达","remark":"多去几次","classLevel":"","courseTime":12,"invetoryNum":12,"consumeCount":0,"subclassCount":12}]
         * suggestions : null
         */

        @SerializedName("hits")
        public HitsBean hits;
        /**
         * Null in the sample, so callers must null-check before iterating.
         */
        @SerializedName("suggestions")
        public List<String> suggestions;
        /**
         * Sits beside hits and is not paged by it. The sample's recommends repeat several items
         * also found in hits.content, so a screen showing both may list the same goods twice.
         */
        @SerializedName("recommends")
        public List<NewGoodsInformation> recommends;
    }
}
