/*
 * Decides whether one segmentation condition holds for one event's attributes. The constructor
 * reads the condition fields once, and evaluate() then checks that the named attribute exists and
 * dispatches on the data type to a string, double, bool or datetime comparison. Those comparisons
 * read the value through getAttributeValue(), which searches the EVENT_ATTRS JSON text first and
 * then each object in the EVENT_ATTRS_CUST "timestamp" array. Most failures, such as missing keys,
 * bad casts or unparsable numbers and dates, are logged and end as false rather than being thrown
 * to the caller.
 */
package com.moengage.core.segmentation;

import android.text.format.DateUtils;
import android.text.format.Time;

import com.moengage.core.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one parsed condition together with the event it is tested against, so evaluate() can be
 * called on the same instance more than once.
 */
public class FilterEvaluator {

    private static final String TAG = "FilterEvaluator";
    /**
     * Holds the event's attributes, with EVENT_ATTRS and EVENT_ATTRS_CUST each stored as JSON text
     * that is parsed again on every lookup.
     */
    private JSONObject mEventAttributes;
    private JSONObject mConditions;
    private boolean mNegate, mCaseSensitive;
    private String mDataType, mOperator, mAttributeName;
    /**
     * The raw "value" of the condition, which may be a String, Boolean, Number or JSONArray
     * depending on the operator; it stays null when the key is absent.
     */
    private Object mValue;

    public FilterEvaluator(JSONObject conditions, JSONObject eventAttributes) {
        mEventAttributes = eventAttributes;
        mConditions = conditions;
        // The getString calls throw when a key is missing and stop the reads that follow, so a
        // condition without data_type also leaves operator and name null.
        try {
            mNegate = mConditions.optBoolean("negate", false);
            mCaseSensitive = mConditions.optBoolean("case_sensitive", false);
            mDataType = mConditions.getString("data_type");
            mOperator = mConditions.getString("operator");
            mAttributeName = mConditions.getString("name");
            if (mConditions.has("value")) {
                mValue = mConditions.get("value");
            }
        } catch (Exception e) {
            Logger.f(TAG + "FilterEvaluator() : ", e);
        }
    }

    public boolean evaluate() {
        try {
            // A constructor that failed part way leaves these fields null, and the condition then
            // never matches.
            if (mAttributeName == null || mOperator == null || mDataType == null) {
                return false;
            }

            // "exists" is the one operator that can match an absent attribute, and only when
            // negate is set.
            if (mOperator.equals("exists")) {
                boolean attributeExists = checkIfAttributesHasAttribute();
                return mNegate ? !attributeExists : attributeExists;
            }

            // For every other operator an absent attribute yields false even when negate is set.
            if (!checkIfAttributesHasAttribute()) {
                return false;
            }

            switch (mDataType) {
                case "bool":
                    return isConditionSatisfiedBoolean();
                case "double":
                    return isConditionSatisfiedDouble();
                case "string":
                    return isConditionSatisfiedString();
                case "datetime":
                    return isConditionSatisfiedDateTime();
                default:
                    return false;
            }
        } catch (Exception e) {
            // Exceptions thrown by the typed checks end here and give false: malformed EVENT_ATTRS
            // JSON, a timestamp not stored as a Long, an unparsable date, or a non-numeric double.
            Logger.f(TAG + "evaluate() : ", e);
        }
        return false;
    }

