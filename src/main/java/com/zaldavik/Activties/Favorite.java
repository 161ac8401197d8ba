/*
 * Lists the shows behind favorites kept in a local SQLite table, where each saved row holds an id
 * and a channel name. addAllItems reads every row and makes one backend request per row through a
 * shared Volley queue. Each JSON response adds shows to arrayList, which backs the list adapter. A
 * tap opens Episodes with the show's name, image and type, and a long press offers removal, which
 * deletes the row and reloads everything. Connection handling matches Episodes: a failed check or
 * request shows a connection layout whose button checks again.
 */
package com.zaldavik.Activties;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zaldavik.Adapters.CustomAdapter_listV_Fav;
import com.zaldavik.Database_Sqlite.DB_Fav_Item;
import com.zaldavik.Database_Sqlite.DB_Sqlite_Fav;
import com.zaldavik.Internet_Connection;
import com.zaldavik.Items.ItemList_Favorite;
import com.zaldavik.R;

import java.util.ArrayList;

import maes.tech.intentanim.CustomIntent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Favorite extends AppCompatActivity {

    RequestQueue requestQueue;
    ListView listView_Fav;
    TextView Fav_isNull;

    /**
     * Shows from all responses, indexed by list position for taps and for the context menu.
     */
    ArrayList<ItemList_Favorite> arrayList = new ArrayList<>();
    /**
     * Rows read from SQLite. addAllItems replaces the whole list on each call.
     */
    ArrayList<DB_Fav_Item> arrayList_DB_SQLite = new ArrayList<>();
    CustomAdapter_listV_Fav Adapter_Fav;
    LinearLayout linear_listChannels, layout_connection;

    DB_Sqlite_Fav db_sqlite_fav;
    String Channel_name = "";


    ProgressBar progressBar;
    private AdView mAdView;

    /**
     * Never assigned here.
     */
    String ID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        linear_listChannels = (LinearLayout) findViewById(R.id.linear_listChannels_fav);
        layout_connection = (LinearLayout) findViewById(R.id.layout_connection_fav);


        listView_Fav = (ListView) findViewById(R.id.listView_lyout_fav);
        Fav_isNull = (TextView) findViewById(R.id.Fav_isNull);
        db_sqlite_fav = new DB_Sqlite_Fav(getApplicationContext());

        progressBar = (ProgressBar) findViewById(R.id.progressBar_fav);
        // The spinner is hidden by the empty-table branch of addAllItems or by a successful
        // response.
        progressBar.setVisibility(View.VISIBLE);

        if (checkInternetConnection()) {
            connected();
        } else {
            countTimer();
        }

        registerForContextMenu(listView_Fav);

        listView_Fav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String Show_Name = arrayList.get(position).getShow_Name();
                String img = arrayList.get(position).getImg();
                String type = arrayList.get(position).getType();
                String show_type = "";

                // Maps the two known category values to their singular form for the Episodes
                // title. Any other type passes an empty string.
                if(type.equals("مسلسلات")){
                    show_type = "مسلسل";
                }else if(type.equals("برامج")){
                    show_type = "برنامج";
                }

                Intent intent = new Intent(getApplicationContext(), Episodes.class);
                intent.putExtra("Show_Name", Show_Name);
                intent.putExtra("Show_type", show_type);
                intent.putExtra("Show_img", img);
                startActivity(intent);
                CustomIntent.customType(Favorite.this,getString(R.string.left_to_right));
            }
        });
    }

    private void addAllItems() {
        // Clears the old list before it is replaced by the fresh selectAllItems result.
        if(arrayList_DB_SQLite.size() != 0){
            arrayList_DB_SQLite.clear();
        }
        arrayList_DB_SQLite = db_sqlite_fav.selectAllItems();
        for (int i = 0; i < arrayList_DB_SQLite.size(); i++) {
            addDataToArrayList(arrayList_DB_SQLite.get(i).getId(), arrayList_DB_SQLite.get(i).getChannel_name());
        }

        // With no saved rows no request is made, so the spinner is hidden here and the empty
        // message is shown instead. Otherwise the spinner stays until a response arrives.
        if(arrayList_DB_SQLite.size() == 0){
            listView_Fav.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            Fav_isNull.setVisibility(View.VISIBLE);
        }else{
            listView_Fav.setVisibility(View.VISIBLE);
            Fav_isNull.setVisibility(View.GONE);
        }
    }

    private void addDataToArrayList(int id, final String para_channel_name) {
        // addAllItems calls this once per saved row in a loop on the main thread. Volley delivers
        // responses on that thread too, so every clear happens before any response is added. The
        // list then gathers the shows of all favorites, in the order the responses arrive.
        if (arrayList.size() != 0) {
            arrayList.clear();
        }

        progressBar.setVisibility(View.VISIBLE);
        // Example: " My Channel" becomes "My_Channel". Only spaces are replaced; Uri.encode then
        // escapes the rest of the name for the query.
        String channel_name = para_channel_name.trim().replace(" ", "_");
        String url = "http://tvguide-backend.example/phpFiles/MySQLi(ReceiveAllFavorite).php?id=" + id + "&channel_name="+Uri.encode(channel_name);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressBar.setVisibility(View.GONE);

                try {
                    // Each item of "favorite" needs id, img, name, actors, three time fields and
                    // type. A missing key ends the loop, keeps earlier rows and shows the error
                    // toast.
                    JSONArray jsonArray = response.getJSONArray("favorite");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        int id = jsonObject.getInt("id");
                        String img = jsonObject.getString("img");
                        String name = jsonObject.getString("name");
                        String actors = jsonObject.getString("actors");
                        String time1 = jsonObject.getString("time1");
                        String time2 = jsonObject.getString("time2");
                        String time3 = jsonObject.getString("time3");
                        String type = jsonObject.getString("type");
                        // Keeps the untrimmed channel name from SQLite, so a later removal matches
                        // the stored row.
                        arrayList.add(new ItemList_Favorite(id, para_channel_name, img, name, actors, time1, time2, time3, type));
                        // Rebuilds the adapter after each added show.
                        reFreshListView();
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "خطأ اثناء التحميل", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request shows the connection layout, whose button reloads every favorite.
                disConnected();
            }
        });

        // Created on the first request and shared by the requests of every favorite row.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(jsonObjectRequest);
    }

    private void reFreshListView() {
        Adapter_Fav = new CustomAdapter_listV_Fav(getApplicationContext(), R.layout.custom_listview_fav, arrayList);
        listView_Fav.setAdapter(Adapter_Fav);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.context_menu_fav, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The position is the long-pressed row and indexes arrayList.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        if (item.getItemId() == R.id.removeFromFav) {
            int id = arrayList.get(menuInfo.position).getId();
            String channel_name = arrayList.get(menuInfo.position).getChannel_name();

            // The row is deleted by both id and channel name. The list is then cleared and the
            // adapter notified, so the old rows disappear before the reload.
            db_sqlite_fav.delete(id, channel_name);
            arrayList.clear();
            Adapter_Fav.notifyDataSetChanged();

            // Reloads every remaining favorite from SQLite and the backend, not just the removed
            // one.
            addAllItems();
        }

        return super.onContextItemSelected(item);
    }

    private void Ads_admobe() {
        // Runs on every call to connected(), so each retry that gets through starts a new ad load.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private Boolean checkInternetConnection() {
        Internet_Connection ic = new Internet_Connection(getApplicationContext());

        if (ic.isConnectingToInternet()) {
            return true;
        }

        return false;
    }

    private void countTimer() {
        if (checkInternetConnection()) {
            connected();
        } else {
            // A 2-second delay with an empty onTick, after which the connection layout shows
            // without another check.
            new CountDownTimer(2000, 2000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    disConnected();
                }
            }.start();
        }
    }

    private void connected() {
        linear_listChannels.setVisibility(View.VISIBLE);
        layout_connection.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        Ads_admobe();
        // Ads load first, then the favorites are read and their requests are queued.
        addAllItems();
    }

    private void disConnected() {
        linear_listChannels.setVisibility(View.GONE);
        layout_connection.setVisibility(View.VISIBLE);
    }

    public void btn_connection_onClick(View view) {
        linear_listChannels.setVisibility(View.VISIBLE);
        layout_connection.setVisibility(View.GONE);

        // Unlike the Episodes retry, this also shows the spinner while countTimer decides.
        progressBar.setVisibility(View.VISIBLE);

        countTimer();
    }

    @Override
    protected void onDestroy() {
        // Stops the shared queue, so pending favorite requests are not handled after the activity
        // ends.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Leaves with the fade transition.
        super.onBackPressed();
        CustomIntent.customType(this, getString(R.string.fadein_to_fadeout));
    }
}
