/*
 * Handles a user's addresses through an AddressRepository and turns a region id into its address
 * text using a region tree read from the asset file area.txt. The list, detail and save calls
 * report failure through showError, and a successful save is announced by posting a
 * ModifyAddressEvent on the default EventBus instead of calling the view. The parsed region tree
 * is kept in cachedAddress once a read succeeds, so later lookups skip the file and the JSON
 * parsing.
 */
package com.lorrorex.courser.my.presenter;

import android.content.Context;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.GsonUtil;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.bean.my.SchoolAddress;
import com.lorrorex.courser.bean.my.UserAddressDetail;
import com.lorrorex.courser.bean.my.UserAddressList;
import com.lorrorex.courser.bean.my.UserAddressModify;
import com.lorrorex.courser.common.util.MediaFileUtils;
import com.lorrorex.courser.eventbus.my.ModifyAddressEvent;
import com.lorrorex.courser.my.contract.AddressContract;
import com.lorrorex.courser.my.remote.AddressRepository;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SchoolAddressPresenter implements AddressContract.AddressPresenter {

    AddressContract.AddressView view;
    AddressContract.AddressModel model;

    public SchoolAddressPresenter(AddressContract.AddressView view) {
        this.view = view;
        this.model = new AddressRepository();
    }

    @Override
    public void release() {
        // Drops the model reference. After this, load, deleteAddress and saveAddress must not
        // be called, since they use model without a null check.
        if (model != null) {
            model = null;
        }
    }

    /**
     * Loads the address list (the pages call load() for it and release() when they close).
     */
    @Override
    public void load() {
        model.requestAddressList(new Callback<UserAddressList>() {
            @Override
            public void onAccept(UserAddressList userAddressList) {
                // The reply must be non-null; only rpco 200 passes rpbd to showResult, and any
                // other code shows an empty error text.
                if (userAddressList.rpco == 200) {
                    view.showResult(userAddressList.rpbd);
                } else {
                    view.showError("");
                }
            }

            @Override
            public void onReject(UserAddressList userAddressList) {
                view.showError("");
            }
        });
    }

    @Override
    public void deleteAddress(long rgid) {

        // The request made here is requestAddressDetail for rgid, and a 200 reply passes its rpbd
        // to the same showResult that load uses.
        model.requestAddressDetail(rgid, new Callback<UserAddressDetail>() {
            @Override
            public void onAccept(UserAddressDetail userAddressDetail) {
                if (userAddressDetail.rpco == 200) {
                    view.showResult(userAddressDetail.rpbd);
                } else {
                    view.showError("");
                }
            }

            @Override
            public void onReject(UserAddressDetail userAddressDetail) {
                view.showError("");
            }
        });
    }

    @Override
    public void saveAddress(UserAddressModify userAddressModify) {
        model.submitAddress(userAddressModify, new Callback<UserAddressModify>() {
            @Override
            public void onAccept(UserAddressModify userAddressModify) {
                // The callback parameter shadows the saveAddress argument, so these checks read
                // the server's reply, not the object that was sent. A null reply is ignored, a
                // non-200 reply shows its msg, and a rejection shows a null message.
                if (userAddressModify != null && userAddressModify.rpco == 200) {
                    //保存成功
                    EventBus.getDefault().post(new ModifyAddressEvent());

                } else if (userAddressModify != null) {
                    view.showError(userAddressModify.msg);
                }
            }

            @Override
            public void onReject(UserAddressModify userAddressModify) {
                view.showError(null);
            }
        });
    }

    /**
     * Parsed contents of area.txt, filled lazily by loadCachedAddress and kept for the presenter's
     * lifetime; it stays null until a read succeeds.
     */
    private SchoolAddress cachedAddress;

    private void loadCachedAddress(Context context) {
        if (cachedAddress == null) {
            // Any failure in reading or parsing leaves cachedAddress null, so getAddressName
            // returns an empty string and the next lookup tries the file again.
            try {
                cachedAddress = GsonUtil.GsonToBean(MediaFileUtils.readAssetText(context, "area.txt"), SchoolAddress.class);
            } catch (Exception e) {
                cachedAddress = null;
            }
        }
    }

    @Override
    public String getAddressName(Context context, Integer rgid) {
        // rgid is unboxed here, so a null Integer throws NullPointerException; zero or negative
        // ids return an empty string without reading the file.
        if (rgid <= 0) return "";
        // The map is rebuilt on every call by indexing the third level of the tree, data then
        // childs then childs, by rgid; a later entry with the same rgid replaces an earlier one.
        // Only that level is searched, so an id that appears only at the first or second level
        // yields an empty string.
        HashMap<Integer, SchoolAddress.Districts> schoolHashMap = new HashMap<>();
        loadCachedAddress(context);
        if (cachedAddress != null) {
            for (int i = 0; i < cachedAddress.data.size(); i++) {
                for (int k = 0; k < cachedAddress.data.get(i).childs.size(); k++) {
                    for (int j = 0; j < cachedAddress.data.get(i).childs.get(k).childs.size(); j++) {
                        schoolHashMap.put(cachedAddress.data.get(i).childs.get(k).childs.get(j).rgid, cachedAddress.data.get(i).childs.get(k).childs.get(j));
                    }
                }
            }
        }
        SchoolAddress.Districts district = schoolHashMap.get(rgid);
        if (district == null) {
            return "";
        }
        // The address is logged on every successful lookup before it is returned.
        MyLogger.e("tscp", "" + district.addr);
        return district.addr;
    }
}
