/*
 * Bottom navigation bar with four tabs and an optional centre activity button, built from an
 * inflated layout. The attribute constructor finds the child views, hooks up clicks, loads default
 * and skinned text colours, and binds tab titles from entryItems, falling back to four default
 * entries. Selection runs through selectMenu, which calls the four setXSelected methods. Each of
 * those reads its tab's skin row from the database, loads either the skinned icon URLs or bundled
 * drawables, and picks the title colour. A tab click stores the new MenuType in currentMenu, tells
 * the listener, then updates the look; the centre button instead opens its entry.
 */
package com.lorrorex.courser.common.view.main;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.bean.EntryItem;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.MenuType;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.database.greendao.bean.Skin;
import com.lorrorex.courser.database.greendao.bean.SkinEnum;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 底部TabBar容器
 */
public class TabBar extends RelativeLayout implements View.OnClickListener {
    /**
     * Positions of each tab's entry in entryItems.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_STUDY = 1;
    private static final int TAB_DISCOVER = 2;
    private static final int TAB_ME = 3;
    
    /**
     * Built-in colour strings. The skinned text colours below take precedence in the setXSelected
     * methods when they are non-empty.
     */
    private String selectedColor;
    private String normalColor;
    
    
    private View homeTab;
    private SimpleDraweeView homeIcon;
    private TextView homeTitle;
    
    private View studyTab;
    private SimpleDraweeView studyIcon;
    private TextView studyTitle;
    
    private View discoverTab;
    private SimpleDraweeView discoverIcon;
    private TextView discoverTitle;
    
    private View meTab;
    private SimpleDraweeView meIcon;
    private TextView meTitle;
    
    private View redMsgView;//有消息提示
    
    private View mainTab;
    private SimpleDraweeView mainIcon;
    private View mainPlaceholder;
    
    /**
     * Tab entries read by bindTab by position. When null or empty, bindTabs fills it with four
     * default named entries.
     */
    private List<EntryItem> entryItems;
    /**
     * Target of the centre button, set only through setActivityEntry with an entry that has a
     * non-empty forward value.
     */
    private EntryItem activityEntry;
    
    private OnTabSelectedListener tabSelectedListener;
    
    /**
     * The tab the user last chose. It starts at Home and is changed only by tab clicks.
     */
    private MenuType currentMenu = MenuType.Home;
    
    /**
     * Taken from the TAB_TEXT skin row by loadColors, and left null when no row exists.
     */
    String selectedTextColor;//选中颜色
    String normalTextColor; //未选中颜色
    
    public OnTabSelectedListener getTabSelectedListener() {
        return tabSelectedListener;
    }
    
