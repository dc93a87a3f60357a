// Stand-in for RongCloud IMKit: DefaultExtensionModule; IMKit's own plugins are not rebuilt, the app overrides this.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import java.util.ArrayList;
import java.util.List;

public class DefaultExtensionModule {
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) { return new ArrayList<>(); }
}
