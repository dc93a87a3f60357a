// Stand-in for RongCloud IMKit: ConversationFragment, a conversation's message list plus its input bar (built without XML).
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Lays each message out as its own view in a scrolling column, with no recycling or paging, unlike
 * IMKit's list-backed fragment; the history is read once, when the view is created.
 */
public class ConversationFragment extends android.support.v4.app.Fragment {
    private static final List<ConversationFragment> onScreen = new ArrayList<>(); // fragments whose view exists
    private Conversation.ConversationType conversationType;
    private String targetId;
    private LinearLayout messageList;
    private RongExtension rongExtension;

    // rong://<package>/conversation/<type>?targetId=<id>
    public void setUri(Uri uri) {
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ROOT));
        targetId = uri.getQueryParameter("targetId");
    }

    public String getTargetId() { return targetId; }
    public RongExtension getRongExtension() { return rongExtension; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        rongExtension = new RongExtension(context, this, conversationType, targetId);
        root.addView(rongExtension);
        for (Message m : RongIMClient.getInstance().getHistoryMessages(conversationType, targetId)) show(m);
        onScreen.add(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        onScreen.remove(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (rongExtension != null) rongExtension.onActivityPluginResult(requestCode, resultCode, data);
    }

    // Appends a message delivered or sent to its conversation, when that conversation is on screen.
    public static void showOnScreen(Message message) {
        for (ConversationFragment f : new ArrayList<>(onScreen)) {
            if (f.conversationType == message.getConversationType() && Objects.equals(f.targetId, message.getTargetId())) f.show(message);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void show(Message message) {
        if (message.getContent() == null) return;
        IContainerItemProvider.MessageProvider template = RongIM.getMessageTemplate(message.getContent().getClass());
        if (template == null) return;
        int position = messageList.getChildCount();
        UIMessage uiMessage = UIMessage.obtain(message);
        View v = template.newView(getActivity(), messageList);
        template.bindView(v, position, message.getContent(), uiMessage);
        // Clicks reach onItemClick, but a long click never reaches onItemLongClick here, as it
        // does in IMKit.
        v.setOnClickListener(view -> template.onItemClick(view, position, message.getContent(), uiMessage));
        messageList.addView(v);
    }
}
