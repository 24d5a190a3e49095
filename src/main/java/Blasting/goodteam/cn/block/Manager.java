/*
 * Runs the play field of a falling-block game. It keeps the pieces in play, the wall grid they
 * land in and six per-column groups of wall cells that are still falling. ProduceNext builds a
 * preview piece on layer1. NextToCurent moves that piece onto layer2 as the falling piece. Player
 * actions (move, change, hold, speed up) adjust it, and FallCurrent lowers it until it locks.
 * PollingFallCurrent then writes it into the wall, scores it through the shared Record and clears
 * it. Cells that AddHoveringToFallWall lifts out of the wall are dropped by FallWall and committed
 * by PollingFallWall.
 */
package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.GameApp;
import Blasting.goodteam.cn.GameData;
import Blasting.goodteam.cn.engine.LayerManager;

import android.content.Context;
import android.graphics.Point;

import java.util.Random;

//管理背景墙类

public class Manager
{
	//主
	public FactoryAbs dynamicBlockCurrent;	//当前掉块
	/**
	 * Preview piece drawn on layer1 at depth 7. NextToCurent promotes it and ProduceNext then
	 * replaces it with a new object.
	 */
	public FactoryAbs dynamicBlockNext;		//下一个掉块
	/**
	 * Held piece, drawn on layer1 at screen point (15,171). It stays null until the first Hold, or
	 * until reSetHold restores one from a save.
	 */
	public FactoryAbs dynamicBlockHold;		//保留块
	/**
	 * Landed cells. Every access here is abBlock[row][column], with rows 0..15 and columns 0..5,
	 * as AddHoveringToFallWall scans them.
	 */
	public WallBack wallBack;				//主体墙
	public Record record;					//游戏数据

	//墙掉
	private int uWaiteTime=0;  // 时间等待轮数
	/**
	 * One falling group per wall column. AddHoveringToFallWall and AddCurrentToFallWall index it
	 * by column, so it must hold exactly six entries.
	 */
	public DynamicBlockN[] aDBWallFall =new DynamicBlockN[6];	//掉落块

	/**
	 * Rises by one for each piece NextToCurent spawns and drops to 0 whenever a commit leaves
	 * Record with added score. It counts pieces spawned since the last score.
	 */
	private int uCountOfProduceNext=0;		//产生下一个块的计数!

	//随机生成数
	private int[] auRandomItemArray =new int[10];
	/**
	 * Points at the next unread entry of auRandomItemArray, which is read from index 9 down to 0.
	 * Starting at -1 makes the first ProduceNext fill the array.
	 */
	private int    uRandomItemMaxIndex =-1;
	/**
	 * Second draw array, three entries from 0 to 2, used only when the first draw gives 0. It
	 * picks which special piece is built.
	 */
	private int[] auRandomItemArray2 =new int[10];
	private int    uRandomItemMaxIndex2 =-1;

	//管理
	Context context=null;
	/**
	 * Start of the lock delay. FallCurrent reports a resting piece as finished once
	 * Config.lFallCurrentWaiteTime has passed since this time. Successful horizontal moves,
	 * changes and landings reset it, so the player gets the full delay again.
	 */
	private long  lStartTime =0;	//下降计时
	/**
	 * Preview layer: next and hold pieces are appended here at depth 7.
	 */
	private LayerManager layer1 ;  //层
	/**
	 * Play layer: the falling piece, the wall, tails and stars live here. Active blocks use depth
	 * 6, and FallCurrent re-sorts this layer when a sped-up piece lands.
	 */
	private LayerManager layer2 ;  //层


	/**
	 * Builds the shared state. Every piece reference starts null, so InitGame must run
	 * ProduceNext, and NextToCurent must follow, before any method that reads dynamicBlockCurrent.
	 */
	public  Manager(Context context1 ,LayerManager layer1,LayerManager layer2)
	{
		this.context   =context1;	 //主框架
		this.layer1    =layer1;		 //显示层
		this.layer2    =layer2;		 //配置层
		// Record is created first because WallBack takes it as a constructor argument.
		this.record    =new Record(this.context);
		this.wallBack  =new WallBack(this.context,this.layer2,this.record);
		//当前块初始化
		this.dynamicBlockCurrent  =null;
		//下一个块初始化
		this.dynamicBlockNext     =null;
		//hold块初始化
		this.dynamicBlockHold    =null;
		//墙掉下来的块
		for (int i=0;i<6;i++)
		{
			// Group i starts at matrix point (0,i): row 0 of column i.
			this.aDBWallFall[i] =new DynamicBlockN(new Point(0,i));
		}
		//彩带
		Tail.InitATail(this.context, this.layer2, 6);
		//星星
		Star.InitAStar(context1, layer2, 6);
	}

