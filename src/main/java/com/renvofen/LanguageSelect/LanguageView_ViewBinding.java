/*
 * Fills LanguageView's languageRecyclerView from the inflated layout for ButterKnife and clears it
 * again on unbind.
 */
package com.renvofen.LanguageSelect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvofen.R;

public class LanguageView_ViewBinding implements Unbinder {
   private LanguageView target;

   public LanguageView_ViewBinding(LanguageView target, View source) {
      this.target = target;
      // findRequiredViewAsType throws if the layout has no view with that id.
      target.languageRecyclerView = Utils.findRequiredViewAsType(source, R.id.language_listview, "field 'languageRecyclerView'", RecyclerView.class);
   }

   @Override
   public void unbind() {
      LanguageView target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing target first makes a second unbind throw the exception above.
      this.target = null;

      target.languageRecyclerView = null;
   }
}
