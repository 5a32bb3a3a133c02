/*
 * Backs the user profile screen. It saves profile fields, uploads an avatar, and fetches user
 * info, grade options and schools through a UserInfoRepository model. It also answers province,
 * city and district lookups from a bundled area.txt asset. loadAreaData parses that asset once
 * into schoolAddress, which is kept while the presenter lives. City lists per province and
 * district lists per city are memoised in maps created on first use. Schools are not shown
 * directly but published as a LoadSchoolEvent on the default EventBus. load() drops the model, so
 * no network method may run after it, but the asset lookups keep working.
 */
package com.lorrorex.courser.my.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.GsonUtil;
import com.lorrorex.courser.bean.my.SchoolAddress;
import com.lorrorex.courser.bean.my.SettingUserInfo;
import com.lorrorex.courser.bean.my.UserInfo;
import com.lorrorex.courser.bean.my.UserSchoolBean;
import com.lorrorex.courser.bean.user.RegisterGuideNewGrades;
import com.lorrorex.courser.bean.user.UpdateUserDataBean;
import com.lorrorex.courser.common.util.MediaFileUtils;
import com.lorrorex.courser.eventbus.my.LoadSchoolEvent;
import com.lorrorex.courser.my.contract.UserInfoContract;
import com.lorrorex.courser.my.remote.UserInfoRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserInfoPresenter2 implements UserInfoContract.UserInfoPresenter {

    UserInfoContract.UserInfoView view;
    UserInfoContract.UserInfoModel model;

    public UserInfoPresenter2(UserInfoContract.UserInfoView view) {
        this.view = view;
        model = new UserInfoRepository();
    }

    @Override
    public void load() {
        // Drops the model without cancelling requests in flight. getProvinces, getCities and
        // getDistricts do not use it.
        if (model != null) {
            model = null;
        }
    }

    @Override
    public void saveUserInfo(SettingUserInfo settingUserInfo) {

        // rpco 200 shows a fixed progress text through showError. rpco 500 with a non-empty msg
        // shows that msg through showMessage. rpco 500 without a msg, and a null body, fall
        // through to onReject's failure text. Any other code passes msg, which may be null, to
        // showError.
        model.updateUserInfo(settingUserInfo, new Callback<UpdateUserDataBean>() {
            @Override
            public void onAccept(UpdateUserDataBean updateUserDataBean) {
                if (updateUserDataBean != null && updateUserDataBean.rpco == 200) {
                    view.showError("正在更新");
                    return;
                } else if (updateUserDataBean != null) {
                    if (updateUserDataBean.rpco == 500 && updateUserDataBean.msg != null
                            && !TextUtils.isEmpty(updateUserDataBean.msg)) {
                        view.showMessage(updateUserDataBean.msg);
                        return;
                    } else if (updateUserDataBean.rpco == 500 && (updateUserDataBean.msg == null
                            || TextUtils.isEmpty(updateUserDataBean.msg))) {
                        // Calling onReject directly reuses its failure text.
                        onReject(null);
                        return;
                    } else {
                        view.showError(updateUserDataBean.msg);
                        return;
                    }
                }

                // Reached only when updateUserDataBean is null, since every non-null branch above
                // returns.
                onReject(null);
            }

            @Override
            public void onReject(UpdateUserDataBean updateUserDataBean) {
                view.showMessage("更新用户信息失败");
            }
        });
    }

    @Override
    public void uploadAvatar(final File file) {
        model.uploadAvatar(file, new Callback<UpdateUserDataBean>() {
            @Override
            public void onAccept(UpdateUserDataBean updateUserDataBean) {

                // Anything other than a non-null rpco 200 response is reported as an upload
                // failure. On success the view gets the same local file that was sent.
                if (updateUserDataBean == null || updateUserDataBean.rpco != 200) {
                    onReject(null);
                    return;
                }

                view.showAvatar(file);
            }

            @Override
            public void onReject(UpdateUserDataBean updateUserDataBean) {
                view.showMessage("上传头像失败");
            }
        });
    }

    /**
     * Scratch list used by getCities. On every cache miss it is cleared, refilled and returned to
     * the caller.
     */
    private List<SchoolAddress.CityBean> cities = new ArrayList<>();
    /**
     * City lists keyed by province id. Created on the first successful lookup and never evicted.
     */
    private HashMap<Integer, List<SchoolAddress.CityBean>> cityCache;
    /**
     * District lists keyed by city id alone, not by province and city together.
     */
    private HashMap<Integer, List<SchoolAddress.Districts>> districtCache;

    /**
     * The parsed area.txt. It stays null until loadAreaData succeeds, so the next lookup after a
     * failed parse tries again.
     */
    private SchoolAddress schoolAddress;

    @Override
    public List<SchoolAddress.ProviceBean> getProvinces(Context context) {

        // Once a non-empty list is built, the same instance is returned on every later call.
        if (provinces != null && provinces.size() > 0) {
            return provinces;
        }

        try {
            loadAreaData(context);
            if (schoolAddress != null) {
                List<SchoolAddress.ProviceBean> firstList = schoolAddress.data;
                if (firstList != null && firstList.size() > 0) {
                    // Copies the entries into a new list, so provinces is a separate list from
                    // schoolAddress.data, though both hold the same element objects.
                    provinces = new ArrayList<>();

                    for (int i = 0; i < firstList.size(); i++) {
                        provinces.add(firstList.get(i));
                    }
                }
            }
        } catch (Exception e) {
        }

        // Null when the asset could not be loaded or listed no provinces.
        return provinces;
    }

    @Override
    public List<SchoolAddress.CityBean> getCities(Context context, Integer proviceId) {

        // Only a non-empty list counts as a hit. An empty result is never cached, so a province
        // with no cities is scanned again on each call.
        if (cityCache != null && cityCache.get(proviceId) != null
                && cityCache.get(proviceId).size() > 0) {
            return cityCache.get(proviceId);
        }

        try {
            loadAreaData(context);
            if (schoolAddress != null) {
                // Callers must not keep the list returned on a miss: it is this shared object and
                // is cleared on the next miss. For example, if province 11's childs hold three
                // cities, this list gets three entries and a copy is cached under 11, so the next
                // call for 11 returns the copy.
                cities.clear();
                for (int i = 0; i < schoolAddress.data.size(); i++) {
                    if (schoolAddress.data.get(i).rgid == proviceId) {
                        cities.addAll(schoolAddress.data.get(i).childs);
                    }
                }

                if (cities != null && cities.size() > 0) {
                    if (cityCache == null) {
                        cityCache = new HashMap<>();
                    }
                    // cache a copy, the shared list is cleared on the next lookup
                    cityCache.put(proviceId, new ArrayList<>(cities));
                }
            }
        } catch (Exception e) {
        }

        // If schoolAddress is null, the shared list is returned without being cleared, so it may
        // still hold the previous lookup's cities.
        return cities;
    }


    @Override
    public List<SchoolAddress.Districts> getDistricts(Context context, Integer proviceId, Integer cityId) {

        // A hit is decided by cityId only; proviceId is not checked.
        if (districtCache != null && districtCache.get(cityId) != null
                && districtCache.get(cityId).size() > 0) {
            return districtCache.get(cityId);
        }

        try {
            loadAreaData(context);
            // This local list shadows the cities field, so district lookups leave the shared list
            // untouched.
            List<SchoolAddress.CityBean> cities = new ArrayList<>();

            if (schoolAddress != null) {
                for (int j = 0; j < schoolAddress.data.size(); j++) {
                    if (schoolAddress.data.get(j).rgid == proviceId) {
                        cities.addAll(schoolAddress.data.get(j).childs);
                    }
                }
            } else {
                // A failed asset load returns null, not an empty list.
                return null;
            }

            List<SchoolAddress.Districts> districts = new ArrayList<>();
            if (cities.size() > 0) {
                for (int i = 0; i < cities.size(); i++) {
                    if (cities.get(i).rgid == cityId) {
                        districts.addAll(cities.get(i).childs);
                    }
                }
            }

            if (districts.size() > 0) {
                if (districtCache == null) {
                    districtCache = new HashMap<>();
                }
                // The newly built list itself is cached and returned, so the caller and the cache
                // share one instance.
                districtCache.put(cityId, districts);

                return districts;
            }

        } catch (Exception e) {
        }
        // Null covers a failed load, a thrown exception and a city with no districts alike.
        return null;
    }

    /**
     * Filled lazily by getProvinces. Null until the asset gives at least one province.
     */
    private List<SchoolAddress.ProviceBean> provinces;

    @Override
    public void loadSchools(final Integer regionId) {

        model.requestSchools(regionId, new Callback<UserSchoolBean>() {
            @Override
            public void onAccept(UserSchoolBean userSchoolBean) {
                // A null body takes the generic failure path, and a non-200 code shows the server
                // msg.
                if (userSchoolBean == null) {
                    onReject(null);
                    return;
                }
                if (userSchoolBean.rpco == 200) {
                    // The region id is turned into a string for the event. For example, region 305
                    // is posted as "305" together with the rpbd school list.
                    postSchoolLoaded(regionId + "", userSchoolBean.rpbd);
                } else {
                    view.showMessage(userSchoolBean.msg);
                }
            }

            @Override
            public void onReject(UserSchoolBean userSchoolBean) {
                view.showMessage("");
            }
        });
    }

    @Override
    public void release() {
        // The info is shown only when rpco is 200 and rpbd is non-null. A null body goes to
        // onReject. Otherwise msg goes to showMessage.
        model.requestUserInfo(new Callback<UserInfo>() {
            @Override
            public void onAccept(UserInfo userInfo) {
                if (userInfo == null) {
                    onReject(null);
                    return;
                }
                if (userInfo.rpco == 200 && userInfo.rpbd != null) {
                    view.showUserInfo(userInfo);
                } else {
                    view.showMessage(userInfo.msg);
                }
            }

            @Override
            public void onReject(UserInfo userInfo) {
                view.showMessage("");
            }
        });
    }

    @Override
    public void loadUserInfo() {
        model.requestNewGrades(new Callback<RegisterGuideNewGrades>() {
            @Override
            public void onAccept(RegisterGuideNewGrades registerGuideNewGrades) {
                // The grade data is passed on unchecked, so a null body or a non-200 code reaches
                // showNewGrades as it is.
                view.showNewGrades(registerGuideNewGrades);
            }

            @Override
            public void onReject(RegisterGuideNewGrades registerGuideNewGrades) {
                view.showMessage("");
            }
        });
    }

    /**
     * Delivers schools to subscribers of LoadSchoolEvent on the default EventBus, not to the view.
     */
    protected void postSchoolLoaded(String regionId, List<UserSchoolBean.SchoolInfo> schoolInfos) {
        LoadSchoolEvent event = LoadSchoolEvent.build(regionId, schoolInfos);
        EventBus.getDefault().post(event);
    }


    private void loadAreaData(Context context) {
        // Parses at most once after a success. After a failure, schoolAddress is set back to null
        // so a later call reads the asset again.
        if (schoolAddress == null) {
            try {
                String AREA_SCHOOL_DATA = "area.txt";
                String addressJson = MediaFileUtils.readAssetText(context, AREA_SCHOOL_DATA);
                schoolAddress = GsonUtil.GsonToBean(addressJson, SchoolAddress.class);
            } catch (Exception e) {
                schoolAddress = null;
            }
        }
    }
}
