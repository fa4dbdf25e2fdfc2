/*
 * Turns a list of picture paths into grid cells. getView builds each cell from scratch. It
 * compares the path with the empty string to choose between the add cell and a picture cell. Taps
 * are reported by position through OperCallBack. setList swaps in another list and redraws.
 */
package com.pelvobex.activity.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvobex.R;

import java.util.List;

/**
 * Picture grid of PublishActivity. An "" entry is the add cell (add icon, no delete button); the
 * others show the picture with a delete button. Taps go to OperCallBack.
 */
public class SelectPicAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list;
    private OperCallBack operCallBack;

    public SelectPicAdapter(Context context, List<String> list, OperCallBack operCallBack) {
        this.mContext = context;
        this.list = list;
        this.operCallBack = operCallBack;
    }

    /**
     * Replaces the reference, not the contents, then redraws; later changes to the old list are no
     * longer seen.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null, since getCount, getItem and getView all dereference it.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.select_pic_item, parent, false);
        ImageView picImg = convertView.findViewById(R.id.pic_img);
        View deleteBtn = convertView.findViewById(R.id.delete_btn);
        // path.equals throws on a null element, so every entry must be a string.
        String path = list.get(position);
        if (path.equals("")) {
            // CENTER shows the system add icon at its own size instead of scaling it to the cell.
            picImg.setScaleType(ImageView.ScaleType.CENTER);
            picImg.setImageResource(android.R.drawable.ic_menu_add);
            deleteBtn.setVisibility(View.GONE);
        } else {
            // Glide loads the path asynchronously into this cell's ImageView.
            Glide.with(mContext).load(path).into(picImg);
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the cell is built, so after a removal the grid
                    // must be redrawn before the positions line up again.
                    operCallBack.deletePic(position);
                }
            });
        }
        // The whole cell reports onClick, the add cell included; the receiver can tell the add
        // cell by its empty path at that position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operCallBack.onClick(position);
            }
        });
        return convertView;
    }

    public interface OperCallBack {
        void onClick(int position);

        void deletePic(int position);
    }
}
