package org.garnodor.cleanexpert.ui;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fileexplorer.filemanagerphoneapp.R;

import java.io.File;
import java.util.Arrays;

/**
 * Lists the folders and files at the root of a storage volume, sorted by name. This one shows the
 * phone's storage, the root that the home screen's phone gauge measures.
 */
public class InternalActivity extends BaseTheme {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ListView list = findViewById(R.id.list);
        TextView empty = findViewById(R.id.empty);
        list.setEmptyView(empty);
        String root = getRoot();
        if (root == null) {
            empty.setText("Plz Insert SD card");
            return;
        }
        ((TextView) findViewById(R.id.title)).setText(root);
        String[] names = new File(root).list();
        if (names == null) {
            names = new String[0];
        }
        Arrays.sort(names);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /**
     * The volume root to list, or null when there is none.
     */
    protected String getRoot() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
