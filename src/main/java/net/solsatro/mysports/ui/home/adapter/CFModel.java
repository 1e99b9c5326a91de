/*
 * Plain holders for match content. The outer class pairs a content-type string with one live
 * content item, both set once in the constructor. The nested class has two content slots that are
 * set and read independently. Nothing is checked, so any value may be null.
 */
package net.solsatro.mysports.ui.home.adapter;

import net.solsatro.mysports.data.network.model.ResponseContentAll;

public class CFModel {
    private String contentType;
    private ResponseContentAll.Content liveContent;
    private ResponseContentAll.Content upcomingContent;

    public CFModel(String contentType, ResponseContentAll.Content liveContent) {
        this.contentType = contentType;
        this.liveContent = liveContent;
    }

    public String getContentType() {
        return contentType;
    }

    public ResponseContentAll.Content getLiveContent() {
        return liveContent;
    }

    /**
     * The two slots are independent, and one stays null if only the other setter is called.
     */
    public static class UpcomingContent{
        private ResponseContentAll.Content upcomingContent_1;
        private ResponseContentAll.Content upcomingContent_2;

        public void setUpcomingContent_1(ResponseContentAll.Content upcomingContent_1) {
            this.upcomingContent_1 = upcomingContent_1;
        }

        public void setUpcomingContent_2(ResponseContentAll.Content upcomingContent_2) {
            this.upcomingContent_2 = upcomingContent_2;
        }

        public ResponseContentAll.Content getUpcomingContent_1() {
            return upcomingContent_1;
        }

        public ResponseContentAll.Content getUpcomingContent_2() {
            return upcomingContent_2;
        }
    }
}
