/*
 * Singleton that builds one match and runs its per-frame loop. Start picks the tower count from
 * the game type, then creates the fountains, heroes, headquarters and towers, and finally grants
 * starting gold. The order matters: initHeadquarter reads the enemy hero's HeroAI, and initGold
 * needs both heroes. setGameView must be called before Start, because initHero writes the player
 * hero into the view's UI. Each Update starts and updates every object, pays passive gold, and
 * rebuilds a sorted showList that paint then draws. clearAll empties the shared lists and drops
 * the singleton.
 */
package com.zenbevio;

import com.bean.EquipmentBean;
import com.bean.Player;
import com.data.EquipmentInfo;
import com.data.GameInfo;
import com.garnobex.DieEffect;
import com.garnobex.IEffect;
import com.game.Screen;
import com.game.pool.NpcPool;
import com.view.GameView;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Shape;
import frame.ott.game.core.geom.Vector2;
import frame.ott.game.utils.MathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameManager {
	private static GameManager instance = null;

	private GameView gameView;
	
	private GameManager() {
	};

	/**
	 * The manager is created on the first call. Because clearAll sets instance back to null, the
	 * next call after a match builds a fresh manager.
	 */
	public static GameManager Instance() {
		if (instance == null)
			instance = new GameManager();

		return instance;
	}

	public static enum TAG {
		player, enemy;
	}

	public void Start() {
		// Game type 0 gives one tower per side and any other type gives two. The towers array
		// holds both sides, with the player's towers in the first half and the enemy's in the
		// second; paint relies on that split.
		towerNum = (GameInfo.gameType == 0 ? 1 : 2);
		towers = new Tower[towerNum * 2];

		initImage();
		NpcPool.Instance().createPool();

		initFountain();
		initHero();
		initHeadquarter();
		initTower();
		
		initGold();
	}
	

	private void initFountain() {
		GameObject go01 = new GameObject();
		go01.setTag(TAG.player);
		fountains[0] = go01.AddComponent(new Fountain());
		fountains[0].position = new Vector2(0, 230);

		GameObject go02 = new GameObject();
		go02.setTag(TAG.enemy);
		fountains[1] = go02.AddComponent(new Fountain());
		// The enemy fountain moves with the lane length. With towerNum 1 it sits at 12510 - 2*3500
		// = 5510, and with towerNum 2 at 9010. The camera limit for towerNum 2 is then 9010 - 1280
		// + 589 = 8319, using the same 1280-wide view that InVisual tests against.
		fountains[1].position = new Vector2(12510 - (3 - towerNum) * 3500, 230);
		fountains[1].setTransform(Graphics.TRANS_MIRROR);

		Screen.maxX = fountains[1].position.x() - 1280 + 589;
	}
	
	private void initGold() {
		for (int i = 0; i < heros.length; i++) {		
			// Each hero starts with 300 gold. This needs heros to be filled, so it must run after
			// initHero.
			heros[i].addSysGold(300);
		}
	}

	private void initHero() {
		GameObject go01 = new GameObject();
		go01.setTag(TAG.player);
		go01.type = 1;
		Player player = GameInfo.player;
		// The player hero takes its hero id, skin, gear index and inscription bonus from
		// GameInfo.player, and it is driven by HeroInput.
		Hero hero01 = go01.AddComponent(new Hero(player.heroId, player.skinId));
		hero01.setInscription(calInscription());
		hero01.AddCollisions();
		hero01.AddGameAttribute();
		hero01.AddAnimator();
		hero01.AddHealth();
		hero01.setSwpan(150, 551);
		hero01.AddComponent(new HeroInput());
		hero01.setInventory(new Inventory(EquipmentInfo.gears[player.equipmentId]));
		heros[0] = hero01;

		// gameView must already be set here, or this line throws.
		this.gameView.gameUI.hero = heros[0];

		GameObject go02 = new GameObject();
		go02.setTag(TAG.enemy);
		go02.type = 1;
		// The enemy hero gets a random hero id, skin and gear, and is driven by HeroAI, which is
		// also set as its callback.
		Hero hero02 = go02.AddComponent(new Hero(MathUtils.random(0, 3), MathUtils.random(0, 2)));
		hero02.AddCollisions();
		hero02.AddGameAttribute();
		hero02.AddAnimator();
		hero02.AddHealth();
		// The enemy spawn x shrinks on the shorter lane: 9300 - 1*2*1750 = 5800 when towerNum is
		// 1, and 9300 when it is 2.
		hero02.setSwpan(9300 - (2 - towerNum) * 2 * 1750, 551);
		HeroAI ai = hero02.AddComponent(new HeroAI());
		heros[1] = hero02;
		hero02.callback = ai;
		hero02.setInventory(new Inventory(EquipmentInfo.gears[MathUtils.random(0, 2)]));
	}

	/**
	 * Builds the player's inscription bonus. For each slot i whose flag is 1, every positive level
	 * lv in the hero's row adds inscriptions[lv-1][i] to one stat: slot 0 adds hp, 1 attack, 2
	 * defence, 3 crit and 4 attack speed; hp and defence are truncated to int. For example, slot 0
	 * with levels {2, 0, 1} adds inscriptions[1][0] + inscriptions[0][0] to hp. Level 0 adds
	 * nothing, so levels count from 1, and slots past 4 are ignored.
	 */
	EquipmentBean calInscription() {
		EquipmentBean inscriptionBean = new EquipmentBean();
		int[][] heroInscriptions = GameInfo.heroInscriptions[GameInfo.player.heroId];
		for (int i = 0, length = heroInscriptions.length; i < length; i++) {
			int[] lvs = heroInscriptions[i];
			if (GameInfo.inscriptionsFlags[i] == 1) { // 选中
				for (int j = 0, jlen = lvs.length; j < jlen; j++) {

					int lv = lvs[j];
					if (lv > 0) {
						float value = GameInfo.inscriptions[lv - 1][i];
						switch (i) {
						case 0:
							inscriptionBean.setHp(inscriptionBean.getHp() + (int) value);
							break;
						case 1:
							inscriptionBean.addAtk(value);
							break;
						case 2:
							inscriptionBean.addDef((int) value);
							break;
						case 3:
							inscriptionBean.addCrit(value);
							break;
						case 4:
							inscriptionBean.addAtk_speed(value);
							break;

						}
					}
				}

			}
		}

		return inscriptionBean;
	}

	public void initImage() {
		NpcAnimtor.initAllImages();
	}

	public Tower[] towers;
	

	/**
	 * Towers are spaced 1750 apart from x = 2020. With towerNum 2 the player's towers stand at
	 * 2020 and 3770 and the enemy's at 5520 and 7270; with towerNum 1 they stand at 2020 and 3770.
	 * Each tower is added to list so that the general Update loop starts and updates it.
	 */
	private void initTower() {
		int towerSpace = 1750;
		int i;
		for (i = 0; i < towerNum; i++) {
			GameObject go = new GameObject();
			go.setTag(TAG.player);
			Tower tower = go.AddComponent(new Tower());
			tower.firepoint = new int[] { 948, 159 };
			tower.setPosition(i * towerSpace + 2020, 227);
			towers[i] = tower;
			list.add(go);
		}
		for (i = 0; i < towerNum; i++) {
			GameObject go = new GameObject();
			go.setTag(TAG.enemy);
			Tower tower = go.AddComponent(new Tower());
			tower.firepoint = new int[] { 948, 159 };
			tower.setPosition((towerNum + i) * towerSpace + 2020, 227);
			towers[towerNum + i] = tower;
			list.add(go);
		}
	}

	public Headquarter[] headquarters = new Headquarter[2]; // 0-my base,1-enemy base
	int towerNum = 1;

	private void initHeadquarter() {
		// The offset pulls the enemy base in on shorter lanes. It is 7000 for one tower and 3500
		// for two, which puts the enemy base at x 4650 or 8150.
		int offset = (3 - towerNum) * 1750 * 2;
		GameObject go01 = new GameObject();
		go01.setTag(TAG.player);
		Headquarter headquarter01 = go01.AddComponent(new Headquarter());
		headquarter01.setSwapnPoint(1126, 342);
		headquarter01.setFirepoint(948, 159);
		headquarter01.setNpcIds(new int[] { 0, 1, 2 });
		// Both bases set nextTime 1500 after the current Time.time.
		headquarter01.nextTime = Time.time + 1500;
		headquarter01.setPosition(744, 159);
		headquarters[0] = headquarter01;

		GameObject go02 = new GameObject();
		go02.setTag(TAG.enemy);
		Headquarter headquarter02 = go02.AddComponent(new Headquarter());
		headquarter02.setSwapnPoint(11550 - offset, 342);
		headquarter02.setFirepoint(948, 159);
		headquarter02.setNpcIds(new int[] { 3, 4, 5 });
		headquarter02.nextTime = Time.time + 1500;
		headquarter02.setPosition(11650 - offset, 159);
		headquarters[1] = headquarter02;

		// Each base keeps a reference to the opposing base.
		headquarter01.headquarter = headquarter02;
		headquarter02.headquarter = headquarter01;

		// The enemy AI is pointed at the player's base. heros[1] must already carry a HeroAI, so
		// initHero has to run first.
		HeroAI ai = heros[1].getComponent(HeroAI.class);
		ai.setGameTarget(go01);

		list.add(go01);
		list.add(go02);
	}

	/**
	 * list holds towers, bases and any other added objects. showList is rebuilt every frame from
	 * the visible ones, and showBullets entries are updated and always shown.
	 */
	public List<GameObject> list = new ArrayList<GameObject>();
	public List<IBullet> bullets = new ArrayList<IBullet>();
	public List<ThreeD> showList = new ArrayList<ThreeD>();
	public List<ThreeD> showBullets = new ArrayList<ThreeD>();

	public void add(GameObject go) {
		list.add(go);
	}

	/**
	 * A component that has no object yet is wrapped in a new GameObject so it can join list. A
	 * null component is ignored.
	 */
	public void add(IComponent component) {
		if (component != null) {
			if (component.gameObject == null) {
				component.gameObject = new GameObject();
				component.gameObject.AddComponent(component);
			}
			list.add(component.gameObject);
		}
	}

	public void addBullet(IBullet bullet) {
		if (bullet != null)
			bullets.add(bullet);
	}

	public void removeBullet(IBullet bullet) {
		bullets.remove(bullet);
	}

	public List<IEffect> effects = new ArrayList<IEffect>();
	public List<IEffect> dieEffects = new ArrayList<IEffect>();

	public void add(IEffect effect) {
		if (effect != null)
			effects.add(effect);
	}
	
	public void addThreeD(ThreeD threeD) {
		showBullets.add(threeD);
	}
	
	public void removeThreeD(ThreeD threeD) {
		showBullets.remove(threeD);
	}

	public void remove(IEffect effect) {
		effects.remove(effect);
	}

	private float addGold = 0;
	private int gold = 3;
	public boolean gameOver = false;
	public void Update() {
		// Once the game is over nothing more is updated. showList keeps its last contents, and
		// both bases are added to it if they are missing.
		if(gameOver){
			for (int i = 0; i < headquarters.length; i++) {	
				if (!showList.contains(headquarters[i].gameObject))
					this.showList.add(headquarters[i].gameObject);
			}
			return;
		}
		
		
		showList.clear();
		// Gold accrues at 3 per 1000 ms of deltaTime. For example, at 50 ms per frame each frame
		// adds 0.15; after 7 frames the total is 1.05, so every hero receives 1 gold and 0.05 is
		// carried over.
		addGold += Time.deltaTime * gold / 1000.0F;
		
		// cut gold
		if(addGold >= 1){
			int cutGold = Math.max(0, (int)addGold);
			addGold -= cutGold;
			for (int i = 0; i < heros.length; i++) {		
				heros[i].addSysGold(cutGold);
			}
		}
		
		
		// Start runs on every object before any Update. That way components added since the last
		// frame get their Start call before their first Update.
		int i;
		for (i = 0; i < fountains.length; i++) {
			GameObject go = fountains[i].gameObject;
			go.Start();
		}
		for (i = 0; i < heros.length; i++) {
			GameObject go = heros[i].gameObject;
			go.Start();
		}
		for (i = 0; i < list.size(); i++) {
			GameObject go = list.get(i);
			go.Start();
		}
		for (i = 0; i < fountains.length; i++) {
			GameObject go = fountains[i].gameObject;
			go.Update();
			if (InVisual(fountains[i].X(), fountains[i].Y(), fountains[i].W(), fountains[i].H()))
				showList.add(go);
		}
		// An object in list or heros is shown only if it has an ObjectCollision whose visual box
		// is in view. An object without one is still updated but never drawn through showList.
		for (i = 0; i < list.size(); i++) {
			GameObject go = list.get(i);
			go.Update();
			ObjectCollision oc = go.getComponent(ObjectCollision.class);
			if (oc != null) {
				Shape visualize = oc.getVisualize();
				if (InVisual(visualize.x, visualize.y, visualize.getWidth(), visualize.getHeight()))
					showList.add(go);
			}
		}
		for (i = 0; i < heros.length; i++) {
			GameObject go = heros[i].gameObject;
			go.Update();
			ObjectCollision oc = go.getComponent(ObjectCollision.class);
			if (oc != null) {
				Shape visualize = oc.getVisualize();
				if (InVisual(visualize.x, visualize.y, visualize.getWidth(), visualize.getHeight()))
					showList.add(go);
			}
		}
		for (i = 0; i < showBullets.size(); i++) {
			ThreeD threeD = showBullets.get(i);
			threeD.Update();
			showList.add(threeD);
		}
		for (i = 0; i < bullets.size(); i++) {
			IBullet bullet = bullets.get(i);
			bullet.Update();
		}
		for (i = 0; i < effects.size(); i++) {
			IEffect effect = effects.get(i);
			effect.Update();
		}
		for (i = 0; i < dieEffects.size(); i++) {
			IEffect effect = dieEffects.get(i);
			effect.Update();
		}
		
		// showList is sorted with ComparatorGameObject so that paint draws objects in that order.
		ComparatorGameObject cgo = new ComparatorGameObject();
		Collections.sort(showList, cgo);
	}

	/**
	 * Only the horizontal span is tested, against [Screen.x, Screen.x + 1280]; y and h play no
	 * part. For example, with Screen.x = 1000, an object at x = 2300 is out of view because 2280 <
	 * 2300.
	 */
	public boolean InVisual(float x, float y, float w, float h) {
		return !(Screen.x + 1280 < x || Screen.x > x + w);
	}

	public void paint(Graphics g) {
		int i;
		// Drawing runs in this order: base footprints, the enemy towers' attack ranges (the second
		// half of towers), the player hero's range, the sorted showList, bullets and effects.
		// Death effects are drawn only by drawDie.
		for (i = 0; i < headquarters.length; i++) {
			if(headquarters[i] != null)
				headquarters[i].drawBase(g);
		}
		
		if (towers != null) {
			for (i = towers.length / 2; i < towers.length; i++) {
				towers[i].drawAtkRange(g);
			}
		}
		if(heros[0] != null)
		heros[0].drawAtkRange(g);
		

		for (i = 0; i < showList.size(); i++) {
			ThreeD go = showList.get(i);
			go.paint(g);
		}
		for (i = 0; i < bullets.size(); i++) {
			IBullet bullet = bullets.get(i);
			bullet.paint(g);
		}
		for (i = 0; i < effects.size(); i++) {
			IEffect effect = effects.get(i);
			effect.paint(g);
		}
	}
	
	public void drawDie(Graphics g){
		
		for (int i = 0; i < dieEffects.size(); i++) {
			IEffect effect = dieEffects.get(i);
			effect.paint(g);
		}
	}

	public Fountain[] fountains = new Fountain[2];
	public Hero[] heros = new Hero[2];
	public MesManager mesManager;

	/**
	 * If same is true, this returns the first hero whose tag equals `tag`; if false, the first
	 * hero whose tag differs. It returns null if there is no match.
	 */
	public Hero getHeroByTag(TAG tag, boolean same) {
		Hero hero = null;
		for (int i = 0; i < heros.length; i++) {
			// The test parses as (Tag() == tag) == same, so same = false matches any hero whose
			// tag differs.
			if (heros[i].Tag() == tag == same) {
				hero = heros[i];
				break;
			}
		}
		return hero;
	}

	public void remove(GameObject gameObject) {
		synchronized (list) {
			list.remove(gameObject);
		}
	}

	/**
	 * Heroes, fountains, the object, bullet, show and effect lists, and the static tag lists of
	 * GameObject are cleared. showBullets, towers and headquarters are left as they are.
	 */
	public void clearAll() {
		int i = 0;
		for (i = 0; i < heros.length; i++) {
			heros[i] = null;
		}
		for (i = 0; i < fountains.length; i++) {
			fountains[i] = null;
		}
		list.clear();
		bullets.clear();
		showList.clear();

		effects.clear();
		dieEffects.clear();
		GameObject.clearAll();

		instance = null;
	}
	
	
	public void setGameView(GameView gameView) {
		this.gameView = gameView;
	}
	
	public GameView getGameView() {
		return gameView;
	}
	
	public void addDie(DieEffect dieEffect){
		 dieEffects.add(dieEffect); 
	}
	
	public void removeDie(DieEffect dieEffect){
		 dieEffects.remove(dieEffect); 
	}
}
