/*
 * Fetches a share link from the server and then lets the user send it to one of three targets
 * chosen in a bottom dialog. fetchAndShare shows a loading dialog and asks
 * ConfigRequests.createShareUrl for the link. When the reply parses into a ShareUrl with non-empty
 * data, it opens showShareDialog. The dialog's item handler sends position 2 to shareBySms, which
 * opens a messaging app with prefilled text. Positions 0 and 1 go to shareToChannel, which maps
 * the position to a ShareChannel and hands a web media item to the social-share library through
 * shareToPlatform.
 */
package com.ralrotia.xunsutransationplatform.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.e.a.b_2;
import com.e.a.o;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.b.c_2;
import com.umeng.socialize.media.f;
import com.umeng.socialize.media.i;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.update.ConfigRequests;
import com.ralrotia.xunsutransationplatform.modle.ShareUrl;
import com.zhy.http.okhttp.callback.StringCallback;

import util.ToastUtils;

import okhttp3.Call;

public class ShareHelper {
    /**
     * context and activity are separate parameters. context goes to the request and to the dialog
     * rows, while activity owns the loading dialog, the toasts and the share calls.
     */
    public static void fetchAndShare(final RalroTiaBaseActivity context, final ShareType type, final RalroTiaBaseActivity activity, final String title, final String name, final String detail){

        activity.showLoadingDialog();

        // Only name is sent with the request, and the empty string fills the second text argument.
        // Both callback paths dismiss the loading dialog first, so it never stays up after a reply
        // or a failure.
        ConfigRequests.createShareUrl(context, name, "", new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                activity.dissmissLoadingDialog();
                // An empty response only dismisses the loading dialog: no share dialog opens and
                // no failure toast is shown.
                if (!TextUtils.isEmpty(response)){
                    try {
                        Gson gson = new Gson();
                        ShareUrl shareUrl = gson.fromJson(response, ShareUrl.class);
                        Log.i("shareurlstr", ""+shareUrl.data);
                        // A body that parses but has empty data is also dropped without a toast.
                        // Only an exception thrown inside this try block reaches the failure toast
                        // below.
                        if (shareUrl != null && !TextUtils.isEmpty(shareUrl.data)) {
                            showShareDialog(context, activity ,type , shareUrl, title, name, detail);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show(activity , activity.getResources().getString(R.string.share_fail) );
                    }
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                activity.dissmissLoadingDialog();
                ToastUtils.show(activity , activity.getResources().getString(R.string.share_fail));
            }
        } );

    }

