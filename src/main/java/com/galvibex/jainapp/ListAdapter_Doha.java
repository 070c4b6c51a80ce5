/*
 * Binds doha titles and subtitles to list rows and opens a bottom popup of actions when a row's
 * option glyph is tapped. Each row also gets a star glyph from the flaticon font. The star is
 * filled when the row's title belongs to an entry returned by the favourites query. Every lookup
 * goes through the one Bhaktamar_database object kept in sqlite_obj, and each lookup opens it,
 * reads its cursors, then closes it. The popup handlers find the row again by its displayed title
 * through getALL, then open DetailActivity, toggle the favourite, share the text or show a report
 * dialog. Each of these paths resets the option glyph and dismisses both popup windows.
 */
package com.galvibex.jainapp;

import android.app.Activity;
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

/**
 * Row count and items come from data alone; subdata is read at the same position, so it must hold
 * at least as many entries as data.
 */
public class ListAdapter_Doha extends BaseAdapter {
	Context ctx;
	List<String> data;
	List<String> subdata;
	LayoutInflater lInflater;
	Bhaktamar_database sqlite_obj;
	/**
	 * Identifier lists refilled on each getView call and again each time the popup opens;
	 * get_doha_data holds every identifier of the doha table, get_fev_data those returned by
	 * getType.
	 */
	ArrayList<String> get_fev_data,get_doha_data;
	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
	ArrayList<String> get_data;
	/**
	 * Hex code points of glyphs in flaticon.ttf; each is cast to a char and given a
	 * CustomTypefaceSpan so it draws with that font instead of the default one.
	 */
	int blank_fev = Integer.parseInt("f10f", 16);
	int fill_fev = Integer.parseInt("f106", 16);
	int blank_option = Integer.parseInt("f107", 16);
	int fill_option = Integer.parseInt("f10e", 16);
	int open = Integer.parseInt("E008", 16);
	int download = Integer.parseInt("E001", 16);
	int share = Integer.parseInt("E00C", 16);
	/**
	 * Table name passed to every query below, and also handed to the report dialog.
	 */
	String table_name="doha";
	



