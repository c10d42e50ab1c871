/*
 * Lets the user pick an app language from seven fixed rows and then restarts the app in that
 * language. initViews builds the list data and the LanguageAdapter. A row click reaches
 * languageCLicked, which refreshes the rows, relabels and shows the proceed button and stores the
 * row index in pos. Pressing proceed runs setLocale, which maps pos to a language code, clears the
 * TinyDB data, applies the locale through LocaleHelper, schedules SplashActivity through
 * AlarmManager and ends the process.
 */
package com.renvofen.LanguageSelect;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.splash.SplashActivity;
import com.renvofen.utils.LocaleHelper;
import com.renvofen.utils.TinyDB;

import java.util.ArrayList;

public class LanguageSelectActivity extends AppCompatActivity implements View.OnClickListener {

    LanguageAdapter languageAdapter;
    RecyclerView languageRecyclerView;
    TextView proceedButton;
    ArrayList<LanguageVOData> languageList;
    LinearLayout proceedLayout;
    RadioButton checkedRadioButton;
    String langId;
    int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.choose_language);
        // initViews must run before setlisteners, because setlisteners sets a listener on the
        // proceed button that initViews looks up.
        initViews();
        setlisteners();
    }

    private void setlisteners() {
        proceedButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.proceed:
                setLocale();
                break;
        }

    }

    LanguageAdapter.OnLanguageCLicked languageCLicked = new LanguageAdapter.OnLanguageCLicked() {
        @Override
        public void onLanguageSelected(int pos) {
            // The adapter has already set its selectedPosition before calling this, so the rebind
            // checks only the clicked row.
            languageAdapter.notifyDataSetChanged();
            changeButtonView( );
            proceedButton.setVisibility(View.VISIBLE);
            // Read by getLanguageID; it stays 0 until a row is clicked, so proceeding with no pick
            // yields "en".
            LanguageSelectActivity.this.pos  = pos;

        }
    };


    private void changeButtonView(){
        proceedButton.setText("Proceed");
    }

    /**
     * Maps pos to a language code in the same order that languageData adds the rows, so pos 3, the
     * Kannada row, gives "kn". A pos outside 0..6 leaves langId as it was, which is null if it was
     * never set.
     */
    private String getLanguageID(){
        if (pos == 0){
            langId = "en";
        }else if (pos == 1){
            langId = "hi";
        }else if (pos == 2){
            langId = "gu";
        }else if (pos == 3){
            langId = "kn";
        }else if (pos == 4){
            langId = "mr";
        }else if (pos == 5){
            langId = "pa";
        }else if (pos == 6){
            langId = "ta";
        }
        return langId;
    }

    public void setLocale() {
        setResult(RESULT_OK);
        new TinyDB(AppModule.getmModule()).clear();
        // The returned context, carrying the new locale, is the one used for the restart intent
        // and the alarm service.
        Context context = LocaleHelper.setNewLocale(this, getLanguageID());
        context.getResources();

        // Schedule a restart of the app from the splash screen, then kill the process
        Intent mStartActivity = new Intent(context, SplashActivity.class);
        int mPendingIntentId = 123456;
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 123456 and the
        // same target, so only this restart stays scheduled.
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // AlarmManager.RTC with the current time makes the alarm due at once, so SplashActivity
        // starts after the process ends on the next line and the new locale loads in a fresh
        // process.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis(), mPendingIntent);
        Runtime.getRuntime().exit(0);
    }

    private void initViews() {
        languageRecyclerView = findViewById(R.id.language_listview);
        proceedButton = findViewById(R.id.proceed);
        proceedLayout = findViewById(R.id.proceed_layout);

        // This two-part label shows until a row is picked, when changeButtonView replaces it with
        // "Proceed" alone.
        proceedButton.setText("Proceed"+ " / " +getString(R.string.label_proceed_pay));
        // The list must exist before languageData fills it and setupRecyclerView hands it to the
        // adapter.
        languageList = new ArrayList<>();
        languageRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        languageRecyclerView.setLayoutManager(layoutManager);
        languageData();
        setupRecyclerView();
    }

    private void languageData() {
        // One LanguageVOData and one pair of lists serve all seven languages: each block appends
        // to the shared lists and adds the same object to languageList again. The result is seven
        // references to one item whose lists hold seven entries each, which the adapter reads at
        // the row index. Each setter call stores the same lists again.
        LanguageVOData languageVOData = new LanguageVOData();
        ArrayList<String> englishTitle, EnglishSubTitle;
        englishTitle = new ArrayList<>();
        EnglishSubTitle = new ArrayList<>();
        englishTitle.add("ENGLISH");
        EnglishSubTitle.add("English");
        languageVOData.setTitleLanguage(englishTitle);
        languageVOData.setSubTitleLanguage(EnglishSubTitle);
        languageList.add(languageVOData);

        /*hindi Language*/
        englishTitle.add("हिंदी");
        EnglishSubTitle.add("Hindi");
        languageVOData.setTitleLanguage(englishTitle);
        languageVOData.setSubTitleLanguage(EnglishSubTitle);
        languageList.add(languageVOData);

        /*gujarati Language*/
        englishTitle.add("ગુજરાતી");
        EnglishSubTitle.add("Gujarati");
        languageVOData.setTitleLanguage(englishTitle);
        languageVOData.setSubTitleLanguage(EnglishSubTitle);
        languageList.add(languageVOData);

        /*kannada Language*/
        englishTitle.add("ಕನ್ನಡಿಗ");
        EnglishSubTitle.add("Kannada");
        languageVOData.setTitleLanguage(englishTitle);
        languageVOData.setSubTitleLanguage(EnglishSubTitle);
        languageList.add(languageVOData);

        /*marathi Language*/
        englishTitle.add("मराठी");
        EnglishSubTitle.add("Marathi");
        languageVOData.setTitleLanguage(englishTitle);
        languageVOData.setSubTitleLanguage(EnglishSubTitle);
        languageList.add(languageVOData);

        /*punjabi Language*/
        englishTitle.add("ਪੰਜਾਬ");
        EnglishSubTitle.add("Punjabi");
        languageVOData.setTitleLanguage(englishTitle);
        languageVOData.setSubTitleLanguage(EnglishSubTitle);
        languageList.add(languageVOData);

        /*tamil Language*/
        englishTitle.add("தமிழ்");
        EnglishSubTitle.add("Tamil");
        languageVOData.setTitleLanguage(englishTitle);
        languageVOData.setSubTitleLanguage(EnglishSubTitle);
        languageList.add(languageVOData);
    }

    private void setupRecyclerView() {
        languageAdapter = new LanguageAdapter(languageList, languageCLicked);
        languageRecyclerView.setAdapter(languageAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow, enabled in onCreate, acts as the system back press.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected( item );
        }
    }
}
