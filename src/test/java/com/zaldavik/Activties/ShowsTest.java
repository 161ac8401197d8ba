/*
 * Tests News, Episodes and Favorite against Backend's data: rows and their images, an episode tap
 * handing its video id on, and the message field that toggles and sends. It also covers Favorite's
 * empty, filled and removal states. Favorites are written straight into the database before the
 * screen opens.
 */
package com.zaldavik.Activties;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zaldavik.Database_Sqlite.DB_Fav_Item;
import com.zaldavik.Database_Sqlite.DB_Sqlite_Fav;
import com.zaldavik.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShowsTest extends HostCase {

    @Test
    public void newsListsTheNewsWithTheirImages() throws Exception {
        News news = Robolectric.setupActivity(News.class);
        // Two news rows from Backend's reply.
        waitFor(() -> count(news.listV_news) == 2);
        View first = row(news.listV_news, 0);
        assertEquals("انطلاق عرض مسلسل بيت العائلة فى أول أيام رمضان", text(first, R.id.txtV_news));
        ImageView image = first.findViewById(R.id.img_news);
        // Images load after the rows, so they are awaited on their own.
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void episodesListsTheShowsEpisodesPlaysOneAndSendsAMessage() throws Exception {
        Episodes episodes = open(Episodes.class, "Show_Name", "بيت العائلة", "Show_type", "مسلسل", "Show_img", "bait_alaela.png");
        // The title joins the type label and the show name.
        assertEquals("حلقات مسلسل بيت العائلة", episodes.txt_title.getText().toString());
        waitFor(() -> count(episodes.listView_Episodes) == 2);
        View second = row(episodes.listView_Episodes, 1);
        assertEquals("الحلقة 2", text(second, R.id.txtV_EpisodesNum));
        ImageView image = second.findViewById(R.id.imageV_channel_logo_layout_Episodes);
        waitFor(() -> image.getDrawable() != null);

        episodes.listView_Episodes.performItemClick(null, 1, 1);
        // Row 1 hands the second episode's video id to the screen it starts.
        assertEquals("bA1tEp0002", next(episodes).getStringExtra("video_id"));

        // Dispatcher count taken before the message's own queue is made.
        long threads = dispatchers();
        // The first tap only reveals the field; the second sends its text and hides it.
        episodes.btn_msg.performClick();
        assertEquals(View.VISIBLE, episodes.Etxt_msg.getVisibility());
        episodes.Etxt_msg.setText("مسلسل رائع");
        episodes.btn_msg.performClick();
        assertEquals(View.GONE, episodes.Etxt_msg.getVisibility());
        waitFor(() -> backend.messages.contains("مسلسل رائع"));
        // The message's queue stops once the reply is in.
        waitFor(() -> dispatchers() <= threads);
    }

    @Test
    public void emptyFavoritesSayTheListIsEmpty() {
        Favorite favorite = Robolectric.setupActivity(Favorite.class);
        // With nothing stored, the empty notice replaces the list.
        assertEquals(View.VISIBLE, favorite.Fav_isNull.getVisibility());
        assertEquals(View.GONE, favorite.listView_Fav.getVisibility());
    }

    @Test
    public void favoriteListsTheStoredShowsOpensOneAndRemovesOne() throws Exception {
        DB_Sqlite_Fav db = new DB_Sqlite_Fav(app);
        db.insert(new DB_Fav_Item(1, "Sport One"));
        db.insert(new DB_Fav_Item(3, "Sport One"));
        Favorite favorite = Robolectric.setupActivity(Favorite.class);
        waitFor(() -> count(favorite.listView_Fav) == 2);
        // The replies arrive in any order.
        int program = favorite.arrayList.get(0).getId() == 3 ? 0 : 1;

        favorite.listView_Fav.performItemClick(null, program, program);
        Intent opened = next(favorite);
        assertEquals(Episodes.class.getName(), opened.getComponent().getClassName());
        assertEquals("سهرة رمضان", opened.getStringExtra("Show_Name"));
        assertEquals("برنامج", opened.getStringExtra("Show_type"));
        assertEquals("sahrat_ramadan.png", opened.getStringExtra("Show_img"));

        // Removing deletes the row from the database as well as from the list.
        favorite.onContextItemSelected(contextItem(R.id.removeFromFav, program));
        waitFor(() -> count(favorite.listView_Fav) == 1 && favorite.arrayList.get(0).getId() == 1);
        assertEquals(1, db.selectAllItems().size());
    }
}
