/*
 * Backs a sticky-header, alphabetically indexed city picker list. The constructor puts two marker
 * entries, one for recommended cities and one for hot cities, ahead of the given cities, loads the
 * recommended names from the launching intent, then derives section start positions and their
 * titles. getPositionForSection, getSectionForPosition and getSections answer from those two
 * arrays. The two marker rows render as three-column grids and every other row as a single name.
 * Tapping a grid cell returns that name in the activity result under the extra "city" and finishes
 * the activity.
 */
package com.dratavex.app.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.CityEntity;
import com.dratavex.widget.ViewCache;
import com.dratavex.widget.sticklistview.StickyHeaderAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class CityListAdapter extends BaseAdapter implements OnItemClickListener, SectionIndexer, StickyHeaderAdapter{

    private LayoutInflater inflater;
    /**
     * Holds the two marker entries at positions 0 and 1, followed by the caller's cities; the list
     * passed to the constructor is not stored, its elements are added to this one.
     */
    private ArrayList<CityEntity> cities;
    /**
     * Position in cities of the first entry of each run of equal pinyin titles, in list order;
     * filled once in the constructor.
     */
    private int[] sectionPositions;
    /**
     * Pinyin values that mark the recommended and hot rows; getItemViewType, getView and
     * getHeaderView compare against them to tell grid rows from name rows.
     */
    private String recommendPinyin = "tuijianchengshi";
    private String hotPinyin = "remenchengshi";
    private String[] sectionTitles;
    /**
     * Names read from the intent extra "data" by loadIntentData; stays null when the activity has
     * no intent or the extra is absent.
     */
    private ArrayList<String> recommendCities;
    /**
     * Each grid adapter is created on the first bind of its row and then reused, so a recycled
     * grid only needs it reattached.
     */
    private CityGridAdapter recommendAdapter;
    private CityGridAdapter hotAdapter;
    
    private final Activity activity;

    public Object getItem(int item) {
        return getCity(item);
    }

    /**
     * 构造函数
     * 
     * @param activity
     *            上下文
     * @param cities
     *            城市列表
     */
    public CityListAdapter(Activity activity, ArrayList<CityEntity> cities) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);

        if (cities == null) {
            cities = new ArrayList<CityEntity>();
        }
        if (this.cities == null) {
            this.cities = new ArrayList<CityEntity>();
        }
        this.cities.add(new CityEntity("推荐城市", recommendPinyin));
        this.cities.add(new CityEntity("热门城市", hotPinyin));
        this.cities.addAll(cities);
        // Must run before getView binds the recommended row, which reads recommendCities.size();
        // sections are computed after the marker rows are added, so they take part in the index.
        loadIntentData();
        // 计算序号
        sectionPositions = getSectionIndices(this.cities);
        // 提取序号中的标题
        sectionTitles = getSectionTitles();
    }

    /**
     * 填充索引
     */
    private int[] getSectionIndices(ArrayList<CityEntity> cities) {
        // Walks the list once and records a position each time the pinyin title differs from the
        // previous entry's, so titles A, A, B, C, C give {0, 2, 3}; a title that reappears later
        // after a different one starts a new section again.
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        if (cities == null || cities.size() == 0) {
            return new int[] {};
        }
        String pinyin = "";
        for (CityEntity city : cities) {
            if (!pinyin.equals(city.getPinyinTitle())) {
                pinyin = city.getPinyinTitle();
                sectionIndices.add(cities.indexOf(city));
            }
        }
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    /**
     * 从拼音列表中填充标题
     */
    private String[] getSectionTitles() {
        // Produces one title per entry of sectionPositions, so both arrays have the same length;
        // must run after sectionPositions is set.
        int length = sectionPositions.length;
        if (length == 0) {
            return new String[0];
        } else {
            String[] titles = new String[sectionPositions.length];
            for (int i = 0; i < sectionPositions.length; i++) {
                titles[i] = cities.get(sectionPositions[i]).getPinyinTitle();
            }
            return titles;
        }
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    /**
     * 获取指定的城市
     * 
     * @param position
     *            城市序号
     * @return 城市信息
     */
    public CityEntity getCity(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getItemViewType(int position) {
    	// Type 0 is the grid layout of the two marker rows and type 1 the plain name row, matching
    	// the two layouts getView inflates, so a recycled view is always of the kind its row
    	// needs.
    	String pinyin = getCity(position).getPinyin();
    	 if (recommendPinyin.equals(pinyin) || hotPinyin.equals(pinyin)) {
    		 return 0;
    	 }
    	return 1;
    }
    
    @Override
    public int getViewTypeCount() {
    	return 2;
    }
   
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        String pinyin = getCity(position).getPinyin();
        if (view == null) {
            if (recommendPinyin.equals(pinyin) || hotPinyin.equals(pinyin)) {
                view = inflater.inflate(R.layout.item_city_list, viewGroup, false);
            } else {
                view = inflater.inflate(R.layout.item_city_list2, viewGroup, false);
            }
        }
        // The grid adapter is built only once. Each bind resets the grid height and attaches
        // the row's adapter if the grid does not already show it.
        if (recommendPinyin.equals(pinyin)) {
            GridView gridView = (GridView) ViewCache.findViewCached(view, R.id.gridView);
            setGridHeight(gridView, recommendCities.size());
            if (recommendAdapter == null) {
                recommendAdapter = new CityGridAdapter(activity, recommendCities);
            }
            if (gridView.getAdapter() != recommendAdapter) {
                gridView.setAdapter(recommendAdapter);
                // Clicks on grid cells come back to this adapter's onItemClick.
                gridView.setOnItemClickListener(this);
            }
        } else if (hotPinyin.equals(pinyin)) {
            GridView gridView = (GridView) ViewCache.findViewCached(view, R.id.gridView);
            // The hot grid is sized for a fixed eight entries, which setGridHeight turns into
            // three rows, whatever the length of the hot_citys array.
            setGridHeight(gridView, 8);
            if (hotAdapter == null) {
                hotAdapter = new CityGridAdapter(activity, getHotCities());
            }
            if (gridView.getAdapter() != hotAdapter) {
                gridView.setAdapter(hotAdapter);
                gridView.setOnItemClickListener(this);
            }
        } else {
            TextView label = (TextView) ViewCache.findViewCached(view, R.id.name);
            label.setText(getCity(position).getName());
        }
        return view;
    }

    public ArrayList<String> getHotCities() {
        ArrayList<String> cities = new ArrayList<String>();
        String[] citysArray = activity.getResources().getStringArray(R.array.hot_citys);
        cities.addAll(Arrays.asList(citysArray));
        return cities;
    }
    
    /**
     * 按每行三个计算网格高度
     */
    private void setGridHeight(View view, int dataSize) {
        // Zero items leaves the layout params untouched. Otherwise rows are the item count divided
        // by three, rounded up: 8 items give 2 with remainder 2, so 3 rows times city_grid_height2
        // pixels, while 6 items give exactly 2 rows.
        if (dataSize == 0) {
            return;
        }
        // The cast requires the grid's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = LinearLayout.LayoutParams.FILL_PARENT;
        int height = activity.getResources().getDimensionPixelSize(R.dimen.city_grid_height2);
        int left = dataSize % 3;
        int mod = dataSize / 3;
        if (left == 0) {
            params.height = mod * height;
        } else {
            params.height = (mod + 1) * height;
        }
        view.setLayoutParams(params);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city_header, container, false);
        }
        TextView textView = (TextView) ViewCache.findViewCached(convertView, R.id.tv_food_list_head);
        CityEntity cityEntity = getCity(position);
        if (cityEntity != null) {
            String pinyinTitle = cityEntity.getPinyinTitle();
            // Background and text size are set on every bind because header views are recycled:
            // marker rows switch to their display name, a light grey and size 18, and other rows
            // must be put back to white and size 20.
            textView.setBackgroundColor(Color.parseColor("#ffffff")); 
            textView.setTextSize(20); 
            if (recommendPinyin.equals(cityEntity.getPinyin()) || hotPinyin.equals(cityEntity.getPinyin())) {
                pinyinTitle = getCity(position).getName();
                textView.setBackgroundColor(Color.parseColor("#F8F8F8")); 
                textView.setTextSize(18); 
            }
            textView.setText(pinyinTitle);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Headers are grouped by the first character of the pinyin title, so entries whose titles
        // share an initial share one header; an empty title would throw here.
        return getCity(position).getPinyinTitle().charAt(0);
    }

    @Override
    public int getPositionForSection(int index) {
        // An empty index maps every section to 0. Out-of-range indexes are clamped: with positions
        // {0, 1, 2, 5}, index 7 becomes 3 and returns 5, and -1 becomes 0 and returns 0.
        if (sectionPositions.length == 0) {
            return 0;
        }
        if (index >= sectionPositions.length) {
            index = sectionPositions.length - 1;
        } else if (index < 0) {
            index = 0;
        }
        return sectionPositions[index];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the last section that starts at or before the position: with {0, 1, 2, 5},
        // position 3 first fails at i = 3 and yields 2, and positions from 5 on fall through to
        // section 3.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    @Override
    public Object[] getSections() {
        return sectionTitles;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Both grids report here and their items are read as Strings; a null item is ignored.
        String name = (String) adapterView.getItemAtPosition(position);
        if (name != null) {
            Intent intent = new Intent();
            intent.putExtra("city", name);
            activity.setResult(Activity.RESULT_CANCELED, intent);
            activity.finish();
        }
    }

    public void loadIntentData() {
        Intent intent = activity.getIntent();
        if (intent != null) {
            // The extra is cast unchecked to a list of names.
            recommendCities = (ArrayList<String>) intent.getSerializableExtra("data");
        }
    }
}
