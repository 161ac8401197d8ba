/*
 * Shows one channel's shows in two categories, series and programs. It loads them from the backend
 * as JSON and draws them through CustomAdapter_listV_Moslslat. onCreate, the category buttons and
 * the retry button all reach the loader through a connection check. When online, connected()
 * switches to the list layout and sends one GET for the current channel_name and type. When
 * offline, countTimer shows the connection layout after 2 s. Fields type and arrayList are shared
 * state: type picks the category for the request and the Episodes label, and arrayList backs the
 * adapter, so list positions index it for taps and for the long-press favorite menu.
 */
package com.zaldavik.Activties;

import android.content.Intent;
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
import com.zaldavik.Adapters.CustomAdapter_listV_Moslslat;
import com.zaldavik.Database_Sqlite.DB_Fav_Item;
import com.zaldavik.Database_Sqlite.DB_Sqlite_Fav;
import com.zaldavik.Internet_Connection;
import com.zaldavik.Items.ItemList_Moslslat;
import com.zaldavik.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import maes.tech.intentanim.CustomIntent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists one channel's series or programs, fetched from the backend. The launching intent must
 * supply the extra channel_name, as TV_Menu does.
 */
public class Moslslat_Parameg extends AppCompatActivity {

    ListView listView_Moslslat;
    /**
     * Rows of the list, in reply order; the adapter is built over this same list, so a row's
     * position is its index here.
     */
    ArrayList<ItemList_Moslslat> arrayList;
    /**
     * linear_Moslslat holds the list and layout_connection_Moslslat the offline message with its
     * retry button; connected and disConnected switch between them.
     */
    LinearLayout linear_Moslslat, layout_connection_Moslslat;
    TextView txt_title;
    ProgressBar progressBar;
    private AdView mAdView;

    /**
     * Created on the first load and reused by every later one; it stays null until then, which
     * onDestroy checks.
     */
    RequestQueue requestQueue;
    DB_Sqlite_Fav db_sqlite_fav;

