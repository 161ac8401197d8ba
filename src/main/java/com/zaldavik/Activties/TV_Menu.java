/*
 * Lists TV channels fetched as JSON and lets the user filter them by name and open one. Fetched
 * channels go into arrayList for the list view and their names into arrayList_Search_A_C for the
 * autocomplete box. Search_TV fills array_result_Search_onListV with matches and shows that list
 * instead, and both the list click handler and onBackPressed read that result list and the back
 * flag to know which list is on screen. connected fetches and loads an ad, while disConnected and
 * countTimer show the retry layout when offline.
 */
package com.zaldavik.Activties;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import com.zaldavik.Adapters.CustomAdapter_listV_TV;
import com.zaldavik.Internet_Connection;
import com.zaldavik.Items.ItemList_Tv;
import com.zaldavik.R;

import java.util.ArrayList;

import maes.tech.intentanim.CustomIntent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TV_Menu extends AppCompatActivity {

    ListView listV_Channels;
    LinearLayout linear_listChannels, layout_connection;
    ProgressBar progressBar;
    /**
     * Full channel list in response order; it backs the list view whenever no search result is
     * shown.
     */
    ArrayList<ItemList_Tv> arrayList;
    AutoCompleteTextView Etxt_search_channels;
    /**
     * Created lazily on the first fetch and stopped in onDestroy only if it exists.
     */
    RequestQueue requestQueue;
    String php_getallChannel_url = "http://backend.example/phpFiles/MySQLi(ReadAllChannels).php";
    /**
     * Matches of the last search; while it is non-empty, list positions refer to this list rather
     * than arrayList.
     */
    ArrayList<ItemList_Tv> array_result_Search_onListV;
    /**
     * Channel names only, appended in the same order as arrayList, feeding the autocomplete
     * suggestions.
     */
    ArrayList arrayList_Search_A_C;

    // 1 while search results are shown, so back restores the full list first
    int back = 0;

    TextView txtV_title, txtV_search;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv__menu);

        linear_listChannels = (LinearLayout) findViewById(R.id.linear_listChannels);
        layout_connection = (LinearLayout) findViewById(R.id.layout_connection_TV);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        txtV_title = (TextView) findViewById(R.id.txtV_title_layout_tv);
        txtV_search = (TextView) findViewById(R.id.txtV_goSearch_layout_Tv);
        Etxt_search_channels = (AutoCompleteTextView) findViewById(R.id.AC_txtV_layout_tv);
        listV_Channels = (ListView) findViewById(R.id.listView_lyout_tv);

        arrayList = new ArrayList<>();
        array_result_Search_onListV = new ArrayList<>();
        arrayList_Search_A_C = new ArrayList();
        array_result_Search_onListV.clear();

        // Online at start fetches right away; offline goes through countTimer, which rechecks
        // before showing the retry layout.
        if (checkInternetConnection()) {
            connected();
        } else {
            countTimer();
        }

        // Picking a suggestion puts its full name in the box and runs the same filter as the
        // search button.
        Etxt_search_channels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Search_TV();
            }
        });

        // Tapping the box empties it so the next query starts from blank.
        Etxt_search_channels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Etxt_search_channels.setText(null);
            }
        });

        // Position i indexes the search results whenever any exist, otherwise the full list,
        // matching the adapter last set by Search_TV or reFresh_ListV. The trimmed name is passed
        // to Moslslat_Parameg as the "channel_name" extra.
        listV_Channels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                String channel_name = "";
                if (array_result_Search_onListV.size() > 0) {
                    channel_name = array_result_Search_onListV.get(i).getChannel_name().trim();
                } else
                    channel_name = arrayList.get(i).getChannel_name().trim();

                Intent intent = new Intent(getApplicationContext(), Moslslat_Parameg.class);
                intent.putExtra("channel_name", channel_name);
                startActivity(intent);
                CustomIntent.customType(TV_Menu.this, getString(R.string.right_to_left));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After one restore back becomes 2, so the next press leaves the screen; a new search sets
        // it to 1 again.
        if (back == 1) {
            reFresh_ListV();
            array_result_Search_onListV.clear();
            Etxt_search_channels.setText(null);
            back++;
        } else {
            super.onBackPressed();
            CustomIntent.customType(TV_Menu.this, getString(R.string.fadein_to_fadeout));
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatching so no further responses reach this destroyed
        // screen.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Expects an object with an "allChannels" array whose entries carry "name", "code" and "logo"
     * strings. Only a JSONException is caught, showing a toast; a network or HTTP error goes to
     * disConnected.
     */
    public void add_data_to_listV() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, php_getallChannel_url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONArray jsonArray = response.getJSONArray("allChannels");
                            for (int x = 0; x < jsonArray.length(); x++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(x);
                                String channel_name = jsonObject.getString("name");
                                String channel_code = jsonObject.getString("code");
                                String channel_logo = jsonObject.getString("logo");
                                arrayList.add(new ItemList_Tv(channel_name, channel_code, channel_logo));
                                // Both adapters are rebuilt after each entry, so channels parsed
                                // before a failing entry remain listed and suggestable.
                                arrayList_Search_A_C.add(channel_name);
                                reFresh_ListV();
                                reFresh_arrayList_A_C();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(TV_Menu.this, "خطأ اثناء التحميل", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error shows the connection layout, whose button fetches again.
                disConnected();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Used both while loading and to undo a search, always over the full channel list.
     */
    public void reFresh_ListV() {
        CustomAdapter_listV_TV customAdapter_listV_tv = new CustomAdapter_listV_TV(getApplicationContext(), R.layout.custom_listview_tv_menu, arrayList);
        listV_Channels.setAdapter(customAdapter_listV_tv);
    }

    /**
     * Shows the list area again and rechecks connectivity through countTimer, which either fetches
     * or returns to the retry layout two seconds later.
     */
    public void btn_connection_onClick(View view) {
        linear_listChannels.setVisibility(View.VISIBLE);
        layout_connection.setVisibility(View.GONE);
        countTimer();
    }

    /**
     * Suggestions come from the name list built during the fetch.
     */
    public void reFresh_arrayList_A_C() {
        ArrayAdapter arrayAdapter = new ArrayAdapter(getApplicationContext(),
                R.layout.custom_a_c_textview, arrayList_Search_A_C);
        Etxt_search_channels.setAdapter(arrayAdapter);
    }

    public void txtV_goSearch_TV_onClick(View view) {
        Search_TV();
    }

    private void Search_TV() {
        array_result_Search_onListV.clear();

        // An empty query matches every channel, since contains("") is true for any string.
        String search_query = Etxt_search_channels.getText().toString().trim();

        for (int x = 0; x < arrayList.size(); x++) {

            String name_channel = arrayList.get(x).getChannel_name().trim();

            // The first test keeps matches of the exact case; the second lowercases both sides, so
            // "abc" also finds "ABC News".
            if (name_channel.contains(search_query) || name_channel.toLowerCase().contains(search_query.toLowerCase()))
                array_result_Search_onListV.add(arrayList.get(x));

        }

        CustomAdapter_listV_TV customAdapter_listV_tv = new CustomAdapter_listV_TV(getApplicationContext(),
                R.layout.custom_listview_tv_menu, array_result_Search_onListV);
        listV_Channels.setAdapter(customAdapter_listV_tv);
        // Marks the filtered view so the next back press restores the full list instead of
        // leaving.
        back = 1;
    }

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
     * loads at once.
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

    /**
     * The spinner is shown again because the fetch hides it only when a response arrives.
     */
    private void connected() {

        linear_listChannels.setVisibility(View.VISIBLE);
        layout_connection.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        add_data_to_listV();
        Ads_admobe();
    }

    private void disConnected() {
        linear_listChannels.setVisibility(View.GONE);
        layout_connection.setVisibility(View.VISIBLE);
    }
}
