/*
 * Shows a list of site messages in a RecyclerView, with one row layout per message type, and
 * reacts to row taps. getItemViewType maps each message's msgtp to a view type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder parses the message's JSON payload msgct into
 * a MsgCt and fills the holder it casts by the same msgtp. The context and the messages list are
 * shared by all of these. Taps open a scheme, open a product page, or start an update download. A
 * finished download then goes through ensureDirectory, installApk and the signature check in
 * isSignedLikeThisApp before any install screen opens.
 */
package com.lorrorex.courser.messagebox.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.bean.EntryItem;
import com.lorrorex.base.net.ParamRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.FilePathManager;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.MessageBoxData;
import com.lorrorex.courser.bean.messagebox.MsgCt;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 站内消息适配器
 */

public class SiteMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, load images, show toasts, navigate and start the installer; the
     * download error path casts it to Activity.
     */
    private Context context;

    /**
     * Starts empty in the constructor and only grows through addMessages; entries may be null,
     * which getItemViewType and onBindViewHolder both check for.
     */
    private List<MessageBoxData.Rpbd.SiteMessage> messages;

    /**
     * Each view type constant equals the msgtp value it comes from (1 to 5), so getItemViewType
     * passes known types through unchanged and returns -1 for anything else.
     */
    private final int TYPE_CLASS_REMINDER = 1; //上课提醒
    private final int TYPE_NO_IMAGE_ANNOUNCEMENT = 2; //无图片公告
    private final int TYPE_IMAGE_ANNOUNCEMENT = 3; //有图片公告
    private final int TYPE_COMMENT_REPLY = 4; //点评回复
    private final int TYPE_VERSION_UPDATE = 5; //版本更新


    /**
     * The list is created here so getItemCount returns 0 before the first addMessages call.
     */
    public SiteMessageAdapter(Context context) {
        this.context = context;
        messages = new ArrayList<MessageBoxData.Rpbd.SiteMessage>();
    }

    /**
     * Appends to the rows already held instead of replacing them, so repeated loads accumulate; a
     * null list is ignored and no refresh is sent. notifyDataSetChanged makes every visible row
     * rebind.
     */
    public void addMessages(List<MessageBoxData.Rpbd.SiteMessage> messages) {
        if (messages != null) {
            this.messages.addAll(messages);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the backing list without sending a change notification, so rows on screen update
     * only on the next notify call, for example from addMessages.
     */
    public void clear() {
        if (messages != null) {
            messages.clear();
        }
    }

    /**
     * Picks the layout from the value returned by getItemViewType. Type 5 is caught by the second
     * branch together with type 2, so it gets a NoImageAnnouncementViewHolder, which is what case
     * 5 in onBindViewHolder casts to. The -1 type falls to the last branch and gets the same
     * holder, matching the default bind case.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == TYPE_CLASS_REMINDER) {
            View classReminderView = LayoutInflater.from(context).inflate(R.layout.system_info_class_reminder_item, parent, false);
            viewHolder = new ClassReminderViewHolder(classReminderView);
        } else if (viewType == TYPE_NO_IMAGE_ANNOUNCEMENT || viewType == TYPE_VERSION_UPDATE) {
            View noImageAnnouncementView = LayoutInflater.from(context).inflate(R.layout.system_info_no_image_announcement_item, parent, false);
            viewHolder = new NoImageAnnouncementViewHolder(noImageAnnouncementView);
        } else if (viewType == TYPE_IMAGE_ANNOUNCEMENT) {
            View imageAnnouncementView = LayoutInflater.from(context).inflate(R.layout.system_info_image_announcement_item, parent, false);
            viewHolder = new ImageAnnouncementViewHolder(imageAnnouncementView);
        } else if (viewType == TYPE_COMMENT_REPLY) {
            View commentReplyView = LayoutInflater.from(context).inflate(R.layout.system_info_comment_reply_item, parent, false);
            viewHolder = new CommentReplyViewHolder(commentReplyView);
        } else if (viewType == TYPE_VERSION_UPDATE) {
            View commentReplyView = LayoutInflater.from(context).inflate(R.layout.system_info_no_image_announcement_item, parent, false);
            viewHolder = new VersionUpdateViewHolder(commentReplyView);
        }else {
            View noImageAnnouncementView = LayoutInflater.from(context).inflate(R.layout.system_info_no_image_announcement_item, parent, false);
            viewHolder = new NoImageAnnouncementViewHolder(noImageAnnouncementView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder was chosen from this same entry by getItemViewType, so the casts below rely
        // on msgtp not changing between the two calls.
        final MessageBoxData.Rpbd.SiteMessage siteMessage = messages.get(position);

        if (siteMessage != null) {
            // msgct is parsed again on every bind. Any exception thrown here or below, such as
            // malformed JSON or a holder of the wrong class, is caught at the end and shown as a
            // centered error toast instead of crashing the list.
            Gson gson = new Gson();
            try {
                // Declared final because the click listeners below capture it. When Gson yields
                // null, nothing is bound, and a recycled holder keeps the texts of its previous
                // row.
                final MsgCt msgCt = gson.fromJson(siteMessage.msgct, MsgCt.class);

                if (msgCt != null) {

                    // The case values must stay the same as the mapping in getItemViewType;
                    // otherwise the holder cast fails and ends in the catch block.
                    switch (siteMessage.msgtp) {

                        case 1:  //上课提醒
                            ClassReminderViewHolder classReminderHolder = (ClassReminderViewHolder) holder;
                            classReminderHolder.timeView.setText(DateTimeUtils.getYYMMDDAPMTimeStr(msgCt.time));
                            classReminderHolder.titleView.setText(msgCt.title);
                            classReminderHolder.contentView.setText(msgCt.content);
                            classReminderHolder.productNameView.setText(msgCt.productName);
                            classReminderHolder.layoutView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    // Navigation and the view event only happen when the message
                                    // carries a scheme; the auto-track click event is recorded
                                    // either way.
                                    if (!TextUtils.isEmpty(msgCt.scheme)) {
                                        openScheme(msgCt);
                                        trackMessageView(siteMessage.msgid);
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                            break;

                        case 2:   //无图片公告
                            NoImageAnnouncementViewHolder noImageHolder = (NoImageAnnouncementViewHolder) holder;
                            noImageHolder.timeView.setText(DateTimeUtils.getYYMMDDAPMTimeStr(msgCt.time));
                            noImageHolder.titleView.setText(msgCt.title);
                            noImageHolder.contentView.setText(msgCt.content);
                            noImageHolder.layoutView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    if (!TextUtils.isEmpty(msgCt.scheme)) {
                                        openScheme(msgCt);
                                        trackMessageView(siteMessage.msgid);
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                            break;

                        case 3:  //有图片公告
                            ImageAnnouncementViewHolder imageHolder = (ImageAnnouncementViewHolder) holder;

                            imageHolder.timeView.setText(DateTimeUtils.getYYMMDDAPMTimeStr(msgCt.time));

                            // The image is drawn with a placeholder shape, 4-unit rounded corners
                            // and a transparent border color.
                            ImageLoader.with(context)
                                    .url(msgCt.imageUrl)
                                    .placeHolder(R.drawable.system_info_announcement_shape, true)
                                    .rectRoundCorner(4, context.getResources().getColor(R.color.transparent))
                                    .into(imageHolder.imageView);

                            imageHolder.titleView.setText(msgCt.title);

                            imageHolder.layoutView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    if (!TextUtils.isEmpty(msgCt.scheme)) {
                                        openScheme(msgCt);
                                        trackMessageView(siteMessage.msgid);
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                            break;

                        case 4:  //点评回复
                            CommentReplyViewHolder commentHolder = (CommentReplyViewHolder) holder;

                            // The avatar is drawn as a circle with a portrait placeholder; an
                            // empty name falls back to a fixed default name.
                            MsgCt.UserProfile userProfile = msgCt.userProfile;
                            if (userProfile != null) {
                                ImageLoader.with(context)
                                        .placeHolder(R.drawable.my_unloaded_portrait, true)
                                        .scale(1)
                                        .asCircle(context.getResources().getColor(R.color.transparent))
                                        .url(userProfile.url)
                                        .into(commentHolder.teacherIconView);
                                commentHolder.teacherNameView.setText(TextUtils.isEmpty(userProfile.name) ? "小明" : userProfile.name);
                            } else {
                                // Without a profile, an empty url is loaded so the placeholder
                                // portrait replaces any avatar left in a recycled holder.
                                ImageLoader.with(context)
                                        .placeHolder(R.drawable.my_unloaded_portrait, true)
                                        .scale(1)
                                        .url("")
                                        .into(commentHolder.teacherIconView);
                                commentHolder.teacherNameView.setText("小明");
                            }

                            commentHolder.replyContentView.setText(msgCt.contentReply);
                            commentHolder.praiseContentView.setText(msgCt.content);
                            commentHolder.productNameView.setText(msgCt.productName);
                            commentHolder.timeView.setText(DateTimeUtils.getYYMMDDAPMTimeStr(msgCt.time));

                            commentHolder.layoutView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    // Unlike the other types, this tap always opens the product
                                    // detail by productID, with no scheme check.
                                    ActivityNavigator.openProductDetailBySales(context, "", msgCt.productID, "");
                                    trackMessageView(siteMessage.msgid);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                            break;

                        case 5:  //版本更新
                            NoImageAnnouncementViewHolder versionHolder = (NoImageAnnouncementViewHolder) holder;

                            versionHolder.timeView.setText(DateTimeUtils.getYYMMDDAPMTimeStr(msgCt.time));
                            versionHolder.titleView.setText(msgCt.title);
                            versionHolder.contentView.setText(msgCt.content);
                            versionHolder.layoutView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    // The tap downloads msgCt.url into the update folder as
                                    // app.apk. No trackMessageView event is sent for this type.
                                    downloadApk(context,msgCt.url, FilePathManager.getUpdatePath(), "app.apk");
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                            break;

                        default:  //标题, 内容
                            // Unknown types only get a title and content; time and the click
                            // listener are left as the recycled holder had them.
                            NoImageAnnouncementViewHolder noImageAnnouncementViewHolder = (NoImageAnnouncementViewHolder) holder;
                            noImageAnnouncementViewHolder.titleView.setText(msgCt.title);
                            noImageAnnouncementViewHolder.contentView.setText(msgCt.content);
                            break;

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastManager.getInstance().showToastCenter(context,"数据异常", ToastManager.TOAST_TYPE.ERROR);
            }
        }
    }

    //按消息中的scheme跳转
    private void openScheme(MsgCt msgCt) {
        EntryItem entryItem = new EntryItem();
        entryItem.setForward(TextUtils.isEmpty(msgCt.scheme) ? "" : msgCt.scheme);
        EntryNavigator.navigate(context, entryItem);
    }

    //追踪站内消息展示
    private void trackMessageView(String messageId) {

        // Sends a view_my_message event with a fixed message type; String.valueOf turns a null id
        // into the text "null". A JSON error only prints a stack trace.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("message_id", String.valueOf(messageId));
            jsonObject.put("message_type", "系统消息");
            SensorsDataHelper.trackWithProperties("view_my_message", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe even though the constructor always creates the list.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry or a msgtp outside 1 to 5 yields -1, which both onCreateViewHolder and
        // onBindViewHolder treat as the plain title and content row.
        MessageBoxData.Rpbd.SiteMessage siteMessage = messages.get(position);
        if (siteMessage != null) {
            switch (siteMessage.msgtp) {
                case 1:
                    return TYPE_CLASS_REMINDER; //上课提醒

                case 2:
                    return TYPE_NO_IMAGE_ANNOUNCEMENT; //无图片公告

                case 3:
                    return TYPE_IMAGE_ANNOUNCEMENT; //有图片公告

                case 4:
                    return TYPE_COMMENT_REPLY; //点评回复

                case 5:
                    return TYPE_VERSION_UPDATE; //版本更新
            }
        }
        return -1;
    }

    /**
     * Views are looked up once, when the holder is created, so binding only sets values.
     */
    public class ClassReminderViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView; // 上课时间
        private TextView titleView; // 标题
        private TextView contentView; //内容
        private TextView productNameView; //产品名称
        private View layoutView;


        public ClassReminderViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View rootView) {

            // The click listener is set on this container, so a tap anywhere on the row counts.
            layoutView = rootView.findViewById(R.id.classReminder_layout);
            titleView = (TextView) rootView.findViewById(R.id.classReminder_title);
            contentView = (TextView) rootView.findViewById(R.id.classReminder_content);
            productNameView = (TextView) rootView.findViewById(R.id.classReminder_productName);
            timeView = (TextView) rootView.findViewById(R.id.classReminder_time);
        }
    }

    /**
     * Serves msgtp 2, msgtp 5 and unknown types, all inflated from the no-image announcement
     * layout.
     */
    public class NoImageAnnouncementViewHolder extends RecyclerView.ViewHolder {
        private TextView timeView; // 时间
        private TextView titleView; // 标题
        private TextView contentView; //内容
        private LinearLayout layoutView;

        public NoImageAnnouncementViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View rootView) {

            layoutView = (LinearLayout)rootView.findViewById(R.id.noImageAnnouncementLayout);
            timeView = (TextView) rootView.findViewById(R.id.noImageAnnouncement_time);
            titleView = (TextView) rootView.findViewById(R.id.noImageAnnouncement_title);
            contentView = (TextView) rootView.findViewById(R.id.noImageAnnouncement_content);
        }
    }

    /**
     * There is no content view here; the image row shows only time, image and title.
     */
    public class ImageAnnouncementViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView; // 时间
        public SimpleDraweeView imageView; //图片
        public TextView titleView; // 标题
        public View layoutView;

        public ImageAnnouncementViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View rootView) {
            timeView = (TextView) rootView.findViewById(R.id.announcement_time);
            layoutView = rootView.findViewById(R.id.announcement_layout);
            imageView = (SimpleDraweeView) rootView.findViewById(R.id.announcement_img);
            titleView = (TextView) rootView.findViewById(R.id.announcement_title);
        }
    }

    /**
     * The teacher's reply and the user's own comment go into separate views.
     */
    public class CommentReplyViewHolder extends RecyclerView.ViewHolder {
        private TextView timeView; // 时间
        private SimpleDraweeView teacherIconView; //老师头像
        private TextView teacherNameView; // 老师姓名
        private TextView replyContentView; // 回复内容
        private TextView praiseContentView; // 用户点评内容
        private TextView productNameView; //产品名字
        private View layoutView;

        public CommentReplyViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View rootView) {
            layoutView = rootView.findViewById(R.id.pro_comment_layout);
            teacherIconView = (SimpleDraweeView) rootView.findViewById(R.id.pro_comment_teacher_icon);
            teacherNameView = (TextView) rootView.findViewById(R.id.pro_comment_teacher_name);
            replyContentView = (TextView) rootView.findViewById(R.id.pro_comment_reply_comment_content);
            praiseContentView = (TextView) rootView.findViewById(R.id.pro_comment_praise_content);
            productNameView = (TextView) rootView.findViewById(R.id.pro_comment_productName);
            timeView = (TextView) rootView.findViewById(R.id.pro_comment_time);
        }
    }

    /**
     * Looks up ids prefixed versionUpdate, and its layoutView is cast to TextView rather than a
     * container.
     */
    public class VersionUpdateViewHolder extends RecyclerView.ViewHolder {
        private TextView timeView; // 时间
        private TextView titleView; // 标题
        private TextView contentView; //内容
        private TextView layoutView;

        public VersionUpdateViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View rootView) {

            layoutView = (TextView) rootView.findViewById(R.id.versionUpdateLayout);
            timeView = (TextView) rootView.findViewById(R.id.versionUpdate_time);
            titleView = (TextView) rootView.findViewById(R.id.versionUpdate_title);
            contentView = (TextView) rootView.findViewById(R.id.versionUpdate_content);
        }
    }

    //创建文件夹
    boolean ensureDirectory(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            if (file.mkdirs()) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    //下载更新包
    public void downloadApk(final Context context,String apkUrl, String updatePath, final String fileName) {
        // The request carries the url, target folder and file name and is tagged with this
        // adapter. Progress and start events do no more than the base callback.
        ParamRequest paramRequest = new ParamRequest(apkUrl, updatePath, fileName);
        paramRequest.tag(this).execute(new LoginCheckCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                // The install path joins getUpdatePath() and fileName with no separator, so that
                // path must end with one. It is rebuilt from FilePathManager rather than from
                // updatePath, and the two match because the bind code passes that same value.
                if (ensureDirectory(FilePathManager.getUpdatePath())) {
                    installApk(FilePathManager.getUpdatePath() + fileName);
                }
            }

            @Override
            public void onProgress(com.lzy.okgo.model.Progress progress) {
            }

            @Override
            public void onError(Object o) {
                // Besides the toast, the hosting screen is closed, which requires the context to
                // be an Activity or the cast throws ClassCastException.
                ToastManager.getInstance().showToast(context,"下载失败");
                ((Activity)context).finish();
            }
        });
    }

    //安装包更新
    public void installApk(String path) {
        // Nothing happens unless the downloaded archive passes the package and signature check.
        if (!isSignedLikeThisApp(path)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            File file = new File(path);
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(install);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(path);
            if (file.length() > 0 && file.exists() && file.isFile()) {
                intent.setDataAndType(Uri.parse("file://" + path),
                        "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

    }

    //校验安装包与当前应用包名及签名一致
    private boolean isSignedLikeThisApp(String path) {
        // The archive must parse, carry at least one signature and declare this app's package
        // name. Its signatures are then compared with the installed app's using Arrays.equals,
        // which needs the same count in the same order; a missing installed package also returns
        // false.
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
