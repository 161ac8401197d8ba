/*
 * Shows the episodes of one show, named by the intent extras, and plays a tapped episode in the
 * standalone YouTube player. When a connection check passes, connected() switches to the list
 * layout, asks the backend for the episode JSON through a shared Volley queue and loads a banner
 * ad. The response fills arrayList, which backs the list adapter. If the check fails, a 2-second
 * timer shows the connection layout, and its button runs the check again. A message box, opened
 * and closed by btn_MSG_onClick, posts its text on a separate queue when closed.
 */
package com.zaldavik.Activties;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.zaldavik.Adapters.CustomAdapter_Episodes;
import com.zaldavik.Internet_Connection;
import com.zaldavik.Items.ItemList_Episodes;
import com.zaldavik.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import maes.tech.intentanim.CustomIntent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Episodes extends AppCompatActivity {

    ListView listView_Episodes;
    /**
     * Episodes in list order. The adapter is built over this list, so a tapped row's position
     * indexes it directly.
     */
    ArrayList<ItemList_Episodes> arrayList;
    LinearLayout linear_Episodes, layout_connection_Episodes;
    TextView txt_title;
    ProgressBar progressBar;
    private AdView mAdView;
    EditText Etxt_msg;
    ImageButton btn_msg;

    /**
     * Created on first use in add_data_to_listV, reused by later retries, and stopped in
     * onDestroy.
     */
    RequestQueue requestQueue;

    /**
     * Set from intent extras in onCreate. Video_Code is overwritten for each parsed episode and
     * ends as the code of the last one.
     */
    String Show_Name = "", Show_type = "", Show_img = "", Video_Code = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_episodes);

        Etxt_msg = (EditText) findViewById(R.id.Etxt_msg);
        btn_msg = (ImageButton) findViewById(R.id.btn_msg);
        txt_title = (TextView) findViewById(R.id.txtV_Episods);
        listView_Episodes = (ListView) findViewById(R.id.listView_Episodes);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_Episodes);
        // The spinner shows from the start, and only the success listener of the episode request
        // hides it.
        progressBar.setVisibility(View.VISIBLE);
        arrayList = new ArrayList<>();
        linear_Episodes = (LinearLayout) findViewById(R.id.linear_Episodes);
        layout_connection_Episodes = (LinearLayout) findViewById(R.id.layout_connection_Episodes);

        // The message box starts hidden. The button shows the message icon while the box is hidden
        // and the send icon while it is open.
        Etxt_msg.setVisibility(View.GONE);
        btn_msg.setBackgroundResource(R.drawable.icon_msg);

        Intent in = getIntent();
        Show_Name = in.getStringExtra("Show_Name");
        Show_type = in.getStringExtra("Show_type");
        Show_img = in.getStringExtra("Show_img");

        txt_title.setText("حلقات " + Show_type + " " + Show_Name);

        // If this check fails, countTimer checks once more at once before it starts its 2-second
        // wait.
        if (checkInternetConnection()) {
            connected();
        } else {
            countTimer();
        }

        listView_Episodes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A tap on an episode also closes an open message box, so it never stays over the
                // player.
                if(Etxt_msg.getVisibility() == View.VISIBLE){
                    Etxt_msg.setVisibility(View.GONE);
                    btn_msg.setBackgroundResource(R.drawable.icon_msg);
                }

                String Video_code = arrayList.get(position).getVideo_Code();

                // Plays the video code of the tapped row, using the API key from the string
                // resources.
                Intent i = YouTubeStandalonePlayer.createVideoIntent(Episodes.this,getString(R.string.Google_API_Key),Video_code);
                startActivity(i);
            }
        });
    }

    public void add_data_to_listV() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Example: " My Show" is trimmed and becomes "My_Show_episode". Only spaces are replaced,
        // and URLEncoder escapes the rest for the query.
        String Show_Name_in_DB = Show_Name.trim().replace(" ", "_") + "_episode";
        String url = "";
        try {
            url = "http://tvguide-backend.example/phpFiles/MySQLi(getAllEpisodes).php?Show_Name=" + URLEncoder.encode(Show_Name_in_DB, "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressBar.setVisibility(View.GONE);
                try {
                    // Each item of "Episodes" needs "Episode_Name" and "Video_code". A missing key
                    // throws, which ends the loop, keeps the rows already added and shows the
                    // error toast.
                    JSONArray jsonArray = response.getJSONArray("Episodes");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String Episode_Name = jsonObject.getString("Episode_Name");
                        String Video_code = jsonObject.getString("Video_code");

                        // Every row carries the show image from the intent, not an image from the
                        // response.
                        arrayList.add(new ItemList_Episodes(Episode_Name, Video_code, Show_img));
                        Video_Code = Video_code;
                        // Runs after each added episode, so the adapter is rebuilt once per row.
                        reFresh_ListV();
                    }
                } catch (JSONException e) {
                    Toast.makeText(Episodes.this, "خطأ اثناء التحميل", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request shows the connection layout, whose button sends it again.
                disConnected();
            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    public void reFresh_ListV() {
        // Each call makes a new adapter over the same arrayList, and the list view then shows its
        // current contents.
        CustomAdapter_Episodes customAdapter = new CustomAdapter_Episodes(getApplicationContext(), R.layout.custom_listview_episodes, arrayList); //instantiate adapter for listV
        listView_Episodes.setAdapter(customAdapter); // setting the listV with CustomAdapter
    }

    private void Ads_admobe() {
        // Runs on every call to connected(), so each successful retry starts a new ad load.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private Boolean checkInternetConnection() {
        // The result is whatever Internet_Connection.isConnectingToInternet reports, returned
        // boxed.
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
            // Total and interval are both 2000 ms and onTick is empty, so this only delays showing
            // the connection layout by 2 seconds. It does not check again once the wait ends.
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
        linear_Episodes.setVisibility(View.VISIBLE);
        layout_connection_Episodes.setVisibility(View.GONE);

        progressBar.setVisibility(View.VISIBLE);

        // The episode request is queued before the ad loads. Both calls return at once and their
        // results arrive later.
        add_data_to_listV();
        Ads_admobe();
    }

    private void disConnected() {
        linear_Episodes.setVisibility(View.GONE);
        layout_connection_Episodes.setVisibility(View.VISIBLE);
    }


    public void btn_connection_onClick(View view) {
        // Shows the list layout while countTimer decides. If the device is still offline, the
        // connection layout comes back after 2 seconds.
        linear_Episodes.setVisibility(View.VISIBLE);
        layout_connection_Episodes.setVisibility(View.GONE);

        countTimer();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers, so queued episode requests are not handled after the
        // activity ends.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open message box. Only a back press with the box closed
        // leaves the screen, using the right-to-left transition.
        if(Etxt_msg.getVisibility() == View.VISIBLE){
            Etxt_msg.setVisibility(View.GONE);
            btn_msg.setBackgroundResource(R.drawable.icon_msg);
        }else{
            super.onBackPressed();
            CustomIntent.customType(this, getString(R.string.right_to_left));
        }
    }

    public void btn_MSG_onClick(View view) {
        // Opening the box clears old text and swaps in the send icon. Closing it hides the box,
        // restores the icon and sends the text.
        if (Etxt_msg.getVisibility() == View.GONE) {
            Etxt_msg.setText(null);
            Etxt_msg.setVisibility(View.VISIBLE);
            btn_msg.setBackgroundResource(R.drawable.icon_send_msg);
        } else {
            Etxt_msg.setVisibility(View.GONE);
            btn_msg.setBackgroundResource(R.drawable.icon_msg);
            // The thanks toast is shown before sending and whatever the outcome, since both
            // response listeners below only stop the message's queue.
            Toast.makeText(this, "شكرا لإرسال رسالتك :)", Toast.LENGTH_SHORT).show();

            send_MSG();
        }
    }

    private void send_MSG() {
        // The text is read here, after the box is hidden. Hiding does not clear it, so what was
        // typed is still sent.
        final String MSG = Etxt_msg.getText().toString();
        // The message has its own queue, so leaving the screen does not stop it being sent.
        final RequestQueue requestQueue_msg = Volley.newRequestQueue(getApplicationContext());
        final String URL_send_messages = "http://tvguide-backend.example/phpFiles/MySQLi(SendMessages).php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_send_messages, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Each listener stops the message's own queue so its threads end after this single
                // request.
                requestQueue_msg.stop();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue_msg.stop();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sends the text as the form field "message" in the POST body.
                Map<String, String> params = new HashMap<>();
                params.put("message", MSG);
                return params;
            }
        };

        requestQueue_msg.add(stringRequest);
    }
}
