package com.jalvazo.translator.beans;

/**
 * 每日一句: the sentence, its translation and its picture's URL.
 */
public class DailyBean extends BaseBean {
    private String content;
    private String note;
    private String picture2;

    public String getContent() {
        return content;
    }

    public String getNote() {
        return note;
    }

    public String getPicture2() {
        return picture2;
    }
}
