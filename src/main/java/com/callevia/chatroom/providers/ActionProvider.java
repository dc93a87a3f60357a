/*
 * Renders ActionMessage rows in the Rong IM chat list. newView inflates the row and keeps a
 * ViewHolder in the view's tag, and bindView later reads that tag to fill the single text view. If
 * the content contains the fixed marker phrase, the first occurrence is drawn in blue; otherwise
 * the text is shown as is. The summary is always empty, and taps and long presses do nothing.
 */
package com.callevia.chatroom.providers;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevia.R;
import com.callevia.chatroom.messages.ActionMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = ActionMessage.class)
public class ActionProvider extends IContainerItemProvider.MessageProvider<ActionMessage> {

    Context context;

    /**
     * Attached to each inflated view with setTag, so bindView reaches the TextView without looking
     * it up again.
     */
    class ViewHolder {
        TextView message;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.action_message_item, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.content);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(ActionMessage data) {
        return new SpannableString("");
    }

    @Override
    public void bindView(View v, int position, ActionMessage content, UIMessage message) {

        ViewHolder holder = (ViewHolder) v.getTag();
        String content_str = content.content;
        // A null content clears the text, so a reused view does not keep an earlier message's
        // text.
        if (content_str == null) {
            holder.message.setText("");
            return;
        }

        // indexOf returns only the first match, or -1 when the phrase is absent, which selects the
        // plain branch.
        int start = content_str.indexOf("点击进入");

        if (start >= 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(content_str);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
            // The end index start + 4 matches the four characters of the searched phrase. For
            // example, a match at index 10 colours characters 10 to 13. EXCLUSIVE_EXCLUSIVE stops
            // the span from growing over text inserted at its edges.
            builder.setSpan(blueSpan, start, start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.message.setText(builder);
        } else {
            holder.message.setText(content_str);
        }
    }

    @Override
    public void onItemClick(View view, int position, ActionMessage content, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int position, ActionMessage content, UIMessage uiMessage) {

    }
}
