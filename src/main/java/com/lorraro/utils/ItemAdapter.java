/*
 * ArrayAdapter over a list of maps that builds each row once and then keeps it. getView looks the
 * position up in viewMap; only on a miss does it inflate listview_item, fill the title and text
 * from the ItemTitle and ItemText keys, and start a downImageTask for the ItemImage URL. Because
 * rows are cached by position, convertView is not reused, and a row shows its map as it was when
 * the row was first built.
 */
package com.lorraro.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorraro.lehui.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**  
 * 列表项适配器，按位置缓存行视图，并异步加载图片
 */
public
class ItemAdapter extends ArrayAdapter{


	private Map<Integer, View> viewMap = new HashMap<Integer, View>();
	List<HashMap<String,Object>> list;
	/**
	 * Holds only the most recently created download task, because each newly built row replaces
	 * it.
	 */
	private  downImageTask task ;
	
	/**
	 * Cancels just that last task, and needs getView to have built at least one row first, since
	 * task starts out null.
	 */
	public void cancellVanvasTask(){
		System.out.println("------------------------------- cancel---");
		task.cancel(true);
	};
	
	public ItemAdapter(Activity activity,List<HashMap<String,Object>> ilist) {
		super(activity, 0, ilist);
		list=ilist;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = viewMap.get( position);
		ViewHolder holder ;
		if(rowView == null){
			LayoutInflater inflater =  ((Activity)getContext()).getLayoutInflater();
			holder = new ViewHolder();
			rowView = inflater.inflate(R.layout.listview_item, null);
			task = new downImageTask();
			holder.headimg = (ImageView)rowView.findViewById(R.id.ItemImage);
			holder.textContent = (TextView)rowView.findViewById(R.id.ItemText);
			holder.tittle=(TextView)rowView.findViewById(R.id.ItemTitle);
			rowView.setTag(holder);
			holder.textContent.setText((String)list.get(position).get("ItemText"));
			holder.tittle.setText((String)list.get(position).get("ItemTitle"));
			
			// Drawing cache is switched on right after a load starts, so it marks an image view
			// that already has a download under way.
			if(!holder.headimg.isDrawingCacheEnabled()){
				String imageurl=(String)list.get(position).get("ItemImage");
				if(imageurl!=null && !"".equals(imageurl)){
					// The URL travels to downImageTask in the view's tag, which that task reads in
					// the background.
					holder.headimg.setTag(imageurl);  
					task.execute(holder.headimg);
					holder.headimg.setDrawingCacheEnabled(true);
				}else{
					// 没有图片时隐藏图片区域
					ViewGroup.LayoutParams  para = holder.headimg.getLayoutParams();
					para. width= 0;
					holder.headimg.setLayoutParams(para);
				}
			}
			// Cached for the adapter's lifetime; no entry is removed here, so every row ever shown
			// stays in memory.
			viewMap.put( position, rowView);
		}else{
			holder =(ViewHolder)rowView.getTag();
		}
		
		return rowView ;
	}

}
