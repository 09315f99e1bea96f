/*
 * Walks the whole storage tree depth first and keeps the files of one category, or every file for
 * Recent. Only their names are shown. Recent is ordered newest first by modification time before
 * the names are taken. The other categories sort the names alphabetically, so the folder a file
 * sits in neither shows nor affects the order.
 */
package org.garnodor.cleanexpert.ui;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fileexplorer.filemanagerphoneapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists by name the files of one category found anywhere under the phone's storage root. The
 * category is the "index" extra that the home screen's tiles send.
 */
public class DisplayActivity extends BaseTheme {

    /**
     * EXTENSIONS has rows only for indices 0 to 5. Every EXTENSIONS[index] lookup therefore sits
     * behind an index == RECENT test, and the index must lie between 0 and 6.
     */
    private static final int RECENT = 6;
    private static final String[] TITLES = {"Images", "Audio", "Video", "Apps", "Archives", "Documents", "Recent"};
    // File name endings of each category, by index. Recent takes every file.
    private static final String[][] EXTENSIONS = {
            {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"},
            {".mp3", ".wav", ".ogg", ".m4a", ".aac", ".flac", ".amr"},
            {".mp4", ".3gp", ".mkv", ".avi", ".webm", ".mov"},
            {".apk"},
            {".zip", ".rar", ".7z", ".tar", ".gz"},
            {".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".txt"},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // With no extra, the index defaults to 0, which is Images.
        int index = getIntent().getIntExtra("index", 0);
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), index, files);
        if (index == RECENT) {
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // The arguments are swapped to sort in descending order. A file modified at
                    // 6,000,000,000 ms comes before one modified at 1,000,000,000 ms.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
        }
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        // This is the String natural order, which is case sensitive, so "B.jpg" comes before
        // "a.jpg".
        if (index != RECENT) {
            Collections.sort(names);
        }
        ((TextView) findViewById(R.id.title)).setText(TITLES[index]);
        ListView list = findViewById(R.id.list);
        // The empty view is shown while the adapter holds no names.
        list.setEmptyView(findViewById(R.id.empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void collect(File dir, int index, List<File> found) {
        File[] children = dir.listFiles();
        // listFiles gives null for a folder that cannot be read. Returning here skips that folder
        // and the walk carries on.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, index, found);
            } else if (index == RECENT || endsWithAny(child.getName().toLowerCase(), EXTENSIONS[index])) {
                found.add(child);
            }
        }
    }

    /**
     * This is a plain suffix test that stops at the first match, so "backup.tar.gz" counts as an
     * archive through ".gz".
     */
    private static boolean endsWithAny(String name, String[] extensions) {
        for (String extension : extensions) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
