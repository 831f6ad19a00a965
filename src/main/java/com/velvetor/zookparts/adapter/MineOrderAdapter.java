/*
 * Binds a list of ZpOrder records to rows that show the order number, date, name, amount, up to
 * five product thumbnails and a status line with zero, one or two action buttons. getView recycles
 * rows through ViewHolder tags and works out the status and buttons from the pay, cancel, shipping
 * and receipt-time fields. A button click either opens a dialog that sends a Volley request
 * through ZpApplication or starts another activity. Cancel and confirm-receipt remove the order
 * from the shared orders list when the server succeeds, then refresh the rows. Payment starts an
 * activity for result, so the context must be a MineOrdersActivity.
 */
package com.velvetor.zookparts.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.activity.MineOrdersActivity;
import com.velvetor.zookparts.activity.ProductInfoActivity;
import com.velvetor.zookparts.activity.ReturnProActivity;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpOrder;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.view.PayDialog;
import com.velvetor.zookparts.view.SettingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MineOrderAdapter extends BaseAdapter {
	/**
	 * The list is held by reference, not copied. Cancel and confirm-receipt remove entries from
	 * this same list, so the caller's list shrinks too, and getCount follows it.
	 */
	private ArrayList<ZpOrder> orders;
	private LayoutInflater inflater;
	/**
	 * Used to inflate rows, show dialogs and toasts, and start activities. The payment callbacks
	 * cast it to MineOrdersActivity, so the adapter must be built with that activity for a
	 * successful payment reply to be handled.
	 */
	private Context context;
	/**
	 * Universal Image Loader singleton shared by every row. displayImage needs it to have been
	 * initialized with a configuration before the first row is drawn.
	 */
	private ImageLoader imageLoader;

	public MineOrderAdapter(Context context, ArrayList<ZpOrder> orders) {
		this.orders = orders;
		inflater = LayoutInflater.from(context);
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Fills one row for orders.get(position). Rows are recycled, so each status branch sets the
	 * visibility of both buttons, and each thumbnail case sets all five slot layouts. This keeps
	 * nothing from the row's previous order showing. Listeners left on views that are now hidden
	 * stay attached but cannot be clicked while hidden.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row is available for reuse. In that case a new row is
		// inflated, every child is looked up once, and the children are kept in a ViewHolder
		// stored as the tag. Otherwise the holder from the first inflation is read back from the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mine_order_item, null);
			holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.image3);
			holder.image4 = (ImageView) convertView.findViewById(R.id.image4);
			holder.image5 = (ImageView) convertView.findViewById(R.id.image5);
			holder.image1_layout = (LinearLayout) convertView
					.findViewById(R.id.image1_layout);
			holder.image2_layout = (LinearLayout) convertView
					.findViewById(R.id.image2_layout);
			holder.image3_layout = (LinearLayout) convertView
					.findViewById(R.id.image3_layout);
			holder.image4_layout = (LinearLayout) convertView
					.findViewById(R.id.image4_layout);
			holder.image5_layout = (LinearLayout) convertView
					.findViewById(R.id.image5_layout);
			holder.turn = (LinearLayout) convertView.findViewById(R.id.turn);
			holder.order_num = (TextView) convertView
					.findViewById(R.id.order_num);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.user_name = (TextView) convertView
					.findViewById(R.id.user_name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.price_name = (TextView) convertView
					.findViewById(R.id.price_name);// 已付金额或应付金额
			holder.txt_delete = (TextView) convertView
					.findViewById(R.id.txt_delete);// 取消订单
			holder.txt_orderStatus = (TextView) convertView
					.findViewById(R.id.txt_orderStatus);// 订单状态
			holder.txt_operation = (TextView) convertView
					.findViewById(R.id.txt_operation);//操作按钮
			holder.txt_exchange = (TextView) convertView
					.findViewById(R.id.txt_exchange);
			holder.lay_operation = (LinearLayout) convertView
					.findViewById(R.id.lay_operation);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so that the click listeners created below capture this bind's order.
		final ZpOrder zpOrder = orders.get(position);

		// A pay_status of 1 labels the amount as already paid. Any other value labels it as due.
		if (zpOrder.getPay_status() == 1) {
			holder.price_name.setText("已付金额：");
		} else {
			holder.price_name.setText("应付金额：");
		}

		// Only pay_status 1 counts as paid and only por_state 4 counts as cancelled. A wl_state of
		// 1 together with checkrevtime splits shipped orders into awaiting receipt and completed.
		int pay_status = orders.get(position).getPay_status();// 付款状态，1 为已付款
		int por_state = orders.get(position).getPor_state();// 4 为已取消
		int wl_state = orders.get(position).getWl_state();
		String checkrevtime = orders.get(position).getCheckrevtime();

		// The order of the checks decides the status: unpaid and not cancelled comes first (pay
		// and cancel buttons), then cancelled, then the shipped states. For example, pay_status 0
		// with por_state 4 skips this branch and shows cancelled with no buttons. An order with
		// pay_status 1, por_state 0, wl_state 1 and an empty checkrevtime falls through to the
		// awaiting-receipt branch.
		if (pay_status != 1 && por_state != 4) {
			holder.txt_orderStatus.setText("订单状态：未付款");
			holder.txt_operation.setText("付款");
			holder.txt_delete.setText("取消订单");
			holder.txt_operation.setVisibility(View.VISIBLE);
			holder.txt_delete.setVisibility(View.VISIBLE);
			holder.txt_operation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					payStion(zpOrder);
				}
			});

			// Cancel is offered only while the order is unpaid and not cancelled, and it goes
			// through cancelOrder's confirmation dialog.
			holder.txt_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelOrder(zpOrder);
				}
			});
		} else if (por_state == 4) {
			// Cancelled wins over any shipping state because this test comes before both wl_state
			// branches. Both buttons are hidden.
			holder.txt_orderStatus.setText("订单状态：已取消");
			holder.txt_operation.setVisibility(View.GONE);
			holder.txt_delete.setVisibility(View.GONE);
		} else if (wl_state == 1 && ("".equals(checkrevtime) || checkrevtime == null)) {
			// Shipped with no receipt time yet, whether checkrevtime is null or empty, gives a
			// single button that confirms receipt. Calling equals on the literal first means a
			// null checkrevtime does not throw.
			holder.txt_orderStatus.setText("订单状态：已发货");
			holder.txt_operation.setVisibility(View.VISIBLE);
			holder.txt_operation.setText("确认收货");
			holder.txt_delete.setVisibility(View.GONE);

			holder.txt_operation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmOrder(zpOrder);
				}

			});
		} else if (wl_state == 1 && ("" != checkrevtime || checkrevtime != null)) {
			// Only shipped orders whose checkrevtime is neither null nor empty reach this branch,
			// because the branch above takes the rest. It shows completed with a return/exchange
			// button.
			holder.txt_orderStatus.setText("订单状态：已完成");
			holder.txt_operation.setText("退换货");
			holder.txt_operation.setVisibility(View.VISIBLE);
			holder.txt_delete.setVisibility(View.GONE);

			holder.txt_operation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					returnPro(zpOrder);
				}
			});
		} else {
			// Catches orders that are paid, not cancelled and have a wl_state other than 1, for
			// example pay_status 1, por_state 0, wl_state 0. These show as processing with no
			// buttons.
			holder.txt_orderStatus.setText("订单状态：处理中");
			holder.txt_operation.setVisibility(View.GONE);
			holder.txt_delete.setVisibility(View.GONE);
		}

		// Concatenation turns the order id into text for setText.
		holder.order_num.setText(zpOrder.getOid() + "");
		holder.time.setText(zpOrder.getPost_date());
		holder.user_name.setText(zpOrder.getD_name());
		// The amount shown is getActual_pay with a currency sign in front. The label set above
		// says whether it is paid or due.
		holder.price.setText("￥" + zpOrder.getActual_pay());
		switch (zpOrder.getOrderlines().size()) {
		// With no lines, every slot is hidden, including slots a recycled row showed before.
		case 0:
			holder.image1_layout.setVisibility(View.GONE);
			holder.image2_layout.setVisibility(View.GONE);
			holder.image3_layout.setVisibility(View.GONE);
			holder.image4_layout.setVisibility(View.GONE);
			holder.image5_layout.setVisibility(View.GONE);
			break;
		case 1:
			holder.image1_layout.setVisibility(View.VISIBLE);
			holder.image2_layout.setVisibility(View.GONE);
			holder.image3_layout.setVisibility(View.GONE);
			holder.image4_layout.setVisibility(View.GONE);
			holder.image5_layout.setVisibility(View.GONE);
			// displayImage loads asynchronously into the view, so the row is returned before the
			// picture arrives.
			imageLoader.displayImage(String.format(
					"http://img.shop.example/upl_imags/%s", zpOrder.getOrderlines().get(0).getImg_s()), holder.image1);
			holder.image1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, ProductInfoActivity.class).putExtra("pid",zpOrder.getOrderlines().get(0).getPid()));
				}
			});
			break;
		case 2:
			holder.image1_layout.setVisibility(View.VISIBLE);
			holder.image2_layout.setVisibility(View.VISIBLE);
			holder.image3_layout.setVisibility(View.GONE);
			holder.image4_layout.setVisibility(View.GONE);
			holder.image5_layout.setVisibility(View.GONE);
			imageLoader.displayImage(String.format(
					"http://img.shop.example/upl_imags/%s", zpOrder.getOrderlines().get(0).getImg_s()), holder.image1);
			imageLoader.displayImage(String.format(
					"http://img.shop.example/upl_imags/%s", zpOrder.getOrderlines().get(1).getImg_s()), holder.image2);
			holder.image1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, ProductInfoActivity.class).putExtra("pid",zpOrder.getOrderlines().get(0).getPid()));
				}
			});
			holder.image2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, ProductInfoActivity.class).putExtra("pid",zpOrder.getOrderlines().get(1).getPid()));
				}
			});
			break;
		case 3:
			holder.image1_layout.setVisibility(View.VISIBLE);
			holder.image2_layout.setVisibility(View.VISIBLE);
			holder.image3_layout.setVisibility(View.VISIBLE);
			holder.image4_layout.setVisibility(View.GONE);
			holder.image5_layout.setVisibility(View.GONE);
			imageLoader.displayImage(String.format(
					"http://img.shop.example/upl_imags/%s", zpOrder.getOrderlines().get(0).getImg_s()), holder.image1);
			imageLoader.displayImage(String.format(
					"http://img.shop.example/upl_imags/%s", zpOrder.getOrderlines().get(1).getImg_s()), holder.image2);
			imageLoader.displayImage(String.format(
					"http://img.shop.example/upl_imags/%s", zpOrder.getOrderlines().get(2).getImg_s()), holder.image3);
			holder.image1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, ProductInfoActivity.class).putExtra("pid",zpOrder.getOrderlines().get(0).getPid()));
				}
			});
			holder.image2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, ProductInfoActivity.class).putExtra("pid",zpOrder.getOrderlines().get(1).getPid()));
				}
			});
			holder.image3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, ProductInfoActivity.class).putExtra("pid",zpOrder.getOrderlines().get(2).getPid()));
				}
			});
			break;
		case 4:
			holder.image1_layout.setVisibility(View.VISIBLE);
			holder.image2_layout.setVisibility(View.VISIBLE);
			holder.image3_layout.setVisibility(View.VISIBLE);
			holder.image4_layout.setVisibility(View.VISIBLE);
			holder.image5_layout.setVisibility(View.GONE);
			imageLoader.displayImage(String.format(
					"http://img.shop.example/upl_imags/%s", zpOrder.getOrderlines().get(0).getImg_s()), holder.image1);
			imageLoader.displayImage(String.format(
					"http://img.shop.example/upl_imags/%s", zpOrder.getOrderlines().get(1).getImg_s()), holder.image2);
			imageLoader.displayImage(String.format(
					"http://img.shop.example/upl_imags/%s", zpOrder.getOrderlines().get(2).getImg_s()), holder.image3);
			imageLoader.displayImage(String.format(
					"http://img.shop.example/upl_imags/%s", zpOrder.getOrderlines().get(3).getImg_s()), holder.image4);
			holder.image1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, ProductInfoActivity.class).putExtra("pid",zpOrder.getOrderlines().get(0).getPid()));
				}
			});
			holder.image2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, ProductInfoActivity.class).putExtra("pid",zpOrder.getOrderlines().get(1).getPid()));
				}
			});
			holder.image3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, ProductInfoActivity.class).putExtra("pid",zpOrder.getOrderlines().get(2).getPid()));
				}
			});
			holder.image4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, ProductInfoActivity.class).putExtra("pid",zpOrder.getOrderlines().get(3).getPid()));
				}
			});
			break;
		// For five or more lines, lines past index 4 get no slot.
		default:
			holder.image1_layout.setVisibility(View.VISIBLE);
			holder.image2_layout.setVisibility(View.VISIBLE);
			holder.image3_layout.setVisibility(View.VISIBLE);
			holder.image4_layout.setVisibility(View.VISIBLE);
			holder.image5_layout.setVisibility(View.VISIBLE);
			imageLoader.displayImage(String.format(
					"http://img.shop.example/upl_imags/%s", zpOrder.getOrderlines().get(0).getImg_s()), holder.image1);
			imageLoader.displayImage(String.format(
					"http://img.shop.example/upl_imags/%s", zpOrder.getOrderlines().get(1).getImg_s()), holder.image2);
			imageLoader.displayImage(String.format(
					"http://img.shop.example/upl_imags/%s", zpOrder.getOrderlines().get(2).getImg_s()), holder.image3);
			imageLoader.displayImage(String.format(
					"http://img.shop.example/upl_imags/%s", zpOrder.getOrderlines().get(3).getImg_s()), holder.image4);
			imageLoader.displayImage(String.format(
					"http://img.shop.example/upl_imags/%s", zpOrder.getOrderlines().get(4).getImg_s()), holder.image5);
			holder.image1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, ProductInfoActivity.class).putExtra("pid",zpOrder.getOrderlines().get(0).getPid()));
				}
			});
			holder.image2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, ProductInfoActivity.class).putExtra("pid",zpOrder.getOrderlines().get(1).getPid()));
				}
			});
			holder.image3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, ProductInfoActivity.class).putExtra("pid",zpOrder.getOrderlines().get(2).getPid()));
				}
			});
			holder.image4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, ProductInfoActivity.class).putExtra("pid",zpOrder.getOrderlines().get(3).getPid()));
				}
			});
			holder.image5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, ProductInfoActivity.class).putExtra("pid",zpOrder.getOrderlines().get(4).getPid()));
				}
			});
			break;
		}
		return convertView;
	}

	/**
	 * Shows the payment dialog. Either choice asks the server for a charge for this order, passing
	 * a channel string and the argument 1. When the server replies, the reply's message is handed
	 * to an activity found by class name under this app's package.
	 */
	private void payStion(final ZpOrder zpOrder) {
		new PayDialog(context, new PayDialog.OnOkListener() {
			@Override
			public void onWXPressed() {
				ZpApplication.addRequest(ServerUtils.pay(zpOrder.getOid(),
						"wx", 1, new Response.Listener<Object>() {
							@Override
							public void onResponse(Object obj) {
								// The component is built from getPackageName() at runtime, so the
								// target activity is found by class name inside this app without a
								// compile-time reference to it.
								Intent intent = new Intent();
								String packageName = context
										.getPackageName();
								ComponentName componentName = new ComponentName(
										packageName, packageName
												+ ".wxapi.WXPayEntryActivity");
								intent.setComponent(componentName);
								// The charge travels as the reply's message under this fixed extra
								// key. startActivityForResult with request code 1111 is called on
								// MineOrdersActivity, so the result is delivered to that activity,
								// not to this adapter.
								intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",
										((ZpMessage) obj).getMessage());
								((MineOrdersActivity) context)
										.startActivityForResult(intent, 1111);
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {

							}
						}));
			}

			@Override
			public void onAlipayPressed() {
				// Makes the same request and launch as the other button, differing only in the
				// channel string. The charge goes to the same entry activity.
				ZpApplication.addRequest(ServerUtils.pay(zpOrder.getOid(),
						"alipay", 1, new Response.Listener<Object>() {
							@Override
							public void onResponse(Object obj) {
								Intent intent = new Intent();
								String packageName = context
										.getPackageName();
								ComponentName componentName = new ComponentName(
										packageName, packageName
												+ ".wxapi.WXPayEntryActivity");
								intent.setComponent(componentName);
								intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",
										((ZpMessage) obj).getMessage());
								((MineOrdersActivity) context)
										.startActivityForResult(intent, 1111);
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
							}
						}));
			}
		}).show();
	}

	/**
	 * Asks for confirmation, then cancels the order on the server and removes it from the list
	 * only after the server accepts; a refusal shows the server's message.
	 */
	private void cancelOrder(final ZpOrder order) {
		// Nothing reaches the server until the user confirms in the dialog.
		new SettingDialog(context, "确定取消订单吗？", new SettingDialog.OnOkListener() {
			@Override
			public void onOkPressed() {
				ZpApplication.addRequest(ServerUtils.cancelOrder(
						order.getOid(), new Response.Listener<Object>() {
							@Override
							public void onResponse(Object response) {
								// Only a status of "1" counts as success. Calling equals on the
								// literal sends a null status down the refusal path, which toasts
								// the server's message and leaves the list unchanged.
								if (!"1".equals(((ZpMessage) response).getStatus())) {
									Toast.makeText(context, ((ZpMessage) response).getMessage(), Toast.LENGTH_SHORT).show();
									return;
								}
								// Removes the object this row was bound to and redraws. getCount
								// drops by one and the rows after it shift up.
								orders.remove(order);
								notifyDataSetChanged();
								Toast.makeText(context, "操作成功",
										Toast.LENGTH_SHORT).show();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
							}
						}));
			}
		}).show();
	}

	/**
	 * Asks for confirmation, then confirms receipt on the server; on failure or refusal only a toast
	 * is shown and the list stays unchanged.
	 */
	private void confirmOrder(final ZpOrder zpOrder) {
		new SettingDialog(context, "确定收货吗？", new SettingDialog.OnOkListener() {
			@Override
			public void onOkPressed() {
				ZpApplication.addRequest(ServerUtils.confirmOrder(
						zpOrder.getOid(), new Response.Listener<Object>() {
							@Override
							public void onResponse(Object response) {
								if (!"1".equals(((ZpMessage) response).getStatus())) {
									Toast.makeText(context, ((ZpMessage) response).getMessage(), Toast.LENGTH_SHORT).show();
									return;
								}
								// Unlike cancel, the success toast comes before the removal. The
								// confirmed order then leaves this list the same way.
								Toast.makeText(context, "操作成功",
										Toast.LENGTH_SHORT).show();
								orders.remove(zpOrder);
								notifyDataSetChanged();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// Network and Volley errors arrive here, not server refusals, and
								// show a generic failure toast.
								Toast.makeText(context, "操作失败",
										Toast.LENGTH_SHORT).show();
							}
						}));
			}
		}).show();
	}

	private void returnPro(final ZpOrder zp) {
		new SettingDialog(context, "确定退换货吗？", new SettingDialog.OnOkListener() {
			@Override
			public void onOkPressed() {
				// Makes no server call. Confirming only opens ReturnProActivity with the order id
				// under "oid", and the order stays in the list.
				context.startActivity(new Intent(context,ReturnProActivity.class).putExtra("oid",zp.getOid()));
			}
		}).show();
	}

	/**
	 * One instance per inflated row, kept as the row's tag, so findViewById runs once per row
	 * instead of on every bind.
	 */
	public class ViewHolder {
		private ImageView image1;
		private ImageView image2;
		private ImageView image3;
		private ImageView image4;
		private ImageView image5;

		private LinearLayout image1_layout;
		private LinearLayout image2_layout;
		private LinearLayout image3_layout;
		private LinearLayout image4_layout;
		private LinearLayout image5_layout;
		private LinearLayout turn;

		private TextView order_num;
		private TextView time;
		private TextView user_name;
		private TextView price;//已付金额或应付金额
		public TextView price_name;
		private TextView txt_operation;//订单操作按钮
		private TextView txt_delete;//取消订单按钮
		private TextView txt_orderStatus;//订单状态
		private LinearLayout lay_operation;
		private TextView txt_exchange;
	}
}
