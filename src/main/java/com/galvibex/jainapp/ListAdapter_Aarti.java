/*
 * Backs a list of aarti entries in which each row shows a one-based number, a title from data, a
 * subtitle from subdata, a star glyph and an options glyph. The star is filled when the row's
 * title belongs to a record whose identifier is also among the favourite identifiers read through
 * getType; this is found by matching identifiers, then comparing titles via getContent. Tapping
 * the options glyph opens two bottom popups, a full-screen backing window and a menu. The menu's
 * actions open the entry, toggle its favourite, share it or report it. Each action first looks the
 * record up by the row's title, then resets the glyph and dismisses both popups; database handles
 * are opened and closed around each read.
 */
package com.galvibex.jainapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter_Aarti extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    List<String> data;
    List<String> subdata;

    /**
     * data and subdata are parallel lists: getView indexes both by position, so subdata needs at
     * least as many items as data.
     */
    ListAdapter_Aarti(Context context, List<String> data, List<String> subdata) {
        ctx = context;
        this.data = data;
        this.subdata = subdata;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;

    /**
     * Favourite identifiers gathered by the favourite toggle; a fresh list is made each time the
     * options popup opens.
     */
    ArrayList<String> get_data;
    Bhaktamar_database sqlite_obj;
    /**
     * Shared by every row: getView replaces them on each call and the popup clears and refills
     * them, so they hold whatever the last row drawn or popup opened loaded.
     */
    ArrayList<String> get_aarti_data,get_fev_data;

    /**
     * Hex strings are parsed to code points, later cast to char and shown as single glyphs from
     * flaticon.ttf.
     */
    int blank_fev = Integer.parseInt("f10f" , 16);// unicode to integer format for favourite blank logo
    int fill_fev = Integer.parseInt("f106" , 16);// unicode to integer format for favourite fill logo
    int blank_option = Integer.parseInt("f107" , 16);
    int fill_option = Integer.parseInt("f10e" , 16);
    int open = Integer.parseInt("E008" , 16); // unicode to integer format
    int download = Integer.parseInt("E001" , 16);// unicode to integer format
    int share =  Integer.parseInt("E00C" , 16);// unicode to integer format
    /**
     * Table name passed to every query here and to the report dialog.
     */
    String table_name = "aarti";

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across changes to data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Recycled rows are reused as is; every child view is set again below, so no text carries
        // over from the previous row.
        View view = convertView;
        if (view == null)
        {
            view = lInflater.inflate(R.layout.list_item, parent, false);
        }

        // A new database helper and new lists are made for each bound row, and the popup listeners
        // of this row read these same fields.
        sqlite_obj = new Bhaktamar_database(ctx);
        get_aarti_data = new ArrayList<>();
        get_fev_data = new ArrayList<>();

        Typeface flaticon = Typeface.createFromAsset(ctx.getAssets(), "flaticon.ttf");

        TextView Title_Number;
        final TextView Title_Text,Subtitle;
        final TextView Star;
        TextView Open_text;

        // Shown numbers are one-based: position 0 shows "1." followed by a tab.
        int pos = position + 1;
        Title_Number = (TextView) view.findViewById(R.id.number);
        Title_Number.setText(pos + "." +"\t");

        Title_Text = (TextView) view.findViewById(R.id.title);
        final String input = data.get(position);

        Title_Text.setText(data.get(position));

        // A view must be selected for a marquee ellipsize, if the layout uses one, to scroll the
        // title.
        Title_Text.setSelected(true);

        Title_Text.setTypeface(null, Typeface.BOLD);

        Subtitle = (TextView) view.findViewById(R.id.subtitle);
        Subtitle.setText(subdata.get(position));

        Star = (TextView) view.findViewById(R.id.star);
        Star.setTypeface(flaticon);

        // Two one-character spannables are built for the star: the blank glyph in translucent
        // black and the filled glyph in rgb(172,119,6). Spans run from 0 to 1 to cover that single
        // char.
        final SpannableStringBuilder blank_fav = new SpannableStringBuilder("" + (char) blank_fev);
        blank_fav.setSpan(new CustomTypefaceSpan("", flaticon), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        final ForegroundColorSpan fcssfev = new ForegroundColorSpan(Color.argb(200, 0, 0, 0));
        blank_fav.setSpan(fcssfev, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        final SpannableStringBuilder fiil_fv = new SpannableStringBuilder("" + (char) fill_fev);
        fiil_fv.setSpan(new CustomTypefaceSpan("", flaticon), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        final ForegroundColorSpan fcss = new ForegroundColorSpan(Color.rgb(172, 119, 6));
        fiil_fv.setSpan(fcss, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // read databases for favourites
        sqlite_obj.open();
        // Collects the identifier of every aarti record, to be matched against favourites below.
        Cursor c = sqlite_obj.getALLData(table_name);
        if(c != null)
        {
            if(c.moveToFirst())
            {
                do
                {
                    String identifier = c.getString(c.getColumnIndex("identifier"));
                    get_aarti_data.add(identifier);
                }while(c.moveToNext());
            }
        }
        // Identifiers from getType's cursor are the ones treated as favourites.
        Cursor cursor = sqlite_obj.getType();
        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                do
                {
                    String identifier = cursor.getString(cursor.getColumnIndex("identifier"));
                    get_fev_data.add(identifier);
                }while(cursor.moveToNext());

            }
        }

        c.close(); cursor.close();
        sqlite_obj.close();

        // With no favourites at all the star is simply blank.
        if (get_fev_data.size() < 1)
        {
            Star.setText(blank_fav);
        }
        else
        {
            // The star starts blank. For each aarti identifier that also appears among favourites,
            // its record is loaded and the star is filled if its title equals this row's title.
            // For example, with favourites {a3}, a row whose title equals a3's title gets the
            // filled glyph.
            Star.setText(blank_fav);
            for (int j = 0; j < get_aarti_data.size(); j++)
            {
                for (int i = 0; i < get_fev_data.size(); i++)
                {
                    if (get_aarti_data.get(j).equals(get_fev_data.get(i)))
                    {
                        String id = get_aarti_data.get(j);
                        sqlite_obj.open();
                        Cursor c1 = sqlite_obj.getContent(table_name, id);
                        if (c1 != null)
                        {
                            if (c1.moveToFirst())
                            {
                                do {
                                    String title = c1.getString(c1.getColumnIndex("title"));
                                    if (title.equals(input))
                                    {
                                        Star.setText(fiil_fv);
                                    }
                                } while (c1.moveToNext());
                            }
                        }
                        c1.close();
                        sqlite_obj.close();
                        // Leaves the inner loop after the first match; the outer loop goes on to
                        // the next aarti identifier.
                        break;
                    }
                    // When j equals this row's position and the identifier at i does not match,
                    // the star is set blank again; a later j can still fill it.
                    if (position == j)
                    {
                        Star.setText(blank_fav);
                    }
                }
            }
        } // End of read databases for favourites

        // The options glyph shows blank (alpha 180) at rest and the filled variant (alpha 200)
        // while the popup is open; each popup action sets it back to blank.
        Open_text = (TextView) view.findViewById(R.id.openview);
        Open_text.setTypeface(flaticon);
        final SpannableStringBuilder blank_opt = new SpannableStringBuilder("" + (char) blank_option);
        blank_opt.setSpan(new CustomTypefaceSpan("",flaticon), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan blank_opt_color = new ForegroundColorSpan(Color.argb(180,0, 0, 0));
        blank_opt.setSpan(blank_opt_color, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        Open_text.setText(blank_opt);
        final SpannableStringBuilder fill_opt = new SpannableStringBuilder("" + (char) fill_option);
        fill_opt.setSpan(new CustomTypefaceSpan("",flaticon), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan fill_opt_color = new ForegroundColorSpan(Color.argb(200, 0, 0, 0));
        fill_opt.setSpan(fill_opt_color, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        Open_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A fresh list for this popup's favourite toggle, so identifiers from earlier
                // opens are not reused.
                get_data = new ArrayList<>();
                get_data.clear();

                Open_text.setText(fill_opt);

                // Hides any soft keyboard before the popups are laid out at the bottom of the
                // window.
                InputMethodManager imm = (InputMethodManager)
                        ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Open_text.getWindowToken(), 0);

                LayoutInflater inflater1 = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);

                View dummy = inflater1.inflate(R.layout.popup_layout_1,null);

                // This window shares its size with its layout, full screen, and is shown before
                // the menu so that it lies beneath it.
                final PopupWindow pwindo_h = new PopupWindow(dummy, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);


                LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.popup_layout,(ViewGroup) v.findViewById(R.id.popup));

                final PopupWindow popup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                ImageView imageView = (ImageView) layout.findViewById(R.id.image);
                imageView.setBackgroundResource(R.drawable.aarti);
                TextView textView1;
                TextView textView;
                TextView favtext;

                textView = (TextView) layout.findViewById(R.id.textView2);
                textView1 = (TextView) layout.findViewById(R.id.textView1);
                favtext = (TextView) layout.findViewById(R.id.favtext);


                // Title and subtitle come from the first row matching the row's title; if none
                // matches they stay null and the headings show empty.
                String Title = null,subtitle=null;
                String Title_Aarti = Title_Text.getText().toString();

                sqlite_obj.open();
                Cursor c = sqlite_obj.getALL(table_name, Title_Aarti);
                // The break makes this loop body run at most once, so only the first row is read.
                while (c.moveToFirst())
                {
                    subtitle = c.getString(c.getColumnIndexOrThrow("subtitle"));
                    Title = c.getString(c.getColumnIndex("title"));
                    break;
                }

                textView1.setText(Title);
                textView.setText(subtitle);

                // Read favourites data from database for change favourite text (favtext)
                sqlite_obj.open();
                get_aarti_data.clear(); get_fev_data.clear();
                Cursor c1 = sqlite_obj.getALLData(table_name);
                if (c1 != null)
                {
                    if (c1.moveToFirst())
                    {
                        do
                        {
                            String identifier = c1.getString(c1.getColumnIndex("identifier"));
                            get_aarti_data.add(identifier);
                        }while (c1.moveToNext());
                    }
                }
                Cursor cursor = sqlite_obj.getType();
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            String identifier = cursor.getString(cursor.getColumnIndex("identifier"));
                            get_fev_data.add(identifier);
                        } while (cursor.moveToNext());

                    }
                }

                // Closes the title lookup cursor from above together with the two list cursors.
                c.close(); c1.close(); cursor.close();
                sqlite_obj.close();
                if (get_fev_data.size() < 1)
                {
                    favtext.setText(R.string.fvrt);
                }
                else
                {
                    for (int j = 0; j < get_aarti_data.size(); j++)
                    {
                        for (int si = 0; si < get_fev_data.size(); si++)
                        {
                            if (get_aarti_data.get(j).equals(get_fev_data.get(si)))
                            {
                                String id = get_aarti_data.get(j);
                                sqlite_obj.open();
                                Cursor c2 = sqlite_obj.getContent(table_name,id);
                                if(c2 != null) {
                                    if (c2.moveToFirst()) {
                                        do {
                                            String title = c2.getString(c2.getColumnIndex("title"));
                                            if (title.equals(input))
                                            {
                                                favtext.setText("UnFavourite");
                                            }
                                        } while (c2.moveToNext());
                                    }
                                }

                                c2.close();
                                sqlite_obj.close();

                                break;
                            }
                            // Same position rule as for the star: the label returns to
                            // R.string.fvrt when j equals the position and the identifier at i is
                            // not a favourite.
                            if (position == j)
                            {
                                favtext.setText(R.string.fvrt);
                            }
                        }
                    }
                }//End of favourite database read

                LinearLayout open = (LinearLayout) layout.findViewById(R.id.open1);
                open.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Finds the identifier by the row's title and passes it to DetailActivity
                        // as "content", with "Aarti" as "type"; if no row matches, it stays null.
                        String identity = null;
                        String Title_Aarti = Title_Text.getText().toString();
                        sqlite_obj.open();
                        Cursor c = sqlite_obj.getALL(table_name, Title_Aarti);
                        while(c.moveToFirst()){
                            identity = c.getString(c.getColumnIndex("identifier"));
                            break;
                        }
                        c.close();
                        sqlite_obj.close();

                        Intent detail_activity = new Intent(ctx, DetailActivity.class );

                        Bundle extras = new Bundle();
                        extras.putString("type","Aarti");
                        extras.putString("content", identity);
                        detail_activity.putExtras(extras);
                        ctx.startActivity(detail_activity);
                        Open_text.setText(blank_opt);
                        popup.dismiss();
                        pwindo_h.dismiss();

                    }
                });

                LinearLayout fav = (LinearLayout) layout.findViewById(R.id.fav);
                fav.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Toggles the favourite: the row's identifier is looked up by title, then
                        // checked against the current favourite identifiers.
                        sqlite_obj.open();
                        String identity = null;
                        String Title_Aarti = Title_Text.getText().toString();
                        Cursor cursor1 = sqlite_obj.getALL(table_name, Title_Aarti);
                        while(cursor1.moveToFirst())
                        {
                            identity = cursor1.getString(cursor1.getColumnIndexOrThrow("identifier"));
                            break;
                        }

                        cursor1.close();
                        sqlite_obj.close();

                        sqlite_obj.open();
                        // This cursor stays open while the branches below run on the same handle,
                        // and it is closed only after them.
                        Cursor cursor = sqlite_obj.getType();
                        if (cursor != null) {
                            if (cursor.moveToFirst())
                            {
                                do
                                {
                                    String identifier = cursor.getString(cursor.getColumnIndex("identifier"));
                                    get_data.add(identifier);
                                } while (cursor.moveToNext());
                            }
                        }

                        // Already a favourite: the identifier is read again by title and removed
                        // with delete_Fav, and the star and label switch to their blank states.
                        if (get_data.contains(identity))
                        {
                            String identifier = null;
                            Cursor identifie = sqlite_obj.getALL(table_name, Title_Aarti);
                            while (identifie.moveToFirst())
                            {
                                identifier = identifie.getString(identifie.getColumnIndexOrThrow("identifier"));
                                break;
                            }
                            identifie.close();
                            sqlite_obj.delete_Fav(identifier);
                            // Keeps the shared favourite list in step with the deletion.
                            get_fev_data.remove(identifier);
                            favtext.setText(R.string.fvrt);
                            Star.setText(blank_fav);

                        } else
                        {
                            // Not a favourite: the record's "type" column is read, and copyData
                            // receives the title and that type.
                            String Type = null;
                            Cursor ide = sqlite_obj.getALL(table_name, Title_Aarti);
                            while (ide.moveToFirst()) {
                                Type = ide.getString(ide.getColumnIndex("type"));
                                break;
                            }
                            ide.close();

                            sqlite_obj.copyData(Title_Aarti, Type);
                            favtext.setText("UnFavourite");
                            Star.setText(fiil_fv);
                        }

                        cursor.close();
                        sqlite_obj.close();
                        Open_text.setText(blank_opt);
                        popup.dismiss();
                        pwindo_h.dismiss();
                    }
                });

                // Shares to one app only: setPackage limits the intent to that package, and if it
                // is not installed, startActivity throws ActivityNotFoundException and a toast is
                // shown instead.
                LinearLayout share_whats = (LinearLayout) layout.findViewById(R.id.share_whatsapp);
                share_whats.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String description = null, Title = null;
                        String Title_Aarti = Title_Text.getText().toString();
                        sqlite_obj.open();
                        Cursor c = sqlite_obj.getALL(table_name, Title_Aarti);
                        while (c.moveToFirst()) {
                            description = c.getString(c.getColumnIndex("description"));
                            Title = c.getString(c.getColumnIndex("title"));
                            break;
                        }
                        c.close();
                        sqlite_obj.close();
                        // Stored HTML is turned into styled text; joining it to strings below uses
                        // its plain text.
                        Spanned des = Html.fromHtml(description);
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.setPackage("com.whatsapp");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Jain App (Open it in Google Play Store to Download the Application)\n" + Title + "\n" + des);
                        try {
                            ctx.startActivity(sharingIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(ctx,
                                    "Whatsapp have not been installed.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        Open_text.setText(blank_opt);
                        popup.dismiss();
                        pwindo_h.dismiss();

                    }
                });

                // General share through a chooser, with a subject line and text starting with
                // "Aarti", the title and the plain description.
                LinearLayout Share = (LinearLayout) layout.findViewById(R.id.sh);
                Share.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String description = null, Title = null;
                        String Title_Aarti = Title_Text.getText().toString();
                        sqlite_obj.open();
                        Cursor c = sqlite_obj.getALL(table_name, Title_Aarti);
                        while (c.moveToFirst()) {
                            description = c.getString(c.getColumnIndex("description"));
                            Title = c.getString(c.getColumnIndex("title"));
                            break;
                        }
                        c.close();
                        sqlite_obj.close();
                        Spanned des = Html.fromHtml(description);
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareSub = "Jain App (Open it in Google Play Store to Download the Application)";
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Aarti \n" + Title + "\n" + des);
                        v.getContext().startActivity(Intent.createChooser(sharingIntent, "Share via"));

                        Open_text.setText(blank_opt);
                        popup.dismiss();
                        pwindo_h.dismiss();

                    }
                });

                LinearLayout Report = (LinearLayout) layout.findViewById(R.id.reportlayout);
                Report.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        sqlite_obj.open();
                        String identity = null;
                        String Title_Aarti = Title_Text.getText().toString();
                        Cursor cursor1 = sqlite_obj.getALL(table_name, Title_Aarti);

                        while(cursor1.moveToFirst())
                        {
                            identity = cursor1.getString(cursor1.getColumnIndexOrThrow("identifier"));
                            break;
                        }

                        cursor1.close();
                        sqlite_obj.close();

                        // Casts ctx to Activity, so the adapter must be built with an Activity
                        // context or this throws ClassCastException.
                        final ReportCustomDialog dialog = new ReportCustomDialog((Activity) ctx,Title_Aarti, table_name,identity);
                        dialog.show();
                        Open_text.setText(blank_opt);
                        popup.dismiss();
                        pwindo_h.dismiss();
                    }
                });

                // Closing only resets the glyph and dismisses both windows, without touching the
                // database.
                Button btnDismiss = (Button)layout.findViewById(R.id.close);
                btnDismiss.setOnClickListener(new Button.OnClickListener(){
                    @Override
                    public void onClick(View v)
                    {
                        Open_text.setText(blank_opt);
                        popup.dismiss();
                        pwindo_h.dismiss();

                    }
                });


                // The backing window ignores outside touches, while the menu is shown on top of it
                // with an animation.
                pwindo_h.setOutsideTouchable(false);
                pwindo_h.showAtLocation(Open_text, Gravity.BOTTOM, 0, 0);
                popup.setAnimationStyle(R.style.animationName);
                popup.showAtLocation(Open_text, Gravity.BOTTOM, 0, 0);
                // Focus is set after the menu is shown, and update() applies that change to the
                // window already on screen.
                popup.setFocusable(true);
                popup.update();
                popup.setOutsideTouchable(true);

            }
        });

        return view;
    }
}
