/*
 * Lists the cities of one level of a cascading region picker, where each popup in
 * dataHolder.selectCityPopupWindows shows one level. Tapping a name either fetches its child
 * cities through ServerUtils.getCityByPid and loads them into the popup at index, or finishes the
 * choice when this is the last level or no children come back. Chosen cities are stored as tags on
 * dataHolder.textView under first, second and third keys. The finished text joins the first and
 * second titles with the clicked one. The static SelectCityPopupWindow.tag is shared state written
 * on each response.
 */
package com.velvetor.zookparts.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.bean.ZpCity;
import com.velvetor.zookparts.bean.ZpCityData;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.view.SelectCityPopupWindow;

import java.util.ArrayList;

public class SelectCityAdapter extends BaseAdapter {
    private ArrayList<ZpCity> list;
    private Context context;
    private SelectCityPopupWindow.CityHolder dataHolder;
    /**
     * Position of the popup that receives the children of a clicked city; a value equal to the
     * popup count marks the last level.
     */
    private int index;
    private LayoutInflater inflater;

    public SelectCityAdapter(Context c, ArrayList<ZpCity> list, SelectCityPopupWindow.CityHolder dataHolder, int index) {
        this.list = list;
        this.context = c;
        this.dataHolder = dataHolder;
        this.index = index;
        inflater = LayoutInflater.from(c);
    }
    public class viewHolder{
        private TextView name;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final viewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.city_item, null);
            holder = new viewHolder();
            holder.name = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }
        final ZpCity zpCity = list.get(position);
        holder.name.setText(zpCity.getTitle());
        // The click handler uses the captured zpCity, not this tag.
        holder.name.setTag(zpCity);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int cityId = zpCity.getId();
                // When index equals the popup count there is no next popup, so the else branch
                // completes the selection without a request.
                if (index != dataHolder.selectCityPopupWindows.size()) {
                    final SelectCityPopupWindow selectRegionPopupWindow = dataHolder.selectCityPopupWindows.get(index);
                    Request request = ServerUtils.getCityByPid(cityId, new Response.Listener<Object>() {
                        @Override
                        public void onResponse(Object o) {
                            ArrayList<ZpCity> list = ((ZpCityData) o).getZpCities();
                            // The tag is the number of levels below this popup's. Values 0, 1 and
                            // 2 store the clicked city as the third, second or first level on the
                            // text view.
                            SelectCityPopupWindow.tag = dataHolder.selectCityPopupWindows.size() - index;
                            switch (SelectCityPopupWindow.tag){
                                case 0:
                                    dataHolder.textView.setTag(R.id.tag_third,zpCity);
                                    break;
                                case 1:
                                    dataHolder.textView.setTag(R.id.tag_second,zpCity);
                                    break;
                                case 2:
                                    dataHolder.textView.setTag(R.id.tag_first,zpCity);
                                    break;
                            }
                            // No children means this city ends the chain. The first and second
                            // tags must already hold cities, or the casts and getTitle calls fail
                            // on null.
                            if (list == null || list.size() == 0) {
                                dataHolder.textView.setText(((ZpCity)dataHolder.textView.getTag(R.id.tag_first)).getTitle() + ((ZpCity)dataHolder.textView.getTag(R.id.tag_second)).getTitle() + zpCity.getTitle());
                                dataHolder.cityId = zpCity.getId();
                                for (SelectCityPopupWindow selectCityPopupWindow : dataHolder.selectCityPopupWindows) {
                                    selectCityPopupWindow.dismiss();
                                }
                            } else {
                                // Loads the children into the popup that is already showing, so it
                                // receives the next level.
                                selectRegionPopupWindow.initData(list);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // On failure the popups stay open and no tag or city id changes.
                            Toast.makeText(context, "获取地区列表失败！", Toast.LENGTH_SHORT).show();
                        }
                    });
                    ZpApplication.addRequest(request);
                    // The next popup is shown at once, before the response arrives, and is filled
                    // later by initData.
                    selectRegionPopupWindow.showAtLocation(dataHolder.textView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    // At the last level the clicked city becomes the third-level tag and the final
                    // id directly.
                    dataHolder.cityId = zpCity.getId();
                    dataHolder.textView.setTag(R.id.tag_third,zpCity);
                    dataHolder.textView.setText(((ZpCity)dataHolder.textView.getTag(R.id.tag_first)).getTitle() + ((ZpCity)dataHolder.textView.getTag(R.id.tag_second)).getTitle() + zpCity.getTitle());
                    for (SelectCityPopupWindow selectCityPopupWindow : dataHolder.selectCityPopupWindows) {
                        selectCityPopupWindow.dismiss();
                    }
                }
            }
        });
        return view;
    }

}
