/*
 * Describes one community post: author and title text, a cover image, creation time, like state,
 * cover size and a list of further pictures. Only likes and islikes have setters, so they are the
 * only fields code can change after loading.
 */
package com.mall.model;

import java.util.List;

/**
 * 描述：社区帖子（data.rows[]），islikes 为 1 表示已点赞
 */
public class CommunityEntity {

    public static class DataBean {

        public static class RowsBean {
            private int communityid;
            private String title;
            private String name;
            private String pictureurl;
            private String createtime;
            private int likes;
            /**
             * islikes is an int flag, not a boolean, and setting it leaves likes untouched. A like
             * therefore has to update both, for example islikes from 0 to 1 together with likes
             * from 12 to 13.
             */
            private int islikes;
            /**
             * wide and hight give the cover size as ints and read 0 when absent, so a ratio such
             * as hight / wide needs a zero check.
             */
            private int wide;
            private int hight;
            private List<QbbPicturesBean> qbbPictures;

            public int getCommunityid() {
                return communityid;
            }

            public String getTitle() {
                return title;
            }

            public String getName() {
                return name;
            }

            public String getPictureurl() {
                return pictureurl;
            }

            public String getCreatetime() {
                return createtime;
            }

            public int getLikes() {
                return likes;
            }

            public void setLikes(int likes) {
                this.likes = likes;
            }

            public int getIslikes() {
                return islikes;
            }

            public void setIslikes(int islikes) {
                this.islikes = islikes;
            }

            public int getWide() {
                return wide;
            }

            public int getHight() {
                return hight;
            }

            public List<QbbPicturesBean> getQbbPictures() {
                return qbbPictures;
            }

            public static class QbbPicturesBean {
                private String pictureurl;

                public String getPictureurl() {
                    return pictureurl;
                }
            }
        }
    }
}
