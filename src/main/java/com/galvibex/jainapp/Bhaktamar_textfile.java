/*
 * Shows one row of the bhaktamar table as formatted text. onCreateView reads the description of
 * every row in query order, picks the entry at the "current page" argument (default 0) and renders
 * its HTML into a single TextView.
 */
package com.galvibex.jainapp;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Bhaktamar_textfile extends Fragment {

    Bhaktamar_database sqlite_obj;
    private List<String> slok_data;
    int mCurrentPage = 0;
    String table_name = "bhaktamar";
    public Bhaktamar_textfile(){
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_textfile, container, false);
        sqlite_obj = new Bhaktamar_database(getActivity());
        slok_data = new ArrayList<String>();

        // The cursor is fully read and closed before the database is closed.
        sqlite_obj.open();
        slok_data.clear();
        Cursor c = sqlite_obj.getALLData(table_name);
        if (c != null && c.moveToFirst()) {
            do {
                String slok = c.getString(c.getColumnIndexOrThrow(sqlite_obj.KEY_DES));
                slok_data.add(slok);
            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();
        // getArguments must be non-null, and the page must be below the row count. With 10 rows,
        // pages 0 through 9 work, and 10 throws IndexOutOfBoundsException at the get below.
        mCurrentPage = this.getArguments().getInt("current page", 0);
        TextView bhaktamar_text = (TextView)v.findViewById(R.id.singaltext);
        bhaktamar_text.clearComposingText();
        String slok = slok_data.get(mCurrentPage);
        // Html.fromHtml turns tags in the description into styled text instead of showing them
        // literally.
        bhaktamar_text.setText(Html.fromHtml(slok));
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