    public void setTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }
    
    /**
     * Only the attribute constructor inflates the layout; with this one every view field stays
     * null.
     */
    public TabBar(Context context) {
        super(context);
    }
    
    /**
     * Clears all four tabs and then marks Home selected. currentMenu is not changed here.
     */
    public void resetToHome() {
        deselectAll();
        setHomeSelected(true);
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The centre button or its icon only acts when an activity entry is set. Otherwise the
        // click falls to the tab branch, where no id matches and the listener is told the current
        // menu again.
        if ((view.getId() == R.id.view_shared_tabbar_main || view.getId() == R.id.view_shared_tabbar_main_icon) && activityEntry != null) {
            //中间活动
            try {
                // Tracks a tab_view event with page and tab name before navigating. A JSON error
                // is only printed, and navigation still happens.
                JSONObject object = new JSONObject();
                object.put("page_name", "MainActivity");
                object.put("tab_name", "活动");
                SensorsDataHelper.trackWithProperties("tab_view", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EntryNavigator.openEntry(getContext(), activityEntry);
        } else if (tabSelectedListener != null) {
            // An unmatched view id keeps the previous currentMenu.
            switch (view.getId()) {
                case R.id.view_shared_tabbar_home:
                    currentMenu = MenuType.Home;
                    break;
                case R.id.view_shared_tabbar_studycenter:
                    currentMenu = MenuType.StudyCenter;
                    break;
                case R.id.view_shared_tabbar_discover:
                    currentMenu = MenuType.Discover;
                    break;
                case R.id.view_shared_tabbar_me:
                    currentMenu = MenuType.Me;
                    break;
            }
            // The listener is told before the tab icons and colours change.
            tabSelectedListener.onTabSelected(currentMenu);
            selectMenu(currentMenu);
        }
        // Reported for every click, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    
    /**
     * Inflates and binds right away, so the bar shows Home selected as soon as it is built.
     */
    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }
    
    /**
     * Views must be found before loadColors and bindEntries, since bindTabs ends by selecting Home
     * and touches every icon and title.
     */
    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_tabbar, this);
        
        homeTab = findViewById(R.id.view_shared_tabbar_home);
        homeIcon = (SimpleDraweeView) findViewById(R.id.view_shared_tabbar_home_icon);
        homeTitle = (TextView) findViewById(R.id.view_shared_tabbar_home_title);
        
        studyTab = findViewById(R.id.view_shared_tabbar_studycenter);
        studyIcon = (SimpleDraweeView) findViewById(R.id.view_shared_tabbar_studycenter_icon);
        studyTitle = (TextView) findViewById(R.id.view_shared_tabbar_studycenter_title);
        
        discoverTab = findViewById(R.id.view_shared_tabbar_discover);
        discoverIcon = (SimpleDraweeView) findViewById(R.id.view_shared_tabbar_discover_icon);
        discoverTitle = (TextView) findViewById(R.id.view_shared_tabbar_discover_title);
        
        meTab = findViewById(R.id.view_shared_tabbar_me);
        meIcon = (SimpleDraweeView) findViewById(R.id.view_shared_tabbar_me_icon);
        meTitle = (TextView) findViewById(R.id.view_shared_tabbar_me_title);
        
        redMsgView = findViewById(R.id.redMsgView);
        // Hidden until setShowMsg(true).
        redMsgView.setVisibility(GONE);
        //设置点击事件
        homeTab.setOnClickListener(this);
        studyTab.setOnClickListener(this);
        discoverTab.setOnClickListener(this);
        meTab.setOnClickListener(this);
        
        mainTab = findViewById(R.id.view_shared_tabbar_main);
        mainIcon = (SimpleDraweeView) findViewById(R.id.view_shared_tabbar_main_icon);
        mainTab.setOnClickListener(this);
        mainIcon.setOnClickListener(this);
        mainPlaceholder = findViewById(R.id.view_shared_tabbar_null);
        //加载配置颜色
        loadColors();
        //加载对应的entry
        bindEntries();
        
    }
    
    /**
     * 加载配置颜色
     */
    private void loadColors() {
        
        selectedColor = "#FF3635";
        normalColor = "#999999";
        
        //换肤啊
        Skin dbSkin = DaoUtil.getDbSkinInstance()
                .queryModel(SkinEnum.TAB_TEXT.getIndex());
        // Without a skin row, the text colour fields stay null and the defaults above are used.
        if (dbSkin != null) {
            selectedTextColor = dbSkin.getSelected();//选中颜色
            normalTextColor = dbSkin.getNormal();//未选中颜色
            
        }
    }
    
    /**
     * 绑定entry
     */
    private void bindEntries() {
        bindTabs();
    }
    
    /**
     * 绑定tab
     */
    private void bindTabs() {
        
        // createDefaultEntries supplies only names, so default tabs get titles but no icon URLs.
        if (entryItems == null || entryItems.size() == 0) {
            createDefaultEntries();
        }
        
        // Every tab is passed MenuType.Home, so with currentMenu at Home each title gets
        // selectedColor here. selectMenu below then recolours them by the real selection.
        bindTab(entryItems, TAB_HOME, MenuType.Home, homeIcon, homeTitle);
        bindTab(entryItems, TAB_STUDY, MenuType.Home, studyIcon, studyTitle);
        bindTab(entryItems, TAB_DISCOVER, MenuType.Home, discoverIcon, discoverTitle);
        bindTab(entryItems, TAB_ME, MenuType.Home, meIcon, meTitle);
        // With no activity entry yet, this hides the centre button and its placeholder.
        setActivityEntry(activityEntry);
        
        selectMenu(MenuType.Home);
    }
    
    /**
     * 设置活动按钮
     */
    public void setActivityEntry(EntryItem entry) {
        // An entry without a forward value hides the centre button and leaves any earlier
        // activityEntry in place.
        if (entry != null && !TextUtils.isEmpty(entry.getForward())) {
            activityEntry = entry;
            mainPlaceholder.setVisibility(VISIBLE);
            mainTab.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(entry.getEntryIcon())) {
                // The icon is only reloaded when the entry provides one, so a previous icon can
                // remain.
                ImageLoader.with(getContext()).url(entry.getEntryIcon()).scale(6).into(mainIcon);
            }
        } else {
            mainPlaceholder.setVisibility(GONE);
            mainTab.setVisibility(GONE);
        }
    }
    
    private void bindTab(List<EntryItem> entries, int index, MenuType menu, SimpleDraweeView icon, TextView title) {
        // An entry is used only when the list is long enough and it has a non-empty name.
        // Otherwise the current selection is simply reapplied.
        if (entries.size() > index && entries.get(index) != null && !TextUtils.isEmpty(entries.get(index).getEntryName())) {
            title.setText(entries.get(index).getEntryName());
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            title.setTextColor(Color.parseColor((currentMenu == menu) ? selectedColor : normalColor));
            
            String entryIcon = entries.get(index).getEntryIcon();
            String iconUrl;
            // The highlight icon is used only for the selected tab. Without one, the plain entry
            // icon is used either way.
            if (entries.get(index).getHighlightIcon() != null) {
                iconUrl = currentMenu == menu ? entries.get(index).getHighlightIcon() : entries.get(index).getEntryIcon();
            } else {
                iconUrl = entryIcon;
            }
            loadTabIcon(icon, iconUrl, index);
        } else {
            selectMenu(currentMenu);
        }
    }
    
    /**
     * Four entries in tab order, matching TAB_HOME through TAB_ME.
     */
    private void createDefaultEntries() {
        entryItems = new ArrayList<>(4);
        
        EntryItem item = new EntryItem();
        item.setEntryName("首页");
        entryItems.add(item);
        
        item = new EntryItem();
        item.setEntryName("学习");
        entryItems.add(item);
        
        item = new EntryItem();
        item.setEntryName("发现");
        entryItems.add(item);
        
        item = new EntryItem();
        item.setEntryName("我的");
        entryItems.add(item);
        
    }
    
    private void deselectAll() {
        setHomeSelected(false);
        setStudySelected(false);
        setDiscoverSelected(false);
        setMeSelected(false);
    }
    
    /**
     * Exactly one tab ends up selected. Each call reads the skin table four times, once per tab.
     */
    public void selectMenu(final MenuType menu) {
        switch (menu) {
            case Home:
                setHomeSelected(true);
                setStudySelected(false);
                setDiscoverSelected(false);
                setMeSelected(false);
                break;
            case StudyCenter:
                setHomeSelected(false);
                setStudySelected(true);
                setDiscoverSelected(false);
                setMeSelected(false);
                break;
            case Discover:
                setHomeSelected(false);
                setStudySelected(false);
                setDiscoverSelected(true);
                setMeSelected(false);
                break;
            case Me:
                setHomeSelected(false);
                setStudySelected(false);
                setDiscoverSelected(false);
                setMeSelected(true);
                break;
        }
    }
    
    /**
     * Pattern shared by the four tabs: use the skin icons only when both the selected and normal
     * URLs are non-empty, otherwise use bundled drawables. The title colour is the skinned one
     * when set, else the default.
     */
    private void setHomeSelected(final boolean flag) {
        // Clears any background before the new icon is loaded.
        homeIcon.setBackground(null);
        
        //换肤啊
        Skin dbSkin = DaoUtil.getDbSkinInstance().queryModel(SkinEnum.TAB1.getIndex());
        // A row with only one of the two URLs falls back to the drawables.
        if (dbSkin != null && !StringUtils.isEmpty(dbSkin.getSelected()) && !StringUtils.isEmpty(dbSkin.getNormal())) {
            String selectedIcon = dbSkin.getSelected();//选中图标
            String normalIcon = dbSkin.getNormal(); //未选中图标
            if (flag) {
                ImageLoader.with(getContext()).url(selectedIcon).scale(6).into(homeIcon);
                homeTitle.setTextColor(Color.parseColor(StringUtils.isEmpty(selectedTextColor) ? selectedColor : selectedTextColor));
            } else {
                ImageLoader.with(getContext()).url(normalIcon).scale(6).into(homeIcon);
                homeTitle.setTextColor(Color.parseColor(StringUtils.isEmpty(normalTextColor) ? normalColor : normalTextColor));
            }
            return;
        }
        
        //默认
        if (flag) {
            ImageLoader.with(getContext()).res(R.drawable.nav_home_selected).scale(6).into(homeIcon);
            
            homeTitle.setTextColor(Color.parseColor(StringUtils.isEmpty(selectedTextColor) ? selectedColor : selectedTextColor));
            
        } else {
            ImageLoader.with(getContext()).res(R.drawable.nav_home_normal).scale(6).into(homeIcon);
            
            homeTitle.setTextColor(Color.parseColor(StringUtils.isEmpty(normalTextColor) ? normalColor : normalTextColor));
        }
    }
    
    /**
     * Same steps as setHomeSelected, using the TAB2 skin row and study drawables.
     */
    private void setStudySelected(final boolean flag) {
        studyIcon.setBackground(null);
        
        //换肤啊
        Skin dbSkin = DaoUtil.getDbSkinInstance().queryModel(SkinEnum.TAB2.getIndex());
        if (dbSkin != null && !StringUtils.isEmpty(dbSkin.getSelected()) && !StringUtils.isEmpty(dbSkin.getNormal())) {
            String selectedIcon = dbSkin.getSelected();//选中图标
            String normalIcon = dbSkin.getNormal(); //未选中图标
            if (flag) {
                ImageLoader.with(getContext()).url(selectedIcon).scale(6).into(studyIcon);
                studyTitle.setTextColor(Color.parseColor(StringUtils.isEmpty(selectedTextColor) ? selectedColor : selectedTextColor));
            } else {
                ImageLoader.with(getContext()).url(normalIcon).scale(6).into(studyIcon);
                studyTitle.setTextColor(Color.parseColor(StringUtils.isEmpty(normalTextColor) ? normalColor : normalTextColor));
            }
            return;
        }
        
        //默认
        if (flag) {
            ImageLoader.with(getContext()).res(R.drawable.nav_study_selected).scale(6).into(studyIcon);
            
            studyTitle.setTextColor(Color.parseColor(StringUtils.isEmpty(selectedTextColor) ? selectedColor : selectedTextColor));
        } else {
            ImageLoader.with(getContext()).res(R.drawable.nav_study_normal).scale(6).into(studyIcon);
            
            studyTitle.setTextColor(Color.parseColor(StringUtils.isEmpty(normalTextColor) ? normalColor : normalTextColor));
        }
    }
    
    /**
     * Same steps as setHomeSelected, using the TAB3 skin row and discover drawables.
     */
    private void setDiscoverSelected(final boolean flag) {
        discoverIcon.setBackground(null);
        
        //换肤啊
        Skin dbSkin = DaoUtil.getDbSkinInstance().queryModel(SkinEnum.TAB3.getIndex());
        if (dbSkin != null && !StringUtils.isEmpty(dbSkin.getSelected()) && !StringUtils.isEmpty(dbSkin.getNormal())) {
            String selectedIcon = dbSkin.getSelected();//选中图标
            String normalIcon = dbSkin.getNormal(); //未选中图标
            if (flag) {
                ImageLoader.with(getContext()).url(selectedIcon).scale(6).into(discoverIcon);
                discoverTitle.setTextColor(Color.parseColor(StringUtils.isEmpty(selectedTextColor) ? selectedColor : selectedTextColor));
            } else {
                ImageLoader.with(getContext()).url(normalIcon).scale(6).into(discoverIcon);
                discoverTitle.setTextColor(Color.parseColor(StringUtils.isEmpty(normalTextColor) ? normalColor : normalTextColor));
            }
            return;
        }
        
        //默认
        if (flag) {
            ImageLoader.with(getContext()).res(R.drawable.nav_find_selected).scale(6).into(discoverIcon);
            
            discoverTitle.setTextColor(Color.parseColor(StringUtils.isEmpty(selectedTextColor) ? selectedColor : selectedTextColor));
        } else {
            ImageLoader.with(getContext()).res(R.drawable.nav_find_normal).scale(6).into(discoverIcon);
            
            discoverTitle.setTextColor(Color.parseColor(StringUtils.isEmpty(normalTextColor) ? normalColor : normalTextColor));
        }
    }
    
    /**
     * Same steps as setHomeSelected, using the TAB4 skin row and the nav_my drawables.
     */
    private void setMeSelected(final boolean flag) {
        meIcon.setBackground(null);
        
        //换肤啊
        Skin dbSkin = DaoUtil.getDbSkinInstance().queryModel(SkinEnum.TAB4.getIndex());
        if (dbSkin != null && !StringUtils.isEmpty(dbSkin.getSelected()) && !StringUtils.isEmpty(dbSkin.getNormal())) {
            String selectedIcon = dbSkin.getSelected();//选中图标
            String normalIcon = dbSkin.getNormal(); //未选中图标
            if (flag) {
                ImageLoader.with(getContext()).url(selectedIcon).scale(6).into(meIcon);
                meTitle.setTextColor(Color.parseColor(StringUtils.isEmpty(selectedTextColor) ? selectedColor : selectedTextColor));
            } else {
                ImageLoader.with(getContext()).url(normalIcon).scale(6).into(meIcon);
                meTitle.setTextColor(Color.parseColor(StringUtils.isEmpty(normalTextColor) ? normalColor : normalTextColor));
            }
            return;
        }
        
        //默认
        if (flag) {
            ImageLoader.with(getContext()).res(R.drawable.nav_my_selected).scale(6).into(meIcon);
            
            meTitle.setTextColor(Color.parseColor(StringUtils.isEmpty(selectedTextColor) ? selectedColor : selectedTextColor));
        } else {
            ImageLoader.with(getContext()).res(R.drawable.nav_my_normal).scale(6).into(meIcon);
            
            meTitle.setTextColor(Color.parseColor(StringUtils.isEmpty(normalTextColor) ? normalColor : normalTextColor));
        }
    }
    
    /**
     * Receives the chosen MenuType after a tab click, before the bar updates its own look.
     */
    public interface OnTabSelectedListener {
        
        void onTabSelected(MenuType cur);
    }
    
    /**
     * 设置消息
     *
     * @param isShowMsg 有消息?
     */
    public void setShowMsg(boolean isShowMsg) {
        
        // GONE rather than INVISIBLE, so the dot takes no space when hidden.
        if (isShowMsg) {
            redMsgView.setVisibility(VISIBLE);
        } else {
            redMsgView.setVisibility(GONE);
        }
    }
    
    private void loadTabIcon(SimpleDraweeView icon, String entryIcon, int index) {
        
        if (icon == null) {
            return;
        }
    }
    
}
