/*
 * Binds one bus search-result row. createViewHolder inflates the row, and ViewHolder looks up its
 * child views once. bindViewHolder then fills those views from an SRPBusVO each time the row is
 * shown. Holders are reused across rows, so the bind branches set visibility both ways and clear
 * the amenity and covid containers before adding to them. Taps on the row, its main layout or the
 * covid strip dispatch a CoreEvent through AppModule with the bus under "DATA": "RTC_BUS_CLICKED"
 * for RTC buses and "OPEN_BUS_SEAT_CHART_EVENT" otherwise.
 */
package com.renvofen.buses.srp;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.tycorelib.events.CoreEvent;

import java.util.List;

import mva2.adapter.ItemBinder;
import mva2.adapter.ItemViewHolder;

public class SRPItemBinder extends ItemBinder<SRPBusVO, SRPItemBinder.ViewHolder> {

    /**
     * Used only for the amenity icons and the "more" label, which are inflated into the row's
     * amenity container.
     */
    LayoutInflater mInflater;

    public SRPItemBinder(LayoutInflater inflater) {
        mInflater = inflater;
    }


    @Override
    public ViewHolder createViewHolder(final ViewGroup parent) {
        // Uses the parent's context rather than mInflater. attachToRoot is false because the
        // adapter attaches the row itself.
        LayoutInflater inflater =  LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.srp_bus_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(final ViewHolder holder, final SRPBusVO item) {
        // A new listener is set on every bind. The RTC check uses the captured item, but the other
        // path reads the view tag that is set further down in this method, so that tag must stay
        // set on each bind.
        holder.mMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isRTCbus) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("DATA", item);
                    AppModule.getmModule().dispatchEvent(new CoreEvent("RTC_BUS_CLICKED", bundle));
                } else {
                    SRPBusVO vo = (SRPBusVO) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("DATA", vo);
                    AppModule.getmModule().dispatchEvent(new CoreEvent("OPEN_BUS_SEAT_CHART_EVENT", bundle));
                }
            }
        });
        holder.mTimeLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Only the integer parts of the fares are compared, because intValue drops any fraction;
        // fares of 500.4 and 500.9 both become 500 and count as no discount.
        if (item.getmBaseFare().intValue() == item.getmDiscountedFare().intValue()) {
            holder.mFinalPrice.setVisibility(View.VISIBLE);
            holder.mOldPrice.setVisibility(View.INVISIBLE);
            holder.mFinalPrice.setText(item.getDiscountedFareText());
            holder.offerPriceLayout.setVisibility(View.GONE);
        } else {
            holder.mFinalPrice.setText(item.getDiscountedFareText());
            holder.mOldPrice.setText(item.getBaseFareText());
            holder.mOldPrice.setVisibility(View.VISIBLE);
            // OR-ing with the current flags adds strike-through without clearing any other paint
            // flags on the view.
            holder.mOldPrice.setPaintFlags(holder.mOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.offerPriceLayout.setVisibility(View.VISIBLE);
            holder.mFinalPrice.setVisibility(View.GONE);
            holder.offerPrice.setText(item.getDiscountedFareText());
        }

        //Operator Name
        String OperatorName = item.getmOperatorName();
        // For RTC buses the suffix is appended straight to the title, so a null suffix would show
        // as the text "null"; the bus type label is set for every row.
        if (item.isRTCbus) {
            OperatorName += item.getmNameSuffix();
            holder.mSuffixLayout.setVisibility(View.GONE);
        } else {
            // For non-RTC buses the suffix gets its own view only when it is non-null and
            // non-empty; otherwise that view is hidden.
            if(item.getmNameSuffix() != null && (!item.getmNameSuffix().equals(""))) {
                String operatorSuffixString = item.getmNameSuffix();
                holder.mSuffixName.setText(operatorSuffixString);
                holder.mSuffixLayout.setVisibility(View.VISIBLE);
            } else {
                holder.mSuffixLayout.setVisibility(View.GONE);
            }
        }
        holder.mBusTypeLabel.setText(item.getmBusTypeName());
        holder.mBusTitle.setText(OperatorName);
        holder.mStartTime.setText(item.getDepartureTimeText());
        holder.mEndTime.setText(item.getArrivalTimeText());
        holder.mSeatsAndAmenities.setText(item.getmSeatText());

        // The reused container still holds the previous item's icons until it is cleared here.
        holder.mAmenityLayout.removeAllViews();
        // Icons are shown whenever the amenity list is present, including the mobile-ticket icon.
        if(item.getmAmenityList() != null) {
            // The mobile-ticket icon goes first and does not count toward the cap of five amenity
            // icons.
            if (item.ismMobileTicketAllowed()) {
                AppCompatImageView image = (AppCompatImageView) mInflater.inflate(R.layout.bus_amenity_image_view, holder.mAmenityLayout, false);
                image.setImageResource(R.drawable.ic_mobile);
                holder.mAmenityLayout.addView(image);
            }

            // Caps the icons at five; for example, 8 amenities give 5 icons here and a " + 3 more
            // " label below.
            int maxCount = Math.min(item.getmAmenityList().size(), 5);
            for (int i = 0; i < maxCount; i++) {
                AppCompatImageView image = (AppCompatImageView) mInflater.inflate(R.layout.bus_amenity_image_view, holder.mAmenityLayout, false);
                image.setImageResource(item.getmAmenityList().get(i).getmResIcon());
                holder.mAmenityLayout.addView(image);
            }

            if (item.getmAmenityList().size() > 5) {
                TextView moreView = (TextView) mInflater.inflate(R.layout.amenity_more_textview, holder.mAmenityLayout, false);
                // The label is looked up inside the inflated "more" view by its date_text_view id,
                // and the whole view is what gets added.
                TextView label = moreView.findViewById(R.id.date_text_view);
                label.setText(" + " +  (item.getmAmenityList().size() - 5) + " more ");
                holder.mAmenityLayout.addView(moreView);
            }
        }

        // The covid strip needs a non-null amenity list, the covid-safe flag and at least one
        // covid amenity; otherwise it is hidden.
        if (item.getmAmenityList() != null && item.isCovidSafe() &&
                item.getMcovidAmenityList().size() > 0) {
            holder.rlCovidLayout.setVisibility(View.VISIBLE);
            addCovid19Amenities(holder.llCovidAmenities, item.getMcovidAmenityList());
        } else {
            holder.rlCovidLayout.setVisibility(View.GONE);
        }


        // Zero or negative available seats disable the row and the price view, and any positive
        // count enables them again on reuse.
        if (item.getmAvailableSeats() < 1) {
            holder.mMainView.setEnabled(false);
            holder.mFinalPrice.setEnabled(false);
        } else {
            holder.mMainView.setEnabled(true);
            holder.mFinalPrice.setEnabled(true);
        }
        // Records where the item sits in the adapter; RecyclerView reports NO_POSITION (-1) while
        // a layout is pending.
        item.setmPosition(holder.getAdapterPosition());
        // This tag is the item that the non-RTC branch of the click listener above reads back.
        holder.mMainView.setTag(item);

        // A positive score shows as a percent; for example, 87 shows "87%". Zero or below hides
        // both the icon and the text.
        if(item.getSuretyScore() > 0){
            holder.reliabilityIcon.setVisibility(View.VISIBLE);
            holder.reliabilityText.setVisibility(View.VISIBLE);
            holder.reliabilityText.setText(item.getSuretyScore()+"%");
        }else {
            holder.reliabilityIcon.setVisibility(View.GONE);
            holder.reliabilityText.setVisibility(View.GONE);
        }

        holder.suretiIcon.setVisibility((item.isSurety()?View.VISIBLE:View.GONE));

        
        holder.premiumChip.setVisibility((item.isPremium ? View.VISIBLE : View.GONE));
        holder.flexiChip.setVisibility((item.isFlexi ? View.VISIBLE : View.GONE));
        holder.gpsChip.setVisibility((item.isGPSAvailable ? View.VISIBLE : View.GONE));
    }

    /**
     * Clears the container, adds a fixed "Covid safe" badge first, then adds one CovidAmenityView
     * per entry; n amenities give n + 1 views.
     */
    void addCovid19Amenities(LinearLayout container, List<CovidAmenityV0> amenities) {
        container.removeAllViews();
        CovidAmenityView amenityView = new CovidAmenityView(container.getContext());

        CovidAmenityV0 covidAmenity = new CovidAmenityV0(R.drawable.srp_covid_badge, "Covid safe", "Covid safe");
        amenityView.setData(covidAmenity);
        container.addView(amenityView);

        for (CovidAmenityV0 amenity : amenities) {
            amenityView = new CovidAmenityView(container.getContext());
            amenityView.setData(amenity);
            container.addView(amenityView);
        }
    }

    /**
     * Lets the multi-type adapter send only SRPBusVO items to this binder.
     */
    @Override
    public boolean canBindData(Object item) {
        return item instanceof SRPBusVO;
    }

    /**
     * Caches the row's child views once per holder. Its listeners are set a single time and read
     * getItem(), so they always act on whichever bus is currently bound.
     */
    static class ViewHolder extends ItemViewHolder<SRPBusVO> {

        View mMainView;
        View mTimeLayout;
        LinearLayout mSuffixLayout;
        LinearLayout mAmenityLayout;

        TextView mOldPrice;
        TextView mDiscountPer;
        TextView mStartTime;
        TextView mEndTime;
        TextView mSeatsAndAmenities;
        TextView mBusTitle;
        TextView mSuffixName;
        TextView mFinalPrice;
        TextView mBusTypeLabel;
        TextView premiumChip;
        TextView flexiChip;
        TextView gpsChip;

        View mDiscountLayout;
        TextView offerPrice;
        RelativeLayout offerPriceLayout;

        TextView reliabilityText;
        ImageView reliabilityIcon;
        ImageView suretiIcon;

        RelativeLayout rlCovidLayout;
        LinearLayout llCovidAmenities;

        public ViewHolder(View itemView) {
            super(itemView);
            mMainView = itemView.findViewById(R.id.main_layout);
            mOldPrice = itemView.findViewById(R.id.old_price);
            mDiscountLayout = itemView.findViewById(R.id.discount_layout);
            mDiscountPer = itemView.findViewById(R.id.discount_percent_text);
            mStartTime =  itemView.findViewById(R.id.start_time);
            mEndTime = itemView.findViewById(R.id.end_time);
            mTimeLayout = itemView.findViewById(R.id.start_end_time_layout);
            mSeatsAndAmenities = itemView.findViewById(R.id.seats_text);
            mBusTitle = itemView.findViewById(R.id.bus_title);
            mSuffixLayout = itemView.findViewById(R.id.suffix_layout);
            mSuffixName = itemView.findViewById(R.id.suffix_name);
            mBusTypeLabel = itemView.findViewById(R.id.bus_type_text);
            mFinalPrice = itemView.findViewById(R.id.final_price);
            mAmenityLayout = itemView.findViewById(R.id.amenity_layout);
            reliabilityIcon = itemView.findViewById(R.id.reliability_icon);
            reliabilityText = itemView.findViewById(R.id.reliability_text);
            suretiIcon = itemView.findViewById(R.id.surity_icon);

            premiumChip = itemView.findViewById(R.id.premium_icon);
            flexiChip = itemView.findViewById(R.id.flexi_icon);
            gpsChip = itemView.findViewById(R.id.gps_icon);

            offerPriceLayout = itemView.findViewById(R.id.offer_price_layout);
            offerPrice = itemView.findViewById(R.id.final_discounted_price);

            rlCovidLayout = itemView.findViewById(R.id.rl_covid19);
            llCovidAmenities = itemView.findViewById(R.id.ll_covid19_amenities);
            // Tapping the covid strip fires the same RTC or seat-chart event as tapping the row.
            llCovidAmenities.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItem().isRTCbus) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("DATA", getItem());
                        AppModule.getmModule().dispatchEvent(new CoreEvent("RTC_BUS_CLICKED", bundle));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("DATA", getItem());
                        AppModule.getmModule().dispatchEvent(new CoreEvent("OPEN_BUS_SEAT_CHART_EVENT", bundle));
                    }
                }
            });


            // Set on the whole row view; bindViewHolder separately sets a listener on the main
            // layout inside it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItem().isRTCbus) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("DATA", getItem());
                        AppModule.getmModule().dispatchEvent(new CoreEvent("RTC_BUS_CLICKED", bundle));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("DATA", getItem());
                        AppModule.getmModule().dispatchEvent(new CoreEvent("OPEN_BUS_SEAT_CHART_EVENT", bundle));
                    }
                }
            });

        }
    }

}
