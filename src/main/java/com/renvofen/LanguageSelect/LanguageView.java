/*
 * Builds a language screen view for the MVP layer. init inflates the language layout, binds
 * languageRecyclerView through ButterKnife, stores seven uppercase language names in
 * languageVOData and sets up the list's layout. setRecentCityAdapter attaches an adapter
 * afterwards, and onDestroy releases the binding.
 */
package com.renvofen.LanguageSelect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvofen.R;
import com.renvofen.tycorelib.mvp.MVPView;

import java.util.ArrayList;

public class LanguageView implements MVPView {
   @BindView(R.id.language_listview)
   RecyclerView languageRecyclerView;
   private View mView;
   Unbinder unbinder;
   ArrayList<String> languaList;
   LanguageVOData languageVOData = new LanguageVOData();

   @Override
   public View getView() {
      return mView;
   }

   @Override
   public void init(LayoutInflater inflater, ViewGroup container) {
      mView = inflater.inflate( R.layout.activity_language_selection, container, false );
      unbinder = ButterKnife.bind( this, mView );
      languaList = new ArrayList<>();
      languaList.add("HINDI");
      languaList.add("GUJARATI");
      languaList.add("ENGLISH");
      languaList.add("KANNADA");
      languaList.add("MARATHI");
      languaList.add("PUNJABI");
      languaList.add("TAMIL");

      // Only the title list is set here, so the subtitle list stays null.
      languageVOData.setTitleLanguage(languaList);
      onInflate();
   }

   private void onInflate() {
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager( mView.getContext() );
      languageRecyclerView.setLayoutManager( linearLayoutManager );
      languageRecyclerView.setEnabled( false );
      languageRecyclerView.setHasFixedSize( true );
   }

   @Override
   public void onDestroy() {
      // unbinder is null after this, so onDestroy must run once and only after init.
      unbinder.unbind();
      unbinder = null;
   }

   @Override
   public boolean onBackPressed() {
      return false;
   }

   /**
    * Needs init to have run, since languageRecyclerView stays null until ButterKnife binds it.
    */
   void setRecentCityAdapter(LanguageAdapter languageAdapter) {
      languageRecyclerView.setAdapter( languageAdapter );
   }

}
