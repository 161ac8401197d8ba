/*
 * Holds one episode's display name, video code and channel logo string, set once in the
 * constructor and exposed only through getters, with no setters.
 */
package com.zaldavik.Items;

public class ItemList_Episodes{

    private String Episodes_Name, Video_Code, Channel_Logo;

    public ItemList_Episodes(String episodes_Name, String video_Code, String channel_logo) {
        Episodes_Name = episodes_Name;
        Video_Code = video_Code;
        Channel_Logo = channel_logo;
    }

    public String getEpisodes_Name() {
        return Episodes_Name;
    }

    public String getVideo_Code() {
        return Video_Code;
    }

    public String getChannel_Logo() {
        return Channel_Logo;
    }
}
