/*
 * Pairs an image string with a news text for one news item.
 */
package com.zaldavik.Items;

public class ItemList_News {

    /**
     * The constructor always overwrites these defaults, even with null.
     */
    String img = "", News = "" ;

    public ItemList_News(String img, String news) {
        this.img = img;
        News = news;
    }

    public String getImg() {
        return img;
    }

    public String getNews() {
        return News;
    }

}
