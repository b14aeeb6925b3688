// Stand-in for ContentViewEvent (com.crashlytics.sdk.android:answers), which no registry serves: only what the app calls.
package com.crashlytics.android.answers;

/** One "content viewed" event: name, type and id. */
public class ContentViewEvent {

    private String contentName;
    private String contentType;
    private String contentId;

    public ContentViewEvent putContentName(String contentName) {
        this.contentName = contentName;
        return this;
    }

    public ContentViewEvent putContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public ContentViewEvent putContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    @Override
    public String toString() {
        return "ContentViewEvent{name=" + contentName + ", type=" + contentType + ", id=" + contentId + "}";
    }
}
