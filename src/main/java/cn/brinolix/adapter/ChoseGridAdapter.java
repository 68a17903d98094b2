/*
 * Shows local image paths as square grid cells, each with a toggle that adds its path to, or
 * removes it from, a selection list capped at nine entries. convert sizes each image to
 * imageHeight and loads it from disk through Universal Image Loader with memory-only caching. It
 * marks the toggle selected when its path is already in the list.
 */
package cn.brinolix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ChoseGridAdapter extends CommonAdapter<String>{

	DisplayImageOptions options_inmemory;
	Context mContext;
	int imageHeight;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**选择的照片*/
	private List<String> selectedList = new ArrayList<String>();
	public ChoseGridAdapter(Context context,int imageHeight) {
		super(context);
		this.mContext = context;
		this.imageHeight = imageHeight;
		// Caches in memory only, with no disc cache; RGB_565 stores two bytes per pixel.
		options_inmemory = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(false)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();

	}
	public List<String> getSelectedList() {
		return selectedList;
	}


	/**
	 * The given list becomes the selection itself, so later taps change the caller's list.
	 */
	public void setSelectedList(List<String> selectedList) {
		this.selectedList = selectedList;
	}


	@Override
	public int layoutId() {
		return R.layout.group_chose_photo_item;
	}

	@Override
	protected void convert(ViewHolder viewHolder, final String path, int position) {
		ImageView list_item_iv = (ImageView)viewHolder.getView(R.id.list_item_iv);
		final ImageView list_item_cb = (ImageView) viewHolder.getView(R.id.list_item_cb);
		list_item_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(view.isSelected()){
					deleteImage(path);
					view.setSelected(false);
				}else{
					// The cap is checked only when adding, so deselecting is never blocked.
					if(selectedList.size() >= 9){
						Toast.makeText(mContext, "最多选择9张图片", 0).show();
						
					}else{
						addImage(path);
						view.setSelected(true);
					}
				}
			}
		});
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageHeight,imageHeight);
		list_item_iv.setLayoutParams(params);
		// The view is cleared first so an image from an earlier binding does not show while this
		// path loads.
		list_item_iv.setImageDrawable(null);
		imageLoader.displayImage("file://" + path, list_item_iv, options_inmemory);
		// The toggle is reset before the scan so a cell whose path is not selected shows as
		// unselected.
		list_item_cb.setSelected(false);
		for (String selected:selectedList) {
			if(selected.equals(path))
				list_item_cb.setSelected(true);
		}
	}
	private void addImage(String path) {
		// Duplicates are skipped, so each path counts once toward the nine.
		if(selectedList!=null&&!selectedList.contains(path)){
			selectedList.add(path);
		}
	}
	private void deleteImage(String path) {
		if(selectedList != null){
			selectedList.remove(path);
		}
	}
}
