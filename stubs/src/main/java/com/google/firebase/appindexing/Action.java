// Stand-in for Firebase App Indexing's Action (firebase-appindexing is not served).
package com.google.firebase.appindexing;

/**
 * Something the user does in the app, such as viewing a page: its type, and the name and URL of
 * what it is done to. Two actions are equal when all three are.
 */
public final class Action {

    private final String mType;
    private final String mName;
    private final String mUrl;

    public Action(String type, String name, String url) {
        mType = type;
        mName = name;
        mUrl = url;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Action)) {
            return false;
        }
        Action action = (Action) other;
        return equal(mType, action.mType) && equal(mName, action.mName) && equal(mUrl, action.mUrl);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {mType, mName, mUrl});
    }

    @Override
    public String toString() {
        return "Action{" + mType + " " + mName + " " + mUrl + "}";
    }
}
