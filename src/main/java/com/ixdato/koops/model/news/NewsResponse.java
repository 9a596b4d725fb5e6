/*
 * Holds the two lists Gson fills from the reply. Each list starts empty, so a reply without one of
 * the keys gives an empty list instead of null.
 */
package com.ixdato.koops.model.news;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * getNewsHistory reply: the news and their attachments.
 */
public class NewsResponse {

    @Expose
    @SerializedName("news")
    private List<News> news = new ArrayList<>();

    @Expose
    @SerializedName("news_attachment")
    private List<NewsAttachment> newsAttachment = new ArrayList<>();

    public List<News> getNews() {
        return news;
    }

    public List<NewsAttachment> getNewsAttachment() {
        return newsAttachment;
    }
}
