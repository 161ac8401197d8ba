/*
 * Shows a list of news items fetched as JSON from a backend, with an offline layout and retry
 * button when there is no connection. onCreate checks connectivity and either calls connected,
 * which shows the content, loads an ad and sends the request, or countTimer, which checks once
 * more and otherwise shows the retry layout after two seconds. The retry button goes back through
 * countTimer. Parsed entries are appended to arrayList_news and shown through a rebuilt adapter.
 * The request queue is shared across fetches and stopped in onDestroy.
 */
package com.zaldavik.Activties;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.zaldavik.Adapters.CustomAdapter_listV_News;
import com.zaldavik.Internet_Connection;
import com.zaldavik.Items.ItemList_News;
import com.zaldavik.R;

import java.util.ArrayList;

import maes.tech.intentanim.CustomIntent;

import org.json.JSONArray;
import org.json.JSONObject;

public class News extends AppCompatActivity {

    ProgressBar progressBar_news;
    ListView listV_news;
    ArrayList<ItemList_News> arrayList_news;
    CustomAdapter_listV_News customAdapter_listV_news;

    /**
     * linear_news holds the news content and layout_connection the offline message; connected and
     * disConnected each show one of them and hide the other.
     */
    LinearLayout linear_news, layout_connection;
    /**
     * Created lazily on the first fetch, so it stays null if the screen never goes online;
     * onDestroy checks for that before stopping it.
     */
    RequestQueue requestQueue;
    String URL = "http://backend.example/phpFiles/MySQLi(ReceiveAllNews).php";

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        linear_news = (LinearLayout) findViewById(R.id.Relative_listChannels_news);
        layout_connection = (LinearLayout) findViewById(R.id.layout_connection_news);
        progressBar_news = (ProgressBar) findViewById(R.id.progressBar_news);
        progressBar_news.setVisibility(View.VISIBLE);

        arrayList_news = new ArrayList<>();
        listV_news = (ListView) findViewById(R.id.listV_news);

        // Online at start fetches right away; offline goes through countTimer, which rechecks
        // before waiting to show the retry layout.
        if (checkInternetConnection()) {
            connected();
        } else {
            countTimer();
        }
    }

    /**
     * The first call builds the screen's request queue, which onDestroy stops. The response must be
     * an object holding a "news" array, and each entry must have "news" and "img" strings.
     */
    private void Add_data_to_arrayList() {
        progressBar_news.setVisibility(View.VISIBLE);
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The spinner hides as soon as a response arrives, before parsing, so a malformed
                // reply leaves only the toast on screen.
                progressBar_news.setVisibility(View.GONE);
                try {
                    JSONArray jsonArray = response.getJSONArray("news");
                    for (int x = 0; x < jsonArray.length(); x++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(x);
                        String news = jsonObject.getString("news");
                        String img = jsonObject.getString("img");
                        // The adapter is rebuilt after each appended entry, so every item parsed
                        // before a failing entry stays visible; an entry missing "news" or "img"
                        // jumps to the catch.
                        arrayList_news.add(new ItemList_News(img, news));
                        reFreshListView_news();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "خطأ اثناء التحميل", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error shows the connection layout, whose button tries again.
                disConnected();
            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Shows the content area again and rechecks connectivity through countTimer, which either
     * fetches or returns to the retry layout two seconds later.
     */
    public void btn_connection_news_onClick(View view) {
        linear_news.setVisibility(View.VISIBLE);
        layout_connection.setVisibility(View.GONE);
        countTimer();
    }

    private void reFreshListView_news() {
        // Each call sets a new adapter over the same list rather than notifying the old one of
        // changes.
        customAdapter_listV_news = new CustomAdapter_listV_News(getApplicationContext(), R.layout.custom_listview_news, arrayList_news);
        listV_news.setAdapter(customAdapter_listV_news);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatching so no further responses reach this destroyed
        // screen.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fade transition is applied after the default back handling has finished the
        // activity.
        CustomIntent.customType(News.this, getString(R.string.fadein_to_fadeout));
    }

    /**
     * Called only from connected, so an ad is requested only on the online path.
     */
    private void Ads_admobe() {
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private Boolean checkInternetConnection() {
        boolean isNetworkAvialble;
        Internet_Connection internet_connection = new Internet_Connection(getApplicationContext());

        if (internet_connection.isConnectingToInternet()) {
            isNetworkAvialble = true;
        } else {
            isNetworkAvialble = false;
        }
        return isNetworkAvialble;

    }

    /**
     * Used both at startup when offline and by the retry button; if the network has come back it
     * loads at once instead of waiting.
     */
    private void countTimer() {
        if (checkInternetConnection()) {
            connected();
        } else {

            // still offline: show the connection layout after a short delay
            new CountDownTimer(2000, 2000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    disConnected();
                }
            }.start();
        }
    }

    private void connected() {
        // The spinner is shown again because the fetch hides it only when a response arrives.
        linear_news.setVisibility(View.VISIBLE);
        layout_connection.setVisibility(View.GONE);
        progressBar_news.setVisibility(View.VISIBLE);
        Ads_admobe();
        Add_data_to_arrayList();
    }

    private void disConnected() {
        linear_news.setVisibility(View.GONE);
        layout_connection.setVisibility(View.VISIBLE);
    }
}
