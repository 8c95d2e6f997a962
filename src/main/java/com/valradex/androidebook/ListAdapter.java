/*
 * Adapts a list of Subject objects to rows of listview_items. Each row shows the subject name, the
 * full form passed through PersianDigitConverter.PerisanNumber, and a rank built from the row
 * position. Row views are recycled through a ViewItem holder kept in the view's tag. The list is
 * held by reference, so its current size and order decide what the ListView shows.
 */
package com.valradex.androidebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drfarhadi.tarh.R;

import java.util.List;

public class ListAdapter extends BaseAdapter
{

    Context context;
    List<Subject> subject_list;

    public ListAdapter(List<Subject> listValue, Context c)
    {
        context = c ;

        subject_list = listValue ;
    }

    @Override
    public int getCount()
    {

        return subject_list.size();
    }

    @Override
    public Object getItem(int position)
    {

        return subject_list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup)
    {

        ViewItem viewItem = null;

        // Views are looked up only when a row is first inflated; recycled rows reuse the holder,
        // so every field below is set again on each call.
        if(convertView == null)
        {

            viewItem = new ViewItem();

            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = layoutInflater.inflate(R.layout.listview_items, null);

            viewItem.SubUsername = convertView.findViewById(R.id.username);
            int theindex = Leaderboard.position;
            viewItem.SubNameTextView = convertView.findViewById(R.id.SubjectNameTextView);

            viewItem.SubFullFormTextView = convertView.findViewById(R.id.SubjectFullFormTextView);
            // Storing ViewItem instance in convertView by calling setTag() method.
            convertView.setTag(viewItem);

        }
        else
        {
            // If convertView is not null then retrieving ViewItem object using getTag() method.
            viewItem = (ViewItem) convertView.getTag();

        }

        viewItem.SubNameTextView.setText(subject_list.get(position).Subject_Name);
        viewItem.SubFullFormTextView.setText(PersianDigitConverter.PerisanNumber(subject_list.get(position).Subject_Full_Form));

        // The rank is one-based: position 0 yields ". 1", which then goes through PerisanNumber
        // before display.
        String test = ". "+(position+1);

        viewItem.SubUsername.setText(PersianDigitConverter.PerisanNumber(test));

        return convertView;
    }

}
