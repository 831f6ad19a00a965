/*
 * Binds each ZpComment to a comment row showing the commenter's name, the score and the review
 * text, reusing recycled rows through a view holder.
 */
package com.velvetor.zookparts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpComment;

import java.util.ArrayList;

/**
 * @ClassName: CommentsAdapter
 * @Description: 评论列表适配器
 */
public class CommentsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ZpComment> zpComments;
	private final LayoutInflater inflater;

	public CommentsAdapter(Context context, ArrayList<ZpComment> zpComments) {
		this.context = context;
		this.zpComments = zpComments;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return zpComments.size();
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
		if (convertView == null) {
			// Passing the parent with attachToRoot false lets the row's layout parameters resolve
			// against the list while leaving the attaching to the list itself.
			convertView = inflater.inflate(R.layout.comment_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.fenshu = (TextView) convertView.findViewById(R.id.fenshu);
			holder.xinde = (TextView) convertView.findViewById(R.id.xinde);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZpComment zpComment = zpComments.get(position);
		holder.xinde.setText(zpComment.getXinde());
		// The score is framed by a label and a unit, so a score of 4 becomes "分数：4分".
		holder.fenshu.setText("分数：" + zpComment.getFenshu() + "分");
		holder.name.setText(zpComment.getName());
		return convertView;
	}

	/**
	 * Caches the three text views found on first inflation, so rebinding a recycled row skips the
	 * lookups.
	 */
	private class ViewHolder {
		private TextView name;
		private TextView fenshu;
		private TextView xinde;
	}
}
