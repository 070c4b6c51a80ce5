/*
 * Collects a name, email, phone and message and checks them in that order. When the mobile or wifi
 * network is connected, it posts them as a URL-encoded form on a background thread. A progress
 * dialog that cannot be cancelled stays up during the post. Closing the dialog shows a success or
 * failure toast, based on a flag the worker thread sets. The bottom-bar icons go to Home,
 * Favourite or Info, or share the app link. The activity title follows the visible screen, as in
 * the other screens.
 */
package com.galvibex.jainapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Feedback extends Fragment implements View.OnClickListener{

    TextView text_home,text_fev,text_share,text_feedback,text_info;
    /**
     * Link placed as the text of the share intent.
     */
    final String shareBody = "https://play.google.com/store/apps/details?id=com.galvibex.jainapp";
    Button button_submit;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    EditText edit_name,edit_email,edit_contact,edit_message;
    /**
     * Title passed in the "key" argument by the opening screen, restored in onDetach.
     */
    String getkey;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_feedback,container,false);

        edit_name = (EditText)v.findViewById(R.id.nameedittxt);
        edit_email = (EditText)v.findViewById(R.id.emailedittxt);
        edit_contact = (EditText)v.findViewById(R.id.conedittxt);
        edit_message = (EditText)v.findViewById(R.id.messedittxt);
        button_submit = (Button)v.findViewById(R.id.feedbacksubmit);
        button_submit.setOnClickListener(this);


        Typeface flaticon = Typeface.createFromAsset(getActivity().getAssets(),"flaticon.ttf");
        text_home = (TextView)v.findViewById(R.id.hom);
        text_home.setTypeface(flaticon);
        text_home.setOnClickListener(this);

        text_fev = (TextView)v.findViewById(R.id.fev);
        text_fev.setTypeface(flaticon);
        text_fev.setOnClickListener(this);

        text_share = (TextView)v.findViewById(R.id.share);
        text_share.setTypeface(flaticon);
        text_share.setOnClickListener(this);

        text_feedback = (TextView)v.findViewById(R.id.feedback);
        text_feedback.setTypeface(flaticon);


        text_info = (TextView)v.findViewById(R.id.infod);
        text_info.setTypeface(flaticon);
        text_info.setOnClickListener(this);

        // Needs arguments holding a "key" entry; Favourite and Info callers pass their own screen
        // name.
        getkey = getArguments().getString("key");
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Leaving this screen restores the title of the screen that opened it.
        getActivity().setTitle(getkey);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the title is reset after Info or Favourite is popped off the
        // back stack.
        getActivity().setTitle(R.string.feedback1);;
    }

    @Override
    public void onClick(View v) {

        // Every click clears all field errors first, so old error marks do not linger after
        // navigating or resubmitting.
        edit_name.setError(null);
        edit_email.setError(null);
        edit_contact.setError(null);
        edit_message.setError(null);

        switch (v.getId())
        {
            case R.id.hom:

                Home home = new Home();
                fragmentManager = getFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                // Home replaces the content with no back stack entry, unlike Favourite and Info
                // below.
                fragmentTransaction.replace(R.id.Fragmenthome, home);
                fragmentTransaction.commit();
                break;

            case R.id.fev:

                Favourite favourite = new Favourite();
                fragmentManager = getFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                Bundle bundle = new Bundle();                         // instantiate Bundle
                // "Feedback" is passed so Favourite can set this title back when it detaches.
                bundle.putString("key", "Feedback");                   // add data to bundle
                favourite.setArguments(bundle);
                // Added to the back stack so Back returns to this form.
                fragmentTransaction.replace(R.id.Fragmentfeedback, favourite);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            case R.id.share:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");

                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "APP NAME (Open it in Google Play Store to Download the Application)");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;

            case R.id.infod:

                  Info infopage = new Info();
                  fragmentManager = getFragmentManager();
                  fragmentTransaction = fragmentManager.beginTransaction();
                 Bundle info = new Bundle();                         // instantiate Bundle
                 info.putString("key", "Feedback");                   // add data to bundle
                infopage.setArguments(info);
                  fragmentTransaction.replace(R.id.Fragmentfeedback, infopage);
                  fragmentTransaction.addToBackStack(null);
                  fragmentTransaction.commit();
                  break;

            case R.id.feedbacksubmit:
                       final String name = edit_name.getText().toString();
                       final String email = edit_email.getText().toString();
                       final String phone = edit_contact.getText().toString();
                       final String mess = edit_message.getText().toString();
                       // Phone must be exactly ten digits, because matches() tests the whole
                       // string: "9876543210" passes, while "+919876543210" and "98765 43210"
                       // fail.
                       final String Phone = "[0-9]{10}";

                // Fields are checked as name, email, phone, message. The first failure marks its
                // field, takes focus and breaks out of the switch, so nothing is sent.
                if (name.equals("")) {
                        edit_name.setError("Please fill name");
                        edit_name.requestFocus();
                        break;

                } else {
                    edit_name.setError(null);

                    if (email.equals("") || !email.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
                        edit_email.setError("Please fill valid email address");
                        edit_email.requestFocus();
                        break;

                    } else {
                        edit_email.setError(null);
                    }

                    if (phone.equals("") || !phone.matches(Phone)) {
                        edit_contact.setError("Please fill phone number");
                        edit_contact.requestFocus();
                        break;
                    } else {
                        edit_contact.setError(null);
                    }

                    if (mess.equals("")) {
                        edit_message.setError("Please fill message box");
                        edit_message.requestFocus();
                        break;
                    } else {
                        edit_message.setError(null);
                    }

                    if (mess.equals("") || email.equals("") || name.equals("") || phone.equals("") || !email.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+") || !phone.matches(Phone)) {

                        Toast.makeText(getContext(), "All fields are required", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    if (mess.length() > 0) {
                        // Sending starts only when mobile or wifi reports CONNECTED. Either
                        // NetworkInfo can be null on a device without that network type, hence the
                        // null checks.
                        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
                        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
                            // One-element array so the worker Runnable and the dismiss listener
                            // can share a flag while the local reference stays final.
                            final boolean[] sent = {false};
                            final ProgressDialog progressDialog;
                            // Indeterminate dialog. Because setCancelable(false) stops the user
                            // from dismissing it, it closes through the dismiss call at the end of
                            // the worker thread.
                            progressDialog = ProgressDialog.show(getActivity(), "Please wait.....", "Please wait….we are submitting your feedback.", true);
                            progressDialog.setCancelable(false);
                            // The post runs off the main thread because Android does not allow
                            // network calls on the UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Create a new HttpClient and Post Header
                                        HttpClient httpclient = new DefaultHttpClient();
                                        // Base address comes from the jainapp.server system
                                        // property, or the default given here; the query selects
                                        // the sendFeedback action.
                                        HttpPost httppost = new HttpPost(System.getProperty("jainapp.server", "https://api.example")+"/index.php?c=webservices&a=sendFeedback");

                                        try {
                                            // Add your data
                                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
                                            nameValuePairs.add(new BasicNameValuePair("name", name));
                                            nameValuePairs.add(new BasicNameValuePair("email", email));
                                            nameValuePairs.add(new BasicNameValuePair("message", mess));
                                            nameValuePairs.add(new BasicNameValuePair("phone", phone));

                                            // UrlEncodedFormEntity encodes the pairs as an
                                            // application/x-www-form-urlencoded body.
                                            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                                            // Execute HTTP Post Request
                                            httpclient.execute(httppost);
                                            // Set once execute returns without throwing. The
                                            // response status and body are not read, so any reply
                                            // counts as sent.
                                            sent[0] = true;
                                            // Toasts must be shown on the UI thread, so this one
                                            // is posted through runOnUiThread.
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(getContext(), "Sent feedback", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        } catch (ClientProtocolException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                    }
                                    // Reached after success or after any caught exception, so the
                                    // dialog closes and the dismiss listener runs in both cases.
                                    progressDialog.dismiss();
                                }
                            }).start();
                            // The listener reads sent[0] to pick the toast. On success only the
                            // message box is cleared, so name, email and phone stay filled for
                            // another submission.
                            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (!sent[0]) {
                                        Toast.makeText(getActivity(), "Sorry! Your feedback could not be sent. Please try again.", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    Toast.makeText(getActivity(), "✔Success! Thank you for give your feedback. We will review it soon.", Toast.LENGTH_LONG).show();
                                    edit_message.setText("");
                                }
                            });

                        } else {

                            // No connected mobile or wifi network, so nothing is posted and no
                            // dialog appears.
                            Toast.makeText(getActivity(), "Internet not Connected ", Toast.LENGTH_LONG).show();

                        }
                    } // end if message box.
                }
                break;

        }
    }
}
