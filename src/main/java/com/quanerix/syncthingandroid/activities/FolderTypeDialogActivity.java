/*
 * Shows the folder types as a single-choice list and keeps the tapped one in selectedType,
 * starting from the FOLDER_TYPE extra. The labels come from folder_types and the stored values
 * from folder_type_values, matched by position.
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

/** Picks a folder's type (FOLDER_TYPE); Back returns the selection as EXTRA_RESULT_FOLDER_TYPE. */
public class FolderTypeDialogActivity extends ComponentActivity {

    public static final String FOLDER_TYPE = ".activities.FolderTypeDialogActivity.FOLDER_TYPE";
    public static final String EXTRA_RESULT_FOLDER_TYPE = ".activities.FolderTypeDialogActivity.EXTRA_RESULT_FOLDER_TYPE";

    public String selectedType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedType = getIntent().getStringExtra(FOLDER_TYPE);
        List<String> values = Arrays.asList(getResources().getStringArray(R.array.folder_type_values));
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.folder_types)));
        // The check mark goes on the row whose value matches the passed type. For a type missing
        // from the values, indexOf gives -1.
        list.setItemChecked(values.indexOf(selectedType), true);
        // A tap stores the value at the same position as the tapped label, so both arrays must
        // keep the same order and length.
        list.setOnItemClickListener((parent, view, position, id) -> selectedType = values.get(position));
        setContentView(list);
        getOnBackPressedDispatcher().addCallback(this, new CallbackDispatcher((byte) 4, this, true));
    }
}
