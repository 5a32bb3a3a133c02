/*
 * Demo screen that drives the Car table through DaoUtil's car helper. Two fixed Car records are
 * built once. The buttons insert or delete one of them, list the rows returned by queryAllCarModel
 * into the text view, or pass an ascending or descending flag to the helper's orderBy. Insert and
 * delete results come back as booleans and are shown only as toasts. Each click is reported to the
 * Sensors analytics helper after its action runs.
 */
package com.lorrorex.courser.main.view.test.greendaoTest;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.R;
import com.lorrorex.courser.database.greendao.bean.Car;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class GreenDaoDemoActivity extends BaseActivity implements View.OnClickListener {
    private TextView resultView;
    /**
     * The two sample cars are reused on every click, so pressing an insert button twice submits
     * the same id (10 or 11) again; how a repeat is handled is up to the helper.
     */
    private Car firstCar;
    private Car secondCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_dao_demo);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.insertBtn).setOnClickListener(this);
        findViewById(R.id.insertBtn1).setOnClickListener(this);
        findViewById(R.id.delBtn).setOnClickListener(this);
        findViewById(R.id.delBtn2).setOnClickListener(this);
        findViewById(R.id.queryBtn).setOnClickListener(this);
        findViewById(R.id.ascBtn).setOnClickListener(this);
        findViewById(R.id.descBtn).setOnClickListener(this);
        resultView = (TextView) findViewById(R.id.tvName);

        // Fixed ids let each delete button target exactly the row its matching insert button
        // wrote.
        firstCar = new Car();
        firstCar.setId((long) 10);
        firstCar.setName("小QQ");
        secondCar = new Car();
        secondCar.setId((long) 11);
        secondCar.setName("奥迪");
    }

    /**
     * The helper's boolean return picks the success or failure toast; nothing else on screen
     * changes, so the query button is the way to see the table.
     */
    private void insertCar(Car car) {
        if (DaoUtil.getDbCarInstance().insertCarModel(car)) {
            Toast.makeText(this, "插入数据成功", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(this, "插入数据失败", Toast.LENGTH_SHORT).show();
    }

    private void deleteCar(Car car) {
        if (DaoUtil.getDbCarInstance().delCarModel(car)) {
            Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes one "car.id=..., car.name=..." line per returned car; a null or empty list shows the
     * no-data message, overwriting any earlier result text.
     */
    private void queryCars(long id) {
        List<Car> curCarModels = DaoUtil.getDbCarInstance().queryAllCarModel();
        StringBuffer sb = new StringBuffer();
        if (curCarModels != null && curCarModels.size() > 0) {
            Toast.makeText(GreenDaoDemoActivity.this, " 查询数据 有数据", 1).show();
            for (Car car : curCarModels
            ) {
                sb.append("car.id=" + car.getId() + ", car.name=" + car.getName() + "\n");
            }
            resultView.setText("查询结果： \n" + sb.toString());
        } else {
            Toast.makeText(GreenDaoDemoActivity.this, " 查询数据 无数据", 1).show();
            resultView.setText("查询结果： \n" + "该表无数据");
        }
    }

    /**
     * Only forwards the direction to the helper; the result text is not refreshed here.
     */
    private void orderCars(boolean isAsc) {
        DaoUtil.getDbCarInstance().orderBy(isAsc);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.insertBtn:
                insertCar(firstCar);

                break;
            case R.id.delBtn:
                deleteCar(firstCar);
                break;

            case R.id.insertBtn1:
                insertCar(secondCar);

                break;
            case R.id.delBtn2:
                deleteCar(secondCar);
                break;
            case R.id.queryBtn:
                queryCars(firstCar.getId());
                break;

            case R.id.ascBtn:
                orderCars(true);
                break;

            case R.id.descBtn:
                orderCars(false);
                break;
        }
        // Runs after the switch, so every click is tracked, including ids not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
