/*
 * Holds a notification's type, title, text, read flag and creation date as strings, plus a string
 * map of extra values; getDate and setDate read and write created_date.
 */
package com.quaretix.quiz.model;

import java.util.HashMap;
import java.util.Map;

public class Notification
{
    public String notification_type,text,title, is_read, created_date;
    /**
     * Starts as an empty HashMap, so getExtraInfo is non-null unless setExtraInfo(null) is called.
     * The getter returns this live map, so a caller's puts change the notification.
     */
    public Map<String, String> extraInfo = new HashMap<>();

    public String getDate() {
        return created_date;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }

    public String getIs_read() {
        return is_read;
    }

    public String getNotification_type() {
        return notification_type;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setDate(String date) {
        this.created_date = date;
    }

    public void setExtraInfo(Map<String, String> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public void setNotification_type(String notification_type) {
        this.notification_type = notification_type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
