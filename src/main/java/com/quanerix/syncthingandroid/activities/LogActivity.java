/*
 * Reloads the daemon's output file each time the screen resumes, so the text is current after
 * returning to it, then posts a TaggedRunnable onto the scroll view.
 */
package com.quanerix.syncthingandroid.activities;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.github.catfriend1.syncthingfork.R;

import java.io.File;

import kotlin.io.FilesKt;
import unnamed.Encodings;
import unnamed.SyncthingProcess;
import unnamed.TaggedRunnable;

/** The daemon's output (SyncthingProcess.output), scrolled to its end (TaggedRunnable 14). */
public class LogActivity extends ComponentActivity {

    public ScrollView scrollView;
    public TextView logView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        scrollView = findViewById(R.id.scrollView);
        logView = findViewById(R.id.logView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        File output = new SyncthingProcess(this).output;
        // A missing file shows as empty text. Otherwise the whole file is read into memory using
        // Encodings.CHARSET.
        logView.setText(output.exists() ? FilesKt.readText(output, Encodings.CHARSET) : "");
        // Posted rather than run at once, so it runs after the new text has been laid out.
        scrollView.post(new TaggedRunnable(this, (byte) 14));
    }
}