	//游戏初始化
	public void InitGame(int pmCurrentPalyModle)
	{
		// Each branch ends with ProduceNext, so a preview exists afterwards. A mode value that
		// matches no case leaves dynamicBlockNext null, and a later NextToCurent would then fail
		// on it.
		switch (pmCurrentPalyModle)
		{
			case GameData.PlayModle_Marathon:   //启动[马拉松模式]游戏
			{
				{
					//清除保存标志
					GameApp.gameSave.ClearSaveMarathonFlags();
					//完事下一个块
					ProduceNext();
				}
				break;
			}
			case GameData.PlayModle_MarathonContinue:   //继续[马拉松模式]游戏
			{
				{
					// Without a save flag, a continue mode starts like a fresh game, except that
					// the save flags are left as they are.
					if(GameApp.gameSave.getBSaveMarathon())
					{
						//设置游戏数据
						this.record.setMatathonDataFromFile();
						//重置墙
						this.wallBack.reSetWallBack();
						//重置hold管理器
						this.reSetHold();
					}
					//完事下一个块
					ProduceNext();
				}
				break;
			}
			case GameData.PlayModle_Mission:   //启动[任务模式]游戏
			{
				{
					//清除保存标志
					GameApp.gameSave.ClearSaveMissionFlags();
					//构造Mission参数
					this.record.setMissionParam(GameData.uCurrentMission);
					//完事下一个快
					this.ProduceNext();
				}
				break;
			}
			case GameData.PlayModle_MissionContinue:   //继续[任务模式]游戏
			{
				{
					//如果存在保存文件
					if(GameApp.gameSave.getBSaveMission())
					{
						//设置游戏数据
						this.record.setMissionDataFromFile();
						//重置墙
						this.wallBack.reSetWallBack();
						//重置hold管理器
						this.reSetHold();
					}
					//完事下一个快
					this.ProduceNext();
				}
				break;
			}
			case GameData.PlayModle_Competition:   //启动[竞技模式]游戏
			{
				{
					//清除保存标志
					GameApp.gameSave.ClearSaveCompetitionFlags();
					//完事下一个快
					this.ProduceNext();
				}
				break;
			}
			case GameData.PlayModle_CompetitionContinue:   //继续[竞技模式]游戏
			{
				{
					//如果存在保存文件
					if(GameApp.gameSave.getBSaveCompetiton())
					{
						//设置游戏数据
						this.record.setCompetitonDataFromFile();
						//重置墙
						this.wallBack.reSetWallBack();
						//重置hold管理器
						this.reSetHold();
					}
					//完事下一个快
					this.ProduceNext();
				}
				break;
			}
		}
	}

	//重新设置hold管理器
	public void reSetHold()
	{
		// reSetHold reads the saved hold piece: three color codes, an attachment index and a
		// category code. Only the colorful and the two attachment categories are rebuilt; any
		// other category leaves dynamicBlockHold unchanged.
		int[] auColor=this.record.getHoldColorFormFile();
		int uAttachmentIndex=this.record.getHoldAttachmentIndexFormFile();
		int uCategory=this.record.getHoldCategoryFormFile();
		Config.BlockCategory bCategory= Unit.getBlockCategoryFormInt(uCategory);
		// A null color array or a category of -1 means no hold was saved. In that case nothing is
		// built, though the category conversion above has already run.
		if(auColor!=null&&uCategory!=-1)
		{
			Config.BlockColor[] acColor=new Config.BlockColor[3];
			acColor[0]=Unit.getColorFromInt(auColor[0]);
			acColor[1]=Unit.getColorFromInt(auColor[1]);
			acColor[2]=Unit.getColorFromInt(auColor[2]);
			System.out.println("Manager.reSetHold bCategory =" + bCategory);
			if(bCategory== Config.BlockCategory.Colorfull)
			{
				//生成彩色块
				FactoryColorfull factory =new FactoryColorfull(this.context,new Point(15,171));
				//第一步:根据规则生产块
				factory.ProduceBlock(acColor);
				//第二步:添加到层中
				for(int i=0;i<3;i++)
				{
					// The rebuilt hold piece goes on the preview layer at depth 7, the same as
					// pieces moved there by Hold.
					factory.aBlock[i].Append(this.layer1, 7);
					factory.aBlock[i].ShowBlock();
				}
				//第三步:hold块指向新生成快
				this.dynamicBlockHold=factory;
			}
			else if(bCategory== Config.BlockCategory.AttachmentAclinic||bCategory== Config.BlockCategory.AttachmentBevel)
			{
				//生产配件块
				FactoryAttachment factory =new FactoryAttachment(this.context,new Point(15,171));
				//第一步:根据规则生产块
				factory.ProduceBlock(acColor,uAttachmentIndex,bCategory);
				//第二步:添加到层中
				for(int i=0;i<3;i++)
				{
					factory.aBlock[i].Append(this.layer1, 7);
					factory.aBlock[i].ShowBlock();
				}
				//第三步:hold块指向新生成快
				this.dynamicBlockHold=factory;
			}
		}
	}

	//生成下一个块
	public void ProduceNext()
	{
		// Refills the ten-entry draw array once every entry has been read. A refill happens on the
		// first call and on every tenth call after it.
		if(this.uRandomItemMaxIndex<0)
		{
			Unit.creatRandomArray(0, 9, 10, this. auRandomItemArray);
			this.uRandomItemMaxIndex=9;
		}
		// Reads the entry and post-decrements the index, so the next call reads the entry below.
		int uRandItem= this.auRandomItemArray[this.uRandomItemMaxIndex--];
		// Only a drawn 0 leads to a special piece; any other value yields a colorful piece.
		if(uRandItem==0)
		{
			if(this.uRandomItemMaxIndex2<0)
			{
				Unit.creatRandomArray(0, 2, 3, this. auRandomItemArray2);
				this.uRandomItemMaxIndex2=2;
			}
			// 0 builds a FactoryItemOne at (273,139), 1 builds a FactoryItemLeviathan at
			// (273,174), and 2 builds an attachment piece at (273,171).
			int uRand=this.auRandomItemArray2[this.uRandomItemMaxIndex2--];
			if(uRand==0)
			{
				////////生成: *.意外数字 item 1/10
				//生成item块
				FactoryItemOne factory =new FactoryItemOne(this.context,new Point(273,139));
				//第一步:根据规则生成块
				factory.ProduceBlock ();
				//第二步:添加到层中
				for(int i=0;i< factory.uBlockCount;i++)
				{
					// Preview blocks are appended to layer1 at depth 7. NextToCurent later moves
					// them to layer2 at depth 6.
					factory.aBlock[i].Append(this.layer1, 7);
					factory.aBlock[i].ShowBlock();
				}
				//第三步:next块指向新生成块
				this.dynamicBlockNext=factory;
			}
			else if(uRand==1)
			{
				////////生成: *.利维坦 item 1/10
				//生成item块
				FactoryItemLeviathan factory =new FactoryItemLeviathan(this.context,new Point(273,174));
				//第一步:根据规则生成块
				factory.ProduceBlock ();
				//第二步:添加到层中
				for(int i=0;i< factory.uBlockCount;i++)
				{
					factory.aBlock[i].Append(this.layer1, 7);
					factory.aBlock[i].ShowBlock();
				}
				//第三步:next块指向新生成快
				this.dynamicBlockNext=factory;
			}
			else if(uRand==2)
			{
				//生产配件块
				FactoryAttachment factory =new FactoryAttachment(this.context,new Point(273,171));
				//第一步:根据规则生产块
				factory.ProduceBlock ();
				//第二步:添加到层中
				for(int i=0;i<factory.uBlockCount;i++)
				{
					factory.aBlock[i].Append(this.layer1, 7);
					factory.aBlock[i].ShowBlock();
				}
				//第三步:next块指向新生成快
				this.dynamicBlockNext=factory;
			}
		}
		else
		{
			////////生成: *.彩色块 9/10
			//生成彩色块
			FactoryColorfull factory =new FactoryColorfull(this.context,new Point(273,171));
			//第一步:根据规则生成块
			factory.ProduceBlock(); 
			//第二步:添加到层中
			for(int i=0;i< factory.uBlockCount;i++)
			{
				// The colorful preview uses the same point (273,171) as the attachment piece.
				factory.aBlock[i].Append(this.layer1, 7);
				factory.aBlock[i].ShowBlock();
			}
			//第三步:next块指向新生成块
			this.dynamicBlockNext=factory;
		}	
	}

