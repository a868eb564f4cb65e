/*
 * Parsed about-page response: a list of sections, each of which exposes one text field through a
 * getter.
 */
package com.solvilio.kupu.bean;

import java.util.List;

public class AboutBean {
    private List<SectionsBean> sections;

    public List<SectionsBean> getSections() {
        return sections;
    }

    public static class SectionsBean {
        private String contentOrText;// 页面HTML内容

        public String getContentOrText() {
            return contentOrText;
        }
    }
}
