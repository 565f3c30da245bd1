/*
 * Holds a parsed login answer. The top level carries msg and data, and data groups the session
 * token, one user record and a list of tag records. Every field has only a getter.
 */
package com.mall.model;

import java.util.List;

/**
 * Login answer: data holds the token, the user (qbbDisinfo) and the user's tags (qbbTags).
 */
public class LoginEntity {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Session token returned by login; the class keeps it only as text.
         */
        private String token;
        private QbbDisinfoBean qbbDisinfo;
        private List<QbbTagsBean> qbbTags;

        public String getToken() {
            return token;
        }

        public QbbDisinfoBean getQbbDisinfo() {
            return qbbDisinfo;
        }

        public List<QbbTagsBean> getQbbTags() {
            return qbbTags;
        }

        public static class QbbDisinfoBean {

            private int disinfoid;
            /**
             * The company id is kept as a String, while the user id beside it is an int, so the
             * two cannot be compared or swapped without conversion.
             */
            private String companyid;

            public int getDisinfoid() {
                return disinfoid;
            }

            public String getCompanyid() {
                return companyid;
            }
        }

        public static class QbbTagsBean {

            private String tagname;

            public String getTagname() {
                return tagname;
            }
        }
    }
}