	//下一个块转成当前块
	public boolean NextToCurent()
	{
		//第一步当前块设置为新生成块
		this.dynamicBlockCurrent=this.dynamicBlockNext;
		//第二步初始化尾巴快,为下坠准备
		this.dynamicBlockCurrent.InitTail();
		this.dynamicBlockCurrent.bCanHold=this.dynamicBlockNext.bCanHold;
		//第三步:当前块位置初始化为默认位置
		this.dynamicBlockCurrent.pMatrixOfBack =new Point(2,3);
		// Each new piece spawns at matrix cell (2,3), row 2 of column 3. The screen point is
		// derived from that cell so that the matrix and screen positions agree.
		this.dynamicBlockCurrent.pRealOfScreen=Unit.getPRealOfScreenFromPM(new Point(2,3));
		//第三步:遍历墙,看是否有存在快,不存在,把快添到当前快中.
		{
			// Checks each cell the piece would occupy. A cell's row is the spawn row minus that
			// cell's shape offset; for example, an offset of (1,0) gives cell (1,3).
			Point pMToL=new Point();//未移动前对应二维数组中的位置 l->list
			//特殊处理利维相
			if(this.dynamicBlockCurrent.aBlock[0].category == Config.BlockCategory.ItemLeviathan)
			{
				for(int k=0;k<this.dynamicBlockNext.uBlockCount;k++)
				{
					// Each checked block moves to layer2 only after its own cell passes. If a
					// later cell fails, blocks already checked remain on layer2.
					pMToL.x=this.dynamicBlockCurrent.pMatrixOfBack.x - this.dynamicBlockCurrent.bloShope.apBlockMatrixOfShape[k].x;
					pMToL.y=this.dynamicBlockCurrent.pMatrixOfBack.y - this.dynamicBlockCurrent.bloShope.apBlockMatrixOfShape[k].y;
					// A leviathan cell needs three free columns, from the spawn column to two
					// beyond it. For example, from column 3 it checks columns 3, 4 and 5 in its
					// row.
					for(int m=pMToL.y;m<pMToL.y + 3;m++)
					{
						if(Unit.IsOutOfBounds(pMToL.x,m) || this.wallBack.abBlock[pMToL.x][m]!=null)
						{
							// Returns false when any spawn cell is off the grid or occupied. The
							// new piece is then not assembled and no new preview is made.
							return false;
						}
					}
					this.dynamicBlockNext.aBlock[k].Append(this.layer2, 6);//层級移到配制层
					this.dynamicBlockNext.aBlock[k].ShowBlock();
					this.dynamicBlockNext.aBlock[k].Remove(this.layer1);//从layer1 主层中删除
				}
			}
			else
			{
				for(int k=0;k<this.dynamicBlockNext.uBlockCount;k++)
				{
					pMToL.x=this.dynamicBlockCurrent.pMatrixOfBack.x -this.dynamicBlockCurrent.bloShope.apBlockMatrixOfShape[k].x;
					pMToL.y=this.dynamicBlockCurrent.pMatrixOfBack.y - this.dynamicBlockCurrent.bloShope.apBlockMatrixOfShape[k].y;
					// Ordinary pieces need only their own cell to be inside the grid and empty.
					if(Unit.IsOutOfBounds(pMToL.x,pMToL.y) || this.wallBack.abBlock[pMToL.x][pMToL.y]!=null)
					{
						return false;
					}
					this.dynamicBlockNext.aBlock[k].Append(this.layer2, 6);//层級移到配制层
					this.dynamicBlockNext.aBlock[k].ShowBlock();
					this.dynamicBlockNext.aBlock[k].Remove(this.layer1);//从layer1 主层中删除
				}
			}
		}
		//第三步:组装动态块
		this.dynamicBlockCurrent.AssembleBloDynamic();
		//第四步生成下一个块
		this.ProduceNext();
		//第五步:增加UCountOfProduceNext 产生下一个块的计数!
		this.AddCountToProduceNext();
		//第六步:清空消除组计数
		this.record.ClearCountToContinuingBlast();
		System.out.println("Manager.NextToCurent the first block at i = " + 
		                   this.dynamicBlockCurrent.pMatrixOfBack.x + " j = " + 
		                   this.dynamicBlockCurrent.pMatrixOfBack.y+
		                   " uCountOfProduceNext ="+this.uCountOfProduceNext);
		// By this point ProduceNext has replaced dynamicBlockNext with a new object, so the
		// current piece no longer shares a reference with the preview.
		return true ;
	}

