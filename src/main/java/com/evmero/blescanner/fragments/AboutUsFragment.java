/*
 * Shows the About screen: two website links, terms of service, contact by email, a rate-us link
 * and a list of recommended apps from a web service. onCreateView inflates the layout, finds the
 * views and sets this fragment as their click listener. onClick switches on the tapped view's id
 * to start the matching activity or intent, then logs an analytics event under the about_us_screen
 * prefix. onResume starts an asynchronous Retrofit request whose callback, RecommendUsCallback, is
 * given this fragment, and logs that the screen was entered.
 */
package com.evmero.blescanner.fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmero.blescanner.R;
import com.evmero.blescanner.adapters.RecommendUsAdapter;
import com.evmero.blescanner.retrofit.ApiClient;
import com.evmero.blescanner.retrofit.ApiInterface;
import com.evmero.blescanner.ui.TermsOfServiceActivity;
import com.evmero.blescanner.ui.WebViewActivity;
import com.evmero.blescanner.utils.FirebaseAnalyticsInstance;
import com.evmero.blescanner.utils.SessionManager;

import java.util.ArrayList;

/**
 * AboutUsFragment shows the all information related to the app
 */

public class AboutUsFragment extends Fragment implements View.OnClickListener {
    public final String tag = AboutUsFragment.this.getClass().getSimpleName();

    /**
     * Every intent, toast, resource-driven event and layout manager here uses this
     * constructor-supplied context (the host's, for a recreated tab).
     */
    public Context context;
    public TextView ufLinkTextView, ufLinkClickTextView;
    public RelativeLayout termsServiceBtn, contactUsBtn, rateUsLayout, tutorialsLayout;
    public RecyclerView recommendUsRecyclerView;
    public RecommendUsAdapter recommendUsAdapter;
    public ArrayList items = new ArrayList<>();

    public AboutUsFragment(Context context) {
        this.context = context;
    }

    /**
     * The fragment manager recreates the tab with this constructor after the activity is
     * recreated; onAttach then gives it its host as the context.
     */
    public AboutUsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context passed to the constructor is kept; the attached host fills in only when the
        // no-argument constructor was used.
        if (this.context == null) {
            this.context = context;
        }
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned SessionManager is not stored in this fragment.
        SessionManager.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aboutus, container,
                false);
        ufLinkTextView = rootView.findViewById(R.id.ufllink);
        ufLinkClickTextView = rootView.findViewById(R.id.uflinclink);
        termsServiceBtn = rootView.findViewById(R.id.terms_service_btn);
        contactUsBtn = rootView.findViewById(R.id.contact_us_btn);
        rateUsLayout = rootView.findViewById(R.id.rateUsLyt);
        tutorialsLayout = rootView.findViewById(R.id.tutorialsLyt);
        recommendUsRecyclerView = rootView.findViewById(R.id.recommendUsRecyclerView);
        // A RecyclerView lays out no items without a layout manager, so it is set here, before the
        // request started in onResume returns.
        recommendUsRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        ufLinkTextView.setOnClickListener(this);
        ufLinkClickTextView.setOnClickListener(this);
        termsServiceBtn.setOnClickListener(this);
        contactUsBtn.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        tutorialsLayout.setOnClickListener(this);
        return rootView;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Every event below is logged as this prefix plus one event name; for example, the terms
        // button sends about_us_screen with clicked_terms_of_service_about_us_screen.
        String screenNamePrefix = getResources().getString(R.string.about_us_screen);
        String eventName;
        // A tap on a view with no case here does nothing.
        switch (v.getId()) {
            case R.id.uflinclink:
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("weburl", "https://exampleco.example/");
                intent.putExtra("title", "ExampleCo");
                startActivity(intent);
                eventName = getResources().getString(R.string.tapped_unfold_labs_website_link);
                FirebaseAnalyticsInstance.sendEvent(context, screenNamePrefix, eventName);
                break;
            case R.id.ufllink:
                Intent intent1 = new Intent(context, WebViewActivity.class);
                intent1.putExtra("weburl", "http://exampleco.example/distanced-landing-page/");
                intent1.putExtra("title", "DistanceD");
                startActivity(intent1);
                eventName = getResources().getString(R.string.tapped_distanced_website_link);
                FirebaseAnalyticsInstance.sendEvent(context, screenNamePrefix, eventName);
                break;
            case R.id.terms_service_btn:
                Intent termsOfServiceIntent = new Intent(context, TermsOfServiceActivity.class);
                termsOfServiceIntent.putExtra("urlFromSettings", "");
                startActivity(termsOfServiceIntent);
                eventName = getResources().getString(R.string.clicked_terms_of_service_about_us_screen);
                FirebaseAnalyticsInstance.sendEvent(context, screenNamePrefix, eventName);
                break;
            case R.id.contact_us_btn:
                composeEmail();
                eventName = getResources().getString(R.string.clicked_contact_us_about_us_screen);
                FirebaseAnalyticsInstance.sendEvent(context, screenNamePrefix, eventName);
                break;

            case R.id.rateUsLyt:
                // A phone with no app store to open the link gets a toast instead of a crash.
                try {
                    // The market: URI names this app's own package, so the store opens this app's
                    // listing; the analytics event below is sent whether or not a store was found.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException activityNotFoundException) {
                    Toast.makeText(context, "There is no app store installed.", Toast.LENGTH_SHORT).show();
                }
                String clickedSosRatePostfix = getResources().getString(R.string.clicked_rate_us_about_us_screen);
                FirebaseAnalyticsInstance.sendEvent(context, screenNamePrefix, clickedSosRatePostfix);
                break;

        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    public void composeEmail() {

        // ACTION_SENDTO with a bare mailto: URI matches email apps only, and EXTRA_EMAIL fills in
        // the recipient.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@exampleco.example"});
        try {
            // resolveActivity returns null when no app handles the intent, which shows the toast
            // without starting anything; the catch covers a start that still finds no activity.
            if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
                // The chooser lets the user pick among several email apps each time.
                startActivity(Intent.createChooser(emailIntent, "Send via Email"));
            } else {
                Toast.makeText(context, "There are no Email clients installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (ActivityNotFoundException activityNotFoundException) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // This runs on every resume, so returning from a website, terms or email screen fetches
        // the recommended apps again and logs another entered-screen event.
        super.onResume();

        // RecommendUsCallback lists the apps, leaving out this app's own package.
        ApiClient.getrecommendusapps().create(ApiInterface.class).getapps().enqueue(new RecommendUsCallback(this));
        String screenNamePrefix = getResources().getString(R.string.about_us_screen);
        String screenNamePostfix = getResources().getString(R.string.entered_about_us_screen);
        FirebaseAnalyticsInstance.sendEvent(context, screenNamePrefix, screenNamePostfix);
    }
}
