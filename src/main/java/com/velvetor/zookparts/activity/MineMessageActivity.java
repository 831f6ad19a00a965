/*
 * Keeps one list, messages, that the inner adapter draws and three request paths change:
 * getMessages replaces it with page 1, onLoadMore appends the following page, and readMessage
 * flips one message's read flag. Each reply goes through isMessage first, because the server
 * answers with a ZpMessage instead of data on failure, and only data replies touch the list or
 * page. Load-more is switched on only after a full first page, so paging starts from a known
 * position.
 */
package com.velvetor.zookparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpStationMsg;
import com.velvetor.zookparts.bean.ZpStationMsgs;
import com.velvetor.zookparts.server.ServerUtils;

import java.util.ArrayList;
import java.util.Date;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

/***
 * 我的消息: the member's station messages, 20 a page. Unread ones are marked; tapping one reads
 * it on the server and clears its mark.
 */
public class MineMessageActivity extends BaseActivity implements IXListViewRefreshListener, IXListViewLoadMore, View.OnClickListener {

    /**
     * Both the size asked for and the test for the last page: a reply with fewer rows than this
     * ends paging.
     */
    private static final int pageSize = 20;

    private ImageView img_back;
    private XListView message_list;
    private LayoutInflater inflater;
    private MessageAdapter messageAdapter;
    /**
     * Filled and read on the main thread only, since Volley delivers responses there; each change
     * is followed by notifyDataSetChanged.
     */
    private ArrayList<ZpStationMsg> messages = new ArrayList<>();

    /**
     * Last page shown. Load-more asks for page + 1 and advances only after a successful response.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_message);
        inflater = LayoutInflater.from(this);

        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("我的消息");

        message_list = (XListView) findViewById(R.id.message_list);
        // Only pull-to-refresh is enabled here; load-more waits for getMessages to see a full
        // page.
        message_list.setPullRefreshEnable(this);
        messageAdapter = new MessageAdapter();
        message_list.setAdapter(messageAdapter);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_back.setVisibility(View.VISIBLE);

        getMessages();
    }

    /**
     * Token failure sends the user to login and closes this screen, as the other member lists do.
     * Returns true when the reply was such a message.
     */
    private boolean isMessage(Object o) {
        if (o.getClass().equals(ZpMessage.class)) {
            ZpMessage zpMessage = (ZpMessage) o;
            // The match is on the exact text, so any other wording, even for a login problem, is
            // only shown as a toast and the screen stays open.
            if (zpMessage.getMessage().equals("token access failure")) { //用户验证失败
                showToast("登录过期，请重新登录");
                startActivity(new Intent(MineMessageActivity.this, LoginActivity.class));
                finish();
            } else {
                showToast(zpMessage.getMessage());
            }
            return true;
        }
        return false;
    }

    /**
     * Requests page 1 and replaces the whole list. Used for the first load and pull-to-refresh.
     */
    private void getMessages() {
        addRequest(ServerUtils.stationMessage(1, pageSize, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object o) {
                // Stopped before the reply is checked, so the refresh indicator ends for data and
                // server messages alike.
                message_list.stopRefresh(new Date());
                if (!isMessage(o)) {
                    // Back to 1 because the list now holds only the first page: after pages 1 to 3
                    // were loaded, a refresh sets page to 1 and the next load-more asks for page
                    // 2.
                    page = 1;
                    ArrayList<ZpStationMsg> list = ((ZpStationMsgs) o).getStationmsg();
                    messages.clear();
                    messages.addAll(list);
                    messageAdapter.notifyDataSetChanged();
                    // A full page means more may exist; a shorter one is the last.
                    if (list.size() == pageSize) {
                        message_list.setPullLoadEnable(MineMessageActivity.this);
                    } else {
                        message_list.disablePullLoad();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                message_list.stopRefresh(new Date());
                showToast("消息获取失败");
            }
        }));
    }

    @Override
    public void onRefresh() {
        getMessages();
    }

    @Override
    public void onLoadMore() {
        // page stays unchanged until the reply is data: with page at 2 this asks for 3, and if
        // that fails the next load-more asks for 3 again.
        addRequest(ServerUtils.stationMessage(page + 1, pageSize, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object o) {
                message_list.stopLoadMore();
                if (!isMessage(o)) {
                    ++page;
                    ArrayList<ZpStationMsg> list = ((ZpStationMsgs) o).getStationmsg();
                    messages.addAll(list);
                    messageAdapter.notifyDataSetChanged();
                    // A full page keeps load-more on even if it was the last; the following
                    // request then gets fewer or no rows and disables it.
                    if (list.size() < pageSize) {
                        message_list.disablePullLoad();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                message_list.stopLoadMore();
                showToast("加载失败");
            }
        }));
    }

    /**
     * Marks the message read on the server; the row loses its unread mark once the server agrees.
     */
    private void readMessage(final ZpStationMsg zpStationMsg) {
        addRequest(ServerUtils.readStationMsg(zpStationMsg.getSmid(), new Response.Listener<Object>() {
            @Override
            public void onResponse(Object o) {
                if (!isMessage(o)) {
                    // This object is the one held in messages, so refreshing the adapter is enough
                    // to hide its unread mark.
                    zpStationMsg.setIsread(1);
                    messageAdapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            // A network error leaves the message unread, so tapping the row again sends a new
            // request.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Draws messages by position; getItem and getItemId give null and 0, so nothing here reads
     * items through them.
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates its views once and keeps them in a ViewHolder in its tag; a
            // recycled row takes the holder back instead of searching again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.mine_message_item, null);
                holder.lay_item = (LinearLayout) convertView.findViewById(R.id.lay_item);
                holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
                holder.txt_unread = (TextView) convertView.findViewById(R.id.txt_unread);
                holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
                holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // final so the click listener made below holds this position's message.
            final ZpStationMsg zpStationMsg = messages.get(position);
            holder.txt_title.setText(zpStationMsg.getTitle());
            holder.txt_time.setText(zpStationMsg.getPost_date());
            holder.txt_content.setText(zpStationMsg.getContent());
            // isread 0 is an unread message.
            if (zpStationMsg.getIsread() == 0) {
                holder.txt_unread.setVisibility(View.VISIBLE);
            } else {
                holder.txt_unread.setVisibility(View.GONE);
            }
            // Reset on every bind so that a recycled row reads the message it now shows. Already
            // read messages send nothing.
            holder.lay_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (zpStationMsg.getIsread() == 0) {
                        readMessage(zpStationMsg);
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            private LinearLayout lay_item;
            private TextView txt_title;
            private TextView txt_unread;
            private TextView txt_time;
            private TextView txt_content;
        }
    }
}