	//hold
	public boolean Hold()
	{
		//如果当前块存在
		if(this.dynamicBlockCurrent!=null&&!this.dynamicBlockCurrent.isBAddSpeed()&&this.dynamicBlockCurrent.isBCanHold())
		{
			//第零步:声音
			GameApp.sfSfxManager.play(0 ,0);

			//第一步:hold块指向为空
			if(this.dynamicBlockHold==null)
			{
				//第一步:hold块指向当前块
				this.dynamicBlockHold=this.dynamicBlockCurrent;
				//第二步:把块从layer2移到layer1
				for(int i=0;i<this.dynamicBlockCurrent.uBlockCount;i++)
				{
					// An empty hold takes the current piece: its blocks move from layer2 to layer1
					// at depth 7, it is parked at (15,171), and then the preview is promoted.
					this.dynamicBlockHold.aBlock[i].Append(this.layer1, 7);
					this.dynamicBlockHold.aBlock[i].ShowBlock();
					this.dynamicBlockHold.aBlock[i].Remove(this.layer2);
				}
				//第三步:根据hold块和当前块的对应关系,移动hold快.
				this.dynamicBlockHold.bCanHold=this.dynamicBlockCurrent.bCanHold;
				// Only the screen point is changed here. The matrix position is left as it was,
				// since a held piece is not checked against the wall.
				this.dynamicBlockHold.pRealOfScreen.x=15;
				this.dynamicBlockHold.pRealOfScreen.y=171;
				//第四步组装动态块
				this.dynamicBlockHold.AssembleBloDynamic();	
				//第五步:下一个块转到当前块
				if(!this.NextToCurent())
					return false;
			}
			else
			{
				//第一步:临时指针受住Hold指向
				FactoryAbs temp =this.dynamicBlockHold;
				//第二步:扭转当前和hold.
				Point pRealOfCurrent =new Point(this.dynamicBlockCurrent.pRealOfScreen.x,this.dynamicBlockCurrent.pRealOfScreen.y);
				//当前块是hold块
				this.dynamicBlockHold=this.dynamicBlockCurrent;
				this.dynamicBlockHold.bCanHold=this.dynamicBlockCurrent.bCanHold;
				// In a swap, the outgoing piece gets a new screen point. The incoming piece takes
				// over the screen point saved just before.
				this.dynamicBlockHold.pRealOfScreen =new Point(15,171);
				for(int i=0;i<this.dynamicBlockCurrent.uBlockCount;i++)
				{
					this.dynamicBlockHold.aBlock[i].Append(this.layer1, 7);
					this.dynamicBlockHold.aBlock[i].ShowBlock();
					this.dynamicBlockHold.aBlock[i].Remove(this.layer2);
				}
				//第四步:当前块指向原来的hold块
				this.dynamicBlockCurrent=temp;
				this.dynamicBlockCurrent.bCanHold=this.dynamicBlockHold.bCanHold;
				this.dynamicBlockCurrent.pRealOfScreen =pRealOfCurrent;
				// The incoming piece's matrix cell is recomputed from its new screen point in 'D'
				// mode, so later collision checks use its new place.
				this.dynamicBlockCurrent.pMatrixOfBack=Unit.getPMatrixOfBackFromPR(this.dynamicBlockCurrent.pRealOfScreen,'D');
				//第五步:current 从layer1移到layer2
				for(int i=0;i<this.dynamicBlockCurrent.uBlockCount;i++)
				{
					// Blocks of the incoming piece move from layer1 back to layer2 at depth 6, the
					// same depth NextToCurent uses.
					this.dynamicBlockCurrent.aBlock[i].Append(this.layer2, 6);
					this.dynamicBlockCurrent.aBlock[i].ShowBlock();
					this.dynamicBlockCurrent.aBlock[i].Remove(this.layer1);
				}
			}
			this.dynamicBlockHold.AssembleBloDynamic();	
			this.dynamicBlockCurrent.AssembleBloDynamic();	
			this.dynamicBlockCurrent.InitTail();
			// In both branches, whichever piece is current afterwards is marked not holdable. A
			// second Hold then does nothing while that piece falls.
			this.dynamicBlockCurrent.setBCanHold(false);
		}
		// Returns true also when no hold was possible. Only a failed spawn after an empty-hold
		// hold returns false.
		return true;
	}

	// 切换块
	public void ChangeColor() {
		// 如果动态块存在,并且不在加速下降状态
		if (this.dynamicBlockCurrent != null
				&& !this.dynamicBlockCurrent.isBAddSpeed()) {
			// 如果是可以切换的才切换
			if (this.dynamicBlockCurrent.aBlock[0].category == Config.BlockCategory.Colorfull
					|| this.dynamicBlockCurrent.aBlock[0].category == Config.BlockCategory.AttachmentAclinic
					|| this.dynamicBlockCurrent.aBlock[0].category == Config.BlockCategory.AttachmentBevel) {
				// 声音
				GameApp.sfSfxManager.play(4, 0);
				// 如果能切换的话-就进行切换
				if (this.dynamicBlockCurrent.CanMove(wallBack.abBlock,
						'C', 0)) {
					// 第三步:组装动态数组
					this.dynamicBlockCurrent.AssembleBloDynamic();
					// 第四步:初始化尾巴快
					this.dynamicBlockCurrent.InitTail();
					// 第五步:设置固定自由下落计时为当前时间
					this.lStartTime = System.currentTimeMillis();
				}
			}
		}
	}

	//横向移动
	public void HorizontalMove(int uSpeed,char derection)
	{
		//第一步:如果块存在,并且不在加速下降状态
		if(this.dynamicBlockCurrent!=null&&!this.dynamicBlockCurrent.isBAddSpeed())
		{
			//第一步:判断是否可以移动
			if(this.dynamicBlockCurrent.CanMove(this.wallBack.abBlock, derection,uSpeed))
			{
				// 声音
				GameApp.sfSfxManager.play(8 ,0);
				//第一步:根据移动方向移动
				switch (derection)
				{
				// 向右移动
				case 'R':
				{
					// The CanMove check above uses the same step and direction, so this move never
					// pushes the piece into an occupied cell.
					this.dynamicBlockCurrent.MoveRight(uSpeed);
					break;
				}
				// 向左移动
				case 'L':
				{
					this.dynamicBlockCurrent.MoveLeft(uSpeed);
					break;
				}
				}
				//第二步:组装动态数组
				this.dynamicBlockCurrent.AssembleBloDynamic();
				// 第五步:设置固定自由下落计时为当前时间
				this.lStartTime = System.currentTimeMillis();

			}
		}
	}

