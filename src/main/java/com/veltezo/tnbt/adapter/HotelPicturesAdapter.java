/*
 * Lists hotel picture groups, where each row shows a group title with its picture count and a
 * two-column grid of that group's images. Groups arrive through setItems or addItems, which drop
 * groups with no rows and then rebuild one HotelImageAdapter per kept group, so imageAdapters
 * index i matches items index i. getView hands the group's rows to its child adapter and registers
 * itself as that child's listener. onImageClick passes image taps on to the
 * OnHotelPictureClickListener set by setListener.
 */
package com.veltezo.tnbt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.common.view.ViewGroupGridView;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.model.HotelDetailOutPutItem;

import java.util.ArrayList;
import java.util.List;

public class HotelPicturesAdapter extends BaseAdapter implements HotelImageAdapter.OnHotelImageClickListener {
    /**
     * Robust hot-patch hook checked by each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<HotelDetailOutPutItem> items;
    private List<HotelImageAdapter> imageAdapters;
    private OnHotelPictureClickListener listener;
    private boolean expanded = false;
    private Context context;

    public HotelPicturesAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to the current groups; a null list is ignored. Example: given groups A with 3 rows,
     * B with 0 rows and C with null rows, only A is added. setItems notifies the list after
     * calling this; addItems alone does not.
     */
    public void addItems(List<HotelDetailOutPutItem> items) {
        if(!PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 2265, new Class[]{List.class}, void.class).isSupported
                && items != null) {
            if(this.items == null) {
                this.items = new ArrayList<>();
            }

            for (HotelDetailOutPutItem item : items) {
                if (item != null && item.rows != null && !item.rows.isEmpty()) {
                    this.items.add(item);
                }
            }
            // Rebuilds every child adapter, not only those for new groups, so the earlier child
            // adapters are replaced.
            buildImageAdapters();
        }
    }

    public void setListener(OnHotelPictureClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2266, new Class[0], int.class);
        if(result.isSupported) {
            return ((Integer)result.result).intValue();
        } else {
            return this.items != null?this.items.size():0;
        }
    }

    @Override
    public Object getItem(int position) {
        return getRow(position);
    }

    public HotelDetailOutPutItem getRow(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 2267,
                new Class[]{int.class}, HotelDetailOutPutItem.class);
        if(result.isSupported) {
            return (HotelDetailOutPutItem)result.result;
        } else {
            return this.items != null && position >= 0 && position < this.getCount()?this.items.get(position):null;
        }
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 2268,
                new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if(result.isSupported) {
            return (View)result.result;
        } else {
            HotelPicturesAdapter.HotelPicturesViewHolder holder = null;
            if(convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_hotel_pictures, null);
                holder = new HotelPicturesAdapter.HotelPicturesViewHolder();
                holder.typeNameText = (TextView) convertView.findViewById(R.id.tv_hotel_picture_type_name);
                holder.picturesGrid = (ViewGroupGridView) convertView.findViewById(R.id.gv_hotel_pictures);
                convertView.setTag(holder);
            } else {
                holder = (HotelPicturesViewHolder)convertView.getTag();
            }

            HotelDetailOutPutItem item = this.getRow(position);
            if(item != null && item.rows != null && !item.rows.isEmpty()) {
                HotelImageAdapter imageAdapter = this.getImageAdapter(position);
                // The title format receives the group type and its row count, e.g. a type with 5
                // rows passes 5.
                holder.typeNameText.setText(this.context.getString(R.string.g_picalbum_typeNum, item.type, Integer.valueOf(item.rows.size())));
                if(imageAdapter != null) {
                    // The group's type is passed as the child's hotelId, so onImageClick receives
                    // the type in that argument. The group's row position is passed as its
                    // groupPosition.
                    imageAdapter.setData(item.rows, this.expanded, item.type, position);
                    imageAdapter.setListener(this);
                    holder.picturesGrid.setColumn(2);
                    holder.picturesGrid.setAdapter(imageAdapter);
                }
            }

            return convertView;
        }
    }

    /**
     * Does nothing when items is null or empty and leaves the earlier list in place; getCount is
     * then 0, so that list is not reached.
     */
    private void buildImageAdapters() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2269, new Class[0], void.class).isSupported
                && this.items != null && !this.items.isEmpty()) {
            this.imageAdapters = new ArrayList();
            int i = 0;

            for(int n = this.items.size(); i < n; ++i) {
                HotelDetailOutPutItem item = this.items.get(i);
                if(item != null) {
                    // The index i passed here matches the group's index in items, because addItems
                    // never stores null groups.
                    HotelImageAdapter imageAdapter = new HotelImageAdapter(this.context, i);
                    this.imageAdapters.add(imageAdapter);
                }
            }
        }
    }

    private HotelImageAdapter getImageAdapter(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 2270,
                new Class[]{int.class}, HotelImageAdapter.class);
        if(result.isSupported){
            return (HotelImageAdapter)result.result;
        } else {
            // Null when out of range, in which case getView leaves the grid unbound.
            return this.imageAdapters != null && position >= 0 && position < this.imageAdapters.size()?this.imageAdapters.get(position):null;
        }
    }

    public void setItems(List<HotelDetailOutPutItem> items, boolean expanded) {
        if(!PatchProxy.proxy(new Object[]{items, new Byte(expanded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2271,
                new Class[]{List.class, boolean.class}, void.class).isSupported) {
            // The groups addItems keeps replace the list, and their child adapters are rebuilt, so
            // each group row gets its own grid adapter.
            this.items = new ArrayList<>();
            addItems(items);
            // expanded is set after addItems, but only getView reads it, and getView runs after
            // the notifyDataSetChanged below.
            this.expanded = expanded;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onImageClick(String hotelId, int cellPosition, int groupPosition, View view) {
        if(!PatchProxy.proxy(new Object[]{hotelId, Integer.valueOf(cellPosition), Integer.valueOf(groupPosition), view}, this, changeQuickRedirect, false, 2272,
                new Class[]{String.class, int.class, int.class, View.class}, void.class).isSupported) {
            // Passes all four arguments on unchanged.
            this.listener.onHotelPictureClick(hotelId, cellPosition, groupPosition, view);
        }
    }

    private static class HotelPicturesViewHolder {
        TextView typeNameText;
        ViewGroupGridView picturesGrid;
    }

    public interface OnHotelPictureClickListener {
        void onHotelPictureClick(String hotelID, int cellPosition, int groupPosition, View view);
    }
}
