/*
 * Test helpers that find, read and click views by their visible text, and that seed or read the
 * saved stream file. Each reading helper starts from root, which first drains the main looper, so
 * pending layout and posted work show up before the tree is walked. The view searches are
 * depth-first and skip any view that is not VISIBLE together with its whole subtree; field is the
 * exception and also looks inside hidden views.
 */
package com.quasadex.android.tvplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quasadex.android.tvplayer.common.JsonFileHelper;
import com.quasadex.android.tvplayer.common.TestCases;
import com.quasadex.android.tvplayer.common.TestItem;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads and clicks a screen as a user sees it: by the texts shown on it.
 */
public final class Screens {

    private Screens() {
    }

    public static View root(Activity activity) {
        // Idling first runs posted work, such as adapter updates and fragment transactions, so the
        // tree reflects the current state.
        ShadowLooper.idleMainLooper();
        return activity.getWindow().getDecorView();
    }

    /**
     * The texts of the shown TextViews, in drawing order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden parent hides all of its children, so the whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out, so the list holds only texts a user can actually read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * The shown TextView whose text is text, or null.
     */
    public static TextView find(View view, String text) {
        // Returns the first match in depth-first order, so a duplicated text resolves to the one
        // that comes earliest in the tree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the text shown on activity's screen, through the nearest view that takes clicks or
     * the list that holds it.
     */
    public static void click(Activity activity, String text) {
        View view = find(root(activity), text);
        assertNotNull("no \"" + text + "\" on " + texts(root(activity)), view);
        // Walks up from the text until a view has a click listener; the walk ends at the decor
        // view, whose parent is not a View.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            // Rows of an AdapterView are clicked as list items, with their position and id,
            // because the list dispatches its item listener itself rather than through a listener
            // on the row.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                // The position is looked up from the row that holds the text, so the item listener
                // receives that row's index.
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                ShadowLooper.idleMainLooper();
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling lets any work the click posts run before the caller checks the screen.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Types text into the screen's first text field and presses Enter on it, a key down then up.
     */
    public static void enter(Activity activity, String text) {
        // Takes the first EditText in depth-first order; unlike find, it does not check
        // visibility.
        EditText field = field(root(activity));
        assertNotNull("no text field", field);
        field.setText(text);
        // A full key press is sent, so listeners that act on either the down or the up event both
        // see Enter.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
    }

    public static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = field(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Saves items as the app's resource.json.
     */
    public static void saveStreams(TestItem... items) {
        // The items are wrapped in TestCases and turned into JSON, which JsonFileHelper then
        // writes as the app's file.
        new JsonFileHelper(RuntimeEnvironment.getApplication())
                .writeToJsonFile(new Gson().toJson(new TestCases(new ArrayList<>(Arrays.asList(items)))));
    }

    /**
     * The saved items of resource.json.
     */
    public static List<TestItem> savedStreams() {
        // Reads back through the same helper the app uses, so a test sees exactly what the app
        // saved.
        return new JsonFileHelper(RuntimeEnvironment.getApplication()).readFromJsonFile().getmTestCases();
    }

    /**
     * The activity that activity started last, checked to be of class cls.
     */
    public static Intent started(Activity activity, Class<?> cls) {
        // assertNotNull fails the test when no start was recorded, and the next check compares the
        // component class the intent names.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
