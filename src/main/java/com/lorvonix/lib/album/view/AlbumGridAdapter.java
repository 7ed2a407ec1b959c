/*
 * Turns a list of selectable album files into grid cells inflated from cell_photo, one per list
 * entry. The click listener and the big-image flag are not applied at bind time but copied into
 * each holder when it is created. Both must therefore be set before RecyclerView starts creating
 * holders, and a later change reaches only holders created afterwards.
 */
package com.lorvonix.lib.album.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonix.lib.album.AlbumHelper;
import com.lorvonix.lib.album.R;
import com.lorvonix.lib.album.SelectableItem;

import java.util.List;

public class AlbumGridAdapter extends RecyclerView.Adapter<AlbumViewHolder> {

    private List<SelectableItem<AlbumHelper.AlbumFile>> data;
    private AlbumViewHolder.OnPhotoItemClickListener onPhotoItemClickListener;
    private boolean isShowBigImageEnabled;

    public AlbumGridAdapter(List<SelectableItem<AlbumHelper.AlbumFile>> data) {
        setData(data);
    }

    public void setData(List<SelectableItem<AlbumHelper.AlbumFile>> data) {
        // Keeps the list reference as given and does not notify; the caller must refresh
        // afterwards, as BaseAlbumActivity.showAlbumFiles does with notifyDataSetChanged.
        this.data = data;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.cell_photo, parent, false);

        AlbumViewHolder holder = new AlbumViewHolder(view);
        holder.setOnItemClickListener(onPhotoItemClickListener, isShowBigImageEnabled);

        return holder;
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        // Passes the adapter position to the holder, which reports that value back on clicks.
        holder.bindData(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid rather than failing.
        return data == null ? 0 : data.size();
    }

    public void setOnPhotoItemClickListener(AlbumViewHolder.OnPhotoItemClickListener onPhotoItemClickListener) {
        this.onPhotoItemClickListener = onPhotoItemClickListener;
    }

    public void setShowBigImageEnabled(boolean showBigImageEnabled) {
        this.isShowBigImageEnabled = showBigImageEnabled;
    }
}
