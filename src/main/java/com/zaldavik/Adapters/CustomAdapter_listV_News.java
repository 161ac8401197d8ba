/*
 * Shows news entries as list rows, each holding the item's news text and an image. For every
 * position, getView inflates the constructor's layout, sets the text, and asks Picasso to load the
 * picture from the news image folder plus the item's image file name. That load finishes later, so
 * the image view can stay empty for a moment.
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
import com.zaldavik.Items.ItemList_News;
import com.zaldavik.R;

import java.util.List;

public class CustomAdapter_listV_News extends ArrayAdapter {

    Context myContext;
    int myLayoutRes;
    List<ItemList_News> myList;

    public CustomAdapter_listV_News(@NonNull Context context, int resource, @NonNull List<ItemList_News> objects) {
        super(context, resource, objects);

        myContext = context;
        myLayoutRes = resource;
        myList = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(myLayoutRes , parent , false);

        TextView txtV_news = view.findViewById(R.id.txtV_news);
        ImageView img_news = view.findViewById(R.id.img_news);

        txtV_news.setText(myList.get(position).getNews());
        Picasso.with(getContext()).load("http://media-host.example/Image/news/" + myList.get(position).getImg()).into(img_news);

        return view;
    }

    @Override
    public int getCount() {
        // The size comes from the list reference kept by this class, which is the same list given
        // to ArrayAdapter.
        return myList.size();
    }
}
