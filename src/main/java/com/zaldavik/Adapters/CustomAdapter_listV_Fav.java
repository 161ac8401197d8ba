/*
 * Fills each row of the favorites list from an ItemList_Favorite. A new row is inflated from the
 * constructor's layout resource, and Picasso loads the show image in the background from a fixed
 * image folder plus the item's file name. Six text views receive the channel name, actors, show
 * name and three time strings. The adapter keeps its own reference to the list it passes to
 * ArrayAdapter, and both getCount and getView read that reference, so a position indexes straight
 * into it.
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
import com.zaldavik.Items.ItemList_Favorite;
import com.zaldavik.R;

import java.util.ArrayList;

public class CustomAdapter_listV_Fav extends ArrayAdapter {

   Context mContext;
   int mLayoutResId;
   ArrayList<ItemList_Favorite> mArrayList;

    public CustomAdapter_listV_Fav(@NonNull Context context, int resource, @NonNull ArrayList<ItemList_Favorite> objects) {
        super(context, resource, objects);

        mContext = context;
        mLayoutResId = resource;
        mArrayList = objects;

    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(mLayoutResId, parent ,false);

        // All seven ids must exist in the inflated layout, since each view is used without a null
        // check.
        ImageView img_Show = view.findViewById(R.id.img_Show_fav);
        TextView txtV_channel_name_layout_fav = view.findViewById(R.id.txtV_channel_name_layout_fav);
        TextView txtV_showActors = view.findViewById(R.id.txtV_showActors_fav);
        TextView txtV_showName = view.findViewById(R.id.txtV_showName_fav);
        TextView txtV_Time1 = view.findViewById(R.id.txtV_Time1_fav);
        TextView txtV_Time2 = view.findViewById(R.id.txtV_Time2_fav);
        TextView txtV_Time3 = view.findViewById(R.id.txtV_Time3_fav);


        Picasso.with(getContext()).load("http://media-host.example/Image/Moslslat_Images/" + mArrayList.get(position).getImg()).into(img_Show);
        txtV_channel_name_layout_fav.setText(mArrayList.get(position).getChannel_name());
        txtV_showActors.setText(mArrayList.get(position).getActors());
        txtV_showName.setText(mArrayList.get(position).getShow_Name());
        txtV_Time1.setText(mArrayList.get(position).getTime_1());
        txtV_Time2.setText(mArrayList.get(position).getTime_2());
        txtV_Time3.setText(mArrayList.get(position).getTime_3());

        return view;
    }

    @Override
    public int getCount() {
        // Counting from the shared list means items added to or removed from it show up after
        // notifyDataSetChanged without building a new adapter.
        return mArrayList.size();
    }
}
