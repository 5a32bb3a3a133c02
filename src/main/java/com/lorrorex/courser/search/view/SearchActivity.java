/*
 * Hosts the search screen: a text field with a clear button and a cancel text above one container
 * holding either the suggestion fragment or the result fragment. Clearing the field swaps back to
 * suggestions. An editor action, or a tag picked in the suggestion fragment, fills the field and
 * opens results. Tag picks arrive through SearchListener, which the activity hands to the
 * suggestion fragment after creating it. showSearchResult drops rapid repeat searches using
 * lastSearchTime.
 */
package com.lorrorex.courser.search.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.edittext.EditTextWithDel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private EditTextWithDel searchInput;
    private ImageButton clearButton;
    private SearchFragment suggestFragment;
    private SearchResultFragment resultFragment;
    private TextView cancelText;

    /**
     * Time of the last accepted search in milliseconds; because it starts at 0, the first search
     * passes the 100 ms check.
     */
    private long lastSearchTime;

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field hides the clear button and returns to suggestions; non-empty text
            // only shows the button and does not search.
            clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(s.toString())) {
                showSuggestFragment();
            }

        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returning true for these three actions consumes them even when the field is empty,
            // in which case no search runs.
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                    actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_DONE) {
                if (searchInput.getText().length() > 0) {
                    showSearchResult(searchInput.getText().toString());
                    CourserApplication.getStatisticsTracker().onEvent("HomePage_Top_SearchInput");
                }
                return true;
            }
            return false;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_contentframe);
        cancelText = findViewById(R.id.headbar_cancle_text);
        cancelText.setOnClickListener(this);
        searchInput = findViewById(R.id.search_bar_input);
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnEditorActionListener(editorActionListener);
        searchInput.setDrawable(0);
        clearButton = findViewById(R.id.search_bar_del_imageview);
        clearButton.setOnClickListener(this);
        // Must run before setActivityListener, which uses the suggestFragment created here.
        initFragments();
        suggestFragment.setActivityListener(presenterListener);

        CourserApplication.getStatisticsTracker().onEvent("HomePage_Top_Search");
    }

    private void initFragments() {
        suggestFragment = new SearchFragment();
        resultFragment = new SearchResultFragment();
        // Suggestions are the first content placed in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_container, suggestFragment).commit();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.headbar_cancle_text) {
            goBack();

        } else if (i == R.id.search_bar_del_imageview) {
            // When the field held text, setText also fires the TextWatcher, which itself calls
            // showSuggestFragment.
            searchInput.setText("");
            showSuggestFragment();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showSuggestFragment() {
        // Skips the transaction when suggestions already occupy the container; otherwise it
        // restores the cancel text colour used on the suggestion page.
        if (getSupportFragmentManager().findFragmentById(R.id.content_container).equals(suggestFragment)) {
            return;
        }
        cancelText.setTextColor(getResources().getColor(R.color.cl_007aff));
        getSupportFragmentManager().beginTransaction().replace(R.id.content_container, suggestFragment).commit();
    }

    public synchronized void showSearchResult(String str) {
        // ignore repeated searches within 100 ms
        if (System.currentTimeMillis() - lastSearchTime > 100) {
            cancelText.setTextColor(getResources().getColor(R.color.cl_999999));
            lastSearchTime = System.currentTimeMillis();
            // Keeps the cursor at the end of the text, which matters when a tag pick has just
            // replaced it.
            searchInput.setSelection(searchInput.getText().length());
            // The first search swaps the result fragment in and passes the keyword with
            // setKeyword; later searches, while results are showing, call resetKeyword on the same
            // instance.
            if (!getSupportFragmentManager().findFragmentById(R.id.content_container).equals(resultFragment)) {
                getSupportFragmentManager().beginTransaction().replace(R.id.content_container, resultFragment).commit();
                resultFragment.setKeyword(str);
            } else {
                resultFragment.resetKeyword(str);
            }
        }
    }

    private void goBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private SearchListener presenterListener = new SearchListener() {

        @Override
        public void onTextSelected(String str) {
            // A picked tag is written into the field before searching, so the field and the
            // results match.
            if (str != null) {
                searchInput.setText(str);
                showSearchResult(str);
            }
        }

        @Override
        public void onHintChanged(String hint) {
            if (hint != null) {
                searchInput.setHint(hint);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (suggestFragment != null && !suggestFragment.isDetached()) {
            getSupportFragmentManager().beginTransaction().detach(suggestFragment);
        }
        if (suggestFragment != null && !resultFragment.isDetached()) {
            getSupportFragmentManager().beginTransaction().detach(resultFragment);
        }
    }

    /**
     * Callback pair implemented by presenterListener here and by SearchFragment's forwarding
     * listener, which passes tag picks and new hints up to this activity.
     */
    public interface SearchListener {

        void onTextSelected(String str);

        void onHintChanged(String hint);
    }
}
