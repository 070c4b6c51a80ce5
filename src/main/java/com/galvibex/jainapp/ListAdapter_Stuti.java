/*
 * Binds each stuti title and subtitle from two parallel lists into a list row with a number, a
 * favourite star and an options button, and builds a popup menu for that row when the button is
 * tapped. While binding a row it reads all stuti identifiers and the favourite identifiers from
 * Bhaktamar_database and matches them to decide whether the star is drawn filled or blank. The
 * popup repeats that check for its favourite label and offers opening the detail screen, toggling
 * the favourite, sharing, reporting and closing. Every handler finds the stuti again by its
 * displayed title text, and every action ends by dismissing both popup windows and restoring the
 * blank options glyph.
 */
package com.galvibex.jainapp;

import android.annotation.SuppressLint;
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Rows come from positions in data and subdata; the database is opened and closed around each
 * read, and no cursor outlives the method that opened it.
 */
public class ListAdapter_Stuti extends BaseAdapter {
    /**
     * Used for inflating, loading the icon font, system services and starting activities; the cast
     * in the report handler means it must be an Activity.
     */
    Context ctx;
    LayoutInflater lInflater;
    /**
     * Parallel lists: data holds row titles and subdata the subtitles at the same index, so
     * subdata must be at least as long as data or getView throws for later rows.
     */
    List<String> data,subdata;
    /**
     * Replaced with a new instance on every getView; the click listeners read this field when
     * clicked, so they use whichever instance the most recent bind created.
     */
    Bhaktamar_database sqlite_obj;
    /**
     * get_stuti_data and get_fev_data are refilled on each bind and each popup open and are shared
     * by all rows; get_data is rebuilt on every favourite toggle.
     */
    ArrayList<String> get_data,get_stuti_data,get_fev_data;
    /**
     * Each code is parsed from hex once per adapter and later cast to a single char when a glyph
     * string is built.
     */
    int blank_fev = Integer.parseInt("f10f", 16);//flaticon glyph for blank fev
    int fill_fev = Integer.parseInt("f106", 16);// flaticon glyph for fill fev
    int blank_option = Integer.parseInt("f107",16);//flaticon glyph for blank option
    int fill_option = Integer.parseInt("f10e",16);// flaticon glyph for open option
    int open = Integer.parseInt("E008",16);// glyph code for open
    int download = Integer.parseInt("E001",16);// glyph code for download
    int share = Integer.parseInt("E00C",16);// glyph code for share
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Table name passed to every query here and to the report dialog.
     */
    String table_name = "stuti";

