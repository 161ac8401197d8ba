/*
 * Lists TV channels: each row shows the channel name, the value returned by getTaradod, and the
 * channel logo. getView inflates the layout resource given to the constructor and reads the item
 * at the requested position from the stored list. It sets both texts, then hands Picasso the logo
 * address, built from the channel logo folder plus the item's image name, for loading in the
 * background.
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
import com.zaldavik.Items.ItemList_Tv;
import com.zaldavik.R;

import java.util.List;

public class CustomAdapter_listV_TV extends ArrayAdapter {

    Context myContext;
    int myLayoutRes;
    List<ItemList_Tv> myList;


    public CustomAdapter_listV_TV(@NonNull Context context, int resource, @NonNull List<ItemList_Tv> objects) {
        super(context, resource, objects);

        myContext=context;
        myLayoutRes=resource;
        myList=objects;


    }



    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        LayoutInflater layoutInflater=(LayoutInflater)myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=layoutInflater.inflate(myLayoutRes,parent,false);

        TextView txtV_channel_name_layout_customListV=view.findViewById(R.id.txtV_channel_name_layout_customListV);
        TextView txtV_tardod_layout_customListV=view.findViewById(R.id.txtV_tardod_layout_customListV);
        ImageView imageV_channel_logo_layout_customListV=view.findViewById(R.id.imageV_channel_logo_layout_customListV);


        txtV_channel_name_layout_customListV.setText(myList.get(position).getChannel_name());
        txtV_tardod_layout_customListV.setText(myList.get(position).getTaradod());

        // Picasso fills the image view after the download, so the row is returned before the logo
        // appears.
        Picasso.with(getContext()).load("http://media-host.example/Image/Channels_Logos/"+myList.get(position).getImg()).into(imageV_channel_logo_layout_customListV);

        return view;
    }

    @Override
    public int getCount() {
        // The count follows the stored list, the same object that was passed to the superclass.
        return myList.size();
    }
}
