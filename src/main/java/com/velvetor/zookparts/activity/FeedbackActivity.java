/*
 * Collects user feedback as a category from a spinner, a title and a body, and posts it with
 * submitFeedback once isDone accepts all three. The spinner position itself is sent as the type,
 * with position 0 being the prompt entry that isDone rejects. A "token access failure" reply sends
 * the user to LoginActivity, and any other reply shows a success toast; both close the page.
 */
package com.velvetor.zookparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.server.ServerUtils;

/**
 * 意见反馈页
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	private ImageView img_back;
	private EditText title_text;
	private EditText content;
	private Spinner spinner;
	
	/**
	 * Holds the selected spinner position, starting at 0, the prompt entry, until the user picks a
	 * category.
	 */
	private int type;
	/**
	 * Positions 1 to 4 are the real categories; picking 售后服务 sets type to 3, sent as "3".
	 */
	private String [] categories ={"选择类别","商品递送","售前服务","售后服务","产品质量"};

	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);

		((TextView) findViewById(R.id.title_text)).setText("意见反馈");
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);

		title_text = (EditText) findViewById(R.id.title);
		content = (EditText) findViewById(R.id.content);
		findViewById(R.id.txt_submit).setOnClickListener(this);
		
		 spinner = (Spinner) findViewById(R.id.spinner);
		//将可选内容与ArrayAdapter连接起来
		  adapter = new ArrayAdapter<String>(this, R.layout.hpt_spinner_item,categories);
		
		 //设置下拉列表的风格  
        adapter.setDropDownViewResource(R.layout.hpt_spinner_dropdown_item);  
  
        //将adapter 添加到spinner中  
        spinner.setAdapter(adapter); 
        
      //添加Spinner事件监听  
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {  
  
            @Override  
            public void onItemSelected(AdapterView<?> parent, View view, int position,  
                    long id) {  
            	type = position;
            }  
  
            @Override  
            public void onNothingSelected(AdapterView<?> parent) {  
            
            }  
        }); 
		
	}
	
	/**
	 * Checks run in order and only the first failure is toasted: category, then title, then
	 * content.
	 */
	private boolean isDone(){
		boolean isDone = false ;
		if(type==0){
			showToast("请选择类型");
		}else if(TextUtils.isEmpty(title_text.getText().toString())){
			showToast("请填写标题");
		}else if(TextUtils.isEmpty(content.getText().toString())){
			showToast("请填写反馈内容");
		}else{
			isDone = true;
		}
		
		return isDone;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.txt_submit:
			String title_str = title_text.getText().toString();
			String content_str = content.getText().toString();
			// Title and content are read before validation but only sent when isDone returns true.
			if(isDone()){
				addRequest(ServerUtils.submitFeedback(type+"", title_str,content_str,
						new Response.Listener<Object>() {
							@Override
							public void onResponse(Object response) {
								ZpMessage zpMessage = (ZpMessage) response;
								if ("token access failure".equals(zpMessage.getMessage())) {
									showToast("登录过期，请重新登录");
									startActivity(new Intent(FeedbackActivity.this,LoginActivity.class));
									finish();
								}else {
									showToast("意见反馈成功");
									finish();
								}
							}
						},
						new Response.ErrorListener() {
							// Network errors are dropped silently, leaving the form filled so the
							// user can submit again.
							@Override
							public void onErrorResponse(VolleyError error) {
							}
						}));
			}

			break;
		default:
			break;
		}
	}
}
