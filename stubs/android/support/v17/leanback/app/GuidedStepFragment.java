/*
 * Stands in for the leanback library (android.support.v17.leanback), which no registry serves: a
 * small working replacement with only the members that this project calls.
 */
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v17.leanback.widget.GuidanceStylist;
import android.support.v17.leanback.widget.GuidedAction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a guided flow: the guidance beside the list of actions, each a title over its
 * description, the checked one marked. A click on an action calls onGuidedActionClicked.
 */
public class GuidedStepFragment extends Fragment {
    private static final String CHECK_MARK = "\u2713 ";

    private final List<GuidedAction> mActions = new ArrayList<>();

    /**
     * Puts fragment into the activity's content. A step shown over an earlier one gets a back-stack
     * entry, so Back returns to the earlier step.
     */
    public static int add(FragmentManager fragmentManager, GuidedStepFragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentById(android.R.id.content) instanceof GuidedStepFragment) {
            transaction.addToBackStack(null);
        }
        return transaction.replace(android.R.id.content, fragment).commit();
    }

    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        return new GuidanceStylist.Guidance("", "", "", null);
    }

    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
    }

    public void onGuidedActionClicked(GuidedAction action) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateActions(mActions, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        View guidanceView = new GuidanceStylist().onCreateView(inflater, root,
                onCreateGuidance(savedInstanceState));
        root.addView(guidanceView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ScrollView scrollView = new ScrollView(context);
        LinearLayout actionsView = new LinearLayout(context);
        actionsView.setOrientation(LinearLayout.VERTICAL);
        actionsView.setPadding(32, 48, 32, 48);
        for (final GuidedAction action : mActions) {
            LinearLayout actionView = new LinearLayout(context);
            actionView.setOrientation(LinearLayout.VERTICAL);
            actionView.setPadding(0, 16, 0, 16);
            TextView title = new TextView(context);
            title.setTextSize(20);
            title.setText(action.isChecked() ? CHECK_MARK + action.getTitle() : action.getTitle());
            TextView description = new TextView(context);
            description.setText(action.getDescription());
            actionView.addView(title);
            actionView.addView(description);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGuidedActionClicked(action);
                }
            });
            actionsView.addView(actionView);
        }
        scrollView.addView(actionsView);
        root.addView(scrollView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return root;
    }
}
