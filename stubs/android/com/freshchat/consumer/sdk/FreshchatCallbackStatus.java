// Stand-in for the Freshchat SDK, which is not served: only the members the app calls.
package com.freshchat.consumer.sdk;

/**
 * Outcome passed to an UnreadCountCallback.
 */
public enum FreshchatCallbackStatus {
    STATUS_SUCCESS,
    STATUS_ERROR
}
