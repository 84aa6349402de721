/*
 * Holds one question with its title, image source and answer options. Each option carries a title
 * plus is_right and is_select, which are stored as ints rather than strings, so they can be
 * compared without parsing.
 */
package com.dorromex.styk.ui.home.notice;

import java.util.List;

public class WrongDetailsBean {
    private String title;
    private String img_src;
    private List<AnswerBean> answer;

    public String getTitle() {
        return title;
    }

    public String getImg_src() {
        return img_src;
    }

    public List<AnswerBean> getAnswer() {
        return answer;
    }

    public static class AnswerBean {
        private String title;
        private int is_right;
        private int is_select;

        public String getTitle() {
            return title;
        }

        public int getIs_right() {
            return is_right;
        }

        public int getIs_select() {
            return is_select;
        }
    }
}
