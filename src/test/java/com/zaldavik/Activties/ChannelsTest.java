/*
 * Drives the channel list and one channel's show screen against Backend's data: three channels, of
 * which Sport One has two series and one program. channels() waits for TV_Menu's list, and
 * sportOne() opens the first channel from it. The tests check rows, search and back, taps that
 * open Episodes, and adding a favorite that Favorite then lists.
 */
package com.zaldavik.Activties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.zaldavik.Database_Sqlite.DB_Sqlite_Fav;
import com.zaldavik.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChannelsTest extends HostCase {

    private TV_Menu channels() throws InterruptedException {
        TV_Menu tv = Robolectric.setupActivity(TV_Menu.class);
        // Three rows means the reply has arrived and the adapter is set.
        waitFor(() -> count(tv.listV_Channels) == 3);
        return tv;
    }

    @Test
    public void tvMenuListsTheChannelsWithTheirCodesAndLogos() throws Exception {
        TV_Menu tv = channels();
        ImageView logo = row(tv.listV_Channels, 1).findViewById(R.id.imageV_channel_logo_layout_customListV);
        assertEquals("MBC Masr", text(row(tv.listV_Channels, 1), R.id.txtV_channel_name_layout_customListV));
        assertEquals("11938 V 27500", text(row(tv.listV_Channels, 1), R.id.txtV_tardod_layout_customListV));
        // The logo arrives after the row, so its drawable is awaited separately.
        waitFor(() -> logo.getDrawable() != null);
    }

    @Test
    public void searchFiltersTheListAndBackRestoresItFirst() throws Exception {
        TV_Menu tv = channels();
        tv.Etxt_search_channels.setText("sport");
        click(tv, "بحث");
        assertEquals(1, count(tv.listV_Channels));
        // Back with a filter applied restores the full list instead of leaving.
        tv.onBackPressed();
        assertEquals(3, count(tv.listV_Channels));
        assertFalse(tv.isFinishing());

        // A chosen suggestion fills the field and searches at once.
        tv.Etxt_search_channels.setText("MBC Masr");
        tv.Etxt_search_channels.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals(1, count(tv.listV_Channels));
        tv.listV_Channels.performItemClick(null, 0, 0);
        Intent opened = next(tv);
        assertEquals(Moslslat_Parameg.class.getName(), opened.getComponent().getClassName());
        assertEquals("MBC Masr", opened.getStringExtra("channel_name"));

        tv.onBackPressed();
        // After another search, the first back clears the filter and only the second finishes the
        // screen.
        tv.onBackPressed();
        assertTrue(tv.isFinishing());
    }

    /** The screen of the channel Sport One, opened by tapping it in TV_Menu. */
    private Moslslat_Parameg sportOne() throws InterruptedException {
        TV_Menu tv = channels();
        // Row 0 is Sport One, so the intent carries channel_name Sport One.
        tv.listV_Channels.performItemClick(null, 0, 0);
        Moslslat_Parameg shows = Robolectric.buildActivity(Moslslat_Parameg.class, next(tv)).setup().get();
        waitFor(() -> count(shows.listView_Moslslat) == 2);
        return shows;
    }

    @Test
    public void showsListFillsForEachCategory() throws Exception {
        Moslslat_Parameg shows = sportOne();
        assertEquals("بيت العائلة", text(row(shows.listView_Moslslat, 0), R.id.txtV_showName));
        assertEquals("8:00 م", text(row(shows.listView_Moslslat, 0), R.id.txtV_Time1));
        click(shows, "برامج");
        waitFor(() -> count(shows.listView_Moslslat) == 1);
        assertEquals("سهرة رمضان", text(row(shows.listView_Moslslat, 0), R.id.txtV_showName));
        click(shows, "مسلسلات");
        waitFor(() -> count(shows.listView_Moslslat) == 2);
    }

    @Test
    public void tappingAShowOpensItsEpisodes() throws Exception {
        Moslslat_Parameg shows = sportOne();
        // Row 1 is a series, so Show_type is the singular label for series.
        shows.listView_Moslslat.performItemClick(null, 1, 1);
        Intent opened = next(shows);
        assertEquals(Episodes.class.getName(), opened.getComponent().getClassName());
        assertEquals("نجوم الليل", opened.getStringExtra("Show_Name"));
        assertEquals("مسلسل", opened.getStringExtra("Show_type"));
        assertEquals("nogoom_allail.png", opened.getStringExtra("Show_img"));
    }

    @Test
    public void addingAFavoriteStoresItOnceAndFavoriteListsIt() throws Exception {
        Moslslat_Parameg shows = sportOne();
        // The same row twice: the second call finds the pair stored and inserts nothing.
        shows.onContextItemSelected(contextItem(R.id.addToFav, 1));
        shows.onContextItemSelected(contextItem(R.id.addToFav, 1));
        assertEquals(1, new DB_Sqlite_Fav(app).selectAllItems().size());

        Favorite favorite = Robolectric.setupActivity(Favorite.class);
        // Favorite fetches each stored show to draw its row, so its list fills only after the
        // reply.
        waitFor(() -> count(favorite.listView_Fav) == 1);
        assertEquals("نجوم الليل", text(row(favorite.listView_Fav, 0), R.id.txtV_showName_fav));
        assertEquals("Sport One", text(row(favorite.listView_Fav, 0), R.id.txtV_channel_name_layout_fav));
    }
}