    /**
     * Builds a three-row adapter and a bottom dialog from it. The row positions 0, 1 and 2 must
     * stay in step with the position checks in the item handler and in shareToChannel.
     */
    public static void showShareDialog(final Context context, final Activity activity, final ShareType type, final ShareUrl url, final String title, final String name, final String detail){
        BaseAdapter baseAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Fixed at three rows, one per target. Adding a target means raising this count
                // and adding a branch in getView and in both position checks.
                return 3;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row is inflated from R.layout.footer, and its icon and label are then set
                // by position.
                View footerView = View.inflate(context, R.layout.footer, null);
                ImageView imageView = (ImageView) footerView.findViewById(R.id.share_image);
                TextView textView = (TextView) footerView.findViewById(R.id.textView_name);

                if (position == 0) {//微信好友
                    imageView.setImageResource(R.drawable.ic_weixin);
                    textView.setText(R.string.wochat_f);
                }

                if (position == 1) {//朋友圈
                    imageView.setImageResource(R.drawable.ic_share_pengyouquan);
                    textView.setText(R.string.wochat_c);
                }

                if (position == 2) {//短信
                    imageView.setImageResource(R.drawable.ic_message);
                    textView.setText(R.string.short_message);
                }

                return footerView;
            }
        };

        // The item handler below and CancelClickListener both call c() on the dialog, so choosing
        // a target and pressing cancel_btn take the same first step.
        b_2.a(activity)
                .a(new com.e.a.i())
                .a(true)
                .f(Gravity.BOTTOM)      // Gravity.CENTER,中间弹框, Gravity.BOTTOM,底部
                .a(baseAdapter)
                .b(R.layout.share_header)
                .a(R.layout.share_footer)
                .a(new o() {
                    @Override
                    public void a(b_2 dialog, Object item, View view, int position) {
                        dialog.c();
                        // Because position 2 is routed here, shareToChannel only ever receives 0
                        // or 1 from this dialog. Text messages go straight to an intent, with no
                        // share listener and no result toast.
                        if (position == 2 ) {
                            shareBySms(activity, type, name, detail, url.data);
                        }else {
                            shareToChannel(activity, type, url, title, name, detail, position);
                        }
                    }
                })
                .b(false)
                .a(true)
                .a(CancelClickListener.getInstance())   // 取消，点击按钮，选项消失
                .a()
                .a();
    }

    /**
     * @describe 以分享单个报价、样品、订单的方式分享
     * @param activity 当前activity上下文
     * @param   shareType         分享的类型
     */
    private static void shareToPlatform(final Activity activity,final ShareType shareType, ShareUrl url, String title, String name, String detail, final ShareChannel channel,final UMShareListener umShareListener){
        final c_2 WeChat_Friend = c_2.WEIXIN.a().f;//微信好友
        final c_2 WeChat_Moments = c_2.WEIXIN_CIRCLE.a().f;//微信朋友圈
        final c_2 Message = c_2.SMS.a().f;//短信

        c_2 share_media = null;

        // Every ShareChannel value has a case, so share_media would stay null only for an enum
        // value added without one.
        switch (channel) {
            case WoChat:
                share_media = WeChat_Friend;
                break;
            case WoChat_Circle:
                share_media = WeChat_Moments;
                break;
            case Short_MESSAGE:
                share_media = Message;
                break;
            default:
                break;
        }

        // Without a URL nothing is shared and umShareListener is never called, so the user sees no
        // toast.
        if (url != null && !TextUtils.isEmpty(url.data)) {
            i umWeb = new i(url.data);

            f image = new f(activity, R.mipmap.gxt_logo_w);
            String textData = "";
            String shareTitle = "";

            // Example: shareType Sample, name "Kit" and detail "blue" give the sample_s text
            // followed by "Kit", a newline and "blue" as the web item's description.
            if ( shareType == ShareType.Quotation )  {
                textData = activity.getResources().getString(R.string.quotaion_s) + name + "\n" + detail;
                umWeb.a(textData);
                shareTitle = title;
            }
            if ( shareType == ShareType.Sample ) {
                textData = activity.getResources().getString(R.string.sample_s) + name + "\n" + detail;
                umWeb.a(textData);
                shareTitle = title;
            }
            // For Quotation and Sample, the else branch copies shareTitle, which was set to title,
            // back into title. For Order, title is kept as passed, so for each of the three types
            // the web item gets the caller's title.
            if (shareType == ShareType.Order ) {
                textData = activity.getResources().getString(R.string.order_s) + name + "\n" + detail;
                umWeb.a(textData);
            }else {
                title = shareTitle;
            }
            umWeb.b(title);
            umWeb.a(image);//缩略图

            // detail is also sent as plain text, separately from the description built above. The
            // listener passed in hears the start, result, error or cancel.
            new ShareAction(activity)
                    .withText(detail)
                    .withMedia(umWeb)
                    .setPlatform(share_media)
                    .setCallback(umShareListener)
                    .share();
        }
    }

    public enum ShareType {
        //报价,样品,订单
        Quotation, Sample, Order
    }

    public enum ShareChannel {
        //微信,短信
        WoChat,WoChat_Circle, Short_MESSAGE
    }

    /**
     *
     * @describe 以短信形式分享产品
     */
    public static void shareBySms(Activity activity, ShareType type, String name, String detail, String url){
        // data stays empty if type is null, so the message would open blank. Example: Order with
        // name "A", detail "B" and url "u" gives the order_share text followed by "AB地址:u"; name
        // and detail are joined with no separator.
        String data = "";
        if (type == ShareType.Quotation) {
            data = activity.getString(R.string.quotation_share) + name + detail+ "地址:" + url;
        }
        if (type == ShareType.Sample) {
            data = activity.getString(R.string.sample_share) + name + detail + "地址:" + url;
        }
        if (type == ShareType.Order) {
            data = activity.getString(R.string.order_share) + name + detail + "地址:" + url;
        }
        Uri smsToUrl = Uri.parse("smsto:");
        Intent shareIntent = new Intent(android.content.Intent.ACTION_VIEW, smsToUrl);
        shareIntent.putExtra("sms_body", data);
        // setDataAndType keeps the smsto: data while adding the MIME type, whereas Intent.setType
        // alone would clear the data.
        shareIntent.setDataAndType(smsToUrl, "vnd.android-dir/mms-sms");
        // Any result comes back to the activity's onActivityResult with request code 1002; nothing
        // in this class reads it.
        activity.startActivityForResult(shareIntent, 1002);
    }


    /**
     * Maps a dialog row to a ShareChannel and shares through shareToPlatform with a listener that
     * turns each outcome into a toast.
     */
    private static void shareToChannel(final Activity activity, ShareType type, ShareUrl url, String title, String name, String detail, int position){
        // The default is WoChat, so any position other than 1 or 2 shares to the first target.
        ShareChannel channel = ShareChannel.WoChat;

        if (position == 0) {//微信好友
            channel = ShareChannel.WoChat;
        }
        if (position == 1) {//朋友圈
            channel = ShareChannel.WoChat_Circle;
        }
        if (position == 2) {//短信
            channel = ShareChannel.Short_MESSAGE;
        }

        shareToPlatform(activity, type, url, title, name, detail, channel, new UMShareListener() {
            @Override
            public void onStart(c_2 share_media) {
            }

            @Override
            public void onResult(c_2 share_media) {
                ToastUtils.show(activity , activity.getResources().getString(R.string.has_share) );
            }

            @Override
            public void onError(c_2 share_media, Throwable throwable) {
                // Every share error shows the not_install_wochat message, whatever the throwable
                // actually reports.
                ToastUtils.show(activity , activity.getResources().getString(R.string.not_install_wochat) );
            }

            @Override
            public void onCancel(c_2 share_media) {
                ToastUtils.show(activity , activity.getResources().getString(R.string.cancel) );
            }
        });
    }
}
