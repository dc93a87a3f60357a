/*
 * Extends RongIM's conversation fragment so the static isInVisiting is true between onResume and
 * onPause, while a chat shows.
 */
package com.callevia.chatroom;

/**
 * 描述：问诊聊天列表，显示期间 isInVisiting 为 true
 */
public class ConversationFragment extends io.rong.imkit.fragment.ConversationFragment {
    public static boolean isInVisiting = false;

    @Override
    public void onResume() {
        super.onResume();
        isInVisiting = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isInVisiting = false;
    }
}
