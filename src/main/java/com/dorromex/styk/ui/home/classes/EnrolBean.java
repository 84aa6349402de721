/*
 * Read-only holder for enrolment choices: a list of grades, each with an id and display name, and
 * a list of major names as plain strings.
 */
package com.dorromex.styk.ui.home.classes;

import java.util.List;

public class EnrolBean {
    private List<GradeBean> grade;
    private List<String> major;

    public List<GradeBean> getGrade() {
        return grade;
    }

    public List<String> getMajor() {
        return major;
    }

    public static class GradeBean {
        private String id;
        private String grade_name;

        public String getId() {
            return id;
        }

        public String getGrade_name() {
            return grade_name;
        }
    }
}
