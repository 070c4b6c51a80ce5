/*
 * Shows a dialog where the user reports a problem with one item, given by type, title and
 * identifier. The user enters a name, a ten-digit phone number and a message. OK checks the fields
 * in order and stops at the first bad one. If a mobile or Wi-Fi network is connected, it posts the
 * form on a background thread under a non-cancelable progress dialog. A shared one-element flag
 * tells the thread and the progress dialog's dismiss listener whether the post went through. That
 * flag decides the toast shown and whether the report dialog closes.
 */
package com.galvibex.jainapp;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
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

public class ReportCustomDialog extends Dialog implements View.OnClickListener{
    public Activity activity;
    public EditText name_text,mobile_text,report_text;
    public Button ok,cancel;
    /**
     * Fixed at construction: type and title_name make up the header text, and type and identifier
     * are sent with the report.
     */
    String title_name,type,identifier;
    /**
     * Read from the inputs when OK is pressed and kept as fields so the background thread can post
     * them.
     */
    String name;
    String phone;
    String message;
    public ReportCustomDialog(Activity activity,String title_name,String type,String identifier) {
        super(activity);
        this.activity = activity;
        this.title_name=title_name;
        this.type=type;
        this.identifier=identifier;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reportdialog);
        TextView text_dialog=(TextView)findViewById(R.id.txt_dia);
        // The parts are joined with tabs; for type "Pooja" and title "X" the header reads "You are
        // reporting for\tPooja\tX".
        text_dialog.setText("You are reporting for"+"\t"+type+"\t"+title_name);
        name_text=(EditText)findViewById(R.id.name);
        mobile_text=(EditText)findViewById(R.id.mobile_text);
        report_text=(EditText)findViewById(R.id.report_text);
        ok=(Button)findViewById(R.id.btn_ok);
        ok.setOnClickListener(this);
        cancel=(Button)findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        // Swapping the window background for a transparent one leaves only what the reportdialog
        // layout draws.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.btn_ok:
                name = name_text.getText().toString();
                message = report_text.getText().toString();
                phone=mobile_text.getText().toString();
                // String.matches must match the whole string, so only exactly ten ASCII digits
                // pass: "9876543210" is accepted, while "98765 43210" and "+919876543210" are not.
                final String Phone = "[0-9]{10}";

                // Name, phone and message are checked in that order. A failure sets the field's
                // error, focuses it and breaks out of the switch, so later fields are not checked
                // and nothing is sent. A field that passes has its earlier error cleared.
                if (name.equals("")) {
                    name_text.setError("Please fill name");
                    name_text.requestFocus();
                    break;
                } else {
                    name_text.setError(null);
                }
                if (phone.equals("") || !phone.matches(Phone))

                {
                    mobile_text.setError("Please fill phone number");
                    mobile_text.requestFocus();
                    break;
                }
                else
                {
                    mobile_text.setError(null);
                }

                if (message.equals("") )
                {
                    report_text.setError("Please fill message box");
                    report_text.requestFocus();
                    break;
                } else {
                    report_text.setError(null);
                }
                if (name.equals("") || message.equals("") || phone.equals("") || !phone.matches(Phone) ) {
                    Toast.makeText(getContext(), "All fields are required", Toast.LENGTH_SHORT).show();
                }

                else if (message.length() <= 0) {
                    Toast.makeText(getContext(), "All fields are required",
                            Toast.LENGTH_SHORT).show();
                } else {
                    ConnectivityManager connec = (ConnectivityManager) getContext()
                            .getSystemService(getContext().CONNECTIVITY_SERVICE);

                    // Sending goes ahead only if the mobile or Wi-Fi NetworkInfo reports
                    // CONNECTED; either one may be null on devices without that network type.
                    NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
                            || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
                        // A one-element array lets the anonymous Runnable and the dismiss listener
                        // share a flag they can change, since captured locals must be effectively
                        // final.
                        final boolean[] sent = {false};
                        // The indeterminate, non-cancelable progress dialog keeps the user from
                        // interacting until the thread dismisses it.
                        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), "Please wait.....", "Please wait\u2026.we are submitting your report.", true);
                        progressDialog.setCancelable(false);
                        (new Thread(new Runnable() {
                            public void run() {
                                try {
                                    HttpClient httpclient = new DefaultHttpClient();
                                    // The base address comes from the "jainapp.server" system
                                    // property, or the built-in default when it is unset; the
                                    // query string selects the sendReport action.
                                    HttpPost httppost = new HttpPost(System.getProperty("jainapp.server", "https://api.example")+"/index.php?c=webservices&a=sendReport");
                                    try {
                                        // Five form fields are URL-encoded as the POST body.
                                        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(5);
                                        nameValuePairs.add(new BasicNameValuePair("name", name));
                                        nameValuePairs.add(new BasicNameValuePair("phone",phone));
                                        nameValuePairs.add(new BasicNameValuePair("message", message));
                                        nameValuePairs.add(new BasicNameValuePair("type", type));
                                        nameValuePairs.add(new BasicNameValuePair("identifier", identifier));
                                        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                                        httpclient.execute(httppost);
                                        // The flag becomes true as soon as execute returns without
                                        // throwing; the response status and body are not read.
                                        sent[0] = true;
                                    } catch (ClientProtocolException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {

                                }

                                // The progress dialog is dismissed either way, which fires the
                                // listener's toast. The report dialog closes only on success, so a
                                // failed send keeps the typed text for another try.
                                progressDialog.dismiss();
                                if (sent[0]) dismiss();
                            }

                        })).start();


                        // Picks the failure or success toast from the shared flag at the moment
                        // the progress dialog is dismissed.
                        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (!sent[0]) {
                                    Toast.makeText(getContext(), "Sorry! Your report could not be sent. Please try again.", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                Toast.makeText(getContext(),
                                        "\u2714 Success! Thank you for reporting. We will review and fix it after confirmed.",
                                        Toast.LENGTH_LONG).show();
                            }
                        });


                    }
                    else {
                        Toast.makeText(getContext(), "Internet not Connected ", Toast.LENGTH_LONG).show();
                    }



                }
                break;
            // Closes the dialog without validating or sending anything.
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }

    }
}
