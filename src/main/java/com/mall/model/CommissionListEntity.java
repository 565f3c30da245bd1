/*
 * Read-only commission row holding the invitee name, order id, update time text and amount;
 * nothing here assigns the fields.
 */
package com.mall.model;

/**
 * 描述：佣金明细（data.rows[]）
 */
public class CommissionListEntity {

    public static class DataBean {

        public static class RowsBean {
            private String inviteesname;
            private long mallorderid;
            private String updatetime;
            /**
             * The amount is a double, so summing many rows can build up binary rounding error.
             */
            private double comission;

            public String getInviteesname() {
                return inviteesname;
            }

            public long getMallorderid() {
                return mallorderid;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public double getComission() {
                return comission;
            }
        }
    }
}
