/*
 * Binds a list of episode items to list rows: each getView call inflates the layout resource given
 * to the constructor. It writes the item's episode name into a text view. It then has Picasso
 * fetch the item's channel logo into an image view, using a fixed image folder address plus the
 * logo's file name. The stored list is the same object handed to ArrayAdapter, so getCount follows
 * its current size.
 */
package com.zaldavik.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zaldavik.Items.ItemList_Episodes;
import com.zaldavik.R;

import java.util.List;

public class CustomAdapter_Episodes extends ArrayAdapter {

    Context myContext;
    int myLayoutRes;
    List<ItemList_Episodes> myList;

    public CustomAdapter_Episodes(@NonNull Context context, int resource, @NonNull List<ItemList_Episodes> objects) {
        super(context, resource, objects);

        myContext = context;
        myLayoutRes = resource;
        myList = objects;

    }



    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(myLayoutRes, parent , false);

        // Both ids must exist in the inflated layout, because the views are used without a null
        // check and setText or into would fail on null.
        TextView txtV_EpisodesNum = view.findViewById(R.id.txtV_EpisodesNum);
        ImageView imageV_channel_logo_layout_Episodes = view.findViewById(R.id.imageV_channel_logo_layout_Episodes);

        txtV_EpisodesNum.setText(myList.get(position).getEpisodes_Name());
        Picasso.with(getContext()).load("http://media-host.example/Image/Moslslat_Images/" + myList.get(position).getChannel_Logo()).into(imageV_channel_logo_layout_Episodes);


        return view;
    }

    @Override
    public int getCount() {
        return myList.size();
    }
}
