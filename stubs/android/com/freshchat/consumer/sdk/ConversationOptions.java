// Stand-in for the Freshchat SDK, which is not served: only the members the app calls.
package com.freshchat.consumer.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Which conversations the conversation screen shows, and its title.
 */
public class ConversationOptions {
    private final List<String> tags = new ArrayList<>();
    private String filteredViewTitle;

    public ConversationOptions filterByTags(List<String> tags, String filteredViewTitle) {
        this.tags.clear();
        if (tags != null) {
            this.tags.addAll(tags);
        }
        this.filteredViewTitle = filteredViewTitle;
        return this;
    }

    public String getFilteredViewTitle() {
        return filteredViewTitle;
    }
}
