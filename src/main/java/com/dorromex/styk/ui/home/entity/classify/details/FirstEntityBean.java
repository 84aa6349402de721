/*
 * Holds one question with its answer options: id, exerciseId, title, image source, type and total,
 * plus a list of AnswerBean options that each carry their own id, title and image source. Every
 * value, total included, is a string, and the class has only getters, so the fields are filled
 * from outside it.
 */
package com.dorromex.styk.ui.home.entity.classify.details;

import java.util.List;

public class FirstEntityBean {
    private String total;
    private String id;
    private String exerciseId;
    private String title;
    private String img_src;
    private String type;
    private List<AnswerBean> answer;

    public String getTotal() {
        return total;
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
