/*
 * Lets the user redeem a code with a password and lists their earlier exchanges. onCreate creates
 * the ExchangePresenter and asks it for the history, then looks up the views and wires the
 * listeners; the presenter answers through showHistory, which builds a fresh list adapter each
 * time. The confirm button starts disabled and is enabled only while both fields hold text,
 * tracked by two flags that the fields' text watchers update. Pressing it reports an event and
 * hands both entered strings to the presenter.
 */
package com.lorrorex.courser.my.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.myexchange.MyExchangeHistoryData;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.my.adapter.ExchangeHistoryAdapter;
import com.lorrorex.courser.my.contract.ExchangeContract;
import com.lorrorex.courser.my.presenter.ExchangePresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MyExChangeActivity extends BaseActivity implements ExchangeContract.ExchangeView{

    ExchangeContract.ExchangePresenter presenter;

    RecyclerView historyList;
    EditText codeInput;
    EditText passwordInput;
    Button confirmButton;
    CommonHeadBar headBar;

    /**
     * Whether each field currently holds text; stored in fields so each watcher can pass the other
     * field's last state to updateConfirmButton.
     */
    private boolean codeFilled = false;
    private boolean passwordFilled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_exchange);

        initPresenter();
        initViews();
    }

    private void initViews() {
        historyList = (RecyclerView) findViewById(R.id.historyExChangeRV);
        codeInput = (EditText) findViewById(R.id.codeET);
        passwordInput = (EditText) findViewById(R.id.passwordET);
        confirmButton = (Button) findViewById(R.id.doneBT);

        // Both fields start empty, so the button starts disabled to match the two false flags.
        confirmButton.setEnabled(false);

        // The layout manager is set here; the adapter is only attached later, in showHistory.
        historyList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        headBar = (CommonHeadBar) findViewById(R.id.headBar);
        headBar.setLeftButtonType(1);
        headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton buttonType) {
                if (buttonType == CommonHeadBar.HeadBarButton.Back) {
                    finish();
                }
            }
        });
        // The watcher fields are initialised when the activity object is constructed, so they are
        // already set by the time onCreate runs.
        codeInput.addTextChangedListener(codeWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CourserApplication.getInstance().onEvent("ConfirmMyExchange");
                // The raw text is sent without trimming; because the watchers only check length, a
                // code of two spaces still enables the button and is sent as is.
                presenter.exchange(codeInput.getText().toString(),passwordInput.getText().toString());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initPresenter() {
        // Passes the application context rather than the activity.
        presenter = new ExchangePresenter(this, getApplicationContext());
        presenter.loadHistory();
    }

    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Length alone decides: a single space counts as filled.
            if (s.length() > 0) {
                codeFilled = true;
            } else {
                codeFilled = false;
            }
            // Example: code typed while the password is empty gives (true, false), so the button
            // stays disabled until the password gets a character.
            updateConfirmButton(codeFilled, passwordFilled);
        }
    };

    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                passwordFilled = true;
            } else {
                passwordFilled = false;
            }
            updateConfirmButton(codeFilled, passwordFilled);
        }
    };

    @Override
    public void showHistory(MyExchangeHistoryData mExchangeList) {
        // A new adapter on each call replaces any earlier one, so repeated history loads replace
        // the list instead of appending to it.
        ExchangeHistoryAdapter adapter = new ExchangeHistoryAdapter(getApplicationContext());
        // The entries come from getRpbd of the response; mExchangeList must not be null.
        adapter.setExchanges(mExchangeList.getRpbd());
        // Inflated with historyList as parent but not attached, so the header gets the list's
        // layout parameters while the adapter decides where it is placed.
        View headerView = LayoutInflater.from(this).inflate(R.layout.exchange_header, historyList, false);
        adapter.setHeaderView(headerView);
        historyList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Enabled exactly when both arguments are true; the callers pass the stored flags.
     */
    private void updateConfirmButton(boolean codeFilled, boolean passFilled) {
        if (codeFilled && passFilled) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }
}
