/*
 * Shows a full-screen information page. Two link rows open pages inside the app's web view screen,
 * a terms row opens a separate terms screen, and a contact row starts an email compose flow.
 * onCreate inflates the layout and binds the four clickable views to this activity as one shared
 * click handler. It also fetches a list of recommended apps in the background and fills a vertical
 * list once the response arrives. Each time the page resumes, it logs an analytics event.
 */
package com.evmero.blescanner.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmero.blescanner.R;
import com.evmero.blescanner.adapters.RecommendUsAdapter;
import com.evmero.blescanner.fragments.RecommendUsCallback;
import com.evmero.blescanner.model.RecommendusModel;
import com.evmero.blescanner.retrofit.ApiClient;
import com.evmero.blescanner.retrofit.ApiInterface;
import com.evmero.blescanner.utils.FirebaseAnalyticsInstance;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the single click listener for all four rows, and onClick tells them apart by view id.
 */
public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView ufllinkView,uflinclinkView;
    public RelativeLayout termsServiceButton;
    public RelativeLayout contactUsButton;

    /**
     * Passes the URL and heading to the web view screen under the extra keys "weburl" and "title",
     * so that screen must read the same keys.
     */
    public final void openWebPage(String weburl, String title) {
        Intent intent = new Intent(this, com.evmero.blescanner.ui.WebViewActivity.class);
        intent.putExtra("weburl", weburl);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    public AboutUsActivity() {
        new ArrayList<>();
    }

    /**
     * Builds a SENDTO intent with a bare mailto URI so that only email apps match, and pre-fills
     * the recipient list with a single support address.
     */
    public void composeEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@company.example"});
        try {
            // Checks that some app can handle the intent before starting the chooser. If none
            // resolves, a toast is shown instead, and the catch shows the same message if starting
            // still throws.
            if (intent.resolveActivity(getPackageManager()) != null)
                startActivity(Intent.createChooser(intent, "Send via Email"));

             else
                Toast.makeText(AboutUsActivity.this, "There are no Email clients installed.", Toast.LENGTH_SHORT).show();
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(AboutUsActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * R.id values are not compile-time constants in library modules, so lint warns about switching
     * on them, and this annotation silences that warning.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ufllink:
                openWebPage("https://company.example/quotes/", "Quotes");
                break;
            case R.id.uflinclink:
                openWebPage("https://www.company.example/", "Company");
                break;
            case R.id.terms_service_btn:
            startActivity(new Intent(AboutUsActivity.this, TermsOfServiceActivity.class));

                break;
            // This is the last case, so it needs no break, and ids not listed here do nothing.
            case R.id.contact_us_btn:
                composeEmail();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView or the platform throws. The
        // fullscreen flag that follows also hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//will hide the title
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_aboutus);

        ufllinkView = findViewById(R.id.ufllink);
        uflinclinkView = findViewById(R.id.uflinclink);
        termsServiceButton = findViewById(R.id.terms_service_btn);
        contactUsButton = findViewById(R.id.contact_us_btn);
        RecyclerView recommendationsRecyclerView = findViewById(R.id.recommendUsRecyclerView);
        recommendationsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The same apps as the About Us tab lists.
        ApiClient.getrecommendusapps().create(ApiInterface.class).getapps().enqueue(new Callback<ArrayList<RecommendusModel>>() {
            @Override
            public void onResponse(Call<ArrayList<RecommendusModel>> call, Response<ArrayList<RecommendusModel>> response) {
                // Retrofit delivers this callback on the main thread, so setting the adapter here
                // is allowed. The list shows nothing until then, since only the layout manager is
                // set in advance.
                recommendationsRecyclerView.setAdapter(new RecommendUsAdapter(AboutUsActivity.this, RecommendUsCallback.otherApps(AboutUsActivity.this, response.body())));
            }

            @Override
            public void onFailure(Call<ArrayList<RecommendusModel>> call, Throwable throwable) {
            }
        });

        ufllinkView.setOnClickListener(this);
        uflinclinkView.setOnClickListener(this);
        termsServiceButton.setOnClickListener(this);
        contactUsButton.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so returning from the web view or terms
        // screen logs the entry event again.
        FirebaseAnalyticsInstance.sendEvent(AboutUsActivity.this, getResources().getString(R.string.about_us_screen),
                getResources().getString(R.string.entered_about_us_screen));
    }
}
