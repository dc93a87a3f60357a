// Stand-in for RongCloud IMKit: RongExtension, the input bar: one button per plugin of the registered extension modules.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class RongExtension extends LinearLayout {
    private final android.support.v4.app.Fragment fragment;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private IPluginModule resultPlugin;

    public RongExtension(Context context, android.support.v4.app.Fragment fragment, Conversation.ConversationType type, String targetId) {
        super(context);
        this.fragment = fragment;
        this.conversationType = type;
        this.targetId = targetId;
        setOrientation(HORIZONTAL);
        for (DefaultExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (IPluginModule plugin : module.getPluginModules(type)) {
                TextView button = new TextView(context);
                button.setText(plugin.obtainTitle(context));
                button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(context), null, null);
                button.setOnClickListener(v -> plugin.onClick(fragment, this));
                addView(button);
            }
        }
    }

    public Conversation.ConversationType getConversationType() { return conversationType; }
    public String getTargetId() { return targetId; }

    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        // Only the last plugin is remembered and requestCode is passed through unchanged, so every
        // result goes to that plugin; IMKit instead packs the plugin's position into the request
        // code.
        resultPlugin = plugin;
        fragment.startActivityForResult(intent, requestCode);
    }

    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        if (resultPlugin != null) resultPlugin.onActivityResult(requestCode, resultCode, data);
    }
}
