package com.letv.autoapk.boss;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.context.MyApplication;

import java.util.ArrayList;

/**
 * Shows orders in two row layouts chosen by type. In non-type-2 rows, the action view starts
 * payment for that order.
 */
public class OrderListAdapter extends BaseListAdapter
  implements View.OnClickListener
{
  private BaseActivity2 activity;
  private BaseFragment owner;
  private LayoutInflater inflater;
  private ArrayList<OrderItem> items;

  public OrderListAdapter(BaseActivity2 paramBaseActivity2, ArrayList<OrderItem> paramArrayList, BaseFragment paramBaseFragment)
  {
    this.activity = paramBaseActivity2;
    this.inflater = LayoutInflater.from(paramBaseActivity2);
    this.items = paramArrayList;
    this.owner = paramBaseFragment;
  }

  /**
   * Every case wraps a label in the same format string. Types 1 and 3 share a label, and any other
   * value gets the default one.
   */
  private String getStatusText(int paramInt)
  {
    String statusText;
    switch (paramInt)
    {
    case 1:
      statusText = this.activity.getString(2131165704, new Object[] { this.activity.getString(2131165706) });
      break;
    case 2:
      statusText = this.activity.getString(2131165704, new Object[] { this.activity.getString(2131165705) });
      break;
    case 3:
      statusText = this.activity.getString(2131165704, new Object[] { this.activity.getString(2131165706) });
      break;
    default:
      statusText = this.activity.getString(2131165704, new Object[] { this.activity.getString(2131165707) });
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
  public Object getItem(int paramInt)
  {
    return getOrderItem(paramInt);
  }

  public OrderItem getOrderItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    // Ids are positions, so they change when the list changes.
    return paramInt;
  }

  @Override
  public int getItemViewType(int paramInt)
  {
    // Type 2 maps to view type 0 and everything else to 1, matching getViewTypeCount. A recycled
    // row therefore always comes from the same layout.
    return getOrderItem(paramInt).type == 2 ? 0 : 1;
  }

  @Override
  protected View createView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    OrderItem localOrderItem = getOrderItem(paramInt);
    View localView;
    OrderViewHolder localHolder;
    if (paramView == null)
    {
      localHolder = new OrderViewHolder();
      // Only the type 2 layout has detailView. In the other layout it stays null, so only the type
      // 2 branch may use it.
      if (localOrderItem.type == 2)
      {
        localView = this.inflater.inflate(2130903050, null);
        localHolder.detailView = ((TextView)localView.findViewById(2131361877));
      }
      else
      {
        localView = this.inflater.inflate(2130903051, null);
      }
      // These five views exist in both layouts.
      localHolder.titleView = ((TextView)localView.findViewById(2131361875));
      localHolder.actionView = ((TextView)localView.findViewById(2131361876));
      localHolder.infoView = ((TextView)localView.findViewById(2131361878));
      localHolder.extraView = ((TextView)localView.findViewById(2131361879));
      localHolder.statusView = ((TextView)localView.findViewById(2131361880));
      localView.setTag(localHolder);
    }
    else
    {
      localHolder = (OrderViewHolder)paramView.getTag();
      localView = paramView;
    }
    // the title view's tag holds the order id last bound to this row
    Object localObject = localHolder.titleView.getTag();
    // Rebinding is skipped when a recycled row already shows this order id. A null orderId leaves
    // the tag null, so that row rebinds on every call.
    if ((localObject == null) || (!localObject.equals(localOrderItem.orderId)))
    {
      localHolder.titleView.setTag(localOrderItem.orderId);
      localHolder.titleView.setText(localOrderItem.title);
      if (localOrderItem.type == 2)
      {
        localHolder.infoView.setText(this.activity.getString(2131165701, new Object[] { localOrderItem.orderId }));
        localHolder.detailView.setText(this.activity.getString(2131165720, new Object[] { localOrderItem.detail }));
        // In type 2 rows the action view shows the card number and gets no click listener.
        localHolder.actionView.setText(this.activity.getString(2131165703, new Object[] { localOrderItem.cardNo }));
        localHolder.extraView.setText(this.activity.getString(2131165702, new Object[] { localOrderItem.price }));
        localHolder.statusView.setText(getStatusText(localOrderItem.type));
      }
      else
      {
        localHolder.infoView.setText(this.activity.getString(2131165703, new Object[] { localOrderItem.cardNo }));
        localHolder.actionView.setText(2131165721);
        // The action view's tag holds the order so onClick can tell which one was tapped.
        localHolder.actionView.setTag(localOrderItem);
        localHolder.actionView.setOnClickListener(this);
        localHolder.extraView.setText(this.activity.getString(2131165701, new Object[] { localOrderItem.orderId }));
        localHolder.statusView.setText(getStatusText(localOrderItem.type));
      }
    }
    return localView;
  }

  @Override
  public int getViewTypeCount()
  {
    return 2;
  }

  @Override
  public void onClick(View paramView)
  {
    if (paramView.getId() == 2131361876)
    {
      OrderItem localOrderItem = (OrderItem)paramView.getTag();
      // Stores 35 under payForWhat before passing the order's payInfo to PaymentHost.
      MyApplication.getInstance().putInt("payForWhat", 35);
      PaymentHost.getInstance(this.activity, this.owner).pay(localOrderItem.payInfo);
    }
  }
}