    /**
     * The inflater is fetched once so getView need not ask for the system service per row.
     */
    ListAdapter_Stuti(Context context, List<String> data,List<String> subdata ) {
        ctx = context;
        this.data = data;
        this.subdata = subdata;
        lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // кол-во элементов
    @Override
    public int getCount() {
        // Row count follows data alone.
        return data.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    // пункт списка
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old text and glyphs, so every field below is set again on each
        // call, not only on first inflation.
        View view = convertView;
        if (view == null) {
            view = lInflater.inflate(R.layout.list_item, parent, false);
        }

        // A new database helper and empty lists are made on every bind, so each row queries the
        // whole stuti table and the favourites again.
        sqlite_obj = new Bhaktamar_database(ctx);
        get_stuti_data = new ArrayList<>();get_fev_data = new ArrayList<>();

        // The visible number is one-based: position 0 shows "1." followed by a tab.
        int pos = position;
        pos++;
        TextView Title_Number = (TextView) view.findViewById(R.id.number);

        Title_Number.setText(pos+".\t");
        final TextView Title_Text = (TextView) view.findViewById(R.id.title);
        // input is the row title kept for the listeners; favourite matching compares stored titles
        // against it.
        final String  input = data.get(position);
        Title_Text.setText(data.get(position));
        // Selection is what lets a TextView with marquee ellipsizing scroll its text.
        Title_Text.setSelected(true);
        Title_Text.setTypeface(null, Typeface.BOLD);
        final TextView Subtitle = (TextView) view.findViewById(R.id.subtitle);
        Subtitle.setText(subdata.get(position));
        // The font asset is loaded again on each bind; it is used both as the view typeface and
        // through CustomTypefaceSpan.
        Typeface flaticon = Typeface.createFromAsset(ctx.getAssets(), "flaticon.ttf");
        final TextView Star = (TextView) view.findViewById(R.id.star);
        Star.setTypeface(flaticon);
        // Each glyph string is one char long, so spans cover 0 to 1; alpha 200 of 255 draws the
        // blank star as translucent black, while the filled star gets an opaque colour.
        final SpannableStringBuilder blank_fv = new SpannableStringBuilder(Character.toString((char)blank_fev));
        blank_fv.setSpan(new CustomTypefaceSpan("", flaticon), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        blank_fv.setSpan(new ForegroundColorSpan(Color.argb(200, 0, 0, 0)),0,1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableStringBuilder fill_fv = new SpannableStringBuilder(Character.toString((char)fill_fev));
        fill_fv.setSpan(new CustomTypefaceSpan("", flaticon), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        fill_fv.setSpan(new ForegroundColorSpan(Color.rgb(172,119,6)),0,1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // All identifiers of the stuti table are collected, then the identifiers from getType,
        // which this adapter treats as the favourites, before the connection closes.
        sqlite_obj.open();
        Cursor c = sqlite_obj.getALLData(table_name);
        if (c != null ) {
            if  (c.moveToFirst()) {
                do {
                    // getColumnIndexOrThrow throws if the column is absent instead of returning
                    // -1.
                    String identifier = c.getString(c.getColumnIndexOrThrow("identifier"));
                    get_stuti_data.add(identifier);
                }while (c.moveToNext());
            }
        }
        Cursor cursor = sqlite_obj.getType();
        if (cursor != null ) {
            if  (cursor.moveToFirst()) {
                do {
                    String identifier = cursor.getString(cursor.getColumnIndexOrThrow("identifier"));
                    get_fev_data.add(identifier);
                }while (cursor.moveToNext());
            }
        }
        // Cursors are closed before the connection they came from.
        c.close(); cursor.close();
        sqlite_obj.close();
        // With no favourites the star stays blank and the matching below is skipped.
        if (get_fev_data.size() < 1){
            Star.setText(blank_fv);
        }
        else{
            // Blank is the default and only a match below fills it: for each stuti identifier also
            // found among the favourites, the rows stored under that id are fetched and the star
            // is filled if any title equals this row's title.
            Star.setText(blank_fv);
            for(int j=0;j < get_stuti_data.size();j++) {
                for(int i=0;i<get_fev_data.size();i++) {
                    if (get_stuti_data.get(j).equals(get_fev_data.get(i))) {
                        String id = get_stuti_data.get(j);
                        sqlite_obj.open();
                        Cursor c1 = sqlite_obj.getContent(table_name, id);
                        if (c1 != null)
                            if (c1.moveToFirst()) {
                                do {
                                    String title = c1.getString(c1.getColumnIndex("title"));
                                    if (title.equals(input)) {
                                        Star.setText(fill_fv);
                                    }
                                } while (c1.moveToNext());
                            }
                        c1.close();
                        sqlite_obj.close();
                        // After one match the inner loop stops, so a favourite id listed twice is
                        // checked once per stuti identifier.
                        break;
                    }
                    else {
                        // The reset fires only while the outer index equals this row's position
                        // and the compared favourite differs, so the final glyph depends on the
                        // order matches arrive. Example: position 2, favourites ["x","y"],
                        // identifier at index 2 is "y": comparing with "x" sets blank, then "y"
                        // matches and fills if its title equals input.
                        if (position == j) {
                            Star.setText(blank_fv);
                        }
                    }
                }
            }
        }
        // The options glyph starts blank on every bind and is filled only while its popup is open.
        final TextView Open_text = (TextView) view.findViewById(R.id.openview);
        Open_text.setTypeface(flaticon);
        final SpannableStringBuilder blank_opt = new SpannableStringBuilder(Character.toString((char)blank_option));
        blank_opt.setSpan(new CustomTypefaceSpan("", flaticon), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        blank_opt.setSpan(new ForegroundColorSpan(Color.argb(180,0,0,0)),0,1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        Open_text.setText(blank_opt);
        SpannableStringBuilder fill_opt = new SpannableStringBuilder(Character.toString((char)fill_option));
        fill_opt.setSpan(new CustomTypefaceSpan("", flaticon), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        fill_opt.setSpan(new ForegroundColorSpan(Color.argb(200,0,0,0)),0,1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Each tap builds both popup windows and every handler from scratch, so nothing is reused
        // between opens.
        Open_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The filled glyph marks which row's menu is open until a handler resets it.
                Open_text.setText(fill_opt);
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Hides any open soft keyboard before the popups cover the screen.
                imm.hideSoftInputFromWindow(Open_text.getWindowToken(), 0);

                LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
                // For Darklayout
                View popupView1 = layoutInflater.inflate(R.layout.popup_layout_1, null);
                // Full-screen window shown under the menu as a dark backdrop; every handler
                // dismisses it together with the menu.
                final PopupWindow popupWindow1 = new PopupWindow(
                        popupView1,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                //layout of popup_window
                View popupView = layoutInflater.inflate(R.layout.popup_layout, (ViewGroup) v.findViewById(R.id.popup));
                final PopupWindow popupWindow = new PopupWindow(
                        popupView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                ImageView imageView = (ImageView) popupView.findViewById(R.id.image);
                imageView.setBackgroundResource(R.drawable.stuti);
                TextView textView = (TextView) popupView.findViewById(R.id.textView2);
                //Title of the stuti
                TextView textView1 = (TextView) popupView.findViewById(R.id.textView1);
                final TextView favtext = (TextView) popupView.findViewById(R.id.favtext);
                // The stuti is looked up by its displayed title, so the popup shows the title and
                // subtitle of the first matching row; if none matches both stay null.
                String text = Title_Text.getText().toString();
                String subtitle = null;

                String Title_Stuti=null;
                sqlite_obj.open();
                Cursor c = sqlite_obj.getALL(table_name,text);
                if(c.moveToFirst()) {
                    subtitle = c.getString(c.getColumnIndexOrThrow("subtitle"));
                    Title_Stuti=  c.getString(c.getColumnIndex("title"));
                }
                textView1.setText(Title_Stuti);
                textView.setText(subtitle);

                sqlite_obj.open();
                // The favourite state is recomputed with the same matching as the star,
                // overwriting the shared lists, so the label reflects the database when the popup
                // opens.
                get_stuti_data.clear(); get_fev_data.clear();
                Cursor c1 = sqlite_obj.getALLData(table_name);
                if (c1 != null ) {
                    if  (c1.moveToFirst()) {
                        do {
                            String identifier = c1.getString(c1.getColumnIndex("identifier"));
                            get_stuti_data.add(identifier);
                        }while (c1.moveToNext());
                    }
                }
                Cursor cursor = sqlite_obj.getType();
                if (cursor != null ) {
                    if  (cursor.moveToFirst()) {
                        do {
                            String identifier = cursor.getString(cursor.getColumnIndex("identifier"));
                            get_fev_data.add(identifier);
                        }while (cursor.moveToNext());
                    }
                }
                c.close(); c1.close(); cursor.close();
                sqlite_obj.close();
                if (get_fev_data.size() < 1){
                    favtext.setText(R.string.fvrt);
                }
                else{
                    for(int j=0;j < get_stuti_data.size();j++) {
                        for(int k=0;k<get_fev_data.size();k++) {
                            if (get_stuti_data.get(j).equals(get_fev_data.get(k))) {
                                String id = get_stuti_data.get(j);
                                sqlite_obj.open();
                                Cursor c2 = sqlite_obj.getContent(table_name, id);
                                if (c2 != null)
                                    if (c2.moveToFirst()) {
                                        do {
                                            String title = c2.getString(c2.getColumnIndex("title"));
                                            if (title.equals(input)) {
                                                // Same order rule as the star: a match whose stored
                                                // title equals input sets the label to unfavourite,
                                                // and a mismatch at the outer index equal to
                                                // position resets it.
                                                favtext.setText("UnFavourite");
                                            }
                                        } while (c2.moveToNext());
                                    }
                                c2.close();
                                sqlite_obj.close();
                                break;
                            }
                            else {
                                if (position == j) {
                                    favtext.setText(R.string.fvrt);
                                }
                            }
                        }
                    }
                }
                //Open the detail view
                LinearLayout open = (LinearLayout) popupView.findViewById(R.id.open1);
                // Resolves the identifier by title and passes it with type "Stuti" to
                // DetailActivity; when no row matches, the identifier sent is null.
                open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = Title_Text.getText().toString();
                        String Identifier = null;
                        sqlite_obj.open();
                        Cursor c = sqlite_obj.getALL(table_name,text);
                        if(c.moveToFirst()) {
                            Identifier = c.getString(c.getColumnIndex("identifier"));
                        }
                        c.close();
                        sqlite_obj.close();
                        Intent intent = new Intent(ctx, DetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "Stuti");
                        bundle.putString("content", Identifier);
                        intent.putExtras(bundle);
                        ctx.startActivity(intent);
                        Open_text.setText(blank_opt);
                        popupWindow.dismiss();
                        popupWindow1.dismiss();
                    }
                });

                //Add or Remove from the fav
                LinearLayout fav = (LinearLayout) popupView.findViewById(R.id.fav);
                // Toggles the favourite: a title whose identifier is already among the favourite
                // identifiers is removed, any other is added through copyData with its stored
                // type, and the star and label switch to match without a full rebind.
                fav.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onClick(View v) {
                        // Built fresh per tap so membership reflects the database now, not the
                        // lists filled at bind time.
                        get_data = new ArrayList<>();

                        String text = Title_Text.getText().toString();
                        String identity = null;
                        sqlite_obj.open();
                        Cursor cursor1 = sqlite_obj.getALL(table_name,text);
                        if(cursor1.moveToFirst()){
                            identity = cursor1.getString(cursor1.getColumnIndexOrThrow("identifier"));
                        }
                        cursor1.close();
                        sqlite_obj.close();

                        // The connection opened here stays open through both branches; cursor2 and
                        // the connection close only after the branch runs.
                        sqlite_obj.open();
                        Cursor cursor2 = sqlite_obj.getType();
                        if (cursor2 != null) {
                            if  (cursor2.moveToFirst()) {
                                do {
                                    String identifier = cursor2.getString(cursor2.getColumnIndex("identifier"));
                                    get_data.add(identifier);
                                }while (cursor2.moveToNext());
                            }
                        }
                        if (get_data.contains(identity)) {
                            String Identifier = null;
                            Cursor identifie = sqlite_obj.getALL(table_name,text);
                            if(identifie.moveToFirst()){
                                Identifier = identifie.getString(identifie.getColumnIndexOrThrow("identifier"));
                            }
                            identifie.close();
                            // Identifier comes from the same title query as identity; it is also
                            // dropped from the shared list so later checks in this adapter see the
                            // change.
                            sqlite_obj.delete_Fav(Identifier);
                            get_fev_data.remove(Identifier);
                            favtext.setText(R.string.fvrt);
                            Star.setText(blank_fv);
                        } else {
                            String Type = null;
                            Cursor ide = sqlite_obj.getALL(table_name,text);
                            if(ide.moveToFirst()){
                                Type = ide.getString(ide.getColumnIndex("type"));
                            }
                            ide.close();
                            // copyData receives the title text and the stored type; when no row
                            // matched, the type passed is null.
                            sqlite_obj.copyData(text,Type);
                            favtext.setText("UnFavourite");
                            Star.setText(fill_fv);
                        }
                        cursor2.close();
                        sqlite_obj.close();

                        // Every popup action ends with these three steps, returning the options
                        // glyph to blank and closing the menu and its backdrop.
                        Open_text.setText(blank_opt);
                        popupWindow.dismiss();
                        popupWindow1.dismiss();
                    }
                });

                //Share the content on Whatsapp
                LinearLayout share_whats = (LinearLayout)popupView.findViewById(R.id.share_whatsapp);
                // Sends the title and the description as plain text straight to one messaging
                // package.
                share_whats.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = Title_Text.getText().toString();
                        String Description=null,Title = null;
                        sqlite_obj.open();
                        Cursor c = sqlite_obj.getALL(table_name,text);
                        if(c.moveToFirst()) {
                            Description = c.getString(c.getColumnIndex("description"));
                            Title = c.getString(c.getColumnIndex("title"));
                        }
                        // The description is stored as HTML; converting it and concatenating the
                        // result uses its plain text without tags.
                        Spanned des = Html.fromHtml(Description);

                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        // setPackage limits the intent to that single app; when it is not
                        // installed startActivity throws ActivityNotFoundException, which becomes
                        // a short toast instead of a crash.
                        sharingIntent.setPackage("com.whatsapp");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Jain App (Open it in Google Play Store to Download the Application)"+"\n"+Title+"\n"+des);
                        try {
                            ctx.startActivity(sharingIntent);
                        }catch (ActivityNotFoundException e){
                            Toast.makeText(ctx,"Whatsapp have not been installed.",Toast.LENGTH_SHORT).show();
                        }
                        c.close();
                        sqlite_obj.close();

                        Open_text.setText(blank_opt);
                        popupWindow.dismiss();
                        popupWindow1.dismiss();
                    }
                });

                //Share the content of the stuti
                LinearLayout Share = (LinearLayout) popupView.findViewById(R.id.sh);
                Share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = Title_Text.getText().toString();
                        String Description=null,Title = null;
                        sqlite_obj.open();
                        Cursor c = sqlite_obj.getALL(table_name,text);
                        if(c.moveToFirst()) {
                            Description = c.getString(c.getColumnIndex("description"));
                            Title = c.getString(c.getColumnIndex("title"));
                        }
                        c.close();
                        sqlite_obj.close();
                        // Same lookup as above, but the cursor and connection are closed before
                        // the intent is built.
                        Spanned des = Html.fromHtml(Description);

                        // Implicit Intent to share the content
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Jain App (Open it in Google Play Store to Download the Application)");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Stuti "+"\n"+Title+"\n"+des);
                        // The chooser lets the user pick any app that accepts plain text; the
                        // subject carries the app line and the text holds "Stuti", the title and
                        // the description on separate lines.
                        v.getContext().startActivity(Intent.createChooser(sharingIntent, "Share via"));

                        Open_text.setText(blank_opt);
                        popupWindow.dismiss();
                        popupWindow1.dismiss();
                    }
                });

