/*
 * Holds one message as id, title, content and creation time Strings with plain accessors, each
 * null until filled.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

/**
 * One user message.
 */
public class MessageEntity implements Serializable {

    private String msg_id;
    private String msg_title;
    private String msg_content;
    /**
     * Kept as text; any date handling needs parsing outside this class.
     */
    private String created_time;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }
}