	//尝试下降当前快
	public boolean FallCurrent(boolean[] bShake)
	{
		// The falling step comes from Record. An ItemRoad piece always falls 8 units per call.
		int uSpeed = this.record.getUSpeedFallCurrent();
		//第零步:处理特殊快-道路
		if (this.dynamicBlockCurrent.aBlock[0].category== Config.BlockCategory.ItemRoad)
		{
			uSpeed =8;
		}
		//第一步:判断快是不是在加速过程中
		if (!this.dynamicBlockCurrent.isBAddSpeed())
		{
			///如果还可以继续掉落//////////////////////////////////////////////////////////////////////////////////////////////////start
			//第零步:判断根据当前速度，能不能下降
			if (this.dynamicBlockCurrent.CanMove(this.wallBack.abBlock,'D', uSpeed))
			{
				// 抖动
				if(GameData.pmCurrentPalyModle == GameData.PlayModle_Mission
						|| GameData.pmCurrentPalyModle == GameData.PlayModle_MissionContinue)
				{
					// Only the mission modes shake the wall while the piece falls.
					this.wallBack.Shake();
				}
				// 第一步:可以下降,根据速度向下移动当前自由落体块
				{
					this.dynamicBlockCurrent.MoveDown(uSpeed);
				}
				// 第二步:组装动态数组
				this.dynamicBlockCurrent.AssembleBloDynamic();
				return true;
			}
			// 不能在继续掉落
			else
			{
				// 如果,屏幕的横纵坐标和前次不一样就更新
				if (this.dynamicBlockCurrent.pRealOfScreen.x != this.dynamicBlockCurrent.pRealOfScreenLast.x
						|| this.dynamicBlockCurrent.pRealOfScreen.y != this.dynamicBlockCurrent.pRealOfScreenLast.y) 
				{
					// Snapping happens once per landing. The screen point is rounded to a matrix
					// cell and then converted back, so the piece sits on the grid. Saving it as
					// the last position stops the next call from snapping again.
					this.dynamicBlockCurrent.pMatrixOfBack =Unit.getPMatrixOfBackFromPR(this.dynamicBlockCurrent.pRealOfScreen,'D');
					this.dynamicBlockCurrent.pRealOfScreen=Unit.getPRealOfScreenFromPM(this.dynamicBlockCurrent.pMatrixOfBack);
					this.dynamicBlockCurrent.pRealOfScreenLast.x=this.dynamicBlockCurrent.pRealOfScreen.x;
					this.dynamicBlockCurrent.pRealOfScreenLast.y=this.dynamicBlockCurrent.pRealOfScreen.y;
					// 第一步:组装动态数组
					this.dynamicBlockCurrent.AssembleBloDynamic();
					// 第五步:设置固定自由下落计时为当前时间
					this.lStartTime = System.currentTimeMillis();
					// 设置抖动
					if (this.dynamicBlockCurrent.aBlock[0].category == Config.BlockCategory.ItemLeviathan) {
						// bShake is a one-element output argument. It is written only when the
						// piece snaps, and is true only for a leviathan.
						bShake[0] = true;
					} else {
						bShake[0] = false;
					}
				}
				// 如果等待时间超过了下降等待时间
				if ((System.currentTimeMillis() - this.lStartTime) >= Config.lFallCurrentWaiteTime)
				{
					// False means the piece has rested for the full lock delay and can be
					// committed. Until then the piece can still be moved, and any successful move
					// resets lStartTime.
					return false;
				}
				else
				{
					return true;
				}
			}
		}
		// 加速下降状态
		else {
			//第零步:判断根据加速后的加速度，能不能下降
			if (this.dynamicBlockCurrent.CanMove(this.wallBack.abBlock,'D', Record.uSpeedAfterAdd))
			{
				// 抖动
				if(GameData.pmCurrentPalyModle == GameData.PlayModle_Mission
						|| GameData.pmCurrentPalyModle == GameData.PlayModle_MissionContinue)
				{
					this.wallBack.Shake();
				}
				// 第一步:可以下降,就按加速后的速度下降
				{
					// A sped-up piece uses the fixed Record.uSpeedAfterAdd step and drags its tail
					// along each call.
					this.dynamicBlockCurrent.MoveDown(Record.uSpeedAfterAdd);
				}
				//第二步:组装动态块
				this.dynamicBlockCurrent.AssembleBloDynamic();
				//第五步,更新块的尾巴的位置
				this.dynamicBlockCurrent.MoveTail();
				//返回可以下降
				return true;
			}
			else
			{
				//如果,屏幕的横纵坐标和前次不一样就更新
				if(this.dynamicBlockCurrent.pRealOfScreen.x!=this.dynamicBlockCurrent.pRealOfScreenLast.x||
						this.dynamicBlockCurrent.pRealOfScreen.y!=this.dynamicBlockCurrent.pRealOfScreenLast.y)
				{
					// Unlike the normal branch, a sped-up piece locks as soon as it snaps: it
					// hides its tail, spawns stars, re-sorts layer2 and returns false at once.
					this.dynamicBlockCurrent.pMatrixOfBack =Unit.getPMatrixOfBackFromPR(this.dynamicBlockCurrent.pRealOfScreen,'D');
					this.dynamicBlockCurrent.pRealOfScreen=Unit.getPRealOfScreenFromPM(this.dynamicBlockCurrent.pMatrixOfBack);
					this.dynamicBlockCurrent.pRealOfScreenLast.x=this.dynamicBlockCurrent.pRealOfScreen.x;
					this.dynamicBlockCurrent.pRealOfScreenLast.y=this.dynamicBlockCurrent.pRealOfScreen.y;
					//第一步:组装动态数组
					this.dynamicBlockCurrent.AssembleBloDynamic();
					//第五步,更新块的尾巴的位置
					this.dynamicBlockCurrent.MoveTail();
					//第二步:隐藏尾巴
					this.dynamicBlockCurrent.HideTail();
					//第二步:生成星星
					this.dynamicBlockCurrent.InitStar();
					//动态块已就绪:排序,显示出来
					this.layer2.sortLayer();
					return false;
				}
				// A sped-up piece that is blocked but already snapped returns true, so only the
				// call that snaps it reports the lock.
				return true;
			}
		}
	}
	
