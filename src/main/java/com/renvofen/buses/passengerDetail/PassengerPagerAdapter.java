/*
 * Builds one pager page per booked bus seat. Each page is a card with the seat number, a name
 * field that suggests saved passengers, and an age field. Pages take their starting name and age
 * from the seat list given to the constructor. updatePassengerDetails copies newer values into
 * that same list and redraws. Any edit to a name or age field dispatches
 * PASSENGER_VALUE_CHANGE_EVENT through the app module, and the event carries no data. Because
 * getItemPosition returns POSITION_NONE, each notifyDataSetChanged rebuilds all live pages.
 */
package com.renvofen.buses.passengerDetail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.PagerAdapter;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.buses.seatchart.BusSeatVo;
import com.renvofen.business.bus.vo.BusPassengerVO;
import com.renvofen.tycorelib.events.CoreEvent;

import java.util.List;

public class PassengerPagerAdapter extends PagerAdapter {

    /**
     * Seats in pager order: page i shows mSeats.get(i). updatePassengerDetails changes these
     * objects in place.
     */
    List<BusSeatVo> mSeats;
    List<BusPassengerVO> mSavePassengerLists;


    public PassengerPagerAdapter(List<BusSeatVo> mSeats) {
        this.mSeats = mSeats;
    }


    /**
     * The saved list is read each time a page is built, so pages must be rebuilt through
     * notifyDataSetChanged to get the new suggestions.
     */
    public void setmSavePassengerLists(List<BusPassengerVO> mSavePassengerLists) {
        this.mSavePassengerLists = mSavePassengerLists;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching because the view is added to the container below and also
        // returned as the page key.
        View v =
                LayoutInflater.from(container.getContext()).inflate(R.layout.passenger_detail_card_layout, container, false);

        TextView tvSeat = v.findViewById(R.id.tvSeatNum);

        BusSeatVo seatVo = mSeats.get(position);
        tvSeat.setText(seatVo.getmSeatNo());
        final AppCompatAutoCompleteTextView name = v.findViewById(R.id.etName);
        final EditText age = v.findViewById(R.id.etAge);

        name.setText(seatVo.getmPassengerName());
        // The suggestion adapter gets the saved passengers together with this seat's gender.
        name.setAdapter(new PassengerAutoFillAdapter(container.getContext(), mSavePassengerLists, seatVo.getmGender()));
        name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A picked suggestion fills both fields. Each setText runs the shared watcher, so
                // one pick dispatches two change events.
                BusPassengerVO passengerVO = (BusPassengerVO) parent.getItemAtPosition(position);

                String gender = passengerVO.getmGender();

                if (gender.equals("Male")) {

                }
                name.setText(passengerVO.getmName());
                age.setText(passengerVO.getmAge() + "");
            }
        });
        // An age of zero or less means none was entered, so the field is left blank instead of
        // showing "0".
        if (seatVo.getmPassengerAge() > 0) {
            age.setText(seatVo.getmPassengerAge() + "");
        } else {
            age.setText("");
        }

        AppCompatButton nextPassengerBtn = v.findViewById(R.id.submit_button);
        // Every page except the last leads to the next passenger. With 3 seats, pages 0 and 1 say
        // next passenger and page 2 points to contact info.
        if (position != mSeats.size() - 1) {
            nextPassengerBtn.setText(R.string.label_next_passenger_info);
        } else {
            nextPassengerBtn.setText(R.string.label_provide_contact_info);
        }

        nextPassengerBtn.setTag(position);
        nextPassengerBtn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

            }
        });

        // The watchers are attached after the initial setText calls, so filling the fields from
        // the seat does not dispatch change events.
        name.addTextChangedListener(textWatcher);
        age.addTextChangedListener(textWatcher);
        // The page view carries its seat, so each page can be mapped back to the seat it shows.
        v.setTag(seatVo);
        container.addView(v);
        return v;
    }

    @Override
    public int getCount() {
        return mSeats.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View v, @NonNull Object o) {
        return v == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged.
        // This is how new names, ages and suggestions reach pages already on screen.
        return POSITION_NONE;
    }


    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            dispatchValueChangeEvent();
        }
    };

    void dispatchValueChangeEvent() {
        CoreEvent coreEvent = new CoreEvent("PASSENGER_VALUE_CHANGE_EVENT", null);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }


    /**
     * Copies name, age and gender by index into the existing seat objects and stops at the shorter
     * list. For example, 2 updates against 3 seats leave the third seat unchanged, and updates
     * beyond the seat count are ignored.
     */
    public void updatePassengerDetails(List<BusSeatVo> mLastUpdatedPassengers) {
        for (int i = 0; i < mLastUpdatedPassengers.size() && i < mSeats.size(); i++) {
            mSeats.get(i).setmPassengerName(mLastUpdatedPassengers.get(i).getmPassengerName());
            mSeats.get(i).setmPassengerAge(mLastUpdatedPassengers.get(i).getmPassengerAge());
            mSeats.get(i).setmPassengerGender(mLastUpdatedPassengers.get(i).getmPassengerGender());
        }
        notifyDataSetChanged();
    }
}
