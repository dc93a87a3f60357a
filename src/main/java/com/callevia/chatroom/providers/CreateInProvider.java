/*
 * Renders CreateInMessage rows as a fixed layout, centred and without a portrait. newView only
 * inflates that layout and bindView writes nothing into it, so every such message looks the same
 * whatever it contains. The summary text is empty, and taps and long presses are ignored.
 */
package com.callevia.chatroom.providers;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevia.R;
import com.callevia.chatroom.messages.CreateInMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = CreateInMessage.class, showPortrait = false, centerInHorizontal = true)
public class CreateInProvider extends IContainerItemProvider.MessageProvider<CreateInMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {

        View view = LayoutInflater.from(context).inflate(R.layout.createin_message_item, null);
        return view;
    }

    @Override
    public Spannable getContentSummary(CreateInMessage data) {
        return new SpannableString("");
    }

    /**
     * No message data is bound, so the inflated layout is shown exactly as defined.
     */
    @Override
    public void bindView(View v, int position, CreateInMessage content, UIMessage message) {
    }

    @Override
    public void onItemClick(View view, int position, CreateInMessage content, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int position, CreateInMessage content, UIMessage uiMessage) {

    }
}
