/*
 * Feeds a list of country dialing codes, where each row shows a country name and its formatted
 * code, and a header label appears on the first row of each section. Sections are not stored but
 * computed. Rows before firstCountryIndex form the hot section, and later rows are grouped by the
 * first char of spellFirst, so from firstCountryIndex on the list is expected to be ordered by
 * that char. getView asks getSectionForPosition and then getPositionForSection to decide whether a
 * row starts a section. A tap on a row gives the adapter and position to CountryTelClickListener,
 * which reads the country back through getCountryAt.
 */
package com.veltezo.tnbt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.model.CountryTelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of country code
 */
public class CountryTelAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Used by the Robust hot-patch library: each PatchProxy.proxy call below checks it, and when a
     * patch supports that method, the patch's result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<CountryTelInfo> countries = new ArrayList<CountryTelInfo>();
    /**
     * Section id of the hot rows. Every other id is read as a char code, so this value must not
     * equal the code of a first letter used in spellFirst.
     */
    private static int HOT_SECTION = 1001;
    /**
     * Rows 0 to firstCountryIndex-1 are hot. It stays 0 until setFirstCountryIndex is called, and
     * at 0 no row maps to HOT_SECTION.
     */
    private int firstCountryIndex;
    public final int MIN_POSITION = 0;
    public final int INVALID_POSITION = -1;
    Context context;

    /**
     * Keeps the caller's list itself, not a copy. A null list is counted as empty by getCount and
     * getCountryAt.
     */
    public CountryTelAdapter(Context context, List<CountryTelInfo> countries) {
        this.countries = countries;
        this.context = context;
    }

    /**
     * @param firstCountryIndex 设置第一个国家所在下标
     */
    public void setFirstCountryIndex(int firstCountryIndex) {
        this.firstCountryIndex = firstCountryIndex;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2253, new Class[0], int.class);
        if(result.isSupported) {
            return ((Integer)result.result).intValue();
        } else {
            return countries != null ? countries.size() : 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return getCountryAt(position);
    }

    public CountryTelInfo getCountryAt(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 2254,
                new Class[]{int.class}, CountryTelInfo.class);
        if(result.isSupported) {
            return (CountryTelInfo)result.result;
        } else {
            // Out-of-range positions give null rather than throwing.
            return countries != null && position >= 0 && position < countries.size() ? countries.get(position) :null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 2255,
                new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if(result.isSupported) {
            return (View)result.result;
        } else {
            // Rows are recycled. A new row is inflated and its child views are cached in a holder
            // stored as the tag, so findViewById runs once per row view.
            CountryTelViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_country_tel, null);
                holder = new CountryTelViewHolder();
                holder.labelLayout = (LinearLayout) convertView.findViewById(R.id.ll_country_label);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_country_name);
                holder.telText = (TextView) convertView.findViewById(R.id.tv_country_tel);
                holder.labelText = (TextView) convertView.findViewById(R.id.tv_country_label);
                holder.telContainer = (RelativeLayout) convertView.findViewById(R.id.rl_country_tel);
                convertView.setTag(holder);
            } else {
                holder = (CountryTelViewHolder) convertView.getTag();
            }

            holder.nameText.setText(this.getCountryAt(position).countryName);
            holder.telText.setText(this.context.getString(R.string.country_tel, getCountryAt(position).code));
            // Example: with firstCountryIndex 3, rows 0 to 2 get HOT_SECTION, which maps back to
            // 0, so only row 0 shows the hot label. If rows 3 and 4 both start with 'A' (section
            // 65), getPositionForSection(65) gives 3, so row 3 shows its label and row 4 hides it.
            int section = this.getSectionForPosition(position);
            if (position == this.getPositionForSection(section)) {
                holder.labelLayout.setVisibility(View.VISIBLE);
                if (position == 0) {
                    holder.labelText.setText(this.context.getString(R.string.hot_country_label));
                } else {
                    // A section start shows the whole spellFirst string, not only its first char.
                    holder.labelText.setText(this.countries.get(position).spellFirst);
                }
            } else {
                // Hiding is needed because a recycled row may still have its label visible from
                // the row it showed before.
                holder.labelLayout.setVisibility(View.GONE);
            }

            // A new listener is made on each bind so that a recycled row reports its current
            // position.
            holder.telContainer.setOnClickListener(new CountryTelClickListener(this, position));
            return convertView;
        }
    }

    @Override
    public Object[] getSections() {
        // No section objects are offered; the sections exist only as ids passed between the two
        // methods below.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(section)}, this, changeQuickRedirect, false, 2256,
                new Class[]{int.class}, int.class);
        if(result.isSupported) {
            return ((Integer)result.result).intValue();
        } else {
            if (section == HOT_SECTION) {
                return 0;
            } else {
                // Linear scan from firstCountryIndex that returns the first match, and getView
                // calls it for every row it binds.
                for (int i = firstCountryIndex; i < countries.size(); ++i) {
                    String spellFirst = this.countries.get(i).spellFirst;
                    if (!StringCheckUtil.isBlank(spellFirst) && spellFirst.length() > 0) {
                        char firstChar = spellFirst.charAt(0);
                        // The char is compared with the int section by its code, e.g. 'B' matches
                        // 66.
                        if (firstChar == section) {
                            return i;
                        }
                    }
                }

                // No row starts with that char.
                return -1;
            }
        }
    }

    @Override
    public int getSectionForPosition(int value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(value)}, this, changeQuickRedirect, false, 2257,
                new Class[]{int.class}, int.class);
        if(result.isSupported){
            return ((Integer)result.result).intValue();
        } else {
            // Example: a non-hot row whose spellFirst begins with "C" gives 67.
            return value < firstCountryIndex ? HOT_SECTION : (int) countries.get(value).spellFirst.charAt(0);
        }
    }

    private class CountryTelViewHolder {
        LinearLayout labelLayout;
        TextView nameText;
        TextView telText;
        TextView labelText;
        RelativeLayout telContainer;
    }
}
