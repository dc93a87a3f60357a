/*
 * Renders information-notification messages centered, without portrait, progress or warning marks,
 * after the library's default binding, then hides the whole item when its text exactly matches
 * either of two fixed entry/exit notices.
 */
package com.callevia.chatroom.providers;

import android.view.View;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.InfoNotificationMsgItemProvider;
import io.rong.message.InformationNotificationMessage;

@ProviderTag(messageContent = InformationNotificationMessage.class, showProgress = false, showWarning = false,
        showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class InformationNotificationProvider extends InfoNotificationMsgItemProvider {

    @Override
    public void bindView(View v, int position, InformationNotificationMessage content, UIMessage message) {
        super.bindView(v, position, content, message);
        // Reads the text from the UIMessage's content rather than from the content parameter.
        InformationNotificationMessage body = (InformationNotificationMessage) message.getContent();
        String data = body.getMessage();

        // Match is exact; a null text goes to the else branch because equals is called on the
        // literal.
        if ("我已退出诊室".equals(data) || "我已进入诊室".equals(data)) {
            v.setVisibility(View.GONE);
        } else {
            // Visibility is reset here so that a view reused from a hidden notice shows again for
            // other messages.
            v.setVisibility(View.VISIBLE);
        }

    }
}