	//尝试掉落墙
	public boolean FallWall()
	{
		// bCanFall reports whether any column group moved on this call. When it is false, every
		// group is either empty or stopped.
		boolean bCanFall = false;
		int speed = Record.uSpeedFallWall;
		boolean bPlaySound = false;
		// 遍历块-查看是否可以掉落
		for (int n = 0; n < 6; n++) {
			// 如果掉块存在块
			if (this.aDBWallFall[n].uBlockCount > 0) {
				// Once a group is blocked, it is marked as unable to move and is skipped on later
				// calls. It does not retry even if the cells below it clear.
				if (this.aDBWallFall[n].isBCanMove()) {
					// 如果可以掉落
					if (this.aDBWallFall[n].CanMove(this.wallBack.abBlock, 'D', speed)) {
						// 第一步向下移动
						this.aDBWallFall[n].MoveDown(speed);
						// 第二步:组装动态数组
						this.aDBWallFall[n].AssembleBloDynamic();
						bCanFall = true;
					} else {
						//声音
						if (this.aDBWallFall[n].pRealOfScreenLast.x != this.aDBWallFall[n].pRealOfScreen.x
								|| this.aDBWallFall[n].pRealOfScreenLast.y != this.aDBWallFall[n].pRealOfScreen.y) {
							// The landing sound is requested only when a group stops at a point
							// that differs from its last recorded screen point.
							bPlaySound = true;
						}
						// 设置动态块不可移动
						this.aDBWallFall[n].setBCanMove(false);

					}
				}
			}
		}
		//声音
		if (bPlaySound && this.uWaiteTime == 0) {
			// 声音
			GameApp.sfSfxManager.play(7, 0);
		}
		return bCanFall;
	}

	//轮询当前自由下降块
	public void PollingFallCurrent()
	{
		//第零步:定义统计信息
		int uArrayCount=0;
		// Commits the current piece to the wall and scores it. The piece must not be null. Every
		// cell of a piece shares the column pMatrixOfBack.y and differs only by row, which is the
		// base row minus the shape offset.
		int uBlastCount=0;
		//第一步:如果当前块存在
		if(this.dynamicBlockCurrent.uBlockCount>0)
		{
			//第一步:把Real set到卡列表
			this.dynamicBlockCurrent.pMatrixOfBack = Unit.getPMatrixOfBackFromPR(this.dynamicBlockCurrent.pRealOfScreen,'N');
			//第二步:组装动态数组
			this.dynamicBlockCurrent.AssembleBloDynamic();
			//第三步:把动态数组添加到墙中
			this.wallBack.Add(this.dynamicBlockCurrent);
			//第四步:利维坦、变色、炸弹块直接执行道具
			if(this.dynamicBlockCurrent.aBlock[0].category == Config.BlockCategory.ItemLeviathan
			    ||this.dynamicBlockCurrent.aBlock[0].category==Config.BlockCategory.ItemChromatic
			    ||this.dynamicBlockCurrent.aBlock[0].category == Config.BlockCategory.ItemBomb)
			{
				// Leviathan, chromatic and bomb pieces poll their first cell and run its item
				// effect. Each of them counts as one step in the continuing blast chain, whether
				// or not it scores.
				int i=this.dynamicBlockCurrent.pMatrixOfBack.x-this.dynamicBlockCurrent.bloShope.apBlockMatrixOfShape[0].x;
				int j=this.dynamicBlockCurrent.pMatrixOfBack.y;
				this.wallBack.abBlock[i][j].polling(this.wallBack,this.record);
				Item item=(Item)this.wallBack.abBlock[i][j];
				item.DoItem(this.wallBack,this.record);
				this.record.AddCountToContinuingBlast();
			}
			//如果是个骰子快
			else if(this.dynamicBlockCurrent.aBlock[0].category==Config.BlockCategory.ItemDice)
			{
				int i=this.dynamicBlockCurrent.pMatrixOfBack.x-this.dynamicBlockCurrent.bloShope.apBlockMatrixOfShape[0].x;
				int j=this.dynamicBlockCurrent.pMatrixOfBack.y;			
				this.wallBack.abBlock[i][j].polling(this.wallBack,this.record);
				ItemDice item=(ItemDice)this.wallBack.abBlock[i][j];
				// A dice piece scores from its own same-row and same-color counts and takes no
				// blast-chain step here.
				this.record.ComputeScoreAddToCurrent(item.getUCountOfDoItemSameArray(),item.getUCountOfDoItemSameColr());
			}
			//处理道路
			else if(this.dynamicBlockCurrent.aBlock[0].category==Config.BlockCategory.ItemRoad)
			{
				int i=this.dynamicBlockCurrent.pMatrixOfBack.x-this.dynamicBlockCurrent.bloShope.apBlockMatrixOfShape[0].x;
				int j=this.dynamicBlockCurrent.pMatrixOfBack.y;
				this.wallBack.abBlock[i][j].polling(this.wallBack,this.record);
				ItemRoad item=(ItemRoad)this.wallBack.abBlock[i][j];
				this.record.ComputeScoreAddToCurrent(0,item.uCountOfTouchToBlast);
				// A road adds a blast-chain step only when the touches it collected produced
				// score. It then resets its touch count for the next road.
				if(this.record.getUAddScore()>0)
				{
					this.record.AddCountToContinuingBlast();
				}
				item.uCountOfTouchToBlast=0;
			}
			else
			{
				//第五步:轮询每块
				//尾部所处的正好是最底下
				for(int m=this.dynamicBlockCurrent.uBlockCount - 1;m >= 0 ;m--)
				{
					// Cells are polled from the last shape cell back to the first. Only cells
					// whose same-color count is above zero add to the totals.
					int i=this.dynamicBlockCurrent.pMatrixOfBack.x-this.dynamicBlockCurrent.bloShope.apBlockMatrixOfShape[m].x;
					int j=this.dynamicBlockCurrent.pMatrixOfBack.y;
					this.wallBack.abBlock[i][j].polling(this.wallBack,this.record);
					if(this.wallBack.abBlock[i][j].uCountOfSameColor>0)
					{
						uArrayCount=uArrayCount+this.wallBack.abBlock[i][j].uCountOfSameArray;
						uBlastCount=uBlastCount+this.wallBack.abBlock[i][j].uCountOfSameColor;
					}
				}
			}
		}
		//状态:是否需要计算爆破信息
		if(uArrayCount!=0&&uBlastCount!=0)
		{
			//第六步:产生消除组信息
			this.record.AddCountToContinuingBlast();
			// Scores only when both totals are non-zero. For example, two matching cells, each
			// with array count 1 and color count 3, give ComputeScoreAddToCurrent(2,6). The piece
			// reference is cleared afterwards, so NextToCurent must run before FallCurrent is
			// called again.
			this.record.ComputeScoreAddToCurrent(uArrayCount,uBlastCount);
		}
		//状态:有得分时清空UCountOfProduceNext
		if(this.record.getUAddScore()>0)
		{
			//清空产生下一个快的计数
			this.ClearUCountOfProduceNext();
		}
		//最后一步:当前快设置为空
		this.dynamicBlockCurrent = null;
	}

