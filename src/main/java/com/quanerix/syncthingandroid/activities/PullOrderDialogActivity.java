/*
 * Shows a single-choice list of pull orders, using labels from pull_orders and, at the same
 * positions, the stored values from pull_order_values. The intent's current value starts checked,
 * and each tap replaces pullOrder with the tapped row's value. Back goes to a CallbackDispatcher
 * registered on the back-pressed dispatcher.
 */
package com.quanerix.syncthingandroid.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.activity.ComponentActivity;

import com.github.catfriend1.syncthingfork.R;

import java.util.Arrays;
import java.util.List;

import unnamed.CallbackDispatcher;

/** Picks a folder's pull order (PULL_ORDER); Back returns the selection as EXTRA_RESULT_PULL_ORDER. */
public class PullOrderDialogActivity extends ComponentActivity {

    public static final String PULL_ORDER = ".activities.PullOrderDialogActivity.PULL_ORDER";
    public static final String EXTRA_RESULT_PULL_ORDER = ".activities.PullOrderDialogActivity.EXTRA_RESULT_PULL_ORDER";

    /**
     * Holds the stored value, not the shown label. It starts as the intent's PULL_ORDER extra,
     * which is null when the extra is absent.
     */
    public String pullOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pullOrder = getIntent().getStringExtra(PULL_ORDER);
        List<String> values = Arrays.asList(getResources().getStringArray(R.array.pull_order_values));
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.pull_orders)));
        // indexOf gives -1 when pullOrder is null or not among the values. The two arrays must
        // list their entries in the same order for this index to pick the right label.
        list.setItemChecked(values.indexOf(pullOrder), true);
        // A tap only updates the field; nothing is handed back until Back.
        list.setOnItemClickListener((parent, view, position, id) -> pullOrder = values.get(position));
        setContentView(list);
        getOnBackPressedDispatcher().addCallback(this, new CallbackDispatcher((byte) 8, this, true));
    }
}
