/*
 * Backs a list of saved favourites with three parallel string lists (titles, subtitles and type
 * labels) handed in at construction. getView numbers each row from 1, fills its text views and
 * wires two icon buttons. The star removes the favourite from the database and from the lists. The
 * options icon opens two stacked popups whose actions open the entry in DetailActivity,
 * unfavourite it, share it through WhatsApp or a chooser, or show a report dialog. Each action
 * re-reads the entry's type and identifier from the getType cursor at the row's position, opening
 * the database helper before each query and closing it after.
 */
package com.galvibex.jainapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class ListAdapter_Favourite extends BaseAdapter {
    /**
     * Reassigned to a new helper on every getView call; click listeners read this field when
     * clicked, so they use the instance created by the most recent getView call.
     */
    Bhaktamar_database sqlite_obj;
    Context ctx;
    /**
     * Parallel lists indexed by row position: titles, subtitles and type labels. getCount uses
     * only data's size, so subdata and typedata must be at least as long, and removals must hit
     * the same index in all three.
     */
    List<String> data,subdata,typedata;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    // Glyph code points in flaticon.ttf
    int fill_fev = Integer.parseInt("f106", 16);
    /**
     * Outline and filled variants of the options glyph, swapped to show whether the popups are
     * open.
     */
    int blank_option = Integer.parseInt("f107", 16);
    int fill_option = Integer.parseInt("f10e", 16);
    /**
     * Fetched once here and reused by getView to inflate row views.
     */
    LayoutInflater lInflater;
    /**
     * Keeps references to the caller's lists rather than copies, so removals made by this adapter
     * also change the caller's lists.
     */
    ListAdapter_Favourite(Context context,List<String> data,List<String> subdata,List<String> typedata) {
        this.ctx = context;
        this.data = data;
        this.subdata=subdata;
        this.typedata=typedata;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return data.size();
    }
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so after a removal the rows below it take new ids.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view;
        view=convertView;
        sqlite_obj = new Bhaktamar_database(ctx);
        // A recycled convertView is reused as is; every field is overwritten below, so nothing
        // from its previous row survives.
        if (view == null) {
            view = lInflater.inflate(R.layout.list_item_fav, parent, false);
        }
        // Display numbering is one-based: position 0 shows "1." followed by a tab.
        int pos=position+1;
        TextView Title_Number=(TextView) view.findViewById(R.id.number_fav);
        Title_Number.setText(""+pos+".\t");
        TextView Title_text=(TextView) view.findViewById(R.id.title_fav);
        Title_text.setText(data.get(position));
        // Selecting the view lets a marquee ellipsize setting, if the layout uses one, scroll a
        // long title.
        Title_text.setSelected(true);
        Title_text.setTypeface(null,Typeface.BOLD);
        TextView Type_text=(TextView) view.findViewById(R.id.type_fav);
        Type_text.setText(typedata.get(position));
        Type_text.setTypeface(null,Typeface.BOLD);
              TextView Subtitle=(TextView) view.findViewById(R.id.subtitle_fav);
        Subtitle.setText(subdata.get(position));
        // The icon font is loaded from assets again on every getView call and shared by the star
        // and options icons of this row.
        final Typeface flaticon = Typeface.createFromAsset(ctx.getAssets(), "flaticon.ttf" );
        TextView Star=(TextView) view.findViewById(R.id.star_fav);
        Star.setTypeface(flaticon);
        // A one-character string built from the code point; both spans cover index 0 to 1, which
        // is that single glyph.
        SpannableStringBuilder fill_fv = new SpannableStringBuilder(""+(char) fill_fev);
        // CustomTypefaceSpan applies the icon font to the glyph within the text, in addition to
        // the view-level typeface set above.
        fill_fv.setSpan(new CustomTypefaceSpan("", flaticon), 0, 1,  Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        fill_fv.setSpan(new ForegroundColorSpan(Color.rgb(172, 119, 6)), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        Star.setText(fill_fv);
        // Tapping the star unfavourites the entry at once, without opening the popup.
        Star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Identifier_fev = null;
                sqlite_obj.open();
                Cursor identifie = sqlite_obj.getType();
                // Takes the identifier from the getType row at this list position, which relies on
                // that cursor listing favourites in the same order as the adapter's lists.
                if (identifie.moveToPosition(position)) {
                    Identifier_fev = identifie.getString(identifie.getColumnIndexOrThrow("identifier"));
                }
                sqlite_obj.delete_Fav(Identifier_fev);
                identifie.close();
                sqlite_obj.close();
                // Removing the same index from all three lists keeps them aligned;
                // notifyDataSetChanged then makes the list rebind rows, so numbering and captured
                // positions are refreshed.
                data.remove(position);
                subdata.remove(position);
                typedata.remove(position);
                ListAdapter_Favourite.this.notifyDataSetChanged();
            }
        });
        final TextView Open_text=(TextView) view.findViewById(R.id.openview_fav);
        Open_text.setTypeface(flaticon);
        final SpannableStringBuilder blank_opt = new SpannableStringBuilder(""+(char) blank_option);
        blank_opt.setSpan(new CustomTypefaceSpan("", flaticon), 0, 1,  Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Idle icon is black at alpha 180 of 255; the filled variant below uses alpha 200, so the
        // open state reads slightly darker.
        blank_opt.setSpan(new ForegroundColorSpan(Color.argb(180, 0, 0, 0)), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        Open_text.setText(blank_opt);
        final SpannableStringBuilder fill_opt = new SpannableStringBuilder(""+(char) fill_option);
        fill_opt.setSpan(new CustomTypefaceSpan("", flaticon), 0, 1,  Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        fill_opt.setSpan(new ForegroundColorSpan(Color.argb(200, 0, 0, 0)), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        Open_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // The filled icon marks the popup as open; every popup action and the close button
                // put the outline glyph back.
                Open_text.setText(fill_opt);
                LayoutInflater layoutInflater = (LayoutInflater) ctx
                        .getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
                // Full-screen popup inflated without a parent and shown beneath the action sheet;
                // every handler dismisses both popups together.
                final View popupView1 = layoutInflater.inflate(R.layout.popup_layout_1, null);
                final PopupWindow popupWindow1 = new PopupWindow(popupView1,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                LayoutInflater layoutInflater1 = (LayoutInflater) ctx
                        .getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
                // The action sheet: full width, as tall as its content, holding the entry's image,
                // title, subtitle and action rows.
                View popupView = layoutInflater1.inflate(R.layout.popup_layout, (ViewGroup) v.findViewById(R.id.popup));
                final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
                ImageView imageView=(ImageView) popupView.findViewById(R.id.image);
                TextView textView=(TextView) popupView.findViewById(R.id.textView2);
                TextView textView1=(TextView) popupView.findViewById(R.id.textView1);
                TextView favtext=(TextView) popupView.findViewById(R.id.favtext);
                // Every entry here is already a favourite, so the toggle row is labelled for
                // removal.
                favtext.setText("Unfavourite");
                String Type = null;
                String Identifier = null;
                sqlite_obj.open();
                Cursor type = sqlite_obj.getType();
                if (type.moveToPosition(position)) {
                    Type = type.getString(type.getColumnIndexOrThrow("type"));
                    Identifier = type.getString(type.getColumnIndexOrThrow("identifier"));
                }
                // Fetches the full record by type and identifier; after moveToFirst, only the
                // first matching row's title and subtitle are read.
                Cursor c=sqlite_obj.getALLDataFav(Type,Identifier);
                c.moveToFirst();
                String subtitle=c.getString(c.getColumnIndex("subtitle"));
                String Title=c.getString(c.getColumnIndex("title"));
                type.close();
                c.close();
                sqlite_obj.close();
                textView1.setText(Title);
                textView.setText(subtitle);
                // The lowercased type names a drawable; for example, type "Aarti" looks up
                // "<package>:drawable/aarti". getIdentifier returns 0 when no resource has that
                // name.
                String table_name=Type.toLowerCase();
                String PACKAGE_NAME = ctx.getPackageName();

                int imgId = ctx.getResources().getIdentifier(PACKAGE_NAME + ":drawable/"+table_name, null, null);
                imageView.setImageBitmap(BitmapFactory.decodeResource(ctx.getResources(),imgId));
                LinearLayout open = (LinearLayout) popupView.findViewById(R.id.open1);
                open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String Type = null;
                        String Identifier = null;
                        sqlite_obj.open();
                        // Type and identifier are read again at click time instead of reusing the
                        // values read when the popup opened.
                        Cursor type = sqlite_obj.getType();
                        if (type.moveToPosition(position)) {
                            Type = type.getString(type.getColumnIndexOrThrow("type"));
                            Identifier = type.getString(type.getColumnIndexOrThrow("identifier"));
                        }
                        type.close();
                        sqlite_obj.close();
                        // Maps the stored type to the label passed in the "type" extra, with the
                        // identifier as "content"; for example "pooja" sends "Pooja". Any value
                        // not listed falls through to "Doha".
                        Intent intent = new Intent(ctx, DetailActivity.class);
                        if (Type.equals("aarti")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "Aarti");
                            bundle.putString("content", Identifier);
                            intent.putExtras(bundle);
                            ctx.startActivity(intent);

                        } else if (Type.equals("argh")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "Argh");
                            bundle.putString("content", Identifier);
                            intent.putExtras(bundle);
                            ctx.startActivity(intent);

                        } else if (Type.equals("pooja")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "Pooja");
                            bundle.putString("content", Identifier);
                            intent.putExtras(bundle);
                            ctx.startActivity(intent);

                        } else if (Type.equals("stuti")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "Stuti");
                            bundle.putString("content", Identifier);
                            intent.putExtras(bundle);
                            ctx.startActivity(intent);

                        } else if (Type.equals("chalisa")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "Chalisa");
                            bundle.putString("content", Identifier);
                            intent.putExtras(bundle);
                            ctx.startActivity(intent);

                        } else if (Type.equals("bhajan")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "Bhajan");
                            bundle.putString("content", Identifier);
                            intent.putExtras(bundle);
                            ctx.startActivity(intent);

                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "Doha");
                            bundle.putString("content", Identifier);
                            intent.putExtras(bundle);
                            ctx.startActivity(intent);

                        }

                        // Resets the options icon and closes the action sheet and the backdrop
                        // before returning.
                        Open_text.setText(blank_opt);
                        popupWindow.dismiss();
                        popupWindow1.dismiss();
                    }
                });
                LinearLayout fav = (LinearLayout) popupView.findViewById(R.id.fav);
                // Same removal steps as the star button, followed by closing both popups.
                fav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       String Identifier_fev = null;
                        sqlite_obj.open();
                        Cursor identifie = sqlite_obj.getType();
                        if (identifie.moveToPosition(position)) {
                            Identifier_fev = identifie.getString(identifie.getColumnIndexOrThrow("identifier"));
                        }
                        sqlite_obj.delete_Fav(Identifier_fev);
                        identifie.close();
                        sqlite_obj.close();
                        data.remove(position);
                        subdata.remove(position);
                        typedata.remove(position);
                        ListAdapter_Favourite.this.notifyDataSetChanged();
                        popupWindow.dismiss();
                        popupWindow1.dismiss();
                    }
                });
                LinearLayout share_whats = (LinearLayout) popupView.findViewById(R.id.share_whatsapp);
                share_whats.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String Type_share = null;
                        String Identifier_share = null;
                        sqlite_obj.open();
                        Cursor type_share = sqlite_obj.getType();
                        if (type_share.moveToPosition(position)) {
                            Type_share = type_share.getString(type_share.getColumnIndexOrThrow("type"));
                            Identifier_share = type_share.getString(type_share.getColumnIndexOrThrow("identifier"));
                        }
                        // Shares use the description and name columns as well, which the popup
                        // itself does not show.
                        Cursor share = sqlite_obj.getALLDataFav(Type_share, Identifier_share);
                        share.moveToFirst();

                        String Description_share = share.getString(share.getColumnIndex("description"));
                        String Title = share.getString(share.getColumnIndex("title"));
                        String name=share.getString(share.getColumnIndex("name"));
                        // Html.fromHtml turns the stored HTML description into styled text;
                        // joining it to a String below keeps only its plain characters.
                        Spanned des = Html.fromHtml(Description_share);
                        type_share.close();
                        share.close();
                        sqlite_obj.close();
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");

                        // The body is a fixed header line, then name, title and description, each
                        // on its own line.
                        String shareBodyText ="Jain App (Open it in Google Play Store to Download the Application)\n"+name+"\n"+Title+"\n"+des;
                        // Restricting the intent to the WhatsApp package makes startActivity throw
                        // ActivityNotFoundException when that app is missing; the catch turns this
                        // into a short toast instead of a crash.
                        sharingIntent.setPackage("com.whatsapp");

                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                        try {
                            ctx.startActivity(sharingIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(ctx, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                        sqlite_obj.close();
                        Open_text.setText(blank_opt);
                        popupWindow.dismiss();
                        popupWindow1.dismiss();
                    }
                });
                // General share through the system chooser; unlike the WhatsApp path, the header
                // line goes into EXTRA_SUBJECT and the body holds only name, title and
                // description.
                LinearLayout Share = (LinearLayout) popupView.findViewById(R.id.sh);
                Share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String Type_share = null;
                        String Identifier_share = null;
                        sqlite_obj.open();
                        Cursor type_share = sqlite_obj.getType();
                        if (type_share.moveToPosition(position)) {
                            Type_share = type_share.getString(type_share.getColumnIndexOrThrow("type"));
                            Identifier_share = type_share.getString(type_share.getColumnIndexOrThrow("identifier"));
                        }
                        Cursor share = sqlite_obj.getALLDataFav(Type_share, Identifier_share);
                        share.moveToFirst();

                        String Description_share = share.getString(share.getColumnIndex("description"));
                        String Title = share.getString(share.getColumnIndex("title"));
                        String name=share.getString(share.getColumnIndex("name"));
                        Spanned des = Html.fromHtml(Description_share);
                        type_share.close();
                        share.close();
                        sqlite_obj.close();
                        Intent sharing_fav = new Intent(android.content.Intent.ACTION_SEND);
                        sharing_fav.setType("text/plain");
                        sharing_fav.putExtra(android.content.Intent.EXTRA_SUBJECT, "Jain App (Open it in Google Play Store to Download the Application)");
                        sharing_fav.putExtra(android.content.Intent.EXTRA_TEXT,name+"\n"+Title+"\n"+des);
                        // Started from the tapped view's context, and wrapped in a chooser so the
                        // user picks the target app each time.
                        v.getContext().startActivity(Intent.createChooser(sharing_fav, "Share via"));
                        Open_text.setText(blank_opt);
                        popupWindow.dismiss();
                        popupWindow1.dismiss();
                    }
                });
                LinearLayout Report = (LinearLayout) popupView.findViewById(R.id.reportlayout);
                Report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String Type = null;
                        String Identifier = null;
                        sqlite_obj.open();
                        Cursor type = sqlite_obj.getType();
                        if (type.moveToPosition(position)) {
                            Type = type.getString(type.getColumnIndexOrThrow("type"));
                            Identifier = type.getString(type.getColumnIndexOrThrow("identifier"));
                        }
                        // Only the title is needed from the full record; the type and identifier
                        // read above are passed through to the report dialog unchanged.
                        Cursor c=sqlite_obj.getALLDataFav(Type,Identifier);
                        c.moveToFirst();
                        String Title=c.getString(c.getColumnIndex("title"));
                        type.close();
                        c.close();
                        sqlite_obj.close();
                        // ReportCustomDialog takes an Activity, so this cast throws
                        // ClassCastException if the adapter was built with a context that is not
                        // an Activity.
                        ReportCustomDialog dialog = new ReportCustomDialog((Activity) ctx, Title, Type, Identifier);

                        dialog.show();
                        Open_text.setText(blank_opt);
                        popupWindow.dismiss();
                        popupWindow1.dismiss();
                    }
                });
                // Close button: resets the icon and dismisses both popups without touching the
                // database.
                Button btnDismiss = (Button) popupView.findViewById(R.id.close);
                btnDismiss.setOnClickListener(new Button.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Open_text.setText(blank_opt);
                        popupWindow.dismiss();
                        popupWindow1.dismiss();
                    }
                });
                // The backdrop is shown first so the action sheet shown after it sits on top; both
                // are anchored at the bottom of Open_text's window.
                popupWindow1.setOutsideTouchable(false);
                popupWindow1.showAtLocation(Open_text, Gravity.BOTTOM, 0, 0);
                popupWindow.setAnimationStyle(R.style.animationName);
                popupWindow.showAtLocation(Open_text, Gravity.BOTTOM, 0, 0);
                // Focusability is changed after the sheet is already showing, so update() is
                // called to apply it to the visible window.
                popupWindow.setFocusable(true);
                popupWindow.update();
                popupWindow.setOutsideTouchable(true);
            }
        });
        // The same view is returned whether it was freshly inflated or recycled.
        return view;
    }
}