    private boolean isConditionSatisfiedString() {
        try {
            Object attributeValueObject = getAttributeValue();
            if (attributeValueObject == null || mValue == null) {
                return false;
            }

            // With "contains", an array attribute matches when any element contains the value as a
            // substring; for example "Blue" would match the list ["dark blue", "red"] when the
            // check is case-insensitive.
            if (mOperator.equals("contains")) {
                String value = (String) mValue;
                if (!mCaseSensitive) {
                    value = value.toLowerCase();
                }
                // An attribute that is neither an array nor a string falls past both branches and
                // yields false, whatever negate says.
                if (attributeValueObject instanceof JSONArray) {
                    JSONArray array = (JSONArray) attributeValueObject;
                    boolean presentInList = false;
                    for (int i = 0; i < array.length(); i++) {
                        String listValue = array.getString(i);
                        if (!mCaseSensitive) {
                            listValue = listValue.toLowerCase();
                        }
                        if (listValue.contains(value)) {
                            presentInList = true;
                            break;
                        }
                    }
                    return mNegate ? !presentInList : presentInList;
                } else if (attributeValueObject instanceof String) {
                    String attributeValue = (String) attributeValueObject;
                    if (!mCaseSensitive) {
                        attributeValue = attributeValue.toLowerCase();
                        value = value.toLowerCase();
                    }
                    boolean isContains = attributeValue.contains(value);
                    return mNegate ? !isContains : isContains;
                }
            } else if (mOperator.equals("in")) {
                // The cast throws ClassCastException when the condition value is not an array, and
                // the catch below turns that into false.
                JSONArray valueArray = (JSONArray) mValue;
                if (valueArray == null) {
                    return false;
                }
                // When both sides are lists, "in" holds if the two share at least one element,
                // compared as whole strings; the outer loop stops at the first hit.
                if (attributeValueObject instanceof JSONArray) {
                    JSONArray array = (JSONArray) attributeValueObject;

                    boolean presentInList = false;
                    for (int i = 0; i < valueArray.length(); i++) {
                        boolean foundInList = false;
                        for (int j = 0; j < array.length(); j++) {
                            String listValue = array.getString(j);
                            String value = valueArray.getString(i);
                            if (!mCaseSensitive) {
                                listValue = listValue.toLowerCase();
                                value = value.toLowerCase();
                            }
                            if (listValue.equals(value)) {
                                foundInList = true;
                                presentInList = true;
                                break;
                            }
                        }
                        if (foundInList) {
                            break;
                        }
                    }
                    return mNegate ? !presentInList : presentInList;
                } else if (attributeValueObject instanceof String) {
                    String attributeValue = (String) attributeValueObject;
                    if (!mCaseSensitive) {
                        attributeValue = attributeValue.toLowerCase();
                    }
                    boolean presentInList = false;
                    for (int i = 0; i < valueArray.length(); i++) {
                        String value = valueArray.getString(i);
                        if (!mCaseSensitive) {
                            value = value.toLowerCase();
                        }
                        if (value.equals(attributeValue)) {
                            presentInList = true;
                            break;
                        }
                    }
                    return mNegate ? !presentInList : presentInList;
                }
            } else if (attributeValueObject instanceof String && mValue instanceof String) {
                String value = (String) mValue;
                String attributeValue = (String) attributeValueObject;
                if (!mCaseSensitive) {
                    attributeValue = attributeValue.toLowerCase();
                    value = value.toLowerCase();
                }
                if (attributeValue == null || value == null) {
                    return false;
                }

                switch (mOperator) {
                    case "is": {
                        boolean isEqual = attributeValue.equals(value);
                        return mNegate ? !isEqual : isEqual;
                    }
                    case "endsWith": {
                        boolean isEnds = attributeValue.endsWith(value);
                        return mNegate ? !isEnds : isEnds;
                    }
                    case "startsWith": {
                        boolean isStarts = attributeValue.startsWith(value);
                        return mNegate ? !isStarts : isStarts;
                    }
                    default:
                        return false;
                }
            }
        } catch (Exception e) {
            // Errors in this method are logged and give false here, so they never reach evaluate's
            // catch.
            Logger.f(TAG + "isConditionSatisfiedString() : ", e);
        }
        return false;
    }

