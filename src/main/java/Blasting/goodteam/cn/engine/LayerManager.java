/*
 * Keeps Layers in a list whose order is the draw order. paint walks it from first to last and
 * draws the visible layers, so later entries cover earlier ones. sortLayer reorders the list by
 * ascending uDepths and needs to run after depth changes and before drawing.
 */
package Blasting.goodteam.cn.engine;

import android.graphics.Canvas;

import java.util.ArrayList;

public class LayerManager {

	public ArrayList<Layer> layersList=new ArrayList<Layer>();
	
	/**
	 * 
	 * 将制定的层item放入ArrayList
	 * 
	 */
	public void append(Layer item,int uDepths)
	{
		layersList.add(item);
		// The given depth replaces the one the Layer constructor assigned; the list is not
		// re-sorted.
		item.uDepths=uDepths;
	}
	
	/**
	 * 获取指定位置的层，列表为空时返回null
	 * 
	 */
	public Layer getLayerAt(int index)
	{   
		if(layersList.isEmpty())
		{
		 return null; 
		}
		else
		{
		 // On a non-empty list, an out-of-range index throws IndexOutOfBoundsException.
		 return layersList.get(index);		
		}
	}

	/** 
	 * 获得当前ArrayList的大小
	 * 
	 */
	public int getSize()
	{
		return layersList.size();
	}
	
	/**
	 * 强制在指定位置插入层
	 * 
	 */
	public void insert(Layer item,int Index)
	{
		// An Index equal to the size appends the layer; any index outside 0..size is dropped
		// without notice.
		if(Index>=0&&Index<=getSize())
		{
			layersList.add(Index, item);
		}
	}
	
	/**
	 * 渲染全部层到canvas
	 */
	public void paint(Canvas canvas)
	{
		int Len=getSize();
		for(int i=0;i<Len;i++)
		{
			if(layersList.get(i).bVisible)
			layersList.get(i).paint(canvas);
		}
	}
	
	public void sortLayer()
	{
		int Len=getSize();
		// Exchange sort that takes O(n²) time and is not stable, so layers with equal depth may
		// swap their relative order.
		for(int i=0;i<Len-1;i++)
		 {
			for(int j=i+1;j<Len;j++)
			{
				if(layersList.get(i).uDepths>layersList.get(j).uDepths)
				{
					Layer tempLayer=layersList.get(i);
					layersList.set(i, layersList.get(j));
					layersList.set(j,tempLayer);
				}
			}
		 }
	}

	public void remove(Layer item)
	{
		if(!layersList.isEmpty())
		{
			layersList.remove(item);
		}
	}
	
	public void destory()
	{
		int Len=getSize();
		for(int i=0;i<Len;i++)
		{
		   for(int j=0;j<layersList.get(i).uTotalFrameNum;j++)
		   {
		       layersList.get(i).dSprite[j]=null; 	   
		   }

		}
	}

	public void setAddY(int setValue)
	{
		int Len=getSize();
		for(int i=0;i<Len;i++)
		{
			if(layersList.get(i).bVisible)
			{
				// Only visible layers move; hidden ones keep their Y.
				layersList.get(i).setAddY(setValue);
			}
		}
	}


}
