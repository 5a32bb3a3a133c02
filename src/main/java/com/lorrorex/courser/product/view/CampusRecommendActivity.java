/*
 * Shows the recommended class list for one campus. start packs a title and campus id into the
 * intent; onCreate reads them, hands the id to a CampusRecommendPresenter as its keyword and
 * starts a search. The presenter is expected to deliver results through showGoodsList, which feeds
 * the list adapter that initView creates. Tapping a row opens product detail for that goods item
 * with the campus id.
 */
package com.lorrorex.courser.product.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.main.adapter.ProductAdapter;
import com.lorrorex.courser.product.presenter2.CampusRecommendPresenter;
import com.lorrorex.courser.product.widget.ListDividerDecoration;

import java.util.List;

/**
 * 推荐的校区班列表
 *
 */
public class CampusRecommendActivity extends BaseActivity {
    private static final String TITLE_KEY = "title";
    private static final String CAMPUS_ID_KEY = "campusId";

    /**
     * These defaults are overwritten in onCreate; getStringExtra returns null when an extra is
     * missing, so either field can end up null.
     */
    String title = "";
    String campusId = "";
    private Unbinder unbinder;

    /**
     * The only entry point that sets both extras onCreate reads; starting the activity another way
     * leaves title and campusId null.
     */
    public static void start(Context context, String title, String campusId) {
        Intent starter = new Intent(context, CampusRecommendActivity.class);
        starter.putExtra(TITLE_KEY, title);
        starter.putExtra(CAMPUS_ID_KEY, campusId);
        context.startActivity(starter);
    }

    @BindView(R.id.campusNameTV)
    TextView campusNameTV;
    @BindView(R.id.campusRV)
    RecyclerView campusRV;
    private ProductAdapter goodsAdapter;

    CampusRecommendPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campus_recommend);
        // Binding must follow setContentView so campusNameTV and campusRV can be found in the
        // inflated layout.
        unbinder = ButterKnife.bind(this);

        title = getIntent().getStringExtra(TITLE_KEY);
        campusId = getIntent().getStringExtra(CAMPUS_ID_KEY);

        presenter = new CampusRecommendPresenter(this);
        // The keyword stored here is read back in the item click handler, so it carries the campus
        // id to the product detail page.
        presenter.setKeyword(campusId);
        // The search is issued before initView creates goodsAdapter; showGoodsList needs that
        // adapter, so results must arrive after onCreate returns.
        loadData();
        initView();
    }


    private void loadData() {
        presenter.search(campusId);
    }

    private void initView() {
        campusNameTV.setText(title);

        campusRV.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new ProductAdapter(this, true);
        goodsAdapter.setDisplayMode(false, 1);
        goodsAdapter.setItemClickListener(new ProductAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows are identified by the GoodsInformation held in the clicked view's tag; a
                // click on a view without one does nothing.
                if (view.getTag() instanceof GoodsInformation) {
                    GoodsInformation goodsInformation = (GoodsInformation) view.getTag();
                    ActivityNavigator.openProductDetailWithSchool(CampusRecommendActivity.this,
                            goodsInformation.prid, presenter.getKeyword(), "", "");
                }
            }
        });
        campusRV.addItemDecoration(new ListDividerDecoration());
        campusRV.setAdapter(goodsAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view fields bound in onCreate; it runs once per bind, matching unbind's
        // single-use rule.
        unbinder.unbind();
    }

    public void showGoodsList(List<GoodsInformation> goodsList) {
        // A null or empty list is ignored, leaving the current rows unchanged; otherwise the goods
        // are passed to addGoods.
        if (goodsList != null && goodsList.size() > 0) {
            goodsAdapter.addGoods(goodsList);
        }
    }
}