	/**
	 * Both lists are stored as given rather than copied, so later edits by the caller show up on
	 * the next getView.
	 */
	ListAdapter_Doha(Context context, List<String> data, List<String> subdata) {
		ctx = context;
		this.data = data;
		this.subdata = subdata;
		lInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// кол-во элементов
	@Override
	public int getCount() {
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
		// The position serves as the id, so an id only stays tied to the same doha while the list
		// order is unchanged.
		return position;
	}

	// пункт списка
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// используем созданные, но не используемые view
		View view = convertView;
		// Only a missing recycled row is inflated; because rows are reused, every view below is
		// set again for each position.
		if (view == null) {
			view = lInflater.inflate(R.layout.list_item, parent, false);
		}
		// A new database helper is made on each bind and replaces the field, and the popup
		// handlers created below use whichever helper the field holds when they run.
		sqlite_obj = new Bhaktamar_database(ctx);
		
		get_doha_data=new ArrayList<>();
		get_fev_data=new ArrayList<>();
		
		// Numbering is one-based: position 0 shows "1." followed by a tab.
		int pos = position + 1;
		TextView Title_Number = (TextView) view.findViewById(R.id.number);
		Title_Number.setText(pos + "." + "	");
		final TextView Title_Text = (TextView) view.findViewById(R.id.title);
		final String input=data.get(position);
		Title_Text.setText(data.get(position));
		Title_Text.setSelected(true);

		Title_Text.setTypeface(null, Typeface.BOLD);
		TextView Subtitle = (TextView) view.findViewById(R.id.subtitle);
		Subtitle.setText(subdata.get(position));
		
		Typeface flaticon = Typeface.createFromAsset(ctx.getAssets(),
				"flaticon.ttf");
		final TextView Star = (TextView) view.findViewById(R.id.star);
		Star.setTypeface(flaticon);
		
		
		// Unfilled star: a one-char string whose single character, index 0 to 1, gets the icon
		// typeface and black at alpha 200.
		SpannableStringBuilder blank_fv = new SpannableStringBuilder("" + (char)blank_fev);
		blank_fv.setSpan(new CustomTypefaceSpan("", flaticon), 0, 1,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		blank_fv.setSpan(new ForegroundColorSpan(Color.argb(200, 0, 0, 0)),
				0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		
		
		
		// Filled star in rgb(172, 119, 6); final so the favourite handler can switch the star to
		// it later.
		final SpannableStringBuilder fill_fv;
		fill_fv = new SpannableStringBuilder("" + (char)fill_fev);// first symbol
		fill_fv.setSpan(new CustomTypefaceSpan("", flaticon), 0, 1,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		fill_fv.setSpan(new ForegroundColorSpan(Color.rgb(172, 119, 6)),
				0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		
		// Reads the identifier column of every doha row, then the identifiers from getType, into
		// two separate lists before both cursors are closed.
		sqlite_obj.open();
		Cursor c=sqlite_obj.getALLData(table_name);
		if(c!=null)
		{
			if (c.moveToFirst()) {
				do{
					String identifier=c.getString(c.getColumnIndexOrThrow("identifier"));
					get_doha_data.add(identifier);
					
				} while (c.moveToNext());
			}
			
			
		}
		Cursor cursor=sqlite_obj.getType();
		if(cursor!=null)
		{
			if (cursor.moveToFirst()) {
				do{
					String identifier=cursor.getString(cursor.getColumnIndexOrThrow("identifier"));
					get_fev_data.add(identifier);
					
				} while (cursor.moveToNext());
			}
			
			
		}
		c.close(); cursor.close();
		sqlite_obj.close();
		
		// With no favourites the star stays blank. Otherwise it starts blank, and the nested loop
		// looks for identifiers present in both lists. For each match it loads that entry through
		// getContent and fills the star if a title equals this row's text. Example: doha ids [3,
		// 7], favourite ids [7], and this row's title equals entry 7's title; the match at
		// c_identity 1 fills the star.
		if(get_fev_data.size()<1)
		{
			Star.setText(blank_fv);
			
		}
		else
		{
			Star.setText(blank_fv);
			for(int c_identity=0;c_identity<get_doha_data.size();c_identity++)
			{
				for( int c_data=0;c_data<get_fev_data.size();c_data++)
				{
					if(get_doha_data.get(c_identity).equals(get_fev_data.get(c_data)))
					{
						String fav_id=get_doha_data.get(c_identity);
						sqlite_obj.open();
						Cursor c2=sqlite_obj.getContent(table_name, fav_id);
						
						if(c2!=null)
						{
							if (c2.moveToFirst()) {
								do{
									String title=c2.getString(c2.getColumnIndex("title"));
									if(title.equals(input))
									{
										Star.setText(fill_fv);
									}
									
									
								} while (c2.moveToNext());
							}
							
							
						}
						
						c2.close();
						sqlite_obj.close();
						// This break leaves only the inner loop, so each doha identifier is
						// compared with favourites up to its first match and then the outer loop
						// moves on.
						break;
					
					
					
					}else
					{
						// A mismatch while the outer index equals this row's position sets the
						// star blank again, and this can run after a fill made at an earlier outer
						// index.
						if(position==c_identity)
						{
							Star.setText(blank_fv);
						}
					}
				}
			}
		}
		
		
		
	
			
		
		
		
		// The option glyph is reset to its unfilled form on every bind; the filled form shows only
		// while the popup is open.
		final TextView Open_text = (TextView) view.findViewById(R.id.openview);
		Open_text.setTypeface(flaticon);
		final SpannableStringBuilder blank_opt = new SpannableStringBuilder("" + (char)blank_option);// first
																						// symbol
		blank_opt.setSpan(new CustomTypefaceSpan("", flaticon), 0, 1,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		blank_opt.setSpan(new ForegroundColorSpan(Color.argb(180, 0, 0, 0)),
				0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		Open_text.setText(blank_opt);
		final SpannableStringBuilder fill_opt = new SpannableStringBuilder("" + (char)fill_option);// first
																							// symbol
		fill_opt.setSpan(new CustomTypefaceSpan("", flaticon), 0, 1,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		fill_opt.setSpan(new ForegroundColorSpan(Color.argb(200, 0, 0, 0)),
				0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		Open_text.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) {
				
				// appear open symbol after open symbol click
				Open_text.setText(fill_opt);
				// The soft keyboard is hidden first so it does not cover the popup anchored at the
				// bottom.
				InputMethodManager imm = (InputMethodManager) ctx
						.getSystemService(ctx.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(Open_text.getWindowToken(), 0);
				LayoutInflater layoutInflater1 = (LayoutInflater) ctx
						.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
				// A full-screen backdrop window is shown beneath the action popup, and every
				// action dismisses both windows.
				View popupView1 = layoutInflater1.inflate(
						R.layout.popup_layout_1, null);
				final PopupWindow popupWindow1 = new PopupWindow(popupView1,
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

				LayoutInflater layoutInflater = (LayoutInflater) ctx
						.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
				// The action popup is as wide as the screen and only as tall as its content.
				View popupView = layoutInflater.inflate(R.layout.popup_layout,
						(ViewGroup) v.findViewById(R.id.popup));
				final PopupWindow popupWindow = new PopupWindow(popupView,
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				ImageView imageView=(ImageView) popupView.findViewById(R.id.image);
				imageView.setBackgroundResource(R.drawable.doha);
				TextView textView = (TextView) popupView
						.findViewById(R.id.textView2);
				TextView textView1 = (TextView) popupView
						.findViewById(R.id.textView1);
				final TextView favtext = (TextView) popupView.findViewById(R.id.favtext);
				
				
				// The entry is found by the title text on screen, not by position. The first row
				// returned by getALL supplies the subtitle and title, and both stay null when no
				// row matches.
				String text=Title_Text.getText().toString();
				String subtitle = null,Title_Doha = null;
				sqlite_obj.open();
				Cursor c = sqlite_obj.getALL(table_name,text);
				if (c.moveToFirst()) {
					
					subtitle = c
							.getString(c.getColumnIndexOrThrow("subtitle"));
					Title_Doha = c.getString(c.getColumnIndex("title"));
				}
				textView1.setText(Title_Doha);
				textView.setText(subtitle);
				sqlite_obj.open();
				// Both lists are cleared and read again so the label reflects the database as it
				// is now, not as it was when the row was bound.
				get_doha_data.clear(); get_fev_data.clear();
				Cursor c1=sqlite_obj.getALLData(table_name);
				if(c1!=null)
				{
					if (c1.moveToFirst()) {
						do{
							String identifier=c1.getString(c1.getColumnIndex("identifier"));
							get_doha_data.add(identifier);
							
						} while (c1.moveToNext());
					}
					
					
				}
				
				Cursor cursor=sqlite_obj.getType();
				if(cursor!=null)
				{
					if (cursor.moveToFirst()) {
						do{
							String identifier=cursor.getString(cursor.getColumnIndex("identifier"));
							get_fev_data.add(identifier);
							
						} while (cursor.moveToNext());
					}
					
					
				}
				c.close(); c1.close(); cursor.close();
				sqlite_obj.close();
				
				// Same matching as the star above, but it sets the popup label to the fvrt string
				// or to "UnFavourite".
				if(get_fev_data.size()<1)
				{
					favtext.setText(R.string.fvrt);
				}else
				{
					for(int c_identity=0;c_identity<get_doha_data.size();c_identity++)
					{
						for( int c_data=0;c_data<get_fev_data.size();c_data++)
						{
							if(get_doha_data.get(c_identity).equals(get_fev_data.get(c_data)))
							{
								String fav_id=get_doha_data.get(c_identity);
								sqlite_obj.open();
								Cursor c2=sqlite_obj.getContent(table_name, fav_id);
								
								if(c2!=null)
								{
									if (c2.moveToFirst()) {
										do{
											String title=c2.getString(c2.getColumnIndex("title"));
											if(title.equals(input))
											{
												favtext.setText("UnFavourite");
												
												
											}
											
											
										} while (c2.moveToNext());
									}
									
									
								}
								
								c2.close();
								sqlite_obj.close();
								break;
							
							
							
							}else
							{
								if(position==c_identity)
								{
									favtext.setText(R.string.fvrt);
								}
							}
						}
					}
				}
				
				
				
				LinearLayout open = (LinearLayout) popupView
						.findViewById(R.id.open1);
				open.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Stays null if no row carries this title, and DetailActivity then
						// receives a null content extra.
						String Identifier=null;
						String text=Title_Text.getText().toString();
					
						sqlite_obj.open();
						Cursor c=sqlite_obj.getALL(table_name,text);
						
						if(c.moveToFirst())
						{
							Identifier=c.getString(c.getColumnIndex("identifier"));
						}
						c.close();
						sqlite_obj.close();
					
						
					
						Intent intent = new Intent(ctx,
								DetailActivity.class);
						Bundle bundle = new Bundle();
						
						// DetailActivity reads the entry through the "type" and "content" keys.
						bundle.putString("type", "Doha");
						bundle.putString("content", Identifier);
						intent.putExtras(bundle);
						ctx.startActivity(intent);
						Open_text.setText(blank_opt);
						popupWindow.dismiss();
						popupWindow1.dismiss();
						

					}
				});

				LinearLayout fav = (LinearLayout) popupView
						.findViewById(R.id.fav);
				fav.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						// Toggles the favourite. The identifier of the row with this title is
						// looked up, then checked against the identifiers from getType. A match is
						// deleted; otherwise the title and its type column are copied in.
						get_data=new ArrayList<>();
						
						String text=Title_Text.getText().toString();
						sqlite_obj.open();
						String identity=null;
						Cursor c=sqlite_obj.getALL(table_name,text);
						if(c.moveToFirst())
						{
							
							identity=c.getString(c.getColumnIndexOrThrow("identifier"));
						}
						c.close();
						sqlite_obj.close();
								
						
						sqlite_obj.open();
						Cursor cursor=sqlite_obj.getType();
						if(cursor!=null)
						{
							if (cursor.moveToFirst()) {
								do{
								String	identifier=cursor.getString(cursor.getColumnIndex("identifier"));
									get_data.add(identifier);
									
									
								} while (cursor.moveToNext());
							}
							
							
						}
						// If identity is null because the title matched no row, contains looks for
						// null, so this branch is skipped and copyData runs with a null Type.
						if(get_data.contains(identity))
						{
							String Identifier=null;
							Cursor identifie=sqlite_obj.getALL(table_name,text);
							if(identifie.moveToFirst())
							{
								Identifier=identifie.getString(identifie.getColumnIndexOrThrow("identifier"));
							}
							identifie.close();
							
							sqlite_obj.delete_Fav(Identifier);
							// Removing the identifier keeps the in-memory list in step with the
							// deletion until the next refill.
							get_fev_data.remove(Identifier);
							favtext.setText(R.string.fvrt);
							Star.setText(blank_fv);
						}else
						{
							String Type=null;
							
							Cursor ide=sqlite_obj.getALL(table_name,text);
							if(ide.moveToFirst())
							{
								Type=ide.getString(ide.getColumnIndex("type"));
							}
							ide.close();
							
							

						// The favourite is added from the displayed title plus the type read from
						// the matching row.
						sqlite_obj.copyData(text,Type);
						favtext.setText("UnFavourite");
						Star.setText(fill_fv);
						
			
				
						}
						// The getType cursor and the connection are closed only after either
						// branch, because delete_Fav and copyData use the same open connection.
						cursor.close();
						sqlite_obj.close();
					
							Open_text.setText(blank_opt);
						popupWindow.dismiss();
						popupWindow1.dismiss();

					}

				});
				
				
				LinearLayout share_whats = (LinearLayout) popupView
						.findViewById(R.id.share_whatsapp);
				share_whats.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						 String text;
						String Description=null;
						String Title=null;
						 text=Title_Text.getText().toString();
						 
						
						 sqlite_obj.open();
						 Cursor c=sqlite_obj.getALL(table_name,text);
						 if(c.moveToFirst())
						 {
	
							 Description=c.getString(c.getColumnIndex("description"));
							 Title=c.getString(c.getColumnIndex("title"));
						 }
						 
						 // Html.fromHtml turns the stored HTML description into styled text, and
						 // string concatenation then flattens it to plain text.
						 Spanned des = Html.fromHtml(Description);//convert html to string
						 
						 
						 Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						// Setting the package limits delivery to one app. If that app is missing,
						// startActivity throws ActivityNotFoundException, which is caught and
						// shown as a toast.
						sharingIntent.setPackage("com.whatsapp");//it is the code of whats app package
						sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
								"Jain App (Open it in Google Play Store to Download the Application)" + "\n" + Title +"\n"+des); //sharible content
				        try {
				            ctx.startActivity(sharingIntent);
				        } catch (android.content.ActivityNotFoundException ex) {
				            Toast.makeText(ctx, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
				        }
				        // The cursor and connection close only after the share attempt, whether or
				        // not it succeeded.
				        c.close();
				        sqlite_obj.close();
				        Open_text.setText(blank_opt);
						popupWindow.dismiss();
						popupWindow1.dismiss();
						
					}
				});

				LinearLayout Share = (LinearLayout) popupView
						.findViewById(R.id.sh);
				Share.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(final View v) {
						String text;
						String Description=null;
						String Title=null;
						 text=Title_Text.getText().toString();
						
						 sqlite_obj.open();
						 Cursor c=sqlite_obj.getALL(table_name,text);
						 if(c.moveToFirst())
						 {
							
							 Description=c.getString(c.getColumnIndex("description"));
							 Title=c.getString(c.getColumnIndex("title"));
						 }
						 c.close();
						 sqlite_obj.close();
						 
						 Spanned des = Html.fromHtml(Description);//convert html to string
						
						// This share goes through a chooser so the user picks the target app, and
						// the subject is sent separately from the body text.
						Intent sharingIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						
						sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
								"Jain App (Open it in Google Play Store to Download the Application)");
						
						sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Doha " +"\n" + Title +"\n"+des); //sharible content
						v.getContext().startActivity(        
								Intent.createChooser(sharingIntent, "Share via"));

						Open_text.setText(blank_opt);
						popupWindow.dismiss();
						popupWindow1.dismiss();

					}
				});
				LinearLayout Report = (LinearLayout) popupView
						.findViewById(R.id.reportlayout);
				Report.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						sqlite_obj.open();
						String identity=null;
						 String text=Title_Text.getText().toString();
						 Cursor c=sqlite_obj.getALL(table_name,text);
						 if(c.moveToFirst())
						 {
							 identity=c.getString(c.getColumnIndexOrThrow("identifier"));
						 }
						 c.close();
						 sqlite_obj.close();
					
