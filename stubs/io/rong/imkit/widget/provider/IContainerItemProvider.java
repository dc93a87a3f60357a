// Stand-in for RongCloud IMKit: IContainerItemProvider, message templates (a view per message content class).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {
    public static abstract class MessageProvider<T extends MessageContent> {
        public abstract View newView(Context context, ViewGroup group);
        public abstract void bindView(View v, int position, T content, UIMessage message);
        public abstract Spannable getContentSummary(T data);
        public abstract void onItemClick(View view, int position, T content, UIMessage message);
        public void onItemLongClick(View view, int position, T content, UIMessage message) {}
    }
}
