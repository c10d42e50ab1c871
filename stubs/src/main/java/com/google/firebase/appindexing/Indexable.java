// Stand-in for Firebase App Indexing's Indexable (firebase-appindexing is not served).
package com.google.firebase.appindexing;

/**
 * A page of the app to put in the on-device index: its name, URL and description.
 */
public final class Indexable {

    private final String mName;
    private final String mUrl;
    private final String mDescription;

    private Indexable(String name, String url, String description) {
        mName = name;
        mUrl = url;
        mDescription = description;
    }

    String getUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        return "Indexable{name=" + mName + ", url=" + mUrl + ", description=" + mDescription + "}";
    }

    /**
     * Builds an Indexable.
     */
    public static class Builder {

        private String mName;
        private String mUrl;
        private String mDescription;

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        public Builder setDescription(String description) {
            mDescription = description;
            return this;
        }

        public Indexable build() {
            return new Indexable(mName, mUrl, mDescription);
        }
    }
}
