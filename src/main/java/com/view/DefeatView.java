/*
 * End-of-match result scene, shown for either a win or a loss. The constructor records both heroes
 * and the elapsed time from the running game view. LoadLocal loads images, awards experience (and
 * stars only when gameType is 1), saves through NetConnect, and packs the awarded amounts into an
 * Exp. paint draws each side's kills, deaths, gold, equipment and the match clock. Any confirm or
 * back key clears game state and returns to the main menu through a loading scene that carries
 * that Exp.
 */
package com.view;

import com.bean.EquipmentBean;
import com.bean.Player;
import com.data.GameInfo;
import com.data.NetConnect;
import com.game.pool.NpcPool;
import com.ralredor.Exp;
import com.zenbevio.GameManager;
import com.zenbevio.Hero;
import com.zenbevio.Inventory;

import frame.ott.dao.IOttScene;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;
import frame.ott.game.utils.MathUtils;

/**
 * 结算视图界面
 *
 */
public class DefeatView extends IOttScene implements IKey {

	Image bg;
	Image title;
	Image bar;
	Image clock;
	private Image equipmentBg;
	/**
	 * Cache of small equipment icons indexed by equipment id, shared by both heroes' slots, so ids
	 * must stay below 28.
	 */
	private Image[] icons = new Image[28];
	long time;
	private boolean win;
	private Image playerIcon;
	private Image enemyIcon;
	private final String[] heroNames = { "houyi", "sunshangxiang", "liubei", "luban" };
	private Hero player;
	private Hero enemy;
	private int curExp;
	private int curMultiplyExp;
	private int curStar;
	private int curMultiplyStar;
	private Exp exp;

	public DefeatView(boolean win, Hero player, Hero enemy) {
		this.win = win;
		this.player = player;
		this.enemy = enemy;
		// Read once here, so the clock shown is fixed at construction; getMinute and getSecond
		// treat it as milliseconds.
		time = GameManager.Instance().getGameView().time;
	}

	@Override
	public void LoadLocal() {
		bg = Image.createImage("assets/choose/bg.png");
		if (win) {
			title = Image.createImage("assets/popping/end/win.png");
		} else {
			title = Image.createImage("assets/popping/end/defeat.png");
		}
		// Both awards must be computed before the Exp is built at the end of this method, because
		// the Exp copies the cur fields.
		calExp();
		if (GameInfo.gameType == 1) {
			calStar();
		}
		bar = Image.createImage("assets/popping/bar.png");
		clock = Image.createImage("assets/popping/clock.png");
		equipmentBg = Image.createImage("assets/popping/selbetixBg.png");
		playerIcon = Image.createImage(
				"assets/popping/end/" + heroNames[player.heroId] + "/" + (player.skinId + 1) + ".png");
		enemyIcon = Image.createImage(
				"assets/popping/end/" + heroNames[enemy.heroId] + "/" + (enemy.skinId + 1) + ".png");
		new NetConnect().doSave();
		exp = new Exp(curExp, curMultiplyExp, curStar, curMultiplyStar);
	}

	private void calExp() {
		Player player = GameInfo.player;
		if (win) {
			curExp = MathUtils.random(100, 200);
		} else {
			curExp = MathUtils.random(30, 50);
		}
		// A pending multiplier uses up one charge and adds a bonus of twice the base. For example,
		// a win of 150 with a multiplier adds 450 in total.
		if (player.expMultiply > 0) {
			player.expMultiply--;
			curMultiplyExp = curExp * 2;
		}
		player.addExp(curExp + curMultiplyExp);
	}

	private void calStar() {
		Player player = GameInfo.player;
		if (win) {
			curStar = 1;
		} else {
			// A loss earns no star and leaves the score multiplier untouched.
			return;
		}
		if (player.scoreMultiply > 0) {
			player.scoreMultiply--;
			curMultiplyStar = curStar * 2;
		}
		player.addStar(curStar + curMultiplyStar);
	}

	@Override
	public void paint(Graphics g) {
		g.drawImage(bg, 0, 0);
		g.drawImage(title, 122, 0);
		g.drawImage(bar, 0, 256);
		drawEquipment(g);
		g.setFont(25);
		g.drawString(String.valueOf(player.getKillNum()), 320, 280, Graphics.TOP | Graphics.HCENTER);
		g.drawString(String.valueOf(player.getDieTimes()), 450, 280, Graphics.TOP | Graphics.HCENTER);
		g.drawString(String.valueOf(player.getTotleGold()), 575, 280, Graphics.TOP | Graphics.HCENTER);
		g.drawString(String.valueOf(enemy.getKillNum()), 960, 280, Graphics.TOP | Graphics.HCENTER);
		g.drawString(String.valueOf(enemy.getDieTimes()), 1090, 280, Graphics.TOP | Graphics.HCENTER);
		g.drawString(String.valueOf(enemy.getTotleGold()), 1215, 280, Graphics.TOP | Graphics.HCENTER);
		g.drawImage(clock, 557, 192);
		g.setFont(40);
		g.drawString(getMinute(), 665, 190, Graphics.RIGHT | Graphics.TOP);
		g.drawString(getSecond(), 690, 190, Graphics.LEFT | Graphics.TOP);
		g.drawImage(playerIcon, 13, 338);
		g.drawImage(enemyIcon, 660, 338);
	}

	String getMinute() {
		long minute = (time / 1000) / 60;
		// Pads to two digits: 125000 ms gives minute 2, shown as 02, and getSecond gives 05.
		return minute < 10 ? 0 + "" + minute : minute + "";
	}

	String getSecond() {
		long second = ((time / 1000) % 60);
		return second < 10 ? 0 + "" + second : second + "";
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case KEY_NUM0:
		case FIRE:
		case BACK:
			GameManager.Instance().clearAll();
			NpcPool.Instance().clear();
			MainView mainView = new MainView();
			mainView.setExp(exp);
			LoadScene(new LoadView(mainView));
			break;
		default:
			break;
		}
	}

	private void drawEquipment(Graphics g) {
		Inventory inventory = player.getInventory();
		if (inventory != null) {
			EquipmentBean[] equits = inventory.equits;
			if (equits != null) {
				// Six slots are drawn 65 pixels apart, with the background drawn even for an empty
				// slot; equits needs at least six entries.
				for (int i = 0; i < 6; i++) {
					g.drawImage(equipmentBg, 196 + i * 65, 416);
					EquipmentBean equipment = equits[i];
					if (equipment != null) {
						Image image = icons[equipment.getId()];
						if (image == null) {
							image = Image.createImage("assets/selbetix/icon/small/" + equipment.getId() + ".png");
							icons[equipment.getId()] = image;
						}
						g.drawImage(image, 196 + i * 65, 416, Graphics.LEFT | Graphics.TOP);
					}
				}
			}
		}

		// Same layout for the enemy, shifted to x 840.
		inventory = enemy.getInventory();
		if (inventory != null) {
			EquipmentBean[] equits = inventory.equits;
			if (equits != null) {
				for (int i = 0; i < 6; i++) {
					g.drawImage(equipmentBg, 840 + i * 65, 416);
					EquipmentBean equipment = equits[i];
					if (equipment != null) {
						Image image = icons[equipment.getId()];
						if (image == null) {
							image = Image.createImage("assets/selbetix/icon/small/" + equipment.getId() + ".png");
							icons[equipment.getId()] = image;
						}
						g.drawImage(image, 840 + i * 65, 416, Graphics.LEFT | Graphics.TOP);
					}
				}
			}
		}
	}

}
