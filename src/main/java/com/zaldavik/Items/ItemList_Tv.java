/*
 * Holds a channel's name, its Taradod value and an image string, set in the constructor and
 * exposed only through getters.
 */
package com.zaldavik.Items;

public class ItemList_Tv {
    private String Channel_name, Taradod, Img;

    public ItemList_Tv(String channel_name, String taradod, String img) {
        Channel_name = channel_name;
        Taradod = taradod;
        Img = img;
    }

    public String getChannel_name() {
        return Channel_name;
    }
    public String getTaradod() {
        return Taradod;
    }
    public String getImg() {
        return Img;
    }
}
