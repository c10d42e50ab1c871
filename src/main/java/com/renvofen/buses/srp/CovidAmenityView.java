/*
 * Shows one COVID amenity as a label with an icon above it, inflating its own layout when
 * constructed. Callers create the view, then call setData. setData turns the amenity's title into
 * a two-line label and tints the icon unless it is the COVID badge drawable.
 */
package com.renvofen.buses.srp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.renvofen.R;

public class CovidAmenityView extends LinearLayout {

    TextView tvAmenity;
    CovidAmenityV0 covid19Amenity;


    public CovidAmenityView(Context context) {
        super(context);
        // Inflates with attachToRoot set to true, so the layout's views become children of this
        // LinearLayout and the findViewById call below can find tv_amenity.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.amenity_covid_item_view, this, true);
        tvAmenity = view.findViewById(R.id.tv_amenity);
    }

    public void setData(CovidAmenityV0 covid19Amenity) {
        this.covid19Amenity = covid19Amenity;
        String amenityName = getAmenityName(covid19Amenity.getmTitle());
        Drawable unwrappedDrawable = getResources().getDrawable(covid19Amenity.getmResIcon());
        // Wrapping and then mutating gives a drawable with its own state, so setting the tint does
        // not recolour other users of the same resource.
        Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
        Drawable drawable = wrappedDrawable.mutate();

        // The badge keeps its own colours, while every other icon is tinted with the
        // covid_amenities_srp colour.
        if (covid19Amenity.getmResIcon() != R.drawable.srp_covid_badge) {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), R.color.covid_amenities_srp));
        }
        tvAmenity.setText(amenityName);
        // Puts the drawable in the top slot, above the text, at its intrinsic size.
        tvAmenity.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /**
     * Maps a known title to a label split by a newline, so "Thermometer" becomes "Thermal\nCheck".
     * Matching is exact and case-sensitive, and any other title gives an empty string.
     */
    private String getAmenityName(String key) {
        StringBuilder name = new StringBuilder();
        switch (key) {
            case "Covid test for Bus Crew":
                name.append("Bus Crew");
                name.append("\n");
                name.append("COVID Tested");
                return name.toString();
            case "Face Mask":
                name.append("Face");
                name.append("\n");
                name.append("Mask");
                return name.toString();
            case "Hand Sanitizer":
                name.append("Hand");
                name.append("\n");
                name.append("Sanitizer");
                return name.toString();
            case "Bus Sanitization":
                name.append("Bus");
                name.append("\n");
                name.append("Sanitization");
                return name.toString();
            case "Thermometer":
                name.append("Thermal");
                name.append("\n");
                name.append("Check");
                return name.toString();
            case "Social distance":
                name.append("Social");
                name.append("\n");
                name.append("Distancing");
                return name.toString();
            case "Covid safe":
                name.append("COVID");
                name.append("\n");
                name.append("Safe");
                return name.toString();
        }
        return "";
    }
}
