/*
 * Supplies the chat input extension with its own plugin list, returning it in place of the default
 * module's list rather than adding to it.
 */
package com.callevia.chatroom.chatPlugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ChatExtensionModule extends DefaultExtensionModule {

    /**
     * These fields are overwritten on every call, so they hold the instances from the most recent
     * call.
     */
    private PatientcasePlugin caseInfoPlugin;
    private FilePlugin filePlugin;
    private OrderPlugin orderPlugin;
    public io.rong.imkit.plugin.ImagePlugin imagePlugin;

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // A new list is built on each call, and the conversation type is not consulted, so every
        // conversation type gets the same plugins in this insertion order.
        List<IPluginModule> pluginModules = new ArrayList<IPluginModule>();
        caseInfoPlugin = new PatientcasePlugin();
        imagePlugin = new io.rong.imkit.plugin.ImagePlugin();
        orderPlugin = new OrderPlugin();
        filePlugin = new FilePlugin();
        pluginModules.add(caseInfoPlugin);
        pluginModules.add(imagePlugin);
        pluginModules.add(filePlugin);

        return pluginModules;
    }
}
