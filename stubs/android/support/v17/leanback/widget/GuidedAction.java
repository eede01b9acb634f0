/*
 * Stands in for the leanback library (android.support.v17.leanback), which no registry serves: a
 * small working replacement with only the members that this project calls.
 */
package android.support.v17.leanback.widget;

import android.content.Intent;

/**
 * An action of a guided step: a title, a description, an optional intent, and whether it is checked.
 */
public class GuidedAction {
    private long mId;
    private CharSequence mTitle;
    private CharSequence mDescription;
    private Intent mIntent;
    private boolean mChecked;

    public static class Builder {
        private final GuidedAction mAction = new GuidedAction();

        public Builder id(long id) {
            mAction.mId = id;
            return this;
        }

        public Builder title(CharSequence title) {
            mAction.mTitle = title;
            return this;
        }

        public Builder description(CharSequence description) {
            mAction.mDescription = description;
            return this;
        }

        public Builder intent(Intent intent) {
            mAction.mIntent = intent;
            return this;
        }

        public GuidedAction build() {
            return mAction;
        }
    }

    public long getId() {
        return mId;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public CharSequence getDescription() {
        return mDescription;
    }

    public Intent getIntent() {
        return mIntent;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
