/*
 * Shows one selectable row per language item in a RecyclerView and keeps at most one row checked
 * through selectedPosition. Clicking a row's radio button or its card records the row's adapter
 * position there and passes it to the OnLanguageCLicked listener. The adapter never refreshes
 * itself, so the new check appears only after the listener rebinds the rows, as the activity does
 * with notifyDataSetChanged. Binding reads each item's title and subtitle lists at the row's own
 * index.
 */
package com.renvofen.LanguageSelect;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renvofen.R;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    private ArrayList<LanguageVOData> items = new ArrayList<>();
    private final SparseBooleanArray array = new SparseBooleanArray();
    boolean checkBoxClicked = false;
    /**
     * -1 matches no row, so every radio button binds unchecked until the first click.
     */
    private int selectedPosition = -1; // no selection by default
    OnLanguageCLicked onLanguageCLicked;

    public LanguageAdapter(ArrayList<LanguageVOData> items, OnLanguageCLicked onLanguageCLicked) {
        this.items = items;
        this.onLanguageCLicked = onLanguageCLicked;
    }

    @Override
    public LanguageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_language, parent, false);
        return new ViewHolder(view, onLanguageCLicked);
    }

    @Override
    public void onBindViewHolder(LanguageAdapter.ViewHolder holder, int position) {
        // Row N shows entry N of item N's lists, so each item's lists need at least N+1 entries;
        // with the activity's seven rows sharing one item, row 2 shows the third title added.
        holder.languageTextView.setText(items.get(position).getTitleLanguage().get(position));
        holder.subLanguage.setText(items.get(position).getSubTitleLanguage().get(position));

        // Both branches are needed because holders are reused: a holder checked once would
        // otherwise keep that check when bound to a different row.
        if (selectedPosition == position){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatTextView languageTextView, subLanguage;
        public AppCompatRadioButton checkBox;
        CardView languageView;

        public ViewHolder(View itemView, OnLanguageCLicked onLanguageCLicked) {
            super(itemView);
            // Writes the adapter's own field with the listener that onCreateViewHolder read from
            // that same field.
            LanguageAdapter.this.onLanguageCLicked =onLanguageCLicked;
            languageTextView = itemView.findViewById(R.id.language);
            subLanguage = itemView.findViewById(R.id.sub_language);
            checkBox = itemView.findViewById(R.id.checkbox);
            languageView = itemView.findViewById(R.id.language_card);
            checkBox.setOnClickListener(this);
            languageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.checkbox:
                    // getAdapterPosition gives -1 (RecyclerView.NO_POSITION) while the holder has
                    // no position, which then leaves no row checked.
                    selectedPosition = getAdapterPosition();
                    onLanguageCLicked.onLanguageSelected(getAdapterPosition());
                    break;

                case R.id.language_card:
                    selectedPosition = getAdapterPosition();
                    onLanguageCLicked.onLanguageSelected(getAdapterPosition());
                    break;
            }
        }
    }

    interface OnLanguageCLicked{
       void onLanguageSelected(int pos);
    }

}
