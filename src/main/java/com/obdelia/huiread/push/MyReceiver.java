/*
 * Handles the JPush NOTIFICATION_OPENED broadcast and ignores every other action. When the app is
 * in the background it first brings up MainActivity carrying the broadcast's extras. It then reads
 * the JSON under cn.jpush.android.EXTRA and, by its "type", logs a Umeng event and opens book
 * details, the main page, or a web page. A missing key, bad JSON or null extras throws and is
 * caught with a stack trace, which skips the remaining steps.
 */
package com.obdelia.huiread.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obdelia.huiread.ui.activity.AdvActivity;
import com.obdelia.huiread.ui.activity.DetailActivity;
import com.obdelia.huiread.ui.activity.MainActivity;
import com.obdelia.huiread.ui.read.manager.ObservableManager;
import com.obdelia.huiread.util.AppTask;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 推送统一处理的广播receiver
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

                //如果app是后台运行的 跳转到主页
                if (AppTask.isAppIsInBackground(context)) {
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.putExtras(bundle);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainIntent);
                }

                //根据需要来确定跳转页面
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                JSONObject jsonObject = new JSONObject(extra);
                // getString, unlike optString, throws JSONException when the key is missing, so a
                // payload without type opens nothing beyond the background main page.
                String type = jsonObject.getString("type");
                //打开书籍详情
                if (type.equals("bookDetails")) {
                    String articleid = jsonObject.getString("articleid");
                    MobclickAgent.onEvent(context, "push_notification_bookdetails");
                    Intent intent2 = new Intent();
                    intent2.putExtra("articleid", articleid);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent2.setClass(context, DetailActivity.class);
                    context.startActivity(intent2);
                } else if (type.equals("bookShelf")) {
                    MobclickAgent.onEvent(context, "push_notification_bookshelf");
                    Intent intent2 = new Intent();
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //如果APP没启动则启动
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent2.setClass(context, MainActivity.class);
                    // Observers under the "MainActivity" key are notified before the main page
                    // start is requested.
                    ObservableManager.newInstance().notify("MainActivity", true);
                    context.startActivity(intent2);

                } else if (type.equals("webActivity")) { //打开web活动界面
                    // A missing link throws here, before the Umeng event is logged or anything is
                    // started.
                    String link = jsonObject.getString("link");
                    MobclickAgent.onEvent(context, "push_notification_webactivity");
                    Intent intent2 = new Intent();
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent2.putExtra("url", link);
                    intent2.setClass(context, AdvActivity.class);
                    context.startActivity(intent2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
