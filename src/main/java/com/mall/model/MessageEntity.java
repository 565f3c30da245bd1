/*
 * Describes a single message: title, creation time, content and a read status flag. The outer
 * class holds no fields; only its nested DataBean does.
 */
package com.mall.model;

/**
 * 描述：消息（data[]），readstatus 为 0 表示未读
 */
public class MessageEntity {

    public static class DataBean {
        private String messagetitle;
        private String createtime;
        private String messagecontent;
        /**
         * Kept as an int rather than a boolean, so values other than 0 and 1 pass through
         * unchanged.
         */
        private int readstatus;

        public String getMessagetitle() {
            return messagetitle;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getMessagecontent() {
            return messagecontent;
        }

        public int getReadstatus() {
            return readstatus;
        }
    }
}
