/*
 * greenDAO entity for one stored push message. greenDAO builds rows through the seven-argument and
 * no-argument constructors and reads and writes fields through the accessors. The six-argument
 * constructor creates a new message whose id stays null until insertion.
 */
package com.tallano.demo.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One pushed message as listed on the message screen. type 1 and 2 pick the row icon.
 */
@Entity
public class MessageListBean {
    /**
     * autoincrement lets the database assign the id. A Long rather than a long allows null for
     * rows not yet inserted.
     */
    @Id(autoincrement = true)
    public Long id;
    public String messageId;
    public String title;
    public String content;
    public String tips;
    public String date;
    public int type;

    /**
     * For new messages: id is left null so that inserting assigns it.
     */
    public MessageListBean(String messageId, String title, String content, String tips, String date, int type) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
        this.tips = tips;
        this.date = date;
        this.type = type;
    }

    /**
     * The full-row constructor, with the id, used when a stored row is loaded.
     */
    public MessageListBean(Long id, String messageId, String title, String content, String tips, String date, int type) {
        this.id = id;
        this.messageId = messageId;
        this.title = title;
        this.content = content;
        this.tips = tips;
        this.date = date;
        this.type = type;
    }

    /**
     * A no-argument constructor for the ORM; it leaves every field at its default, with null id
     * and type 0.
     */
    public MessageListBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTips() {
        return this.tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
