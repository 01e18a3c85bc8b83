/*
 * Holds one help entry as a title and a content string, each null until filled, with plain
 * accessors.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

/**
 * One help question; content is HTML.
 */
public class HelpEntity implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
