/*
 * Wraps a message list reply. Each detail holds a numeric id, type and read flag, with its title,
 * content, URL and time kept as strings. FIsread is the only field with a setter, so it alone can
 * change after parsing, for example when a message is marked as read locally.
 */
package com.gartanor.b2bshop.app.main.model;

import java.util.List;

public class MessageBean {
    private List<MsgDetailBean> MsgDetail;

    public List<MsgDetailBean> getMsgDetail() {
        return MsgDetail;
    }

    public static class MsgDetailBean {
        private int FId, FType, FIsread;
        private String FTitle, FContent, FUrl, FAddTime;

        public int getFId() {
            return FId;
        }

        public int getFType() {
            return FType;
        }

        public int getFIsread() {
            return FIsread;
        }

        /**
         * The only setter in this model; every other value stays as parsed.
         */
        public void setFIsread(int FIsread) {
            this.FIsread = FIsread;
        }

        public String getFTitle() {
            return FTitle;
        }

        public String getFContent() {
            return FContent;
        }

        public String getFUrl() {
            return FUrl;
        }

        public String getFAddTime() {
            return FAddTime;
        }
    }
}
