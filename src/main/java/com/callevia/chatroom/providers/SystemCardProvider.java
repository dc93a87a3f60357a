/*
 * Renders SystemCardMessage rows as cards with a title, a body and an optional icon, and turns
 * taps into navigation. bindView and onItemClick both parse the message's extra JSON; the "action"
 * value chooses the icon and the tap behaviour. newView must run before binding or clicking,
 * because it stores the Context that those methods use for resources, starting RNActivity and
 * sending broadcasts. The "mark" value names a substring of the body to colour blue, and
 * getMarkRange works out its range.
 */
package com.callevia.chatroom.providers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevia.MainApplication;
import com.callevia.R;
import com.callevia.RNActivity;
import com.callevia.chatroom.messages.SystemCardMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import org.json.JSONException;
import org.json.JSONObject;

@ProviderTag(messageContent = SystemCardMessage.class, showPortrait = false)
public class SystemCardProvider extends IContainerItemProvider.MessageProvider<SystemCardMessage> {
    /**
     * Set in newView and read by setIcon, bindView and onItemClick; it stays null until newView
     * has run.
     */
    Context context;

    class ViewHolder {
        TextView txt_title;
        TextView txt_content;
        ImageView iv_icon;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.patientcase_message_item, null);
        View rl_content = view.findViewById(R.id.rl_content);
        // The bubble background is set once at inflation, so every card row shares it.
        rl_content.setBackgroundResource(R.drawable.rc_ic_bubble_left);

        ViewHolder holder = new ViewHolder();
        holder.txt_content = (TextView) view.findViewById(R.id.txt_content);
        holder.txt_title = (TextView) view.findViewById(R.id.txt_title);
        holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(SystemCardMessage data) {
        return new SpannableString("");
    }

    @Override
    public void bindView(View v, int position, SystemCardMessage content, UIMessage message) {

        ViewHolder holder = (ViewHolder) v.getTag();
        // These defaults survive when extra cannot be parsed, which gives an empty title, no
        // highlight and no icon.
        String title = "";
        String mark = "";
        String action = "";
        String message_str = content.content;

        try {
            JSONObject params = new JSONObject(content.extra);
            title = params.optString("title");
            action = params.optString("action");
            mark = params.optString("mark");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty or null mark gives null here; a mark missing from the text gives x = -1, which
        // the next check rejects.
        Point html_markp = getMarkRange(message_str, mark);
        if (html_markp != null && html_markp.x >= 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(message_str);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.txt_blue));
            builder.setSpan(blueSpan, html_markp.x, html_markp.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.txt_content.setText(builder);
        } else {
            holder.txt_content.setText(message_str);
        }

        holder.txt_title.setText(title);
        setIcon(holder, action);
    }

    public void setIcon(ViewHolder viewHolder, String action) {
        // The icon is cleared first so a reused view never keeps the icon of an earlier message
        // when this action has none or an unknown one.
        viewHolder.iv_icon.setImageDrawable(null);
        if (TextUtils.isEmpty(action)) {
            return;
        }

        Drawable drawable = null;

        // An action not listed leaves drawable null, so the image stays cleared.
        switch (action) {
            case "orderCreate":
                drawable = context.getResources().getDrawable(R.mipmap.ordercreate);
                break;
            case "visitEnd":
                drawable = context.getResources().getDrawable(R.mipmap.visitend);
                break;
            case "orderPaid":
                drawable = context.getResources().getDrawable(R.mipmap.orderpaid);
                break;
            case "patientCase":
                drawable = context.getResources().getDrawable(R.mipmap.patientcase);
                break;
        }

        if (drawable != null) {
            viewHolder.iv_icon.setImageDrawable(drawable);
        }
    }

    @Override
    public void onItemClick(View view, int position, SystemCardMessage content, UIMessage uiMessage) {
        // A missing "action" key or a missing or non-integer id makes the getString or getInt call
        // throw, and the catch below drops the tap.
        try {
            JSONObject params = new JSONObject(content.extra);
            Intent intent = new Intent(context, RNActivity.class);
            Bundle bundle = new Bundle();

            String action = params.getString("action");

            // Each navigating case passes a "target" screen name plus one integer id to
            // RNActivity; an unlisted action does nothing.
            switch (action) {
                case "orderCreate":
                    bundle.putString("target", "orderReview");
                    bundle.putInt("orderId", params.getInt("orderId"));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                case "visitEnd":
                    bundle.putString("target", "orderPay");
                    bundle.putInt("orderId", params.getInt("orderId"));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                case "orderPaid":
                    bundle.putString("target", "evaluate");
                    bundle.putInt("visitId", params.getInt("visitId"));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                case "patientCase":
                    // The patient id is read only as a guard and is not sent in the broadcast.
                    String patientId = MainApplication.instance.getUa("todayPatientId");
                    // An empty id or the literal string "undefined" ends the tap silently, with no
                    // broadcast.
                    if (TextUtils.isEmpty(patientId) || "undefined".equals(patientId))
                        return;

                    Intent broadcast_intent = new Intent();
                    broadcast_intent.setAction("patientCase");
                    context.sendBroadcast(broadcast_intent);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemLongClick(View view, int position, SystemCardMessage content, UIMessage uiMessage) {

    }

    //解析并返回关键字Key在字符串Text中的范围
    public Point getMarkRange(String text, String key) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return null;
        }

        // When key is absent, start is -1 and the end becomes key.length() - 1; callers must check
        // x >= 0. For example, text "Order 42 paid" with key "42" gives the range (6, 8).
        int start = text.indexOf(key);
        int end = start + key.length();
        return new Point(start, end);
    }
}
