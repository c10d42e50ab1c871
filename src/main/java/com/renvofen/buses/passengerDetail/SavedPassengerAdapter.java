/*
 * Drives a RecyclerView in which each position below the saved-passenger count shows one saved
 * passenger and the single position after them shows an entry form for the passenger of the
 * current seat. setmDataList supplies the list and the seat and clears the seat's name and age.
 * Binding reads the seat's fields and its invalid flags to choose errors, labels and enabled
 * gender buttons. Row clicks go out through OnPassengerCLicked, and the form's buttons either set
 * invalid flags and rebind, or dispatch an UPDATE_PASSENGER_EVENT and call OnSubmitClicked. Two
 * sets of entered names and ages are shared by both row kinds and feed the under-age checks.
 */
package com.renvofen.buses.passengerDetail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.buses.seatchart.BusSeatVo;
import com.renvofen.tycorelib.adapters.RecyclerAdapter;
import com.renvofen.tycorelib.events.CoreEvent;

import java.util.HashSet;
import java.util.List;

/**
 * Positions 0 to pList.size()-1 are saved rows and position pList.size() is the form. For example,
 * with 3 saved passengers getItemCount returns 4, positions 0 to 2 are saved rows, and 3 is the
 * form.
 */
public class SavedPassengerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Seat being edited. It is only assigned when setmDataList gets a non-null seat, yet form
     * binding, saved-row binding and both click handlers read it, so a non-null seat must be
     * supplied before anything binds.
     */
    BusSeatVo mSeats;
    /**
     * True shows the form's fields, gender state and errors and hides the proceed button; false
     * shows only the proceed button.
     */
    private boolean isVisible = true;
    /**
     * When true, unselected saved rows are bound with zero height.
     */
    private boolean showOnlySelected = false;
    private List<Passenger> pList;
    /**
     * Ordinal 1 to 6 picks the submit button text; any other value keeps "PROVIDE CONTACT INFO".
     */
    private int seatPos;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int SAVED_PASSENGER = 0;
    private final int FILL_PASSENGER_DETAILS = 1;
    /**
     * lastItem is true when setmDataList got a null seat, and then the proceed button submits with
     * no validation. isRtcBus together with concessionId 3 turns on the senior citizen info and
     * the age-60 check.
     */
    private boolean lastItem = false, isRtcBus;
    /**
     * Names recorded on a successful submit or on selecting a saved row. Its size is checked so
     * that an age under 12 passes only once at least one name is recorded.
     */
    private final HashSet<String> enteredPassenger = new HashSet<>();
    /**
     * Ages recorded alongside the names. Being a set, equal ages count once: two passengers aged
     * 30 leave a size of 1.
     */
    private final HashSet<Integer> entredAge = new HashSet<>();
    private OnPassengerCLicked passengerCLicked;
    private OnSubmitClicked onSubmitClicked;
    /**
     * Concession code. Value 3 binds the "Senior Citizen" label, hides saved rows, and raises the
     * submit age floor to 60.
     */
    int concessionId = -1;
    int seatSelectionLimit;
    private OnValidation onValidationListner;

    /**
     * Stores the listeners and the limit. Each view holder constructor writes the same listener
     * fields again with the values handed through onCreateViewHolder.
     */
    public SavedPassengerAdapter(OnPassengerCLicked passengerCLicked, OnSubmitClicked onSubmitClicked,
                                 int seatSelectionLimit, Context context, OnValidation onValidationListner) {
        this.passengerCLicked = passengerCLicked;
        this.onSubmitClicked = onSubmitClicked;
        this.seatSelectionLimit = seatSelectionLimit;
        this.onValidationListner = onValidationListner;
    }

    /**
     * Wraps the count under key "DATA" and posts a PASSENGER_VALUE_CHANGE_EVENT through the app
     * module's dispatcher.
     */
    void dispatchValueChangeEvent(int mCount) {
        Bundle b = new Bundle();
        b.putInt("DATA", mCount);
        CoreEvent event = new CoreEvent("PASSENGER_VALUE_CHANGE_EVENT", b);
        AppModule.getmModule().dispatchEvent(event);
    }

    /**
     * Replaces the list and concession and requests a full rebind. seatPos is stored after the
     * notify call.
     */
    public void setmDataList(List<Passenger> mDataList, BusSeatVo mSeats, int seatPos, boolean isRtcBus, int concessionId) {
        this.isRtcBus = isRtcBus;
        this.pList = mDataList;
        this.concessionId = concessionId;
        if (mSeats != null) {
            this.mSeats = mSeats;
            // Age 0 binds as an empty field and fails the submit checks, so a fresh seat must be
            // filled in before it can be submitted.
            mSeats.setmPassengerAge(0);
            mSeats.setmPassengerName("");
            lastItem = false;
        } else {
            // mSeats keeps whatever seat it held before; only the proceed-button path changes.
            lastItem = true;
        }
        notifyDataSetChanged();
        this.seatPos = seatPos;

    }

    /**
     * A true validation flag marks the name invalid for the next bind. If the seat has no fixed
     * gender, any chosen passenger gender is cleared first.
     */
    public void setTextFieldData(String name, boolean validation) {
        // Dereferences mSeats, so a seat must already have been set.
        if (mSeats.getmGender().equals(""))
            mSeats.setmPassengerGender("");
        mSeats.setInvalidName(validation);
        mSeats.setmPassengerName(name);
    }

    /**
     * Same as setTextFieldData but stores the age and its invalid flag; the flag shows as an age
     * error on the next bind.
     */
    public void setAgeFieldData(int age, boolean validation) {

        if (mSeats.getmGender().equals(""))
            mSeats.setmPassengerGender("");
        mSeats.setmPassengerAge(age);
        mSeats.setInvalidAge(validation);
    }

    /**
     * Sets isVisible; it takes effect only on the next bind.
     */
    public void setFooterVisible(boolean b) {
        this.isVisible = b;
    }

    /**
     * Sets showOnlySelected for the next bind of saved rows.
     */
    public void showOnlySelected(boolean b) {
        this.showOnlySelected = b;
    }

    /**
     * Each known view type replaces the placeholder holder; any other type returns the plain
     * RecyclerAdapter holder built first.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Placeholder returned only for an unknown view type.
        RecyclerView.ViewHolder viewHolder = new RecyclerAdapter.ViewHolder(parent);
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v;
        switch (viewType) {
            case SAVED_PASSENGER:
                v = inflater.inflate(R.layout.item_saved_passenger, parent, false);
                viewHolder = new SavedPassengerViewHolder(v, passengerCLicked);
                break;
            case FILL_PASSENGER_DETAILS:
                v = inflater.inflate(R.layout.passenger_detail_card_layout, parent, false);
                viewHolder = new PassengerDetailViewHolder(v, onSubmitClicked, onValidationListner);
                break;
        }
        return viewHolder;
    }


    /**
     * The form's position is offset by the list size, so the form is always bound with 0.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case SAVED_PASSENGER:
                SavedPassengerViewHolder vh1 = (SavedPassengerViewHolder) holder;
                SavedPassengerHolder(vh1, position);
                break;
            case FILL_PASSENGER_DETAILS:
                PassengerDetailViewHolder vh2 = (PassengerDetailViewHolder) holder;
                // For example, with 3 saved passengers adapter position 3 arrives here as 0.
                PassengerDetailHolder(vh2, position - pList.size());
                break;
        }
    }

    /**
     * Works out labels, colours and button states from the seat first, then applies every view
     * state in one pass so a reused holder keeps nothing from an earlier bind.
     */
    private void PassengerDetailHolder(PassengerDetailViewHolder holder, int position) {
        boolean male = false, female = false, enableMale = false, enableFemale = false;
        String genderLabel = "Add new passenger";
        String color = "#cc000000";
        // An age of 0 is shown as an empty field instead of "0".
        String age = mSeats.getmPassengerAge() == 0 ? "" : String.valueOf(mSeats.getmPassengerAge());
        // With isVisible false the proceed button shows and the form body is GONE; the branch
        // below swaps these.
        int girl = View.VISIBLE;
        int vis = View.GONE;

        if (isVisible) {
            girl = View.GONE;
            vis = View.VISIBLE;
            // A seat fixed to MALE checks and enables only the male button and forces the
            // passenger gender to MALE; FEMALE does the same for female. An unfixed seat enables
            // both buttons and checks whichever gender the user picked earlier.
            if (mSeats.getmGender().equalsIgnoreCase("MALE")) {
                genderLabel = "Add male passenger details";
                enableMale = true;
                male = true;
                mSeats.setmPassengerGender("MALE");
                color = "#0089CF";
            } else if (mSeats.getmGender().equalsIgnoreCase("FEMALE")) {
                genderLabel = "Add female passenger details";
                enableFemale = true;
                female = true;
                mSeats.setmPassengerGender("FEMALE");
                color = "#ec1287";
            } else {
                enableFemale = true;
                enableMale = true;
                male = "MALE".equals(mSeats.getmPassengerGender());
                female = "FEMALE".equals(mSeats.getmPassengerGender());
            }

            // Error states come from the flags set by the setters and the click validation; they
            // are cleared explicitly so a recycled holder drops stale errors.
            if (mSeats.isInvalidName()) {
                holder.nameLayout.setErrorEnabled(true);
                holder.nameLayout.setError("Required");
            } else {
                holder.nameLayout.setErrorEnabled(false);
                holder.nameLayout.setError("");
            }

            if (mSeats.isInvalidAge()) {
                holder.ageLayout.setErrorEnabled(true);
                // The message follows concessionId alone, while the same flag is also set for an
                // empty age, an age over 100, or an under-12 age.
                if (concessionId == 3)
                    holder.ageLayout.setError("Age should be greater than 60");
                else
                    holder.ageLayout.setError("Age should be greater than 12");
            } else {
                holder.ageLayout.setErrorEnabled(false);
                holder.ageLayout.setError("");
            }

            // The gender error shows when submit_button found no gender chosen; clicking a gender
            // button clears the flag.
            if (mSeats.isInvalidGender())
                holder.genderError.setVisibility(View.VISIBLE);
            else
                holder.genderError.setVisibility(View.GONE);

        }

        // The form body's final visibility is set below from vis.
        holder.linearLayout.setVisibility(View.VISIBLE);
        holder.genderGroup.setVisibility(View.VISIBLE);
        holder.genderLabel.setVisibility(View.VISIBLE);
        holder.passengerName.setText(mSeats.getmPassengerName());
        holder.age.setText(age);
        holder.genderLabel.setTextColor(Color.parseColor(color));
        // Passing -1 clears the group when neither gender applies.
        holder.genderGroup.check(male ? R.id.male :
                female ? R.id.female : -1);
        holder.male.setChecked(male);
        holder.female.setChecked(female);
        holder.male.setEnabled(enableMale);
        holder.female.setEnabled(enableFemale);
        // Shows the seat number from the seat object.
        holder.seatNoText.setText("Seat No: " + mSeats.getmSeatNo());
        // The proceed button is visible only when the form body is hidden.
        holder.proceedButton.setVisibility(girl);
        holder.proceedButton.setText("PROVIDE CONTACT INFO");
        String c = "PROVIDE CONTACT INFO";
        // For example, seatPos 3 gives "ADD 3rd PASSENGER", while 7 or -1 leaves "PROVIDE CONTACT
        // INFO".
        if (seatPos != -1)
            if (seatPos == 1) {
                c = "ADD 1st PASSENGER";
            } else if (seatPos == 2) {
                c = "ADD 2nd PASSENGER";
            } else if (seatPos == 3) {
                c = "ADD 3rd PASSENGER";
            } else if (seatPos == 4) {
                c = "ADD 4th PASSENGER";
            } else if (seatPos == 5) {
                c = "ADD 5th PASSENGER";
            } else if (seatPos == 6) {
                c = "ADD 6th PASSENGER";
            }
        // The senior citizen block is shown only for an RTC bus with concession 3; otherwise it is
        // hidden so a recycled holder does not keep it.
        if (isRtcBus && (concessionId == 3)) {
            holder.rtcHintTextView.setVisibility(View.VISIBLE);
            holder.noteTextView.setVisibility(View.VISIBLE);
            holder.rtcInfoLayout.setVisibility(View.VISIBLE);
            holder.concessionTypeTextView.setText("Senior Citizen");
        } else {
            holder.noteTextView.setVisibility(View.GONE);
            holder.rtcHintTextView.setVisibility(View.GONE);
            holder.rtcInfoLayout.setVisibility(View.GONE);
        }
        holder.submitButton.setText(c);
        holder.linearLayout.setVisibility(vis);
        holder.genderLabel.setText(genderLabel);
    }

    /**
     * Styles one saved-passenger row by selection state and collapses rows by setting their height
     * to 0.
     */
    private void SavedPassengerHolder(SavedPassengerViewHolder holder, int position) {
        // Saved passengers are only shown when the senior citizen concession is not applied
        if (concessionId != 3) {

            holder.layout.setVisibility(View.VISIBLE);

            // Debug log of the bound position and passenger name.
            Log.d("saveGalatList",
                    "pos: " + position + ";" + pList.get(position).mName);
            Passenger dataItem = pList.get(position);

            // b is the row's selection state and drives every colour and visibility choice below.
            boolean isEnabled, b = dataItem.isSelected();
            int delete = View.GONE;
            int visible = View.VISIBLE;
            // Row height in pixels for a visible row; it is reassigned on every bind because
            // holders are reused.
            int height = 100;
            String color1 = "#000000";
            String color2 = "#ADD8E6";
            // Checks the passenger's gender against the seat's fixed gender, if it has one.
            isEnabled = isGenderSame(dataItem.getmGender(), mSeats.getmGender());
            // A selected row has black text, a light blue background, a visible seat label and no
            // delete icon. An unselected row has grey text, a white background, an invisible seat
            // label and a delete icon.
            if (!b) {
                visible = View.INVISIBLE;
                delete = View.VISIBLE;
                color2 = "#FFFFFF";
                color1 = "#767676";
            }

            // Seat number of the passenger, shown in the seat label.
            String distance = dataItem.mSeatNo;
            // For example, with showOnlySelected true an unselected row gets height 0 and a
            // selected row keeps 100.
            if (showOnlySelected) {
                if (!b) {
                    height = 0;
                }
            }

            // An unselected passenger who cannot take this seat's gender is collapsed, while a
            // selected one stays visible. For example, a "Male" passenger on a FEMALE seat gets
            // height 0 unless already selected.
            if (!b && !isEnabled) {
                height = 0;
            }

            // Height is changed through the layout params so the row keeps its other sizing.
            ViewGroup.LayoutParams layoutParams = holder.layout.getLayoutParams();
            layoutParams.height = height;
            holder.layout.setLayoutParams(layoutParams);

            holder.nameRadioButton.setText(pList.get(position).getmName());
            holder.nameRadioButton.setTextColor(Color.parseColor(color1));

            holder.ageTextView.setText(Integer.toString(pList.get(position).getmAge()));
            holder.ageTextView.setTextColor(Color.parseColor(color1));

            holder.genderTextView.setText(pList.get(position).getmGender());
            holder.genderTextView.setTextColor(Color.parseColor(color1));

            holder.seatTextView.setVisibility(visible);
            holder.seatTextView.setText("Seat : " + distance);
            holder.seatTextView.setTextColor(Color.parseColor(color1));
            holder.layout.setBackgroundColor(Color.parseColor(color2));
            holder.nameRadioButton.setChecked(b);

            holder.deleteIcon.setVisibility(delete);
        }
        else {
            // Hide the saved passenger row for the senior citizen concession
            holder.layout.setVisibility(View.GONE);
            // Height 0 as well as GONE, so the reused holder takes no space and carries no height
            // from an earlier bind.
            ViewGroup.LayoutParams layoutParams = holder.layout.getLayoutParams();
            layoutParams.height = 0;
            holder.layout.setLayoutParams(layoutParams);
        }
    }

    /**
     * An empty or null seat gender matches every passenger. Otherwise the comparison is
     * case-sensitive: the passenger value must be exactly "Male" or "Female" and the seat value
     * "MALE" or "FEMALE". For example, "female" against "FEMALE" returns false.
     */
    private boolean isGenderSame(String passengerGender, String seatGender) {

        if (TextUtils.isEmpty(seatGender)) {
            return true;
        }

        boolean isFemale = TextUtils.equals(passengerGender, "Female") && TextUtils.equals(seatGender, "FEMALE");
        boolean isMale = TextUtils.equals(passengerGender, "Male") && TextUtils.equals(seatGender, "MALE");

        return isFemale || isMale;
    }

    /**
     * The extra item is the form, so even an empty list shows one row. pList must be set before
     * the adapter is queried.
     */
    @Override
    public int getItemCount() {
        return pList.size() + 1;
    }

    /**
     * Only valid for saved-passenger positions below pList.size().
     */
    public Passenger getItem(int position) {
        return pList.get(position);
    }

    /**
     * Indices below the list size are saved rows; the one position after them is the form.
     */
    @Override
    public int getItemViewType(int position) {
        if (!isPositionHeader(position))
            return FILL_PASSENGER_DETAILS;
        else
            return SAVED_PASSENGER;
    }

    private boolean isPositionHeader(int position) {
        return position < pList.size();
    }

    /**
     * True at index size-1, the last saved row; for an empty list it compares against -1 and is
     * never true.
     */
    private boolean isPositionFooter(int position) {
        return position == pList.size() - 1;
    }

    /**
     * Every call shown passes null and true. update is true after submit_button dispatched
     * UPDATE_PASSENGER_EVENT and false from the proceed button.
     */
    interface OnSubmitClicked {
        void onSubmitClicked(CharSequence char_sequence, boolean b, boolean update);
    }

    /**
     * onPassengerSelected receives the adapter position, the selection state the row is toggling
     * to, and the passenger's seat id.
     */
    interface OnPassengerCLicked {
        void onPassengerSelected(int position, boolean isSelected, int seatId);

        void onDeletePassenger(int position, String name);
    }

    /**
     * flag is true for name text and false for age text; onIdEnteredListener receives the id-proof
     * text.
     */
    interface OnValidation {
        void onValidationListner(CharSequence seqName, boolean flag);

        void onIdEnteredListener(CharSequence id);
    }

    /**
     * Holds the form views and handles its gender, proceed and submit clicks by reading and
     * flagging the adapter's current seat.
     */
    public class PassengerDetailViewHolder extends RecyclerAdapter.ViewHolder implements View.OnClickListener {
        TextView seatNoText;
        TextView concessionTypeTextView;
        TextView chooseGender;
        TextView genderError;
        TextView genderLabel;
        AppCompatRadioButton male;
        AppCompatRadioButton female;
        EditText passengerName;
        EditText age;
        AppCompatButton proceedButton;
        RadioGroup genderGroup;
        AppCompatButton submitButton;
        RelativeLayout linearLayout;
        TextInputLayout ageLayout;
        TextInputLayout nameLayout;
        LinearLayout rtcInfoLayout;
        EditText idProofEditText;
        CharSequence idProofChar;
        TextView noteTextView;
        TextView rtcHintTextView;
        /**
         * onTextChanged keeps the latest text and afterTextChanged forwards it. Because setText
         * also fires TextWatchers, every rebind reports the bound name to the listener as well.
         */
        TextWatcher nameTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                nameSequence = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                onValidationListner.onValidationListner(nameSequence, true);
            }
        };
        /**
         * Latest name and age text, kept between onTextChanged and afterTextChanged of their
         * watchers.
         */
        CharSequence nameSequence, ageSequence;
        /**
         * Same pattern as the name watcher, but it forwards the age text with flag false.
         */
        TextWatcher ageTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                ageSequence = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                onValidationListner.onValidationListner(ageSequence, false);
            }
        };
        /**
         * Forwards the id-proof text after each edit.
         */
        TextWatcher idTextWatcher = new TextWatcher() {


            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                idProofChar = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                onValidationListner.onIdEnteredListener(idProofChar);
            }
        };

        /**
         * Besides finding the views, this writes the adapter's submit and validation listener
         * fields with the values passed in.
         */
        public PassengerDetailViewHolder(View itemView, OnSubmitClicked onSubmitClicked,
                           OnValidation onValidationListner) {
            super(itemView);
            SavedPassengerAdapter.this.onSubmitClicked = onSubmitClicked;
            SavedPassengerAdapter.this.onValidationListner = onValidationListner;
            seatNoText = (TextView) itemView.findViewById(R.id.tvSeatNum);
            genderLabel = (TextView) itemView.findViewById(R.id.text);
            genderGroup = (RadioGroup) itemView.findViewById(R.id.rgGender);
            male = (AppCompatRadioButton) itemView.findViewById(R.id.male);
            female = (AppCompatRadioButton) itemView.findViewById(R.id.female);
            linearLayout = (RelativeLayout) itemView.findViewById(R.id.layout2);
            submitButton = itemView.findViewById(R.id.submit_button);
            passengerName = itemView.findViewById(R.id.etName);
            nameLayout = itemView.findViewById(R.id.name_input_layout);
            age = itemView.findViewById(R.id.etAge);
            ageLayout = itemView.findViewById(R.id.age_layout);
            proceedButton = (AppCompatButton) itemView.findViewById(R.id.submit);
            chooseGender = (TextView) itemView.findViewById(R.id.gender_label);
            genderError = (TextView) itemView.findViewById(R.id.gender_error);
            rtcInfoLayout = itemView.findViewById(R.id.layout1);
            rtcHintTextView = itemView.findViewById(R.id.text3);
            noteTextView = itemView.findViewById(R.id.note);
            concessionTypeTextView = itemView.findViewById(R.id.concession_type);
            idProofEditText = itemView.findViewById(R.id.concession_id);
            // Clicks on the name and age fields reach onClick but match no case there, so they do
            // nothing.
            submitButton.setOnClickListener(this);
            age.setOnClickListener(this);
            passengerName.setOnClickListener(this);
            passengerName.addTextChangedListener(nameTextWatcher);
            age.addTextChangedListener(ageTextWatcher);
            idProofEditText.addTextChangedListener(idTextWatcher);
            male.setOnClickListener(this);
            female.setOnClickListener(this);
            proceedButton.setOnClickListener(this);
        }

        /**
         * Gender buttons store the choice on the seat; the two submit buttons validate the seat
         * and either submit or flag errors and rebind.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // The flag is cleared without a rebind, so a shown gender error stays until the
                // next bind.
                case R.id.male:
                    mSeats.setInvalidGender(false);
                    mSeats.setmPassengerGender("MALE");
                    break;
                case R.id.female:
                    mSeats.setInvalidGender(false);
                    mSeats.setmPassengerGender("FEMALE");
                    break;
                // Proceed button. With lastItem it submits at once; otherwise it checks name, age
                // and gender in that order and flags only the first one missing.
                case R.id.submit:
                    if (lastItem) {
                        onSubmitClicked.onSubmitClicked(null, true, false);
                    } else {
                        if (mSeats.getmPassengerName().isEmpty()) {
                            mSeats.setInvalidName(true);
                            notifyDataSetChanged();
                        } else if (mSeats.getmPassengerAge() == 0) {
                            mSeats.setInvalidAge(true);
                            notifyDataSetChanged();
                        } else if (mSeats.getmPassengerGender().equals("")) {
                            mSeats.setInvalidGender(true);
                            notifyDataSetChanged();
                        } else if (!mSeats.isInvalidName() && !mSeats.isInvalidAge()) {
                            if (!mSeats.getmPassengerName().isEmpty()) {
                                enteredPassenger.add(mSeats.getmPassengerName());
                                entredAge.add(mSeats.getmPassengerAge());
                            }
                            onSubmitClicked.onSubmitClicked(null, true, false);
                        } else
                            notifyDataSetChanged();
                    }
                    break;
                // Only the first failing rule is flagged, in the order shown. For example, name
                // "Al" with age 30 fails the 3-character rule; age 8 fails while no name is
                // recorded, but passes once one is.
                case R.id.submit_button: {
                    boolean isValidate = false;
                    if (mSeats.getmPassengerName().isEmpty()) {
                        mSeats.setInvalidName(true);
                        isValidate = true;
                    } else if (mSeats.getmPassengerAge() == 0) {
                        mSeats.setInvalidAge(true);
                        isValidate = true;
                    } else if (mSeats.getmPassengerGender().equals("")) {
                        // The gender stays empty, and the flag makes the next bind show the gender
                        // error.
                        mSeats.setmPassengerGender("");
                        mSeats.setInvalidGender(true);
                        isValidate = true;
                    } else if (mSeats.getmPassengerName().length() < 3) {
                        mSeats.setInvalidName(true);
                        isValidate = true;
                    } else if (mSeats.getmPassengerAge() > 100) {
                        mSeats.setInvalidAge(true);
                        isValidate = true;
                    } else if (mSeats.getmPassengerAge() < 12 && enteredPassenger.size() < 1) {
                        mSeats.setInvalidAge(true);
                        isValidate = true;
                    }
                    // On an RTC bus with concession 3, an otherwise valid age below 60 is only
                    // flagged. For example, 59 is rejected while 60 dispatches the update and
                    // submits.
                    if (!isValidate && isRtcBus && concessionId == 3) {
                        if (mSeats.getmPassengerAge() < 60) {
                            mSeats.setInvalidAge(true);
                        } else {
                            Bundle b = new Bundle();
                            b.putParcelable("DATA", mSeats);
                            CoreEvent event = new CoreEvent("UPDATE_PASSENGER_EVENT",
                                    b);
                            AppModule.getmModule().dispatchEvent(event);
                            onSubmitClicked.onSubmitClicked(null, true, true);
                        }
                    } else if (!isValidate) {
                        if (!mSeats.getmPassengerName().isEmpty()) {
                            enteredPassenger.add(mSeats.getmPassengerName());
                            entredAge.add(mSeats.getmPassengerAge());
                        }
                        Bundle b = new Bundle();
                        b.putParcelable("DATA", mSeats);
                        CoreEvent event = new CoreEvent("UPDATE_PASSENGER_EVENT",
                                b);
                        AppModule.getmModule().dispatchEvent(event);
                        onSubmitClicked.onSubmitClicked(null, true, true);
                    }
                    // Rebinds after every click here so any flag set above appears as an error.
                    notifyDataSetChanged();
                }
                break;

            }

        }
    }

    /**
     * Holds one saved-passenger row and turns its clicks into selection toggles or delete
     * requests, checked against the shared name and age sets.
     */
    public class SavedPassengerViewHolder extends RecyclerAdapter.ViewHolder implements View.OnClickListener {
        CheckBox nameRadioButton;
        AppCompatTextView deleteIcon;
        AppCompatTextView ageTextView;
        RelativeLayout layout;
        AppCompatTextView genderTextView;
        AppCompatTextView seatTextView;

        /**
         * The row, its checkbox and its delete icon all route to onClick. The constructor also
         * rewrites the adapter's passengerCLicked field.
         */
        public SavedPassengerViewHolder(View itemView, OnPassengerCLicked passengerCLicked) {
            super(itemView);
            SavedPassengerAdapter.this.passengerCLicked = passengerCLicked;
            genderTextView = itemView.findViewById(R.id.gender);
            nameRadioButton = itemView.findViewById(R.id.radio_button);
            ageTextView = itemView.findViewById(R.id.age_textview);
            deleteIcon = itemView.findViewById(R.id.delete);
            layout = itemView.findViewById(R.id.layout);
            seatTextView = itemView.findViewById(R.id.seat_textview);
            deleteIcon.setOnClickListener(this);
            itemView.setOnClickListener(this);
            nameRadioButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Whole-row click, reached when the clicked view has id layout. Selecting adds the
                // passenger's name and age to the sets, and deselecting removes them.
                case R.id.layout:
                    if (!pList.get(getAdapterPosition()).isSelected()) {
                        enteredPassenger.add(pList.get(getAdapterPosition()).getmName());
                        entredAge.add(pList.get(getAdapterPosition()).getmAge());
                    } else {
                        enteredPassenger.remove(pList.get(getAdapterPosition()).getmName());
                        entredAge.remove(pList.get(getAdapterPosition()).getmAge());
                    }
                    // Reads the first value the HashSet iterator gives. If it is below 13 and the
                    // set holds fewer than 2 ages, the set change is undone, the seat age is
                    // flagged, and no selection is sent. For example, selecting only a 10-year-old
                    // gives {10}, size 1, and is refused; with a 30-year-old already recorded,
                    // {30, 10} has size 2.
                    if (entredAge.iterator().hasNext()) {
                        if (entredAge.iterator().next() < 13 && entredAge.size() < 2) {
                            mSeats.setInvalidAge(true);
                            // Reverses the add or remove done at the start of this case.
                            if (!pList.get(getAdapterPosition()).isSelected()) {
                                enteredPassenger.remove(pList.get(getAdapterPosition()).getmName());
                                entredAge.remove(pList.get(getAdapterPosition()).getmAge());
                            } else {
                                enteredPassenger.add(pList.get(getAdapterPosition()).getmName());
                                entredAge.add(pList.get(getAdapterPosition()).getmAge());
                            }
                        } else
                            passengerCLicked.onPassengerSelected(getAdapterPosition(), !pList.get(getAdapterPosition()).isSelected(), pList.get(getAdapterPosition()).getSeatID());
                    } else
                        passengerCLicked.onPassengerSelected(getAdapterPosition(), !pList.get(getAdapterPosition()).isSelected(), pList.get(getAdapterPosition()).getSeatID());
                    // Rebinds so the seat's age flag and any selection change appear.
                    notifyDataSetChanged();
                    break;
                // Checkbox click tracks names only, and the age test uses the seat's own age
                // rather than the passenger's. Right after setmDataList that age is 0, so
                // deselecting the only recorded name empties the set, flags the seat age, re-adds
                // the name, and sends no selection.
                case R.id.radio_button:
                    if (!pList.get(getAdapterPosition()).isSelected()) {
                        enteredPassenger.add(pList.get(getAdapterPosition()).getmName());
                    } else {
                        enteredPassenger.remove(pList.get(getAdapterPosition()).getmName());
                    }

                    if (mSeats.getmPassengerAge() < 12 && enteredPassenger.size() < 1) {
                        mSeats.setInvalidAge(true);
                        enteredPassenger.add(pList.get(getAdapterPosition()).getmName());
                    } else
                        passengerCLicked.onPassengerSelected(getAdapterPosition(), !pList.get(getAdapterPosition()).isSelected(), pList.get(getAdapterPosition()).getSeatID());
                    notifyDataSetChanged();
                    break;
                // Passes the position and name to the listener without a rebind here.
                case R.id.delete:
                    passengerCLicked.onDeletePassenger(getAdapterPosition(), pList.get(getAdapterPosition()).mName);
                    break;
            }

        }
    }

}