    // The category shown: مسلسلات (series) when the screen opens, or برامج (programs).
    String channel_name = "", type = "مسلسلات";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moslslat__parameg);

        txt_title = (TextView) findViewById(R.id.txtV_title_moslslat);
        listView_Moslslat = (ListView) findViewById(R.id.listView_moslslat);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_moslslat);
        progressBar.setVisibility(View.VISIBLE);
        arrayList = new ArrayList<>();
        linear_Moslslat = (LinearLayout) findViewById(R.id.linear_moslslat);
        layout_connection_Moslslat = (LinearLayout) findViewById(R.id.layout_connection_moslslat);
        db_sqlite_fav = new DB_Sqlite_Fav(getApplicationContext());

        channel_name = getIntent().getStringExtra("channel_name");
        txt_title.setText("قناة " + channel_name);

        // Online, the load starts at once; offline, countTimer checks again and, if still offline,
        // shows the connection layout 2 s later.
        if (checkInternetConnection()) {
            connected();
        } else {
            countTimer();
        }

        // The long-press menu provides addToFav.
        registerForContextMenu(listView_Moslslat);

        listView_Moslslat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Turns the plural category into the singular label used in the Episodes title.
                String show_type = type.equals("مسلسلات") ? "مسلسل" : "برنامج";

                // Positions index arrayList directly because reFresh_ListV gives the adapter this
                // same list.
                Intent intent = new Intent(getApplicationContext(), Episodes.class);
                intent.putExtra("Show_Name", arrayList.get(position).getShow_Name());
                intent.putExtra("Show_type", show_type);
                intent.putExtra("Show_img", arrayList.get(position).getImg());
                startActivity(intent);
                CustomIntent.customType(Moslslat_Parameg.this, getString(R.string.left_to_right));
            }
        });
    }

    /**
     * Sends one GET for the current channel_name and type and, on reply, appends each show to
     * arrayList and rebuilds the adapter; it never clears the list, so show_category clears it
     * before switching.
     */
    public void add_data_to_listV() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Example: "Sport One" becomes "Sport_One", as Favorite sends it.
        String url = "";
        try {
            // Spaces become underscores before encoding, so the channel part carries no plus
            // signs; both values are percent-encoded as UTF-8.
            url = "http://tvguide-backend.example/phpFiles/MySQLi(ReceiveAllShows).php?channel_name="
                    + URLEncoder.encode(channel_name.trim().replace(" ", "_"), "utf8") + "&type=" + URLEncoder.encode(type, "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Any successful reply hides the progress bar, even one that then fails to parse.
                progressBar.setVisibility(View.GONE);
                try {
                    // The reply must be an object with a shows array whose entries carry id, img,
                    // name, actors and time1 to time3; a missing key throws, which ends the loop,
                    // keeps the rows added so far and shows the toast.
                    JSONArray jsonArray = response.getJSONArray("shows");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        arrayList.add(new ItemList_Moslslat(jsonObject.getInt("id"), jsonObject.getString("img"),
                                jsonObject.getString("name"), jsonObject.getString("actors"), jsonObject.getString("time1"),
                                jsonObject.getString("time2"), jsonObject.getString("time3")));
                    }
                } catch (JSONException e) {
                    Toast.makeText(Moslslat_Parameg.this, "خطأ اثناء التحميل", Toast.LENGTH_SHORT).show();
                }
                // Runs after a full parse and after a failed one, so partly read results still
                // appear.
                reFresh_ListV();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this for network failures and for non-2xx replies such as 500; the
                // screen then waits for the retry button.
                disConnected();
            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Builds a new adapter over arrayList on every call instead of notifying the old one; with an
     * empty list it blanks the screen.
     */
    public void reFresh_ListV() {
        CustomAdapter_listV_Moslslat customAdapter = new CustomAdapter_listV_Moslslat(getApplicationContext(), R.layout.custom_listview_moslslat, arrayList);
        listView_Moslslat.setAdapter(customAdapter);
    }

    /**
     * Public with one View parameter, the form an android:onClick handler in a layout takes.
     */
    public void btn_moslslat_onClick(View view) {
        show_category("مسلسلات");
    }

    public void btn_parameg_onClick(View view) {
        show_category("برامج");
    }

    /**
     * type is set before the load, so the request and later Episodes labels use the new category.
     * Clearing and redrawing first keeps old rows from staying on screen or mixing with the new
     * reply. For example, switching Sport One from series to programs goes from 2 rows to none,
     * then to 1.
     */
    private void show_category(String category) {
        type = category;
        arrayList.clear();
        reFresh_ListV();
        countTimer();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.context_menu_moslslat, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // For a list registered with registerForContextMenu, the info's position is the pressed
        // row's index into arrayList.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        if (item.getItemId() == R.id.addToFav) {
            int id = arrayList.get(menuInfo.position).getId();

            // A favorite is the pair of show id and channel name, with the name as received and
            // its spaces kept; adding the same pair again only shows a toast, so a show is stored
            // once per channel.
            if (db_sqlite_fav.ItemIsExists(id, channel_name)) {
                Toast.makeText(this, "موجود بالفعل فى المفضلة", Toast.LENGTH_SHORT).show();
            } else {
                db_sqlite_fav.insert(new DB_Fav_Item(id, channel_name));
                Toast.makeText(this, "تمت الاضافة الى المفضلة", Toast.LENGTH_SHORT).show();
            }
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Runs on every connected(), so each successful check or category switch requests a new
     * banner.
     */
    private void Ads_admobe() {
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Reads the network state at the moment of the call; nothing is cached.
     */
    private Boolean checkInternetConnection() {
        Internet_Connection ic = new Internet_Connection(getApplicationContext());
        return ic.isConnectingToInternet();
    }

    /**
     * Online, it loads now. Offline, a single 2000 ms timer ends in disConnected without checking
     * the network again.
     */
    private void countTimer() {
        if (checkInternetConnection()) {
            connected();
        } else {
            // The interval equals the total time, so onTick does no work and only onFinish
            // matters.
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

    /**
     * Switches the layouts and shows the progress bar before sending, so the reply fills a visible
     * list.
     */
    private void connected() {
        linear_Moslslat.setVisibility(View.VISIBLE);
        layout_connection_Moslslat.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        add_data_to_listV();
        Ads_admobe();
    }

    private void disConnected() {
        linear_Moslslat.setVisibility(View.GONE);
        layout_connection_Moslslat.setVisibility(View.VISIBLE);
    }

    public void btn_connection_onClick(View view) {
        linear_Moslslat.setVisibility(View.VISIBLE);
        layout_connection_Moslslat.setVisibility(View.GONE);

        countTimer();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue ends its dispatcher threads; the null check covers a screen that
        // never got online and so never made a queue.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CustomIntent.customType(this, getString(R.string.left_to_right));
    }
}