						// ctx is cast to Activity, so the adapter must be built with an Activity
						// context or this click throws ClassCastException.
						ReportCustomDialog dialog=new ReportCustomDialog((Activity)ctx,text,table_name,identity); 
						dialog.show();
						Open_text.setText(blank_opt);
						popupWindow.dismiss();
						popupWindow1.dismiss();
					}
				});
				// Closing the popup does nothing but restore the glyph and dismiss both windows.
				Button btnDismiss = (Button) popupView.findViewById(R.id.close);

				btnDismiss.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Open_text.setText(blank_opt);

						popupWindow.dismiss();
						popupWindow1.dismiss();
					}
				});

				// The backdrop is shown first so the action popup sits above it. The backdrop
				// ignores outside touches, while the action popup is made focusable and
				// outside-touchable, and update() applies those settings after it is already
				// showing.
				popupWindow1.setOutsideTouchable(false);
				popupWindow1.showAtLocation(Open_text, Gravity.BOTTOM, 0, 0);
				popupWindow.setAnimationStyle(R.style.animationName);
				popupWindow.showAtLocation(Open_text, Gravity.BOTTOM, 0, 0);
				popupWindow.setFocusable(true);
				popupWindow.update();
				popupWindow.setOutsideTouchable(true);
			}
		});
		

		return view;
	}

	

}