	// 遍历墙中的块轮询-看是否可以消除
	public void PollingFallWall() {
		// 第零步:定义统计信息
		int uArrayCount = 0;
		// Works like PollingFallCurrent, but for each non-empty column group. Each group is
		// emptied after it is committed, so IsFallWallNull is true once this call returns.
		int uBlastCount = 0;
		//第一步:遍历有几个掉块
		for(int n=0;n<6;n++)
		{
			//第一步:如果第N个墙体有动态块
			if(this.aDBWallFall[n].uBlockCount>0)
			{
				//把Real set到卡列表
				this.aDBWallFall[n].pMatrixOfBack = Unit.getPMatrixOfBackFromPR(this.aDBWallFall[n].pRealOfScreen,'N');
				//第二步:组装动态数组
				this.aDBWallFall[n].AssembleBloDynamic();
				//第三步:把动态数组添加到墙中
				this.wallBack.Add(this.aDBWallFall[n]);
				//第四步:利维坦块直接执行道具
				if(this.aDBWallFall[n].aBlock[0].category == Config.BlockCategory.ItemLeviathan)
				{
					// Only a leviathan gets item handling here. Any other block in a falling group
					// is polled as an ordinary cell.
					int i=this.aDBWallFall[n].pMatrixOfBack.x-this.aDBWallFall[n].bloShope.apBlockMatrixOfShape[0].x;
					int j=this.aDBWallFall[n].pMatrixOfBack.y;
					this.wallBack.abBlock[i][j].polling(this.wallBack,this.record);
					Item item=(Item)this.wallBack.abBlock[i][j];
					item.DoItem(this.wallBack,this.record);
					this.record.AddCountToContinuingBlast();
				}
				else
				{
					//第五步:轮询每块
					for(int m=this.aDBWallFall[n].uBlockCount - 1; m >=0 ;m--)
					{
						int i=this.aDBWallFall[n].pMatrixOfBack.x-this.aDBWallFall[n].bloShope.apBlockMatrixOfShape[m].x;
						int j=this.aDBWallFall[n].pMatrixOfBack.y;
						this.wallBack.abBlock[i][j].polling(this.wallBack,this.record);
						if(this.wallBack.abBlock[i][j].uCountOfSameColor>0)
						{
							uArrayCount=uArrayCount+this.wallBack.abBlock[i][j].uCountOfSameArray;
							uBlastCount=uBlastCount+this.wallBack.abBlock[i][j].uCountOfSameColor;
						}
					}
				}
				//扔掉所有方块
				this.aDBWallFall[n].ReMoveAll();
			}
		}
		//状态:是否需要计算爆破信息
		if(uArrayCount!=0&&uBlastCount!=0)
		{
			//第六步:产生消除组信息
			this.record.AddCountToContinuingBlast();
			// Totals from all six groups are summed first, so a single call adds at most one
			// blast-chain step for ordinary cells.
			this.record.ComputeScoreAddToCurrent(uArrayCount,uBlastCount);
		}
		//状态:有得分时清空UCountOfProduceNext
		if(this.record.getUAddScore()>0)
		{
			//清空产生下一个快的计数
			this.ClearUCountOfProduceNext();
		}
	}
	
	//添加加速度到当前快
	public void AddSpeedToCurrent()
	{
		// Speed-up is ignored when there is no piece or when it is already sped up.
		if(this.dynamicBlockCurrent!=null&&!this.dynamicBlockCurrent.isBAddSpeed())
		{
			// The flag is set only if the piece can drop a full 32 units now. A piece already
			// resting on something keeps its normal lock delay.
			if(this.dynamicBlockCurrent.CanMove(this.wallBack.abBlock, 'D', 32))
			{
				this.dynamicBlockCurrent.setBAddSpeed(true);
			}
		}
	}

	//墙掉落-块不存在
	public boolean IsFallWallNull()
	{
		// True when every one of the six column groups is empty.
		for(int n=0;n<6;n++)
		{
			if(this.aDBWallFall[n].uBlockCount>0)
			{
				return false;
			}
		}
		return true;
	}

