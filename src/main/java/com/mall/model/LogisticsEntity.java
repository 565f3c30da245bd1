/*
 * Describes a single logistics track point. The outer class holds no fields; only the nested
 * DataBean carries the time and station text.
 */
package com.mall.model;

/**
 * 描述：物流轨迹（data[]）：时间与站点描述
 */
public class LogisticsEntity {

    public static class DataBean {
        private String acceptTime;
        private String acceptStation;

        public String getAcceptTime() {
            return acceptTime;
        }

        public String getAcceptStation() {
            return acceptStation;
        }
    }
}
