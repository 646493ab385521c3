// Stand-in for the Freshchat SDK, which is not served: only the members the app calls. There is
// no chat server here, so no conversation ever holds a message and the unread count is 0.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Entry point of the chat client: configuration, the conversation screen, the unread count and
 * chat push messages.
 */
public class Freshchat {
    /** Local broadcast sent when the unread count may have changed. */
    public static final String ACTION_MESSAGE_COUNT_CHANGED = "com.freshchat.consumer.sdk.MessageCountChanged";
    /** Value of a push message's "source" key that marks it as a chat message. */
    static final String PUSH_SOURCE = "freshchat";

    private static Freshchat instance;

    private final Context context;
    private FreshchatConfig config;

    private Freshchat(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat(context);
        }
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    /**
     * Answers on the main thread with the number of unread messages, which is always 0 here.
     */
    public void getUnreadCountAsync(UnreadCountCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onResult(FreshchatCallbackStatus.STATUS_SUCCESS, 0));
    }

    /**
     * Opens the conversation screen with the title of the options.
     */
    public static void showConversations(Context context, ConversationOptions options) {
        Intent intent = new Intent(context, ConversationsActivity.class);
        intent.putExtra(ConversationsActivity.EXTRA_TITLE, options != null ? options.getFilteredViewTitle() : null);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isFreshchatNotification(Bundle extras) {
        return extras != null && PUSH_SOURCE.equals(extras.getString("source"));
    }

    /**
     * A chat push message may change the unread count: listeners are told to read it again.
     */
    public static void handleFcmMessage(Context context, Bundle extras) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_MESSAGE_COUNT_CHANGED));
    }
}