    /**
     * Uses the same search order as getAttributeValue(), so an attribute it reports as present can
     * also be read back by that method.
     */
    private boolean checkIfAttributesHasAttribute() throws JSONException {
        // A JSONException from parsing EVENT_ATTRS is thrown to the caller, while failures in the
        // custom section below are caught and logged.
        if (mEventAttributes.has("EVENT_ATTRS")) {
            String attributes = mEventAttributes.getString("EVENT_ATTRS");
            JSONObject attributesJSON = new JSONObject(attributes);
            if (attributesJSON.has(mAttributeName)) {
                return true;
            }
        }
        if (mEventAttributes.has("EVENT_ATTRS_CUST")) {
            try {
                String customAttributes = mEventAttributes.getString("EVENT_ATTRS_CUST");
                JSONObject customAttributesJSON = new JSONObject(customAttributes);
                // With no "timestamp" array the custom section holds nothing to search, so the
                // attribute counts as absent.
                if (!customAttributesJSON.has("timestamp")) {
                    return false;
                }
                JSONArray attributesTimestampArray = customAttributesJSON.getJSONArray("timestamp");
                if (attributesTimestampArray == null) {
                    return false;
                }
                // Every entry of the array is expected to be a JSON object; getJSONObject throws
                // on anything else, and that is caught below.
                for (int i = 0; i < attributesTimestampArray.length(); i++) {
                    JSONObject customTimestampJSONObject = attributesTimestampArray.getJSONObject(i);
                    if (customTimestampJSONObject.has(mAttributeName)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                Logger.f(TAG + "checkIfAttributesHasAttribute() : ", e);
            }
        }
        return false;
    }

    private boolean isConditionSatisfiedDateTime() throws JSONException, ParseException {

        Object timeStampObject = getAttributeValue();
        if (timeStampObject == null) {
            return false;
        }
        // "today" compares against the current date, so it is the only datetime operator that may
        // run without a condition value.
        if (mValue == null && !(mOperator.equals("today"))) {
            return false;
        }
        long givenTimeMillis = 0;
        // Parsing uses the device's default time zone, because no zone is set on the format.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        if (mValue != null) {
            givenTimeMillis = dateFormat.parse((String) mValue).getTime();
        }
        // The attribute must be held as a Long in epoch milliseconds; any other type throws
        // ClassCastException up to evaluate().
        long attributeTimeMillis = (Long) timeStampObject;

        switch (mOperator) {
            case "after":
                // The comparison is strict, so equal instants count as neither after nor before;
                // XOR with mNegate inverts the result when negate is set.
                return mNegate != (attributeTimeMillis > givenTimeMillis);
            case "before":
                return mNegate != (givenTimeMillis > attributeTimeMillis);
            // "on" compares only year, month and day in the default time zone, so a value of 10:00
            // and an attribute of 23:59 on the same calendar day still match.
            case "on": {
                Time time = new Time();
                time.set(givenTimeMillis);
                int givenYear = time.year;
                int givenMonth = time.month;
                int givenDay = time.monthDay;
                time.set(attributeTimeMillis);
                int attributeYear = time.year;
                int attributeMonth = time.month;
                int attributeDay = time.monthDay;
                boolean isOn = (givenYear == attributeYear) && (givenMonth == attributeMonth) && (givenDay == attributeDay);
                return mNegate ? !isOn : isOn;
            }
            case "between": {
                if (!mConditions.has("value1")) {
                    return false;
                }
                long value1TimeMillis = dateFormat.parse(mConditions.getString("value1")).getTime();
                // The range is half-open: the start instant from "value" is included and the end
                // instant from "value1" is excluded.
                boolean isBetween = (attributeTimeMillis >= givenTimeMillis) && (attributeTimeMillis < value1TimeMillis);
                return mNegate ? !isBetween : isBetween;
            }
            case "today":
                return mNegate != DateUtils.isToday(attributeTimeMillis);
            default:
                return false;
        }
    }

    /**
     * Both sides must be Booleans or the casts throw, and "is" is the only operator supported.
     */
    private boolean isConditionSatisfiedBoolean() throws JSONException {
        Object attributeValue = getAttributeValue();
        if (attributeValue == null || mValue == null) {
            return false;
        }
        boolean attributeBool = (Boolean) attributeValue;
        boolean value = (Boolean) mValue;
        if ("is".equals(mOperator)) {
            boolean isEqual = (attributeBool == value);
            return mNegate ? !isEqual : isEqual;
        }
        return false;
    }

    private boolean isConditionSatisfiedDouble() throws JSONException {
        Object attributeValueObject = getAttributeValue();
        if (attributeValueObject == null) {
            return false;
        }
        // Values are compared as doubles with exact ==, so 3 and 3.0 match, while results of
        // arithmetic that differ in their last bit do not.
        if (mOperator.equals("in")) {
            if (!(mValue instanceof JSONArray)) {
                return false;
            }
            JSONArray valueArray = (JSONArray) mValue;
            // When both sides are arrays, the condition holds if they share any one number.
            if (attributeValueObject instanceof JSONArray) {
                JSONArray array = (JSONArray) attributeValueObject;
                boolean presentInList = false;
                for (int i = 0; i < valueArray.length(); i++) {
                    boolean foundInList = false;
                    for (int j = 0; j < array.length(); j++) {
                        if (array.getDouble(j) == valueArray.getDouble(i)) {
                            foundInList = true;
                            presentInList = true;
                            break;
                        }
                    }
                    if (foundInList) {
                        break;
                    }
                }
                return mNegate ? !presentInList : presentInList;
            } else {
                // A scalar attribute goes through its string form, so a numeric string such as
                // "4.5" is accepted as well as a Number.
                double value = Double.parseDouble(attributeValueObject.toString());
                boolean presentInList = false;
                for (int j = 0; j < valueArray.length(); j++) {
                    if (value == valueArray.getDouble(j)) {
                        presentInList = true;
                        break;
                    }
                }
                return mNegate ? !presentInList : presentInList;
            }
        } else {
            // A null or non-numeric condition value throws here and ends as false in evaluate().
            double attributeValue = Double.parseDouble(attributeValueObject.toString());
            double value = Double.parseDouble(mValue.toString());
            switch (mOperator) {
                case "greaterThan":
                    return attributeValue > value;
                case "lessThan":
                    return attributeValue < value;
                case "is": {
                    boolean isEqual = attributeValue == value;
                    return mNegate ? !isEqual : isEqual;
                }
                case "between": {
                    if (!mConditions.has("value1")) {
                        return false;
                    }
                    double value1 = mConditions.getDouble("value1");
                    // Half-open range: with value 10 and value1 20, the attribute 10 matches and
                    // 20 does not.
                    boolean isBetween = (attributeValue >= value) && (attributeValue < value1);
                    return mNegate ? !isBetween : isBetween;
                }
                default:
                    return false;
            }
        }
    }

    /**
     * Returns the first match, with EVENT_ATTRS taking precedence over the custom timestamp
     * entries, or null when neither section holds the name.
     */
    private Object getAttributeValue() throws JSONException {
        if (mEventAttributes.has("EVENT_ATTRS")) {
            String attributes = mEventAttributes.getString("EVENT_ATTRS");
            JSONObject attributesJSON = new JSONObject(attributes);
            if (attributesJSON.has(mAttributeName)) {
                return attributesJSON.get(mAttributeName);
            }
        }
        if (mEventAttributes.has("EVENT_ATTRS_CUST")) {
            String customAttributes = mEventAttributes.getString("EVENT_ATTRS_CUST");
            JSONObject customAttributesJSON = new JSONObject(customAttributes);
            // getJSONArray throws when "timestamp" is missing; callers reach this only after
            // checkIfAttributesHasAttribute() has found the name, which that method reports only
            // when the array is present.
            JSONArray attributesTimestampArray = customAttributesJSON.getJSONArray("timestamp");
            for (int i = 0; i < attributesTimestampArray.length(); i++) {
                JSONObject customTimestampJSONObject = attributesTimestampArray.getJSONObject(i);
                if (customTimestampJSONObject.has(mAttributeName)) {
                    return customTimestampJSONObject.get(mAttributeName);
                }
            }
        }
        return null;
    }
}