	//添加当前块到墙掉落中
	public void AddCurrentToFallWall()
	{
		// The current piece's column picks its fall group, so the column must be in 0..5.
		int n=this.dynamicBlockCurrent.getPMatrixOfBackY();
		this.aDBWallFall[n].Add(this.dynamicBlockCurrent);
	}

	//添加悬浮块墙掉落中
	public void AddHoveringToFallWall()
	{
		// GetHovering marks the unsupported cells in auHovering. Each marked cell that holds a
		// block moves to its column's group and is removed from the wall.
		this.wallBack.GetHovering();
		// Rows are scanned from 15 down to 0 within each column, so each group receives its cells
		// in descending row order.
		for(int j=5;j>=0;j--)
		{
			for(int i=15;i>=0;i--)
			{
				if(this.wallBack.auHovering[i][j]==1&&this.wallBack.abBlock[i][j]!=null)
				{
					this.aDBWallFall[j].Add(this.wallBack.abBlock[i][j]);
					this.wallBack.ReMove(i, j);
				}
			}
		}
		// The current blast group is cleared only after all hovering cells have been lifted out.
		this.wallBack.ClearCurrentGroupBlast();
	}

	/**
	 * Sends a touch at screen point (x,y) to the road item when the current piece is a road. The
	 * current piece must not be null.
	 */
	public void AddTouchToBlast(float x,float y)
	{
		if (this.dynamicBlockCurrent.aBlock[0].category == Config.BlockCategory.ItemRoad)
		{
			Item item=(Item)this.dynamicBlockCurrent.aBlock[0];
			item.DoItem(this.wallBack , this.record ,x,y);
		}
	}

	//混色
	public void MixWallBack(int uRandomI,int uRandomJ,int uRandomK)
	{
		// Acts only for a dice piece, and the current piece must not be null.
		if (this.dynamicBlockCurrent.aBlock[0].category == Config.BlockCategory.ItemDice)
		{
			//声音
			GameApp.sfSfxManager.play(13 ,0);

			Random random = new Random();
			// nextInt(2) yields 0 or 1, so the dice always tries two 32-unit steps right or two
			// steps left. Each step still goes through HorizontalMove's checks and can be refused.
			int n=random.nextInt(2);
			if(n==0)
			{
				this.HorizontalMove(32, 'R');
				this.HorizontalMove(32, 'R');
			}
			else if(n==1)
			{
				this.HorizontalMove(32, 'L');
				this.HorizontalMove(32, 'L');
			}
			// The three random indices are passed on as they are to the dice item together with
			// the wall, the record and the current piece.
			ItemDice item=(ItemDice)this.dynamicBlockCurrent.aBlock[0];
			item.DoItem(this.wallBack, this.record, this.dynamicBlockCurrent,uRandomI,uRandomJ,uRandomK);
		}		
	}

	/**
	 * Prints a debug dump with one line per row, 0..15. Columns with no falling blocks print
	 * nothing.
	 */
	public void printWallFallWall()
	{
		int k=0;
		for(int i=0;i<16;i++)
		{
			for(int j=0;j<6;j++)
			{
				if(this.aDBWallFall[j].uBlockCount>0)
				{
					if(i>=this.aDBWallFall[j].pMatrixOfBack.x&&i<this.aDBWallFall[j].pMatrixOfBack.x+this.aDBWallFall[j].uBlockCount)
					{
						if(i>=this.aDBWallFall[j].pMatrixOfBack.x&&i<this.aDBWallFall[j].pMatrixOfBack.x+this.aDBWallFall[j].uBlockCount)
						{
							// Each entry prints as row_flag_color. For example, an occupied row 3
							// prints " 3_1_" followed by the color padded to nine characters.
							System.out.printf("%2d_%d_%-9s",i,1,this.aDBWallFall[j].aBlock[k].Color);
							System.out.print(",");
							k++;
						}
					}	
					else
					{
						// A row outside a non-empty group's span prints flag 0 and an empty color
						// field.
						System.out.printf("%2d_%d_%-9s",i,0,"");
						System.out.print(",");
					}
				}
			}
			System.out.println();
		}
	}

	//产生下一个快的计数,清0
	public void ClearUCountOfProduceNext()
	{
		// Called by the polling methods whenever Record holds added score after a commit.
		this.uCountOfProduceNext=0;
	}

	//产生下一个快的计数,加1
	public void AddCountToProduceNext()
	{
		this.uCountOfProduceNext++;
	}

	//取得生成下一个快的计数

	public int getUCountOfProduceNext()
	{
		// Read-only access to the spawn count kept since the last score.
		return this.uCountOfProduceNext;
	}

	/**
	 * Tears down the manager and the static pools it set up (block pictures, stars and tails).
	 * Every field it uses afterwards is null, so no other method may be called after this.
	 */
	public void Release()
	{
		//主
		   //数据
		this.context  =null;
		this.layer1    =null;
		this.layer2    =null;
		         
		if(this.dynamicBlockCurrent!=null)
		{
			this.dynamicBlockCurrent.Release();
			this.dynamicBlockCurrent=null;
		}
		if(this.dynamicBlockNext!=null)
		{
			this.dynamicBlockNext.Release();
		}
		if(this.dynamicBlockHold!=null)
		{
			this.dynamicBlockHold.Release();
		}
		for(int i=0;i<6;i++)
		{
			this.aDBWallFall[i].Release();
		}
		BlockPicResources.Release();
		//星星释放
		Star.Release();
		//尾巴快释放
		Tail.Release();
		// The piece and group references are nulled only after their Release calls above.
		this.dynamicBlockCurrent  =null;
		this.dynamicBlockNext     =null;
		this.dynamicBlockHold    =null;
		for(int i=0;i<6;i++)
		{
			this.aDBWallFall[i]=null;
		}
		this.record.Release();
		this.record=null;
		this.wallBack.Release();
		this.wallBack=null;
		         
		//随机生成Next块用
		this.auRandomItemArray=null;
		this.auRandomItemArray2=null;
	}
}
