/*
 * Binds each row of a list of chalisa titles to a layout that shows its number, title, subtitle, a
 * favourite star and an options icon, using the parallel data and subdata lists. Every getView
 * call reads identifiers from the database to decide whether the star is drawn filled. Tapping the
 * options icon shows a full-screen backdrop popup with an action popup above it. The actions open
 * the item in DetailActivity, toggle it as a favourite, share its text, or open a report dialog.
 * The database handle and identifier lists are fields, so getView and the click handlers it
 * creates share them.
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
import android.text.Spannable;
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

public class ListAdapter_Chalisa extends BaseAdapter {

	/**
	 * Used for the inflater, assets, system services and starting activities; the report action
	 * casts it to Activity, so it must be an Activity when that action runs.
	 */
	Context ctx;
	/**
	 * Row titles; getCount is its size, and its entries are also the keys used to look a row up in
	 * the database.
	 */
	List<String> data;
	/**
	 * Row subtitles, indexed by the same position as data, so it must hold at least as many
	 * entries as data.
	 */
	List<String> subdata;

	LayoutInflater lInflater;
	/**
	 * Replaced with a new instance on every getView call; handlers created earlier read this
	 * field, so they use whichever instance was created last.
	 */
	Bhaktamar_database sqlite_obj;
	/**
	 * Reassigned in getView and cleared and refilled by the options handler before use, so the
	 * popup never relies on the lists from its own bind. get_data is filled only by the favourite
	 * toggle.
	 */
	ArrayList<String> get_chalisa_data,get_fev_data,get_data;
	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
	// glyph codes in flaticon.ttf
	int blank_fev=Integer.parseInt("f10f", 16);
	/**
	 * Each hex string parses to a code point that is cast to char and drawn with the flaticon
	 * typeface; "f106" in base 16 gives 61702.
	 */
	int fill_fev=Integer.parseInt("f106", 16);
	int blank_option=Integer.parseInt("f107", 16);
	int fill_option=Integer.parseInt("f10e",16);
	int open=Integer.parseInt("E008",16);
	int download=Integer.parseInt("E001",16);
	int share=Integer.parseInt("E00C",16);//Share
	
	/**
	 * Table passed to every query here and to the report dialog.
	 */
	String table_name="chalisa";
	




	ListAdapter_Chalisa(Context context, List<String> data, List<String> subdata) {
		ctx = context;
		this.data=data;
		this.subdata=subdata;
		lInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// кол-во элементов

	public int getCount() {
		// One row per title; subdata is not checked, so a shorter subdata list fails in getView.
		return data.size();
	}

	// элемент по позиции

	public Object getItem(int position) {
		return  data.get(position);
	}

	// id по позиции

	public long getItemId(int position) {
		// Uses the position as the id, because the rows carry no stable key.
		return position;
	}

	/**
	 * Reuses a recycled row view when one is given, then refills every child and rebuilds the
	 * database-driven star state on each call. It returns the same view with a fresh click
	 * listener attached.
	 */
	@SuppressWarnings("resource")
	public View getView(final int position, View view, ViewGroup parent) {
		// используем созданные, но не используемые view

		sqlite_obj=new Bhaktamar_database(ctx);
		get_chalisa_data=new ArrayList<String>();
		get_fev_data=new ArrayList<String>();
		
		if (view == null) {
			view = lInflater.inflate(R.layout.list_item, parent, false);
		}
		// Shown numbers are 1-based, so position 0 displays "1." followed by a tab.
		final int pos=position+1;
		final TextView Title_Number=(TextView) view.findViewById(R.id.number);
		Title_Number.setText(pos+".\t");



		final TextView Title_Text=(TextView) view.findViewById(R.id.title);
		final String input=data.get(position);
		Title_Text.setText(data.get(position));
		// Selecting the title lets a marquee-style TextView scroll text that is too long.
		Title_Text.setSelected(true);
		Title_Text.setTypeface(null,Typeface.BOLD);

		TextView Subtitle=(TextView) view.findViewById(R.id.subtitle);
		Subtitle.setText(subdata.get(position));


		// Loaded for each bound row; the same typeface is used both as the TextView typeface and
		// inside the glyph spans.
		Typeface flaticon = Typeface.createFromAsset(ctx.getAssets(),"flaticon.ttf");
		final TextView Star=(TextView) view.findViewById(R.id.star);
		Star.setTypeface(flaticon);
		
		// Each span covers index 0 to 1, the single glyph char, with a translucent black colour
		// for the empty star.
		SpannableStringBuilder blank_fv = new SpannableStringBuilder(""+ (char)blank_fev);
		blank_fv.setSpan (new CustomTypefaceSpan("", (flaticon)),0,1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE );
		blank_fv.setSpan(new ForegroundColorSpan(Color.argb(200,0,0,0)), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		
		SpannableStringBuilder fill_fv = new SpannableStringBuilder(""+ (char)fill_fev);
		fill_fv.setSpan (new CustomTypefaceSpan("", (flaticon)),0,1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE );
		// The filled star uses a solid rgb(172,119,6) colour, so it differs from the empty one in
		// both glyph and colour.
		fill_fv.setSpan(new ForegroundColorSpan(Color.rgb(172,119,6)), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		
		// Collects every identifier in the chalisa table and every identifier returned by getType;
		// the star and favtext logic treat the second list as favourites.
		sqlite_obj.open();
		Cursor c=sqlite_obj.getALLData(table_name);
		if(c!= null && c.moveToFirst()){
			do {
				String identifier= c.getString(c.getColumnIndexOrThrow("identifier"));
				get_chalisa_data.add(identifier);

			} while (c.moveToNext());

		}
		Cursor cursor=sqlite_obj.getType();
		if(cursor!= null && cursor.moveToFirst()){
			do {
				String identifier= cursor.getString(cursor.getColumnIndexOrThrow("identifier"));

				get_fev_data.add(identifier);

			} while (cursor.moveToNext());

		}
		c.close(); cursor.close();
		sqlite_obj.close();
		// With no favourites, the star stays empty and the nested scan below is skipped.
		if(get_fev_data.size() < 1){
			Star.setText(blank_fv);
		}
		else{
			// Starts empty, then turns filled only when a favourite identifier matches a chalisa
			// identifier whose content rows include a title equal to this row's title.
			Star.setText(blank_fv);
			for(int j=0;j<get_chalisa_data.size();j++){
				for(int i=0;i<get_fev_data.size();i++){

					if(get_chalisa_data.get(j).equals(get_fev_data.get(i))){

						String id=get_chalisa_data.get(j);
						sqlite_obj.open();
						Cursor c1=sqlite_obj.getContent(table_name,id);
						if(c1 != null && c1.moveToFirst()){
							do {
								String title= c1.getString(c1.getColumnIndex("title"));

								if(title.equals(input)){
									Star.setText(fill_fv);
								}


							} while (c1.moveToNext());

						}
						c1.close();
						sqlite_obj.close();

						// Stops the inner scan after the first favourite that matches this
						// identifier, so each matching id is looked up once.
						break;


					}
					else{

						// A non-matching favourite at the index equal to this row's position
						// resets the star to empty.
						if(position==j){
							Star.setText(blank_fv);
						}


					}
				}
			}
		}


		final TextView Open_text=(TextView) view.findViewById(R.id.openview);

		Open_text.setTypeface(flaticon);

		// The options icon starts as the outline glyph and switches to fill_opt while its popup is
		// open. Every popup action sets it back to blank_opt.
		SpannableStringBuilder blank_opt = new SpannableStringBuilder(""+ (char)blank_option);
		blank_opt.setSpan (new CustomTypefaceSpan("", (flaticon)),0,1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE );
		blank_opt.setSpan(new ForegroundColorSpan(Color.argb(180,0,0,0)), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		Open_text.setText(blank_opt);
		final SpannableStringBuilder fill_opt = new SpannableStringBuilder(""+ (char)fill_option);
		fill_opt.setSpan (new CustomTypefaceSpan("", (flaticon)),0,1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE );
		fill_opt.setSpan(new ForegroundColorSpan(Color.argb(200,0,0,0)), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		Open_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				
				// Marks the icon as active and hides any soft keyboard before the popups take over
				// the screen.
				Open_text.setText(fill_opt);
				InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(Open_text.getWindowToken(), 0);
				final LayoutInflater inflater = (LayoutInflater) ctx
						.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
				View popupView1=inflater.inflate(R.layout.popup_layout_1, null);
				// Full-screen and not outside-touchable, it is shown first and sits beneath the
				// action popup, which is dismissed together with it.
				PopupWindow popupWindow1 = new PopupWindow(popupView1,
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				


				View popupView = inflater.inflate(R.layout.popup_layout,
						(ViewGroup) v.findViewById(R.id.popup));
				final PopupWindow popupWindow = new PopupWindow(popupView,
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				
				ImageView iv=(ImageView) popupView.findViewById(R.id.image);
				iv.setBackgroundResource((R.drawable.chalisa));
				TextView sub_title=(TextView) popupView.findViewById(R.id.textView2);
				TextView title=(TextView) popupView.findViewById(R.id.textView1);
				final TextView favtext=(TextView) popupView.findViewById(R.id.favtext);	

				String Title=Title_Text.getText().toString();

				String Title_Chalisa=null,subtitle=null;
				sqlite_obj.open();
				// Looks the row up by its displayed title; the first matching row supplies the
				// popup's title and subtitle, and both stay null if none matches.
				Cursor c=sqlite_obj.getALL(table_name,Title);
				if(c.moveToFirst()){
					subtitle = c.getString(c.getColumnIndexOrThrow("subtitle"));
					Title_Chalisa=c.getString(c.getColumnIndex("title"));
				}
				title.setText(Title_Chalisa);
				sub_title.setText(subtitle);
				sqlite_obj.open();
				// Clears the shared lists first, so rows appended by getView are not counted
				// twice.
				get_chalisa_data.clear(); get_fev_data.clear();
				Cursor cursor=sqlite_obj.getALLData(table_name);
				if(cursor!= null && cursor.moveToFirst()){
					do {
						String identifier= cursor.getString(cursor.getColumnIndex("identifier"));
						get_chalisa_data.add(identifier);

					} while (cursor.moveToNext());

				}
				Cursor cursor1=sqlite_obj.getType();
				if(cursor1!= null && cursor1.moveToFirst()){
					do {
						String identifier= cursor1.getString(cursor1.getColumnIndex("identifier"));

						get_fev_data.add(identifier);

					} while (cursor1.moveToNext());

				}
				c.close(); cursor.close(); cursor1.close();
				sqlite_obj.close();

				// Repeats the star test to label the toggle: R.string.fvrt when the item is not a
				// favourite, "UnFavourite" when it is.
				if(get_fev_data.size() < 1){
					favtext.setText(R.string.fvrt);
				}
				else{

					for(int j=0;j<get_chalisa_data.size();j++){
						for(int k=0;k<get_fev_data.size();k++){
							if(get_chalisa_data.get(j).equals(get_fev_data.get(k))){
								String id=get_chalisa_data.get(j);
								sqlite_obj.open();
								Cursor c1=sqlite_obj.getContent(table_name,id);
								if(c1 != null && c1.moveToFirst()){
									do {
										String chalisa_title= c1.getString(c1.getColumnIndex("title"));
										if(chalisa_title.equals(input)){
											favtext.setText("UnFavourite");
										}
									} while (c1.moveToNext());

								}
								c1.close();
								sqlite_obj.close();

								break;
							}
							else{
								if(position==j){
									favtext.setText(R.string.fvrt);
								}
							}
						}
					}
				}

				LinearLayout ll=(LinearLayout) popupView.findViewById(R.id.open1);
				ll.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Finds the identifier by title, then starts DetailActivity with "type"
						// set to "Chalisa" and "content" set to that identifier, or null if no row
						// matched.
						String Identifier = null;
						String Title=Title_Text.getText().toString();
						sqlite_obj.open();

						Cursor c=sqlite_obj.getALL(table_name,Title);
						if(c.moveToFirst()){
							Identifier = c.getString(c.getColumnIndex("identifier"));
						}
						c.close();
						sqlite_obj.close();
						Intent intent = new Intent(ctx,DetailActivity.class);
						Bundle b = new Bundle();
						b.putString("type", "Chalisa");
						b.putString("content", Identifier);
						intent.putExtras(b);
						ctx.startActivity(intent);
						Open_text.setText(blank_opt);
						popupWindow.dismiss();
						popupWindow1.dismiss();

					}
				});

				LinearLayout ll_fav=(LinearLayout) popupView.findViewById(R.id.fav);
				ll_fav.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// A new list, so membership is tested only against the favourites read in
						// this click.
						get_data=new ArrayList<String>();
						String Title=Title_Text.getText().toString();

						sqlite_obj.open();

						String identity=null;
						Cursor cursor1=sqlite_obj.getALL(table_name,Title);
						if(cursor1.moveToFirst()){
							
							 identity = cursor1.getString(cursor1
									.getColumnIndexOrThrow("identifier"));
						}
						cursor1.close();
						sqlite_obj.close();

						sqlite_obj.open();
						Cursor cursor2= sqlite_obj.getType();
						if(cursor2!= null && cursor2.moveToFirst()){
							do {
								String identifier= cursor2.getString(cursor2.getColumnIndex("identifier"));

								get_data.add(identifier);

							} while (cursor2.moveToNext());

						}

						// Toggles favourite state by identifier: when it is present, delete_Fav
						// removes it and the star empties; otherwise copyData stores the title
						// with its row's type column and the star fills.
						if(get_data.contains(identity)){
							String Identifier = null;
							Cursor identifie=sqlite_obj.getALL(table_name,Title);
							if(identifie.moveToFirst()){
								Identifier = identifie.getString(identifie
										.getColumnIndexOrThrow("identifier"));
							}
							identifie.close();
							sqlite_obj.delete_Fav(Identifier);
							// Keeps the shared list in step with the deletion, since the next
							// getView or popup rebuilds it anyway.
							get_fev_data.remove(Identifier);
							favtext.setText(R.string.fvrt);
							Star.setText(blank_fv);
						}
						else {

							String Type = null;

							Cursor ide=sqlite_obj.getALL(table_name, Title);
							if (ide.moveToFirst()) {
								Type = ide.getString(ide.getColumnIndex("type"));
							}
							ide.close();

							sqlite_obj.copyData(Title, Type);
							favtext.setText("UnFavourite");
							Star.setText(fill_fv);
						}

						cursor2.close();
						sqlite_obj.close();
						Open_text.setText(blank_opt);
						popupWindow.dismiss();
						popupWindow1.dismiss();

					}
				});
				LinearLayout ll_whatsapp=(LinearLayout) popupView.findViewById(R.id.share_whatsapp);
				ll_whatsapp.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String Description = null;
						String Title_Chalisa=null;
						String Title =Title_Text.getText().toString();
						sqlite_obj.open();
						Cursor c=sqlite_obj.getALL(table_name,Title);
						if(c.moveToFirst()){
							Description = c.getString(c.getColumnIndex("description"));
							Title_Chalisa=c.getString(c.getColumnIndex("title"));
						}
						Spanned des;
						// Parses the HTML description; joining it into a String keeps only the
						// text.
						des=Html.fromHtml(Description);
						Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						// Restricting the send intent to one package makes startActivity throw
						// ActivityNotFoundException when that app is absent, and the catch turns
						// this into a toast.
						sharingIntent.setPackage("com.whatsapp");
						sharingIntent.putExtra(Intent.EXTRA_TEXT, "Jain App (Open it in Google Play Store to Download the Application)\n"+Title_Chalisa+"\n"+des);
						try{
							ctx.startActivity(sharingIntent);
						}catch(ActivityNotFoundException ex){
							Toast.makeText(ctx ,"Whatsapp have not been installed.",Toast.LENGTH_SHORT).show();
						}

						c.close();
						sqlite_obj.close();
						Open_text.setText(blank_opt);
						popupWindow.dismiss();
						popupWindow1.dismiss();

					}
				});
				LinearLayout ll_share=(LinearLayout) popupView.findViewById(R.id.sh);
				ll_share.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String Description = null;
						String Title_Chalisa=null;
						String Title =Title_Text.getText().toString();
						sqlite_obj.open();
						Cursor c=sqlite_obj.getALL(table_name,Title);
						if(c.moveToFirst()){
							Description = c.getString(c.getColumnIndex("description"));
							Title_Chalisa=c.getString(c.getColumnIndex("title"));
						} 
						c.close();
						sqlite_obj.close();
						Spanned des;
						des=Html.fromHtml(Description);

						Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Jain App (Open it in Google Play Store to Download the Application)");
						sharingIntent.putExtra(Intent.EXTRA_TEXT, "Chalisa \n"+Title_Chalisa+"\n"+des);
						// Unlike the previous action, this goes through a chooser, so the user
						// picks the target app and no package is required.
						v.getContext().startActivity(Intent.createChooser(sharingIntent, "Share via"));
						Open_text.setText(blank_opt);
						popupWindow.dismiss();
						popupWindow1.dismiss();

					}
				});
				LinearLayout ll_report=(LinearLayout) popupView.findViewById(R.id.reportlayout);
				ll_report.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						sqlite_obj.open();
						String Title=Title_Text.getText().toString();
						String identity=null;
						Cursor cursor1=sqlite_obj.getALL(table_name,Title);
						if(cursor1.moveToFirst()){
							
							 identity = cursor1.getString(cursor1
									.getColumnIndexOrThrow("identifier"));
						}
						cursor1.close();
						sqlite_obj.close();
						// Passes the title, table and identifier to the report dialog; the cast
						// needs ctx to be an Activity.
						ReportCustomDialog dialog=new ReportCustomDialog((Activity) ctx, Title, table_name, identity);
						dialog.show();
						Open_text.setText(blank_opt);
						popupWindow.dismiss();
						popupWindow1.dismiss();

					}
				});
				Button btnDismiss = (Button)popupView.findViewById(R.id.close);
				// Only closes both popups and restores the outline icon, without touching the
				// database.
				btnDismiss.setOnClickListener(new Button.OnClickListener(){

					@Override
					public void onClick(View v) {
						Open_text.setText(blank_opt);
						popupWindow.dismiss();
						popupWindow1.dismiss();

					}});



				// The backdrop is shown before the action popup so it lies underneath.
				popupWindow1.setOutsideTouchable(false);
				popupWindow1.showAtLocation(Open_text, Gravity.BOTTOM, 0, 0);
				popupWindow.setAnimationStyle(R.style.animationName);
				popupWindow.showAtLocation(Open_text, Gravity.BOTTOM, 0, 0);
				// Focusable is set after showAtLocation, so update() is needed for the change to
				// apply to the already-showing popup.
				popupWindow.setFocusable(true);
				popupWindow.update();
				popupWindow.setOutsideTouchable(true);

			}
		});

		return view;
	}


}
