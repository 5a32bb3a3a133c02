/*
 * Connects CampusRecommendActivity to a campus goods model. The constructor registers one callback
 * that sends each non-empty result list to the activity. search stores the keyword and then starts
 * a goods search whose results come back through that callback. parseGoodsList builds
 * GoodsInformation entries from a JSON array embedded as a string and tags each one as an
 * offline-site goods type.
 */
package com.lorrorex.courser.product.presenter2;

import com.google.gson.Gson;
import com.lorrorex.base.model.BaseLoadMoreCotBeanModel;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.product.GoodsType;
import com.lorrorex.courser.product.presenter.CampusGoodsListPresenter;
import com.lorrorex.courser.product.view.CampusRecommendActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CampusRecommendPresenter {

    /**
     * Holds the most recent keyword from search or setKeyword; it is null until one of them is
     * called.
     */
    String keyword;

    /**
     * The activity that receives goods lists; it is used directly, with no interface between them.
     */
    CampusRecommendActivity view;

    /**
     * The only goods model. Its callback is set once in the constructor, and every search reports
     * through it.
     */
    CampusGoodsListPresenter model;

    /**
     * The callback is registered before any search, so it catches results from every later search
     * call. Inside it, view is the constructor parameter, the same object the field holds.
     */
    public CampusRecommendPresenter(CampusRecommendActivity view) {
        this.view = view;
        model = new CampusGoodsListPresenter();
        // The callback's list parameter is named model and hides the field model inside onSuccess.
        model.loadGoodsList(new BaseLoadMoreCotBeanModel.Callback<List<GoodsInformation>>() {
            @Override
            public void onSuccess(List<GoodsInformation> model, int firstPageId) {
                // Only non-empty lists reach the activity; a null or empty result leaves whatever
                // list it already shows.
                if (model != null && model.size() > 0) {
                    view.showGoodsList(model);
                }
            }

            // Errors are ignored, so a failed search changes nothing on screen and shows no
            // message.
            @Override
            public void onError(int errorCode, String errorMsg, int firstPageId) {

            }
        });
    }


    /**
     * The keyword is stored before the search starts, so getKeyword returns the latest search term
     * while results are still pending.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        model.searchGoods(keyword, 1000);
        model.cancelRequests();
    }

    /**
     * Returns the stored keyword as is, or null if none was ever set.
     */
    public String getKeyword() {
        return keyword;
    }

    /**
     * Unlike search, this only stores the keyword and sends no request.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Turns the JSON array text below into GoodsInformation objects, one per array element, in
     * array order. It returns a mutable ArrayList on success, or an immutable empty list if the
     * text cannot be parsed as a JSON array; it never returns null.
     */
    private List<GoodsInformation> parseGoodsList() {
        // Starts as null but is always replaced before the return, by the list built in the try
        // block or by the empty list in the catch.
        List<GoodsInformation> goodsList = null;
        try {
            // A JSON array of six objects. Each has scalar fields such as prid, title and price,
            // string arrays such as lasb and lage, a numeric catid array and a tdal array of
            // nested objects. Gson maps only the keys that match GoodsInformation and ignores the
            // others.
            String response = "[\n" +
                    "    {\n" +
                    "        \"showInventory\": false,\n" +
                    "        \"mstartTime\": 0,\n" +
                    "        \"mendTime\": 0,\n" +
                    "        \"prid\": 74900011,\n" +
                    "        \"title\": \"2020高考理科数学单科VIP卡\",\n" +
                    "        \"cateid\": 7,\n" +
                    "        \"latp\": \"直播课\",\n" +
                    "        \"lasb\": [\n" +
                    "            \"数学\"\n" +
                    "        ],\n" +
                    "        \"ladc\": [],\n" +
                    "        \"lage\": [\n" +
                    "            \"高三\"\n" +
                    "        ],\n" +
                    "        \"price\": 788800,\n" +
                    "        \"gdtp\": 2,\n" +
                    "        \"slct\": 1,\n" +
                    "        \"hgdfg\": true,\n" +
                    "        \"actyrd\": -1,\n" +
                    "        \"activityItemId\": 0,\n" +
                    "        \"actyts\": 0,\n" +
                    "        \"tsacst\": -1,\n" +
                    "        \"tsacen\": -1,\n" +
                    "        \"acpce\": 0,\n" +
                    "        \"mprice\": 0,\n" +
                    "        \"tstam\": 0,\n" +
                    "        \"tsenm\": 0,\n" +
                    "        \"crsct\": 32,\n" +
                    "        \"tctp\": 1,\n" +
                    "        \"catid\": [\n" +
                    "            3,\n" +
                    "            2,\n" +
                    "            147,\n" +
                    "            124,\n" +
                    "            58\n" +
                    "        ],\n" +
                    "        \"isrm\": 0,\n" +
                    "        \"plct\": 0,\n" +
                    "        \"tstat\": 1,\n" +
                    "        \"tstm\": 1568563200000,\n" +
                    "        \"tedm\": 1591718400000,\n" +
                    "        \"potm\": 788800,\n" +
                    "        \"invt\": 500,\n" +
                    "        \"isiv\": false,\n" +
                    "        \"tdal\": [\n" +
                    "            {\n" +
                    "                \"tid\": 79001099,\n" +
                    "                \"tnme\": \"张三\",\n" +
                    "                \"tion\": \"http://media1.example/img/portrait/b9040016bd5bde891.jpg\",\n" +
                    "                \"hvcf\": \"00000000000000001\",\n" +
                    "                \"taqft\": \"\",\n" +
                    "                \"lbul\": [],\n" +
                    "                \"drtul\": \"\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"tid\": 73901099,\n" +
                    "                \"tnme\": \"李四\",\n" +
                    "                \"tion\": \"http://media1.example/img/portrait/80584f16d1f0d36a4.jpg\",\n" +
                    "                \"hvcf\": \"\",\n" +
                    "                \"taqft\": \"\",\n" +
                    "                \"lbul\": [],\n" +
                    "                \"drtul\": \"\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"tsct\": 1568180946000,\n" +
                    "        \"goodsType\": \"course\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"showInventory\": false,\n" +
                    "        \"mstartTime\": 0,\n" +
                    "        \"mendTime\": 0,\n" +
                    "        \"prid\": 56000022,\n" +
                    "        \"title\": \"2020高考理科数学全程班\",\n" +
                    "        \"cateid\": 7,\n" +
                    "        \"latp\": \"全程班\",\n" +
                    "        \"lasb\": [\n" +
                    "            \"数学\"\n" +
                    "        ],\n" +
                    "        \"ladc\": [],\n" +
                    "        \"lage\": [\n" +
                    "            \"高三\"\n" +
                    "        ],\n" +
                    "        \"price\": 333300,\n" +
                    "        \"gdtp\": 2,\n" +
                    "        \"slct\": 150,\n" +
                    "        \"hgdfg\": true,\n" +
                    "        \"actyrd\": -1,\n" +
                    "        \"activityItemId\": 0,\n" +
                    "        \"actyts\": 0,\n" +
                    "        \"tsacst\": -1,\n" +
                    "        \"tsacen\": -1,\n" +
                    "        \"acpce\": 0,\n" +
                    "        \"mprice\": 0,\n" +
                    "        \"tstam\": 0,\n" +
                    "        \"tsenm\": 0,\n" +
                    "        \"crsct\": 29,\n" +
                    "        \"tctp\": 1,\n" +
                    "        \"catid\": [\n" +
                    "            52,\n" +
                    "            73,\n" +
                    "            48,\n" +
                    "            72,\n" +
                    "            3,\n" +
                    "            38,\n" +
                    "            148,\n" +
                    "            124,\n" +
                    "            58\n" +
                    "        ],\n" +
                    "        \"isrm\": 0,\n" +
                    "        \"plct\": 0,\n" +
                    "        \"tstat\": 1,\n" +
                    "        \"tstm\": 1551456000000,\n" +
                    "        \"tedm\": 1591718400000,\n" +
                    "        \"potm\": 333300,\n" +
                    "        \"invt\": 1293,\n" +
                    "        \"isiv\": false,\n" +
                    "        \"tdal\": [\n" +
                    "            {\n" +
                    "                \"tid\": 79001099,\n" +
                    "                \"tnme\": \"张三\",\n" +
                    "                \"tion\": \"http://media1.example/img/portrait/b9040016bd5bde891.jpg\",\n" +
                    "                \"hvcf\": \"00000000000000001\",\n" +
                    "                \"taqft\": \"\",\n" +
                    "                \"lbul\": [],\n" +
                    "                \"drtul\": \"\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"tsct\": 1551517708000,\n" +
                    "        \"goodsType\": \"course\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"showInventory\": false,\n" +
                    "        \"mstartTime\": 0,\n" +
                    "        \"mendTime\": 0,\n" +
                    "        \"prid\": 56000030,\n" +
                    "        \"title\": \"2020高考文科数学全程班\",\n" +
                    "        \"cateid\": 7,\n" +
                    "        \"latp\": \"全程班\",\n" +
                    "        \"lasb\": [\n" +
                    "            \"数学\"\n" +
                    "        ],\n" +
                    "        \"ladc\": [],\n" +
                    "        \"lage\": [\n" +
                    "            \"高三\"\n" +
                    "        ],\n" +
                    "        \"price\": 333300,\n" +
                    "        \"gdtp\": 2,\n" +
                    "        \"slct\": 55,\n" +
                    "        \"hgdfg\": true,\n" +
                    "        \"actyrd\": -1,\n" +
                    "        \"activityItemId\": 0,\n" +
                    "        \"actyts\": 0,\n" +
                    "        \"tsacst\": -1,\n" +
                    "        \"tsacen\": -1,\n" +
                    "        \"acpce\": 0,\n" +
                    "        \"mprice\": 0,\n" +
                    "        \"tstam\": 0,\n" +
                    "        \"tsenm\": 0,\n" +
                    "        \"crsct\": 29,\n" +
                    "        \"tctp\": 1,\n" +
                    "        \"catid\": [\n" +
                    "            52,\n" +
                    "            73,\n" +
                    "            48,\n" +
                    "            72,\n" +
                    "            3,\n" +
                    "            38,\n" +
                    "            148,\n" +
                    "            124,\n" +
                    "            58\n" +
                    "        ],\n" +
                    "        \"isrm\": 0,\n" +
                    "        \"plct\": 0,\n" +
                    "        \"tstat\": 1,\n" +
                    "        \"tstm\": 1551456000000,\n" +
                    "        \"tedm\": 1591718400000,\n" +
                    "        \"potm\": 333300,\n" +
                    "        \"invt\": 300,\n" +
                    "        \"isiv\": false,\n" +
                    "        \"tdal\": [\n" +
                    "            {\n" +
                    "                \"tid\": 78201099,\n" +
                    "                \"tnme\": \"赵六\",\n" +
                    "                \"tion\": \"http://media2.example/img/portrait/b8ba6b16a5243cf81.jpg\",\n" +
                    "                \"hvcf\": \"00000000000000002\",\n" +
                    "                \"taqft\": \"\",\n" +
                    "                \"lbul\": [],\n" +
                    "                \"drtul\": \"\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"tsct\": 1551519410000,\n" +
                    "        \"goodsType\": \"course\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"showInventory\": false,\n" +
                    "        \"mstartTime\": 0,\n" +
                    "        \"mendTime\": 0,\n" +
                    "        \"prid\": 74900009,\n" +
                    "        \"title\": \"2020高考数学逆袭系统班\",\n" +
                    "        \"cateid\": 7,\n" +
                    "        \"latp\": \"录播课\",\n" +
                    "        \"lasb\": [\n" +
                    "            \"数学\"\n" +
                    "        ],\n" +
                    "        \"ladc\": [],\n" +
                    "        \"lage\": [\n" +
                    "            \"高三\"\n" +
                    "        ],\n" +
                    "        \"price\": 300000,\n" +
                    "        \"gdtp\": 2,\n" +
                    "        \"slct\": 6,\n" +
                    "        \"hgdfg\": false,\n" +
                    "        \"actyrd\": -1,\n" +
                    "        \"activityItemId\": 0,\n" +
                    "        \"actyts\": 0,\n" +
                    "        \"tsacst\": -1,\n" +
                    "        \"tsacen\": -1,\n" +
                    "        \"acpce\": 0,\n" +
                    "        \"mprice\": 0,\n" +
                    "        \"tstam\": 0,\n" +
                    "        \"tsenm\": 0,\n" +
                    "        \"crsct\": 1,\n" +
                    "        \"tctp\": 1,\n" +
                    "        \"catid\": [\n" +
                    "            3,\n" +
                    "            37,\n" +
                    "            149\n" +
                    "        ],\n" +
                    "        \"isrm\": 0,\n" +
                    "        \"plct\": 0,\n" +
                    "        \"tstat\": 1,\n" +
                    "        \"tftl\": 0,\n" +
                    "        \"tstm\": 1568563200000,\n" +
                    "        \"tedm\": 1591718400000,\n" +
                    "        \"potm\": 3,\n" +
                    "        \"invt\": 495,\n" +
                    "        \"isiv\": false,\n" +
                    "        \"tdal\": [\n" +
                    "            {\n" +
                    "                \"tid\": 73901099,\n" +
                    "                \"tnme\": \"李四\",\n" +
                    "                \"tion\": \"http://media1.example/img/portrait/80584f16d1f0d36a4.jpg\",\n" +
                    "                \"hvcf\": \"\",\n" +
                    "                \"taqft\": \"\",\n" +
                    "                \"lbul\": [],\n" +
                    "                \"drtul\": \"\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"tsct\": 1568179880000,\n" +
                    "        \"goodsType\": \"course\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"showInventory\": false,\n" +
                    "        \"mstartTime\": 0,\n" +
                    "        \"mendTime\": 0,\n" +
                    "        \"prid\": 72600001,\n" +
                    "        \"title\": \"2020高考理科数学第二阶段复习班\",\n" +
                    "        \"cateid\": 7,\n" +
                    "        \"latp\": \"直播课\",\n" +
                    "        \"lasb\": [\n" +
                    "            \"数学\"\n" +
                    "        ],\n" +
                    "        \"ladc\": [],\n" +
                    "        \"lage\": [\n" +
                    "            \"高三\"\n" +
                    "        ],\n" +
                    "        \"price\": 168000,\n" +
                    "        \"gdtp\": 2,\n" +
                    "        \"slct\": 0,\n" +
                    "        \"hgdfg\": false,\n" +
                    "        \"actyrd\": -1,\n" +
                    "        \"activityItemId\": 0,\n" +
                    "        \"actyts\": 0,\n" +
                    "        \"tsacst\": -1,\n" +
                    "        \"tsacen\": -1,\n" +
                    "        \"acpce\": 0,\n" +
                    "        \"mprice\": 0,\n" +
                    "        \"tstam\": 0,\n" +
                    "        \"tsenm\": 0,\n" +
                    "        \"crsct\": 14,\n" +
                    "        \"tctp\": 1,\n" +
                    "        \"catid\": [\n" +
                    "            19,\n" +
                    "            3\n" +
                    "        ],\n" +
                    "        \"isrm\": 1,\n" +
                    "        \"plct\": 0,\n" +
                    "        \"tstat\": 1,\n" +
                    "        \"tstm\": 1566748800000,\n" +
                    "        \"tedm\": 1591718400000,\n" +
                    "        \"potm\": 168000,\n" +
                    "        \"invt\": 500,\n" +
                    "        \"isiv\": false,\n" +
                    "        \"tdal\": [\n" +
                    "            {\n" +
                    "                \"tid\": 79001099,\n" +
                    "                \"tnme\": \"张三\",\n" +
                    "                \"tion\": \"http://media1.example/img/portrait/b9040016bd5bde891.jpg\",\n" +
                    "                \"hvcf\": \"00000000000000001\",\n" +
                    "                \"taqft\": \"\",\n" +
                    "                \"lbul\": [],\n" +
                    "                \"drtul\": \"\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"tsct\": 1566728857000,\n" +
                    "        \"goodsType\": \"course\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"showInventory\": false,\n" +
                    "        \"mstartTime\": 0,\n" +
                    "        \"mendTime\": 0,\n" +
                    "        \"prid\": 72600002,\n" +
                    "        \"title\": \"2020高考文科数学第二阶段复习班\",\n" +
                    "        \"cateid\": 7,\n" +
                    "        \"latp\": \"直播课\",\n" +
                    "        \"lasb\": [\n" +
                    "            \"数学\"\n" +
                    "        ],\n" +
                    "        \"ladc\": [],\n" +
                    "        \"lage\": [\n" +
                    "            \"高三\"\n" +
                    "        ],\n" +
                    "        \"price\": 168000,\n" +
                    "        \"gdtp\": 2,\n" +
                    "        \"slct\": 0,\n" +
                    "        \"hgdfg\": false,\n" +
                    "        \"actyrd\": -1,\n" +
                    "        \"activityItemId\": 0,\n" +
                    "        \"actyts\": 0,\n" +
                    "        \"tsacst\": -1,\n" +
                    "        \"tsacen\": -1,\n" +
                    "        \"acpce\": 0,\n" +
                    "        \"mprice\": 0,\n" +
                    "        \"tstam\": 0,\n" +
                    "        \"tsenm\": 0,\n" +
                    "        \"crsct\": 11,\n" +
                    "        \"tctp\": 1,\n" +
                    "        \"catid\": [\n" +
                    "            19,\n" +
                    "            3\n" +
                    "        ],\n" +
                    "        \"isrm\": 1,\n" +
                    "        \"plct\": 0,\n" +
                    "        \"tstat\": 1,\n" +
                    "        \"tstm\": 1566748800000,\n" +
                    "        \"tedm\": 1591718400000,\n" +
                    "        \"potm\": 168000,\n" +
                    "        \"invt\": 500,\n" +
                    "        \"isiv\": false,\n" +
                    "        \"tdal\": [\n" +
                    "            {\n" +
                    "                \"tid\": 78201099,\n" +
                    "                \"tnme\": \"赵六\",\n" +
                    "                \"tion\": \"http://media2.example/img/portrait/b8ba6b16a5243cf81.jpg\",\n" +
                    "                \"hvcf\": \"00000000000000002\",\n" +
                    "                \"taqft\": \"\",\n" +
                    "                \"lbul\": [],\n" +
                    "                \"drtul\": \"\"\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"tsct\": 1566729251000,\n" +
                    "        \"goodsType\": \"course\"\n" +
                    "    }\n" +
                    "]";
            // The whole string is parsed into an org.json array first; a JSONException can only be
            // thrown here, before the list exists.
            JSONArray json = new JSONArray(response);
            // Created only after the array parses, so a parse failure never leaves a half-filled
            // list.
            goodsList = new ArrayList<>();
            // One Gson instance is reused for every element instead of being built for each one.
            Gson gson = new Gson();
            // Loops over every element by index; with the six objects above, the list ends with
            // six entries in their original order.
            for (int i = 0; i < json.length(); i++) {
                // For an object element, optString gives its JSON text, so each element is written
                // back out and then parsed again by Gson one at a time.
                String translationJson = json.optString(i);
                // Gson fills fields by name; keys missing from the JSON leave their fields at
                // default values, and unmatched keys are dropped.
                GoodsInformation entity = gson.fromJson(translationJson, GoodsInformation.class);
                // Overwrites whatever Gson put into goodType, so every entry gets the OFFLINE_SITE
                // value regardless of the goodsType key in the JSON.
                entity.goodType = GoodsType.OFFLINE_SITE.value();
                // Entries are added in array order, so list positions match the JSON element
                // positions.
                goodsList.add(entity);
            }
        } catch (JSONException e) {
            // Only the org.json parse error is caught here; an exception thrown by Gson is
            // unchecked and goes up to the caller.
            e.printStackTrace();
            // On a parse failure an immutable empty list is returned, so callers cannot add to the
            // result in this case, though they can in the success case.
            goodsList = Collections.emptyList();
        }
        // The result is the full list or an empty one, never partial, because the only caught
        // exception is thrown before any entry is added.
        return goodsList;
    }
}
