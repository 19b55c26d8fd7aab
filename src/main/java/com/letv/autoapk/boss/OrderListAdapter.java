/*
 * Binds OrderItem entries to list rows using two layouts. Type 2 items use item_order_card, which
 * has an extra detail line; all others use item_order, which shows a continue-pay action.
 * createView reuses rows through an OrderViewHolder and skips rebinding when a row already shows
 * the same order id. Tapping the action stores 35 under "payForWhat" and passes the item's pay
 * info to PaymentHost for the owning fragment. The adapter reads the list it was given directly,
 * so callers must call notifyDataSetChanged after changing that list.
 */
package com.letv.autoapk.boss;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.context.MyApplication;

import java.util.ArrayList;

public class OrderListAdapter extends BaseListAdapter
  implements View.OnClickListener
{
  private BaseActivity2 activity;
  private BaseFragment owner;
  private LayoutInflater inflater;
  private ArrayList<OrderItem> items;

  public OrderListAdapter(BaseActivity2 activity, ArrayList<OrderItem> items, BaseFragment owner)
  {
    this.activity = activity;
    this.inflater = LayoutInflater.from(activity);
    this.items = items;
    this.owner = owner;
  }

  /**
   * Types 1 and 3 map to the failed text, 2 to the success text, and any other value to the "all"
   * text, each wrapped in the paystatus format string.
   */
  private String getStatusText(int type)
  {
    String statusText;
    switch (type)
    {
    case 1:
      statusText = this.activity.getString(R.string.paystatus, new Object[] { this.activity.getString(R.string.pay_faild) });
      break;
    case 2:
      statusText = this.activity.getString(R.string.paystatus, new Object[] { this.activity.getString(R.string.pay_ok) });
      break;
    case 3:
      statusText = this.activity.getString(R.string.paystatus, new Object[] { this.activity.getString(R.string.pay_faild) });
      break;
    default:
      statusText = this.activity.getString(R.string.paystatus, new Object[] { this.activity.getString(R.string.pay_all) });
      break;
    }
    return statusText;
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return getOrderItem(position);
  }

  public OrderItem getOrderItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public int getItemViewType(int position)
  {
    // Returns 0 for type 2 and 1 otherwise, which fits the 2 from getViewTypeCount. A recycled
    // convertView therefore comes from the item's own layout, and its holder has the views that
    // type needs.
    return getOrderItem(position).type == 2 ? 0 : 1;
  }

  @Override
  protected View createView(int position, View convertView, ViewGroup parent)
  {
    OrderItem item = getOrderItem(position);
    View view;
    OrderViewHolder holder;
    if (convertView == null)
    {
      holder = new OrderViewHolder();
      // Only the card layout sets detailView; for other rows it stays null, and only the type 2
      // branch below reads it.
      if (item.type == 2)
      {
        view = this.inflater.inflate(R.layout.item_order_card, null);
        holder.detailView = ((TextView)view.findViewById(R.id.order_detail));
      }
      else
      {
        view = this.inflater.inflate(R.layout.item_order, null);
      }
      holder.titleView = ((TextView)view.findViewById(R.id.order_title));
      holder.actionView = ((TextView)view.findViewById(R.id.order_action));
      holder.infoView = ((TextView)view.findViewById(R.id.order_info));
      holder.extraView = ((TextView)view.findViewById(R.id.order_extra));
      holder.statusView = ((TextView)view.findViewById(R.id.order_status));
      view.setTag(holder);
    }
    else
    {
      holder = (OrderViewHolder)convertView.getTag();
      view = convertView;
    }
    // the title view's tag holds the order id last bound to this row
    Object shownOrderId = holder.titleView.getTag();
    // A new row whose tag is still null, or a recycled row showing a different order, is rebound.
    // If the id matches, the row's text is left untouched.
    if ((shownOrderId == null) || (!shownOrderId.equals(item.orderId)))
    {
      holder.titleView.setTag(item.orderId);
      holder.titleView.setText(item.title);
      if (item.type == 2)
      {
        // In card rows the labels are used differently: infoView holds the order id, actionView
        // the card number, and extraView the price under the acttime format.
        holder.infoView.setText(this.activity.getString(R.string.orderid, new Object[] { item.orderId }));
        holder.detailView.setText(this.activity.getString(R.string.end_date, new Object[] { item.detail }));
        holder.actionView.setText(this.activity.getString(R.string.paynum, new Object[] { item.cardNo }));
        holder.extraView.setText(this.activity.getString(R.string.acttime, new Object[] { item.price }));
        holder.statusView.setText(getStatusText(item.type));
      }
      else
      {
        holder.infoView.setText(this.activity.getString(R.string.paynum, new Object[] { item.cardNo }));
        holder.actionView.setText(R.string.continuepay);
        // The item is stored on the action view so onClick can tell which order was tapped without
        // knowing its position.
        holder.actionView.setTag(item);
        holder.actionView.setOnClickListener(this);
        holder.extraView.setText(this.activity.getString(R.string.orderid, new Object[] { item.orderId }));
        holder.statusView.setText(getStatusText(item.type));
      }
    }
    return view;
  }

  @Override
  public int getViewTypeCount()
  {
    return 2;
  }

  @Override
  public void onClick(View v)
  {
    // Only non-card rows set this adapter as the action view's listener, so the tag here is the
    // OrderItem stored during binding.
    if (v.getId() == R.id.order_action)
    {
      OrderItem item = (OrderItem)v.getTag();
      MyApplication.getInstance().putInt("payForWhat", 35);
      PaymentHost.getInstance(this.activity, this.owner).pay(item.payInfo);
    }
  }
}
