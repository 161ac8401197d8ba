/*
 * Turns ItemList_Moslslat entries into list rows showing a show image, its actors, its name and
 * three time strings. On each call getView inflates a new row from the constructor's layout
 * resource and looks up six child views. It then sets the texts from the item at the given
 * position, while Picasso loads the image in the background from the series image folder plus the
 * item's image name. getCount reads the size of the same list object handed to ArrayAdapter.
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
import com.zaldavik.Items.ItemList_Moslslat;
import com.zaldavik.R;

import java.util.List;

public class CustomAdapter_listV_Moslslat extends ArrayAdapter {

    Context myContext;
    int myLayoutRes;
    List<ItemList_Moslslat> myList;

    public CustomAdapter_listV_Moslslat(@NonNull Context context, int resource, @NonNull List<ItemList_Moslslat> objects) {
        super(context, resource, objects);

        myContext = context;
        myLayoutRes = resource;
        myList = objects;
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(myLayoutRes , parent , false);

        // Unlike the favorites row, this layout has no channel name view; the six ids must all
        // exist in the inflated layout, or the setText and into calls fail on null.
        ImageView img_Show = view.findViewById(R.id.img_Show);
        TextView txtV_showActors = view.findViewById(R.id.txtV_showActors);
        TextView txtV_showName = view.findViewById(R.id.txtV_showName);
        TextView txtV_Time1 = view.findViewById(R.id.txtV_Time1);
        TextView txtV_Time2 = view.findViewById(R.id.txtV_Time2);
        TextView txtV_Time3 = view.findViewById(R.id.txtV_Time3);


        Picasso.with(getContext()).load("http://media-host.example/Image/Moslslat_Images/" + myList.get(position).getImg()).into(img_Show);
        txtV_showActors.setText(myList.get(position).getActors());
        txtV_showName.setText(myList.get(position).getShow_Name());
        txtV_Time1.setText(myList.get(position).getTime_1());
        txtV_Time2.setText(myList.get(position).getTime_2());
        txtV_Time3.setText(myList.get(position).getTime_3());


        return view;
    }

    @Override
    public int getCount() {
        return myList.size();
    }
}