                //Report the content of the stuti
                LinearLayout Report = (LinearLayout) popupView.findViewById(R.id.reportlayout);
                Report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String identity=null;
                        sqlite_obj.open();
                        String text = Title_Text.getText().toString();
                        Cursor cursor1 = sqlite_obj.getALL(table_name,text);
                        if(cursor1.moveToFirst()){
                            identity = cursor1.getString(cursor1.getColumnIndexOrThrow("identifier"));
                        }
                        cursor1.close();
                        sqlite_obj.close();
                        // The cast requires ctx to be an Activity; the dialog gets the title,
                        // table name and the identifier found by title, which is null if no row
                        // matched.
                        ReportCustomDialog dialog = new ReportCustomDialog((Activity) ctx,text,table_name,identity);
                        dialog.show();

                        Open_text.setText(blank_opt);
                        popupWindow.dismiss();
                        popupWindow1.dismiss();
                    }
                });

                //dismiss the popupWindow
                Button btnDismiss = (Button) popupView.findViewById(R.id.close);
                // The close button only resets the glyph and dismisses both windows.
                btnDismiss.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Open_text.setText(blank_opt);
                        popupWindow.dismiss();
                        popupWindow1.dismiss();
                    }
                });

                // The backdrop is shown first so the menu, shown next from the same anchor at the
                // bottom, sits above it.
                popupWindow1.setOutsideTouchable(false);
                popupWindow1.showAtLocation(Open_text , Gravity.BOTTOM , 0 , 0);

                // Focus is set after showing, and update applies it to the visible window so the
                // menu can take focus.
                popupWindow.setAnimationStyle(R.style.animationName);
                popupWindow.showAtLocation(Open_text , Gravity.BOTTOM , 0 , 0);
                popupWindow.setFocusable(true);
                popupWindow.update();
                popupWindow.setOutsideTouchable(true);
            }
        });
        // Returning the same view lets the ListView recycle it as convertView for a later
        // position.
        return view;
    }
}
