/*
 * Backs the main screen's RecyclerView with a mixed list: each Integer item becomes an AdView row,
 * and any other item is cast to a String path and shown as a file row with name, size and date.
 * Tapping a file row starts DocViewActivity with the path in the "filePath" extra. A long press
 * looks the path up in the activity's fileList and hands that index to MainActivity.renameFile.
 * updateList swaps in a whole new list and rebinds every row.
 */
package com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.adapter;

import android.content.Intent;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.listener.ItemClickListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.R;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.Activity.DocViewActivity;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.Activity.MainActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of the file list: a String item is a document path, an Integer item an ad slot.
 */
public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FILE = 0;
    private static final int TYPE_AD = 1;

    public ArrayList<Object> items;
    public final MainActivity activity;
    public final ItemClickListener listener;

    public FileListAdapter(ArrayList<Object> items, MainActivity activity, ItemClickListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    public void updateList(ArrayList<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the item's class: an Integer of any value is an ad slot, and
        // anything else is a file row, which must be a String for the cast in onBindViewHolder.
        return items.get(position) instanceof Integer ? TYPE_AD : TYPE_FILE;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Ad rows are built in code rather than inflated, so they need RecyclerView.LayoutParams
        // to span the list's width.
        if (viewType == TYPE_AD) {
            view = new AdView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, parent, false);
        }
        // An empty anonymous holder is enough because binding looks up the row's views by id on
        // itemView each time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows are told apart by their view class, which matches the type chosen in
        // getItemViewType; a fresh ad request is made on every bind.
        if (holder.itemView instanceof AdView) {
            ((AdView) holder.itemView).loadAd(new AdRequest.Builder().build());
            return;
        }
        final String path = (String) items.get(position);
        File file = new File(path);
        ((TextView) holder.itemView.findViewById(R.id.file_name)).setText(file.getName());
        ((TextView) holder.itemView.findViewById(R.id.file_info)).setText(Formatter.formatShortFileSize(activity, file.length())
                + "  " + DateFormat.getDateFormat(activity).format(file.lastModified()));
        // The listener captures this bind's path, so a recycled row always opens the file it
        // currently shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, DocViewActivity.class);
            intent.putExtra("filePath", path);
            activity.startActivity(intent);
        });
        holder.itemView.setOnLongClickListener(v -> {
            // The index comes from searching fileList for the path, not from the adapter position,
            // because ad slots also take adapter positions.
            MainActivity.renameFile(activity, activity.fileList.indexOf(path));
            return true;
        });
    }
}
