package com.zaldavik.Database_Sqlite;

/**
 * One stored favorite: the show's id and the channel it was added from.
 */
public class DB_Fav_Item {

    private int id;
    private String channel_name;

    public DB_Fav_Item(int id, String channel_name) {
        this.id = id;
        this.channel_name = channel_name;
    }

    public int getId() {
        return id;
    }

    public String getChannel_name() {
        return channel_name;
    }
}
