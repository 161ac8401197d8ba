/*
 * Holds one show's id, image, name, actors and three time strings, assigned in the constructor and
 * read through getters.
 */
package com.zaldavik.Items;

public class ItemList_Moslslat {

    /**
     * Fields are package-private, so classes in com.zaldavik.Items can read or change them
     * directly, bypassing the getters.
     */
    int id;
    String img, Show_Name, Actors, Time_1, Time_2, Time_3 ;

    public ItemList_Moslslat(int id, String img, String show_Name, String actors, String time_1, String time_2, String time_3) {
        this.id = id;
        this.img = img;
        Show_Name = show_Name;
        Actors = actors;
        Time_1 = time_1;
        Time_2 = time_2;
        Time_3 = time_3;
    }

    public int getId() {
        return id;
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

}
