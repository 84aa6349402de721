/*
 * Wraps a reply that pairs an info message with a DataBean describing the next question. DataBean
 * repeats the question layout of FirstEntityBean (id, exerciseId, title, image source, type,
 * answer list) and adds an int next plus count_right and count_wrong. Its answer type is a
 * separate nested class, so it cannot be passed where FirstEntityBean.AnswerBean is expected.
 */
package com.dorromex.styk.ui.home.entity.classify.details;

import java.util.List;

public class NextBean {
    private String info;
    private DataBean data;

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The only numeric field in DataBean; every other value is a string.
         */
        private int next;
        private String id;
        private String exerciseId;
        private String title;
        private String img_src;
        private String type;
        private List<AnswerBean> answer;
        /**
         * Both counts are strings; parse them, for example with Integer.parseInt, before adding or
         * comparing.
         */
        private String count_right;
        private String count_wrong;

        public int getNext() {
            return next;
        }

        public String getId() {
            return id;
        }

        public String getExerciseId() {
            return exerciseId;
        }

        public String getTitle() {
            return title;
        }

        public String getImg_src() {
            return img_src;
        }

        public String getType() {
            return type;
        }

        public List<AnswerBean> getAnswer() {
            return answer;
        }

        public String getCount_right() {
            return count_right;
        }

        public String getCount_wrong() {
            return count_wrong;
        }

        public static class AnswerBean {
            private String id;
            private String title;
            private String img_src;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg_src() {
                return img_src;
            }
        }
    }
}
