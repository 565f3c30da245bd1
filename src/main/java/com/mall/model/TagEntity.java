package com.mall.model;

import java.util.List;

/**
 * The user's push tags: data is a list of {tagname}.
 */
public class TagEntity {

    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String tagname;

        public String getTagname() {
            return tagname;
        }
    }
}
