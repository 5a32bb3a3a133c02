/*
 * Shows one article: a WebView loads the article page, a RecyclerView lists its replies, and a
 * bottom input box sends new replies. All loading goes through the ArticleContract.Presenter made
 * in onCreate, which calls back into the View methods here (showArticle, showComments,
 * appendComments, updatePraiseState, setRefreshing, onCommentSubmitted) to update the bound
 * widgets. articleDetail, stored by showArticle, is the state shared by the praise button, the
 * share button and praise updates, so those wait for the article to arrive first. Every presenter
 * call reads the article id fresh from the launching Intent. The class can also save a downloaded
 * image into the gallery and open a share dialog built from shareWebBean.
 */
package com.lorrorex.courser.community.view;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hss01248.image.config.SingleConfig;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.ArticleReplyListBean;
import com.lorrorex.courser.bean.community.ArticleShareDetailBean;
import com.lorrorex.courser.bean.share.ShareWebBean;
import com.lorrorex.courser.coffee.interaction.KeyboardUtils;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.share.CustomSharedView;
import com.lorrorex.courser.community.adapter.ArticleCommentAdapter;
import com.lorrorex.courser.community.contract.ArticleContract;
import com.lorrorex.courser.community.presenter.ArticlePresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailActivity extends BaseActivity implements ArticleContract.View {
    @BindView(R.id.article_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.wv_article_content)
    WebView mWebView;
    @BindView(R.id.rv_article_comment)
    RecyclerView recyclerView;
    @BindView(R.id.head_bar)
    CommonHeadBar headBar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_root_container)
    LinearLayout llRootContainer;
    @BindView(R.id.input_edit_view)
    EditText inputEditView;
    @BindView(R.id.send_text_view)
    TextView sendTextView;
    @BindView(R.id.input_box_layout)
    LinearLayout inputBoxLayout;
    @BindView(R.id.praise_text)
    TextView praiseText;
    @BindView(R.id.read_number_text)
    TextView readNumberText;
    @BindView(R.id.high_quality_title)
    LinearLayout highQualityTitle;
    @BindView(R.id.empty_view)
    FrameLayout emptyView;
    @BindView(R.id.praise_and_title_layout)
    LinearLayout praiseAndTitleLayout;
    /**
     * Intent extra key for the article id; getArticleId reads it on every presenter call instead
     * of keeping a copy.
     */
    public static final String articleIdKey = "article_id";
    public static final String webkitUrlKey = "BUNDLE_CUSTOM_WEBKIT_URL";
    public static final String webkitTitleKey = "BUNDLE_CUSTOM_WEBKIT_TITLE";
    public static final String showRightButtonKey = "SHOW_RIGHT_BTN";
    private static final int DEFAULT_REQUEST_CODE = 1;
    private ArticleContract.Presenter presenter;

    private Unbinder unbinder;
    private ArticleCommentAdapter commentAdapter;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;
    private Uri cameraImageUri;
    /**
     * Set only by showArticle and null until then, which is why the praise click and the share
     * button check it before use.
     */
    private ArticleShareDetailBean.RpbdBean articleDetail;
    /**
     * shareArticle does nothing while this is null.
     */
    ShareWebBean shareWebBean;
    private String cachedArticleId;
    String title;
    public String shareTitle;
    public String articleId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initViews or any presenter callback, because every
        // @BindView field is null until the binding fills it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        unbinder = ButterKnife.bind(this);
        presenter = new ArticlePresenter(this);
        presenter.loadArticleReplies(getArticleId());
        initViews();
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Asks the presenter for the replies of the current article id; results come back through
        // showComments or the error and empty callbacks.
        presenter.loadArticleReplies(getArticleId());
    }


    private void initViews() {
        // The input box starts unfocusable while the head bar holds focus, so the keyboard stays
        // closed on entry; tapping the box in onViewClicked reverses this.
        headBar.setTitle("文章详情");
        headBar.setRightButtonType(3);
        headBar.setFocusable(true);
        inputEditView.setFocusable(false);
        hideMethodPanel();
        bindListeners();
        initWebView();
        initRecyclerView();
        // The shared error view is attached to the root container first and then shown in its
        // Loading state, until the presenter calls showContent, showError or showEmpty.
        setupErrorView((ViewGroup) findViewById(R.id.ll_root_container));
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    private void bindListeners() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Each pull asks the presenter for the next page; setRefreshing ends the spinner
                // when the answer arrives.
                if (presenter != null) {
                    presenter.loadMoreReplies(getArticleId());
                }
            }
        });
        headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton btn) {
                switch (btn) {
                    case Back:
                        finish();
                        break;
                    case Share:
                        showShareDialog();
                        break;
                    default:
                        break;
                }
            }
        });
        // Reuses the length filter defined in AnswerDetailActivity, so both reply boxes cap input
        // the same way.
        inputEditView.setFilters(new InputFilter[]{new AnswerDetailActivity.LengthLimitFilter(this)});
        inputEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count > 0) {
                    sendTextView.setEnabled(true);
                } else {
                    sendTextView.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Cleared when a page starts loading and set when the WebView reports a load error.
     */
    private boolean loadFailed = false;

    /**
     * Lets a WebView load failure switch the shared error view to Error, apart from the
     * presenter's own showError path.
     */
    private void showErrorState() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorType(BaseErrorView.ErrorType.Error);
    }

    /**
     * Returns whatever getStringExtra gives, so a missing extra yields null, and the empty string
     * only when there is no Intent at all.
     */
    private String getArticleId() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(articleIdKey);
        }
        return "";
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes each load go to the network even though the app cache is enabled
        // above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setGeolocationEnabled(true);// 允许进行地理定位
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https article page load some http resources on API 21 and
            // later.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadFailed = true;
                showErrorState();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler aborts the page on any certificate error instead of
                // continuing the load.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadFailed = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from following links tapped inside the article;
                // only the loadUrl calls in showArticle change the page.
                return true;
            }
        });
        praiseText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (articleDetail != null && presenter != null) {
                    // Sends 2 when the article is already praised and 1 when not, the same
                    // convention updatePraiseState reads: 1 means praised, anything else means
                    // not.
                    int type = articleDetail.isPraise ? 2 : 1;
                    presenter.praise(getArticleId(), type);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls every bound view field and throws if done twice, so presenter callbacks
        // after this point would reach null views.
        unbinder.unbind();
    }

    @Override
    public void showComments(List<ArticleReplyListBean.RpbdBean.ContentBean> comments) {
        if (comments.size() == 0) {
            highQualityTitle.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            highQualityTitle.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        hideMethodPanel();
        commentAdapter = new ArticleCommentAdapter(this, comments);
        recyclerView.setAdapter(commentAdapter);
        // Both praising and unpraising a reply go to presenter.cancelPraise, with the type chosen
        // by the adapter; the result returns through updateCommentPraise.
        commentAdapter.setListener(new ArticleCommentAdapter.OnPraiseListener() {
            @Override
            public void onPraise(String commentId, int type) {
                if (presenter != null) {
                    presenter.cancelPraise(commentId, type);
                }
            }

        });
    }

    @Override
    public void showArticle(ArticleShareDetailBean.RpbdBean bean) {
        mWebView.loadUrl("");
        String url = bean.articleUrl;
        String appVs = null, client = null;
        try {
            appVs = URLEncoder.encode(AppUtils.getAppVersionName(this), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            client = URLEncoder.encode("gk", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Append version, os and client query parameters when the article url lacks them
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(uri.getQueryParameter("version"))) {
            url = url + (url.contains("?") ? "&version=" : "?version=") + appVs;
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("os"))) {
            url = url + (url.contains("?") ? "&os=Android" : "?os=Android");
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("client"))) {
            url = url + (url.contains("?") ? "&client=" : "?client=") + client;
        }
        mWebView.loadUrl(url);
        readNumberText.setText("" + bean.readCount);
        // Stored only after the page load starts, so the praise and share buttons become active
        // from this point.
        articleDetail = bean;
        refreshPraiseView();
    }

    private void refreshPraiseView() {
        Drawable drawable;
        if (articleDetail.isPraise) {
            drawable = getResources().getDrawable(R.drawable.list_coffee_praise_selected);
        } else {
            drawable = getResources().getDrawable(R.drawable.list_read_praise_normal);
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        praiseText.setCompoundDrawables(drawable, null, null, null);
        // The praise count text comes from the bean's getPraiseText, so it follows praiseCount as
        // updatePraiseState changes it.
        praiseText.setText(articleDetail.getPraiseText());
    }

    @Override
    public void updatePraiseState(int refreshPraiseType) {
        articleDetail.isPraise = refreshPraiseType == 1;
        if (refreshPraiseType == 1) {
            articleDetail.praiseCount = articleDetail.praiseCount + 1;
        } else {
            articleDetail.praiseCount = articleDetail.praiseCount - 1;
        }
        refreshPraiseView();
    }

    @Override
    public void updateCommentPraise(String commentId, int praiseType) {
        // Ignored until showComments has created the adapter.
        if (commentAdapter != null) {
            commentAdapter.updatePraise(commentId, praiseType);
        }
    }

    @Override
    public void appendComments(List<ArticleReplyListBean.RpbdBean.ContentBean> comments) {
        // Pages that arrive before the first showComments are dropped, because there is no adapter
        // yet to add them to.
        if (commentAdapter != null) {
            commentAdapter.addComments(comments);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // true ends the load-more spinner and allows more pages; false ends it and marks that no
        // more data exists, which stops further load-more pulls.
        if (refreshing) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }


    @Override
    public void showContent() {
        hideErrorView();
    }

    @Override
    public void showError() {
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showEmpty() {
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void onCommentSubmitted() {
        inputEditView.setText("");
        KeyboardUtils.hideSoftKeyboard(inputEditView);
        headBar.setFocusable(false);
        inputEditView.setFocusable(true);
        inputEditView.setFocusableInTouchMode(true);
        inputEditView.requestFocus();
        showToast("评论成功\n请您耐心等待审核", ToastManager.TOAST_TYPE.DONE);
    }

    @Override
    public Context getHostContext() {
        return this;
    }

    private String getInputText() {
        // Trimmed, so leading and trailing whitespace is never sent to the presenter.
        return inputEditView.getText().toString().trim();
    }

    @OnClick({R.id.input_edit_view, R.id.send_text_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.input_edit_view:
                headBar.setFocusable(false);
                inputEditView.setFocusable(true);
                inputEditView.setFocusableInTouchMode(true);
                inputEditView.requestFocus();
                KeyboardUtils.showSoftKeyboard(inputEditView);
                break;
            case R.id.send_text_view:
                presenter.submitReply(getArticleId(), getInputText());
                break;
        }
    }

    private void showShareDialog() {
        // Uses the article's own share title, text and url, with an icon from the app resources
        // rather than an image from the article.
        if (articleDetail != null) {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share);
            UMImage umImage = new UMImage(this, bmp);
            DialogFactory.showShareDialog(this,
                    articleDetail.articleName,
                    articleDetail.articleShareContent,
                    articleDetail.shareArticleUrl,
                    umImage,
                    4,
                    articleDetail.articleId, CustomSharedView.ShareContentType.wap).show();
        }
    }

    public void saveImage(final String imageUrl) {
        // Loads the image through ImageLoader; a failed load is ignored, and only a non-null
        // bitmap reaches saveBitmap.
        ImageLoader.with(this).url(imageUrl).asBitmap(new SingleConfig.BitmapListener() {
            @Override
            public void onSuccess(Bitmap bmp) {
                if (bmp != null) {
                    saveBitmap(bmp, imageUrl);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void saveBitmap(Bitmap bmp, String imageUrl) {
        // Files go into a "courser" folder under external storage. The name is the last "/"
        // segment of the url, so ".../img/abc.png" is saved as "abc.png" but holds JPEG data, and
        // a second image with the same name overwrites the first.
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "courser");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String[] segments = imageUrl.split("/");
        String fileName = segments[segments.length - 1];
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
//Android 7.0
            if (Build.VERSION.SDK_INT >= 24) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            scanImageToGallery(file);
        } catch (IOException e) {
            // Error toasts are posted to the UI thread because this can run from the image
            // loader's callback thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastManager.getInstance().showLongToast(ArticleDetailActivity.this, "保存失败" + e.toString());
                }
            });
            e.printStackTrace();
        }
    }

    private void scanImageToGallery(final File file) {
        // Runs on the UI thread. It inserts the image into MediaStore, adds a row that points at
        // the saved file's path, and broadcasts a scan request for the file so the gallery picks
        // it up.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaStore.Images.Media.insertImage(
                            getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                ArticleDetailActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                ToastManager.getInstance().showLongToast(ArticleDetailActivity.this, "保存成功");
            }
        });
    }

    public void shareArticle() {
        if (shareWebBean != null) {
            // The image is loaded first because the share dialog needs it as a UMImage; if the
            // load fails, no dialog appears. After the dialog is shown, a "Share" event is tracked
            // with this page's name.
            ImageLoader.with(this).url("" + shareWebBean.imageUrl).asBitmap(new SingleConfig.BitmapListener() {
                @Override
                public void onSuccess(Bitmap bmp) {
                    UMImage umImage = new UMImage(ArticleDetailActivity.this, bmp);
                    DialogFactory.showPersistentShareDialog(ArticleDetailActivity.this,
                            "" + shareWebBean.title,
                            "" + shareWebBean.description,
                            "" + shareWebBean.shareUrl,
                            umImage,
                            3,
                            "0",
                            CustomSharedView.ShareContentType.wap).show();
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("page_name", "ArticleDetailActivity");
                        SensorsDataHelper.trackWithProperties("Share", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }
}
