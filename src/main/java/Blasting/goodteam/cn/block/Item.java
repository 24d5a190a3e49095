package Blasting.goodteam.cn.block;

/**
 *接口：每种道具类，都要实现各自功能。
 */
public interface Item
{
	//在游戏界面中闪烁
	public void ShowTwinkling();
	//作出本例的功效。返回是否成功
	public boolean DoItem(Object... args);
}
