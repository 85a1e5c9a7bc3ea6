/*
 * Supplies the image cells for one group of hotel pictures, which HotelPicturesAdapter shows in a
 * grid. The parent calls setData with the group's rows, an id string and the group's position.
 * getView binds each row's url and name into a recycled cell and stores the cell position as the
 * image view's tag. A tap on the image reaches onClick, which reads that tag and reports the id,
 * the cell position and the group position to the listener set by setListener.
 */
package com.veltezo.tnbt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.app.common.view.VeltezoImageView;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.model.HotelDetailOutPutItem;

import java.util.List;

public class HotelImageAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Robust hot-patch hook checked by each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<HotelDetailOutPutItem> rows;
    private OnHotelImageClickListener listener;
    private boolean expanded = false;
    private Context context;
    private int groupIndex;
    private String hotelId;
    /**
     * The group's row index in the parent list, passed back unchanged on click.
     */
    private int groupPosition;

    public HotelImageAdapter(Context context, int groupIndex) {
        this.context = context;
        this.groupIndex = groupIndex;
    }

    /**
     * A null or empty list is ignored, and all four earlier values are kept. Nothing here calls
     * notifyDataSetChanged.
     */
    public void setData(List<HotelDetailOutPutItem> rows, boolean expanded, String hotelId, int groupPosition) {
        if(!PatchProxy.proxy(new Object[]{rows, new Byte(expanded ? (byte) 1 : (byte) 0), hotelId, Integer.valueOf(groupPosition)}, this, changeQuickRedirect, false, 2259,
                new Class[]{List.class, boolean.class, String.class, int.class}, void.class).isSupported
                && rows != null && !rows.isEmpty()) {
            this.rows = rows;
            this.expanded = expanded;
            this.hotelId = hotelId;
            this.groupPosition = groupPosition;
        }
    }

    public void setListener(OnHotelImageClickListener listener) {
        this.listener = listener;
    }

    private int getRowCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2260, new Class[0], int.class);
        if(result.isSupported) {
            return ((Integer)result.result).intValue();
        } else {
            // Null rows count as zero.
            return this.rows != null?this.rows.size():0;
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2261, new Class[0], int.class);
        if(result.isSupported) {
            return ((Integer)result.result).intValue();
        } else if(this.rows != null) {
            int rowCount = getRowCount();
            return this.expanded?rowCount:rowCount;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return getRow(position);
    }

    public HotelDetailOutPutItem getRow(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 2262,
                new Class[]{int.class}, HotelDetailOutPutItem.class);
        if(result.isSupported) {
            return (HotelDetailOutPutItem)result.result;
        } else {
            // Bounds are checked against getCount. A null result makes getView skip binding.
            return this.rows != null && position >= 0 && position < this.getCount()?this.rows.get(position):null;
        }
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 2263,
                new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if(result.isSupported) {
            return (View)result.result;
        } else {
            HotelImageAdapter.HotelImageViewHolder holder = null;
            if(convertView == null) {
                // Same holder pattern as the other adapters: inflate once and cache the child
                // views in the tag.
                convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_hotel_image, null);
                holder = new HotelImageViewHolder();
                holder.imageView = (VeltezoImageView)convertView.findViewById(R.id.sdv_hotel_image);
                holder.personIcon = (ImageView)convertView.findViewById(R.id.iv_person);
                holder.tipText = (TextView)convertView.findViewById(R.id.tv_hotel_img_tip);
                convertView.setTag(holder);
            } else {
                holder = (HotelImageViewHolder)convertView.getTag();
            }

            HotelDetailOutPutItem item = this.getRow(position);
            if(item != null) {
                // Resets the image view's display parameters on every bind, before the new URL is
                // set.
                holder.imageView.setGenericDraweeViewWithParas(0, R.drawable.icon_rotate_loading, "",
                        R.color.alpha_black_30, R.drawable.hotel_no_image, "");
                holder.imageView.setImageURL(item.url);
                holder.imageView.setOnClickListener(this);
                // The tag holds the position that onClick reads. It is rewritten on every bind so
                // that a recycled cell reports its current position.
                holder.imageView.setTag(Integer.valueOf(position));
                holder.tipText.setText(item.name);
                // The person icon is shown (0 is VISIBLE) only when the name contains the
                // localized g_detail_share_person_picture text. Otherwise it is set to GONE (8),
                // which also clears it on recycled cells.
                if (!StringCheckUtil.isBlank(item.name) && item.name.contains(this.context.getString(R.string.g_detail_share_person_picture))) {
                    holder.personIcon.setVisibility(0);
                } else {
                    holder.personIcon.setVisibility(8);
                }
            }

            return convertView;
        }
    }

    @Override
    public void onClick(View view) {
        if(!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2264, new Class[]{View.class}, void.class).isSupported) {
            // Only the image view's id is handled. The tag check guards against a view whose tag
            // is not an Integer.
            switch(view.getId()) {
                case R.id.sdv_hotel_image:
                    if(this.listener != null) {
                        Object tag = view.getTag();
                        if(tag != null && tag instanceof Integer) {
                            int position = ((Integer)tag).intValue();
                            this.listener.onImageClick(this.hotelId, position, this.groupPosition, view);
                        }
                    }
                default:
            }
        }
    }

    /**
     * Receives the id given to setData, the cell position, the group position and the tapped view.
     */
    public interface OnHotelImageClickListener {
        void onImageClick(String hotelId, int position, int groupPosition, View view);
    }

    private static class HotelImageViewHolder {
        VeltezoImageView imageView;
        ImageView personIcon;
        TextView tipText;
    }
}
