/*
 * Record for one favorite entry: an int id plus channel name, image, show name, actors, three time
 * strings and a type string, all fixed by the constructor and read through getters. Unlike
 * ItemList_Moslslat, it also carries the channel name and type.
 */
package com.zaldavik.Items;

public class ItemList_Favorite  {

    private int id;
    private String channel_name;
    private String img, Show_Name, Actors, Time_1, Time_2, Time_3;
    private String Type;

    /**
     * Arguments follow field order; time_1 to time_3 map one-to-one onto Time_1 to Time_3.
     */
    public ItemList_Favorite(int id, String channel_name, String img, String show_Name, String actors, String time_1, String time_2, String time_3,String type) {
        this.id = id;
        this.channel_name = channel_name;
        this.img = img;
        Show_Name = show_Name;
        Actors = actors;
        Time_1 = time_1;
        Time_2 = time_2;
        Time_3 = time_3;
        Type = type;
    }

    public int getId() {
        return id;
    }
    public String getChannel_name() {
        return channel_name;
    }
    public String getImg() {
        return img;
    }
    public String getShow_Name() {
        return Show_Name;
    }
    public String getActors() {
        return Actors;
    }
    public String getTime_1() {
        return Time_1;
    }
    public String getTime_2() {
        return Time_2;
    }
    public String getTime_3() {
        return Time_3;
    }
    public String getType() {
        return Type;
    }
}
