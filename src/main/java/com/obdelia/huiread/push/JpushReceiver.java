/*
 * Receives JPush SDK callbacks. Most of them only log, while opening a notification parses its
 * extras JSON, reports the open back to JPush with the extras' rom_type, and routes the user by
 * the extras' "type" string. Routing maps that string to an index from 0 to 5, then starts
 * DetailActivity, ReadActivity, MainActivity (with or without an EventBus event), or AdvActivity
 * with a full or site-relative URL. Unknown types fall back to MainActivity. Each started activity
 * gets NEW_TASK, because a receiver's context is not an activity, plus CLEAR_TOP. A malformed
 * extras string is caught and printed, so it opens nothing.
 */
package com.obdelia.huiread.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.obdelia.huiread.comstant.UrlConstant;
import com.obdelia.huiread.models.bean.EvenBeanMainPageShow;
import com.obdelia.huiread.models.bean.EvenBeanNotificationSignIn;
import com.obdelia.huiread.ui.activity.AdvActivity;
import com.obdelia.huiread.ui.activity.DetailActivity;
import com.obdelia.huiread.ui.activity.MainActivity;
import com.obdelia.huiread.ui.read.ReadActivity;
import com.obdelia.huiread.util.AppTask;
import com.obdelia.huiread.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class JpushReceiver extends JPushMessageReceiver {


    /**
     * The connection, alias, arrival and registration callbacks run the base implementation and
     * then only log; they change no app state.
     */
    @Override
    public void onConnected(Context context, boolean connected) {
        super.onConnected(context, connected);
        LogUtil.i("2333", "连接极光服务器:" + connected);
    }


    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        LogUtil.i("2333", "注册以及解除注册别名时回调:" + jPushMessage.toString());
    }


    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        LogUtil.i("2333", "接收到推送下来的通知:" + notificationMessage.toString());
    }

    
    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        // s is the registration ID the SDK hands over once registration completes.
        LogUtil.i("2333", "注册极光时的回调" + s);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        LogUtil.i("2333", "打开了通知: " + notificationMessage.toString());

        try {
            // notificationExtras holds the push's custom key-values as a JSON string; if it is
            // null or not valid JSON the constructor below throws, the catch swallows it, and
            // neither the open report nor the navigation happens.
            String notificationExtras = notificationMessage.notificationExtras;

            LogUtil.i("2333", "打开了通知notificationExtras" + notificationExtras);

            JSONObject extras = new JSONObject(notificationExtras);

            // optInt yields 0 when rom_type is absent; the cast keeps only the low 8 bits, which
            // is the byte type the report call takes.
            byte rom_type = (byte) extras.optInt("rom_type");
            // Reporting comes before routing, so an exception thrown inside notficationAction
            // still leaves the open reported.
            JPushInterface.reportNotificationOpened(context, notificationMessage.msgId, rom_type);

            notficationAction(context, extras);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送通知的类型的相关操作
     */
    private void notficationAction(Context context, JSONObject extras) throws Exception {

        AppTask.isAppIsInBackground(context);
        // -1 stays for any type not listed, including the empty string optString returns when
        // "type" is missing, and that sends control to the default branch.
        int notificationType = -1;
        String type = extras.optString("type");
        switch (type) {
            case "bookdetail":
                notificationType = 0;
                break;
            case "reader":
                notificationType = 1;
                break;
            case "sigin":
                notificationType = 2;
                break;
            case "tab":
                notificationType = 3;
                break;
            case "web_h5":
                notificationType = 4;
                break;
            case "app_h5":
                notificationType = 5;
                break;

        }
        switch (notificationType) {

            // Needs a non-empty bookId; without one nothing is started at all, unlike the
            // unknown-type fallback that still opens the main page.
            case 0:   //bookdetail
                String bookId1 = extras.optString("bookId");
                if (!TextUtils.isEmpty(bookId1)) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("articleid", bookId1);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.setClass(context, DetailActivity.class);
                    context.startActivity(intent1);
                }
                break;
            case 1:   //reader
                String bookId = extras.optString("bookId");
                // chapterId is optional: without it ReadActivity receives only articleid, and
                // without bookId nothing opens.
                String chapterId = extras.optString("chapterId");
                if (!TextUtils.isEmpty(bookId)) {
                    Intent intent = new Intent();
                    intent.putExtra("articleid", bookId);
                    if (!TextUtils.isEmpty(chapterId)) {
                        intent.putExtra("bundle_chapter_id", chapterId);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(context, ReadActivity.class);
                    context.startActivity(intent);
                }
                break;
            case 2:  //sigin
                // The main page is started first, then the event is posted on the default EventBus
                // to its currently registered subscribers.
                Intent intent2 = new Intent(context, MainActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent2);
                EventBus.getDefault().post(new EvenBeanNotificationSignIn());
                break;

            case 3:   //tab
                // tabIndex arrives as a string and must parse as an int, e.g. "2" becomes page 2,
                // while "two" throws NumberFormatException after MainActivity was already started,
                // and the caller's catch absorbs it.
                String tabIndex = extras.optString("tabIndex");
                if (!TextUtils.isEmpty(tabIndex)) {
                    Intent intent3 = new Intent(context, MainActivity.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent3);
                    EvenBeanMainPageShow evenBeanMainPageShow = new EvenBeanMainPageShow();
                    evenBeanMainPageShow.setShowPage(Integer.parseInt(tabIndex));
                    EventBus.getDefault().post(evenBeanMainPageShow);
                }

                break;
            case 4:
                // The link is passed to AdvActivity as is, with no base URL added, unlike the
                // app_h5 branch.
                String webUrl = extras.optString("link");
                if (!TextUtils.isEmpty(webUrl)) {
                    Intent intent4 = new Intent();
                    intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent4.putExtra("url", webUrl);
                    intent4.setClass(context, AdvActivity.class);
                    context.startActivity(intent4);
                }
                break;
            case 5:
                //app_h5

                String path = extras.optString("link");

                if (!TextUtils.isEmpty(path)) {
                    // path is non-empty here, so taking its first character is in range; a leading
                    // slash is ensured, e.g. "task/list" becomes "/task/list" and the url extra is
                    // UrlConstant.URL + "/task/list".
                    String firstSymbol = path.substring(0, 1);
                    if (!"/".equals(firstSymbol)) {
                        path = "/" + path;
                    }
                    Intent i = new Intent();
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("url", UrlConstant.URL + path);
                    i.setClass(context, AdvActivity.class);
                    context.startActivity(i);
                }
                break;
            default:
                // Reached for unknown or missing types, so opening such a notification still lands
                // on the main page.
                Intent intent5 = new Intent(context, MainActivity.class);
                intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent5);
                break;

        }


    }


    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // Custom messages are only logged; the base method is not called.
        LogUtil.i("2333", "接收到推送下来的自定义消息" + customMessage.toString());
    }
}
