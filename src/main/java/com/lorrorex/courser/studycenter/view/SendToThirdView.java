/*
 * Shows a dialog panel with a grid of send targets (QQ, an email client and WeChat) and hands one
 * local file to the target the user taps. The host must call setShareData before the grid is
 * usable, because that call builds the platform list and attaches the adapter, and it may call
 * setParentDialog so that a tap can close the enclosing dialog. A tap on a grid cell goes through
 * onItemClick, which picks the share routine by cell position. Each share routine reads the shared
 * filePath field. Clicks on cancel controls only dismiss the dialog, and both kinds of click are
 * reported to the Sensors Data analytics helper.
 */
package com.lorrorex.courser.studycenter.view;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.share.SharedPlatInfo;
import com.lorrorex.courser.common.view.share.SharedItemView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义菜单显示View
 *
 */
public class SendToThirdView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "SendToThirdView";
    /**
     * Built by setShareData and stays null until then; the adapter and onItemClick read it by
     * position.
     */
    private List<SharedPlatInfo> platInfoList;

    private GridView gridView;
    private Dialog parentDialog;
    String shareTitle = "";
    /**
     * Path of the file to send, read by all three share routines; it stays empty until
     * setShareData sets it.
     */
    String filePath = "";
    // 构造函数
    public SendToThirdView(Context context) {
        super(context);
        initViews();
    }

    // 构造函数
    public SendToThirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    // 构造函数
    public SendToThirdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflates the layout into this view, wires the grid and cancel controls to this class, and
     * sizes the content container to the shorter screen side. For a 1920x1080 landscape display
     * the container becomes 1080 pixels wide and gets the landscape background drawable; in
     * portrait (width not greater than height) a solid colour is used instead.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_send_to_third_view, this);
        gridView = (GridView) findViewById(R.id.view_custom_shared_gridview);
        gridView.setOnItemClickListener(this);


        RelativeLayout contianer = (RelativeLayout) findViewById(R.id.view_custom_shared_container);

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        // Taking the smaller of the two sides keeps the panel no wider than the screen in either
        // orientation.
        int minValue = width > height ? height : width;
        contianer.getLayoutParams().width = minValue;
        contianer.setOnClickListener(this);

        RelativeLayout frame = (RelativeLayout) findViewById(R.id.view_custom_shared_frame);
        if (width > height) {
            frame.setBackgroundResource(R.drawable.custom_dialog_title_background);
        } else {
            frame.setBackgroundColor(0xfffbfeff);
        }
        findViewById(R.id.view_custom_shared_cancle_text).setOnClickListener(this);
        findViewById(R.id.view_custom_shared_cancle_btn).setOnClickListener(this);
    }

    /**
     * 设置分享数据
     *
     * @param shareTitle 分享标题
     * @param filePath   要发送的文件路径
     */
    public void setShareData(String shareTitle, String filePath) {
        this.shareTitle = shareTitle;
        this.filePath = filePath;
        this.platInfoList = new ArrayList<SharedPlatInfo>();
        SharedPlatInfo sharedPlatInfo = new SharedPlatInfo();
        sharedPlatInfo.sharedImage = R.drawable.share_btn_qq_normal;
        sharedPlatInfo.disenableImage = R.drawable.share_btn_qq_pressed;
        sharedPlatInfo.enable = true;
        sharedPlatInfo.sharedTitle = "QQ好友";
        platInfoList.add(sharedPlatInfo);


        SharedPlatInfo emailPlatInfo = new SharedPlatInfo();
        emailPlatInfo.sharedImage = R.drawable.share_btn_mailbox_normal;
        emailPlatInfo.disenableImage = R.drawable.share_btn_mailbox_pressed;
        emailPlatInfo.enable = true;
        emailPlatInfo.sharedTitle = "发送到邮箱";
        platInfoList.add(emailPlatInfo);

        SharedPlatInfo wechatPlatInfo = new SharedPlatInfo();
        wechatPlatInfo.sharedImage = R.drawable.share_btn_weixin_normal;
        wechatPlatInfo.disenableImage = R.drawable.share_btn_weixin_pressed;
        wechatPlatInfo.enable = true;
        wechatPlatInfo.sharedTitle = "微信好友";
        platInfoList.add(wechatPlatInfo);

        gridView.setAdapter(new SharedPlatAdapter());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_custom_shared_container:
            case R.id.view_custom_shared_cancle_text:
            case R.id.view_custom_shared_cancle_btn:
                // Dismisses only when a dialog was supplied and is still showing, so this view
                // also works without setParentDialog.
                if (parentDialog != null && parentDialog.isShowing()) {
                    parentDialog.dismiss();
                }
                break;
        }
        // Runs for every click, including ids not handled by the switch, so analytics see all
        // taps.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions come from the grid, which can only exist once setShareData has filled the
        // list, so platInfoList is non-null here.
        SharedPlatInfo platInfo = platInfoList.get(position);
        // A disabled entry is tracked but starts no share and leaves the dialog open.
        if (!platInfo.enable) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        switch (position) {
            case 0:
                this.shareToQq();
                break;
            case 1:
                this.shareToEmail("mail");
                break;
            case 2:
                this.shareToWeChat();
                break;
        }
        // The dialog is closed after the share routine returns, whether or not that routine
        // managed to launch an app.
        if (parentDialog != null && parentDialog.isShowing()) {
            parentDialog.dismiss();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * 平台适配器
     */
    private class SharedPlatAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return platInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the SharedPlatInfo; callers needing the
            // entry read platInfoList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SharedPlatInfo platInfo = platInfoList.get(position);
            SharedItemView itemView = null;
            if (convertView == null) {
                itemView = new SharedItemView(getContext());
            } else {
                // Recycled views are always SharedItemView because this adapter creates no other
                // kind.
                itemView = (SharedItemView) convertView;
            }
            itemView.setData(platInfo);
            return itemView;
        }
    }

    public void setParentDialog(Dialog dialog) {
        this.parentDialog = dialog;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 分享到QQ
     */
    private void shareToQq() {
        try {
            // Targets a fixed QQ activity by component name and passes the file as a file Uri
            // stream with a wildcard MIME type.
            Intent qqIntent = new Intent(Intent.ACTION_SEND);
            ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            qqIntent.setComponent(comp);
            qqIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
            qqIntent.setType("*/*");
            getContext().startActivity(Intent.createChooser(qqIntent, "发送"));
        } catch (Exception e) {
            e.printStackTrace();
            ToastManager.getInstance().showToastCenter(getContext(), "未安装QQ");
        }
    }

    /**
     * Sends the file to a single WeChat chat through the Tencent open SDK, using the filePath
     * field.
     */
    private void shareToWeChat() {
        WXFileObject fileObj = new WXFileObject();
        // Caps the attachment at 10 * 1024 * 1024 = 10,485,760 bytes.
        fileObj.setContentLengthLimit(10 * 1024 * 1024);
        fileObj.filePath = filePath;
        WXMediaMessage msg = new WXMediaMessage(fileObj);
        // Takes the text after the last slash as the title: "/sdcard/doc/a.pdf" gives lastIndexOf
        // 11 and title "a.pdf"; a path with no slash gives index -1 + 1 = 0, so the whole string
        // is used.
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
        msg.title = fileName;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // The app id is chosen by AppConfig.mockEnabled, so the SDK is registered with whichever
        // id matches the current build setting.
        String appId = AppConfig.mockEnabled ? AppConfig.WECHAT_APP_ID : AppConfig.WECHAT_APP_ID_ALT;
        IWXAPI api = WXAPIFactory.createWXAPI(this.getContext(), appId);
        api.sendReq(req);
    }

    /**
     * Copies the whole file into memory one byte at a time through a ByteArrayOutputStream. It
     * returns null if opening or reading throws, and the input stream is closed in the finally
     * block on both paths.
     */
    public static byte[] readFileBytes(String fileName) {
        byte[] buff = null;
        ByteArrayOutputStream bos = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
            bos = new ByteArrayOutputStream();
            int b = 0;
            while ((b = fis.read()) != -1) {
                bos.write(b);
            }
            buff = bos.toByteArray();
            bos.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return buff;
    }

    /**
     * 发送邮件
     *
     * @param appName 要匹配的邮箱客户端名称
     */
    private void shareToEmail(String appName) {
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("application/octet-stream");

        final PackageManager pm = this.getContext().getPackageManager();
        List<ResolveInfo> matches = pm.queryIntentActivities(sendIntent, 0);
        if (!matches.isEmpty()) {
            boolean findItem = false;
            for (final ResolveInfo info : matches) {
                //包含appName即可
                if (info.activityInfo.packageName.toLowerCase().contains(appName) || info.activityInfo.name.toLowerCase().contains(appName)) {

                    // Recipient, cc and bcc lists each hold one empty string, so the mail client
                    // opens with no address filled in.
                    String[] to = {""};
                    String[] cc = {""};
                    String[] bcc = {""};
                    sendIntent.putExtra(Intent.EXTRA_EMAIL, to);
                    sendIntent.putExtra(Intent.EXTRA_CC, cc);
                    sendIntent.putExtra(Intent.EXTRA_BCC, bcc);

                    String htmlBody = "";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, htmlBody);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    Uri uri = Uri.fromFile(new File(filePath));
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // Restricting the intent to the matched package limits the chooser to that
                    // client's activities.
                    sendIntent.setPackage(info.activityInfo.packageName);
                    findItem = true;
                    break;
                }
            }
            if (!findItem) {
                ToastManager.getInstance().showToastCenter(getContext(), "未找到邮箱应用");
            }
            getContext().startActivity(Intent.createChooser(sendIntent, "请选择邮箱"));
        }
    }
}
