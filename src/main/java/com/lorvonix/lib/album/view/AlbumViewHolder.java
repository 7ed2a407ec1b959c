/*
 * Holds one grid cell: it loads the file's image center-cropped into the photo view, shows the
 * selected or unselected radio drawable, and routes taps to a listener set by the adapter. Tapping
 * the selection icon always reports an item click. Tapping elsewhere in the cell either opens the
 * big image or also reports an item click, depending on a flag fixed when the holder was created.
 */
package com.lorvonix.lib.album.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonix.lib.album.AlbumHelper;
import com.lorvonix.lib.album.R;
import com.lorvonix.lib.album.SelectableItem;
import com.lorvonix.lib.loader.ImageLoader;

public class AlbumViewHolder extends RecyclerView.ViewHolder {
    public ImageView imagePhoto;
    public ImageView imageSelect;
    private OnPhotoItemClickListener onPhotoItemClickListener;
    private boolean isShowBigImageEnabled;

    public AlbumViewHolder(View itemView) {
        super(itemView);
        imagePhoto = itemView.findViewById(R.id.image_photo);
        imageSelect = itemView.findViewById(R.id.image_select);

    }

    /**
     * Called once from AlbumGridAdapter.onCreateViewHolder; both values persist across every later
     * rebind of this holder.
     */
    public void setOnItemClickListener(OnPhotoItemClickListener onPhotoItemClickListener, boolean isShowBigImageEnabled) {
        this.onPhotoItemClickListener = onPhotoItemClickListener;
        this.isShowBigImageEnabled = isShowBigImageEnabled;
    }

    /**
     * Runs on every rebind, so both click listeners are replaced each time and capture this bind's
     * item and position.
     */
    public void bindData(final SelectableItem<AlbumHelper.AlbumFile> itemData, final int position) {
        final AlbumHelper.AlbumFile albumFile = itemData.getData();
        ImageLoader.with(itemView.getContext())
                .load(albumFile.getPath())
                .centerCrop()
                .into(imagePhoto);

        if (itemData.isSelected()) {
            imageSelect.setImageResource(R.drawable.btn_photo_radiobtn_on);
        } else {
            imageSelect.setImageResource(R.drawable.btn_photo_radiobtn);
        }

        imageSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener turns the tap into a no-op.
                if (null != onPhotoItemClickListener) {
                    onPhotoItemClickListener.onItemClick(itemData, position);
                }
            }
        });

        // Read once per bind and captured by the cell click listener below.
        final String bigImageUrl = albumFile.getBigImageUrl();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onPhotoItemClickListener) {
                    // With the flag on, tapping the cell never changes the selection; only the
                    // small selection icon does.
                    if (isShowBigImageEnabled) {
                        onPhotoItemClickListener.onBigImageClick(bigImageUrl);
                    } else {
                        onPhotoItemClickListener.onItemClick(itemData, position);
                    }

                }
            }
        });
    }

    /**
     * Implemented by BaseAlbumActivity.PhotoClickHandler, which forwards item clicks to the
     * presenter and opens an image viewer for big-image clicks.
     */
    public interface OnPhotoItemClickListener {
        void onItemClick(SelectableItem<AlbumHelper.AlbumFile> itemData, int position);


        void onBigImageClick(String bigImageUrl);
    }
}
