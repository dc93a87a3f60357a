/*
 * Renders SystemMessage rows as a left bubble of text. When the message's extra JSON holds a
 * "remarks" array, each listed string is coloured blue at its first place in the content; a
 * missing or malformed extra falls back to plain text. newView stores the Context and a ViewHolder
 * that bindView and getSpannableString rely on, so newView must run first. The summary is empty,
 * and taps and long presses are ignored.
 */
package com.callevia.chatroom.providers;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevia.R;
import com.callevia.chatroom.messages.SystemMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ProviderTag(messageContent = SystemMessage.class, showPortrait = false)
public class SystemProvider extends IContainerItemProvider.MessageProvider<SystemMessage> {
    /**
     * Set in newView; getSpannableString reads it to resolve the highlight colour.
     */
    Context context;

    class ViewHolder {
        TextView message;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.base_message_item, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.txt_content);
        holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(SystemMessage data) {
        return new SpannableString("");
    }

    @Override
    public void bindView(View v, int position, SystemMessage content, UIMessage message) {

        ViewHolder holder = (ViewHolder) v.getTag();
        // An empty or null extra skips parsing and shows the raw content.
        if (!TextUtils.isEmpty(content.extra)) {
            try {
                JSONObject extra = new JSONObject(content.extra);
                // Throws JSONException when "remarks" is absent, which sends control to the catch
                // and its plain-text fallback.
                extra.get("remarks");
                JSONArray remarks = extra.getJSONArray("remarks");
                SpannableStringBuilder builder = getSpannableString(content.content, remarks);
                holder.message.setText(builder);
            } catch (JSONException e) {
                e.printStackTrace();
                holder.message.setText(content.content);
            }
        } else {
            holder.message.setText(content.content);
        }
    }

    /**
     * Builds spans over a copy of text. Each remark is located with indexOf on the unspanned
     * string, so only its first occurrence is coloured, and overlapping remarks stack their spans.
     */
    private SpannableStringBuilder getSpannableString(String text, JSONArray remarks) throws JSONException {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        for (int i = 0; i < remarks.length(); i++) {
            // Elements that are not strings are turned into text with toString before searching.
            String mark = remarks.get(i).toString();
            int start = text.indexOf(mark);
            // A remark not found in the text is skipped instead of producing a negative span
            // index.
            if (start < 0) {
                continue;
            }

            ForegroundColorSpan blueSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.txt_blue));
            stringBuilder.setSpan(blueSpan, start, start + mark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    @Override
    public void onItemClick(View view, int position, SystemMessage content, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int position, SystemMessage content, UIMessage uiMessage) {

    }
}
