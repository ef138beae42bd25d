/*
 * Runs the shop scene: hero and skin unlocks, then five consumable props, shown in a paged grid of
 * 4 columns by 2 rows. LoadServer fills list and gives each item a purchase callback. KeyDown
 * moves selectId through setSelect, which recomputes page and the Pointer rectangle. fire passes
 * the selected item's Prop and callback either to a Pay popup or to GameInfo.pay. paint draws the
 * current page and picks a drawing routine by item type.
 */
package com.view;

import com.dalravik.AudioManage;
import com.dalravik.SoundManager;
import com.bean.HeroAttribute;
import com.bean.Prop;
import com.data.GameInfo;
import com.ralredor.Pay;
import com.util.Callback;
import com.util.Pointer;
import com.util.ServerTime;
import com.util.Tip;

import frame.iptv.utils.ProgressBar;
import frame.ott.dao.IOttScene;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;
import frame.ott.game.core.Options;

import java.util.ArrayList;
import java.util.List;

public class PropView extends IOttScene implements IKey {

	private Image bg, lock, fontBar;
	/**
	 * Holds each hero's entries in skin order, followed by five consumables; selectId indexes into
	 * this list.
	 */
	private List<PropItem> list = new ArrayList<PropItem>();
	private int selectId;
	private int page;
	/**
	 * Frames from the popup folder: [0] frames hero tiles, [1] frames skin tiles, [2] and [3]
	 * frame consumables, and [4] to [8] are the consumable icons.
	 */
	private Image[] images = new Image[9];
	/**
	 * Indexed by prop id − 16, so it covers ids 16 to 20.
	 */
	private Image[] fontImgs = new Image[5];
	private Image[] dirs = new Image[2];

	public void LoadServer(ProgressBar progressBar) {
		Options.mode = 1;

		bg = Image.createImage("assets/login/bg.png");

		// Indexed by the hero's position in GameInfo.heroAttributes, so there must be one name for
		// each hero, in the same order.
		final String[] heroNames = { "houyi", "sunshangxiang", "liubei",
				"luban", };
		progressBar.UpdateProgees(10);
		HeroAttribute[] attributes = GameInfo.heroAttributes;
		for (int i = 0; i < attributes.length; i++) {
			HeroAttribute attribute = attributes[i];
			final int[] skinids = attribute.getSkinIds();
			for (int j = 0; j < skinids.length; j++) {
				Image image = Image.createImage("assets/choose/hero/"
						+ heroNames[i] + "/skin/" + (j + 1) + ".png");
				// Each hero owns three consecutive PROPS slots starting at 4. Hero 0 uses 4 to 6
				// and hero 1 uses 7 to 9.
				final Prop prop = GameInfo.PROPS[i * 3 + j + 4];
				final PropItem propItem = new PropItem(image, prop);
				final int skinid = j;
				// A skin id of 0 means not owned. Slot 0 is the hero itself (type 0), and the
				// later slots are skins (type 1).
				propItem.setLock(skinids[j] == 0);
				propItem.setType(j > 0 ? 1 : 0);
				propItem.setCallback(new Callback() {
					public void callback() {
						// Marks the skin as owned in the array getSkinIds returned and unlocks the
						// tile, so the next paint shows it as owned.
						skinids[skinid] = 1;
						propItem.setLock(false);
						Tip.send(prop.getName() + "成功！");
					}
				});
				list.add(propItem);
				// Example: hero 0, skin 0 reports 10 + 9 + 3 = 22.
				progressBar.UpdateProgees(10 + (i + 1) * 9 + (j + 1) * 3);
			}
		}

		progressBar.UpdateProgees(50);
		for (int i = 0; i < images.length; i++) {
			images[i] = Image.createImage("assets/popping/prop/" + (i + 1)
					+ ".png");
			progressBar.UpdateProgees(50 + (i + 1) * 3);
		}
		int[] imgIds = { 5, 6, 7, 8, 9 };
		progressBar.UpdateProgees(80);
		for (int i = 0; i < 5; i++) {
			Image image = images[imgIds[i] - 1];
			// Sells PROPS[16] to PROPS[20], with icons images[4] to images[8], taken from
			// imgIds[i] − 1.
			final Prop prop = GameInfo.PROPS[i + 16];
			fontImgs[prop.getId() - 16] = Image.createImage(
					"assets/popping/prop/font/" + prop.getId() + ".png");
			PropItem propItem = new PropItem(image, prop);
			propItem.setType(2);
			propItem.setCallback(new Callback() {
				public void callback() {
					buyProp(prop);
				}
			});
			list.add(propItem);
			progressBar.UpdateProgees(50 + (i + 1) * 3);
		}

		fontBar = Image.createImage("assets/gold_bar.png");
		lock = Image.createImage("assets/popping/prop/lock.png");

		setSelect(0);

		AudioManage.Instance().play("audio/bgm_putong.wav", true);
		progressBar.UpdateProgees(100);

		for (int i = 0; i < dirs.length; i++) {
			dirs[i] = Image.createImage("assets/choose/arrows/" + (i + 1)
					+ ".png");
		}

		reBack();
	}

	/**
	 * When leaving the shop without the monthly pass, it shows a Pay popup for PROPS[17] that
	 * completes through buyProp.
	 */
	public void End() {
		if (!GameInfo.player.isMonth()) {
			final Prop prop = GameInfo.PROPS[17];
			Pay pay = new Pay(prop);
			Callback callback = new Callback() {
				public void callback() {
					buyProp(prop);
				}
			};
			pay.setCallback(callback);
			addPopping(pay);
		}

	}

	/**
	 * Applies a purchase: 16 gives +5 strength, 17 starts the monthly pass, 18 and 19 add 10 to
	 * the exp or score multipliers, and 20 adds 1. A success tip is always sent with the count
	 * afterwards.
	 */
	private void buyProp(Prop prop) {
		// Stays 1 unless a case raises it. The final tip reports this count.
		int buyNum = 1;
		switch (prop.getId()) {
		case 16:
			buyNum = 5;
			GameInfo.player.Strength += buyNum;
			Tip.send("购买体力x5成功！");
			break;
		case 17:
			GameInfo.player.setMonthlyTime(ServerTime.currTime());
			Tip.send("体力包月成功！");
			break;
		case 18:
			buyNum = 10;
			GameInfo.player.expMultiply += buyNum;
			Tip.send(prop.getName());
			break;
		case 19:
			buyNum = 10;
			GameInfo.player.scoreMultiply += buyNum;
			Tip.send(prop.getName());
			break;
		case 20:
			GameInfo.player.startStatuse += buyNum;
			Tip.send(prop.getName());
			break;

		default:
			break;
		}
		Tip.send("购买" + prop.getName() + "X" + buyNum + "成功！");
	}

	/**
	 * Splits selectId into a page and a slot within the page: row is bit 2 and column is the low
	 * two bits. Example: 13 gives page 1, slot 5, row 1, column 1, so the pointer goes to (396,
	 * 393).
	 */
	public void reBack() {
		// 8 items per page, 4 per row
		page = selectId >> 3;
		int row = (selectId & 7) >> 2;
		int column = (selectId & 7) & 3;
		int cx = 122 + column * 274;
		int cy = 62 + row * 331;
		Pointer.Instance().set(cx, cy, 205, 263);
		Pointer.Instance().enabled = true;
	}

	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case UP:
			// Up and down step by 4 and so cross pages. Example: 8 (page 1, row 0) moves up to 4
			// (page 0, row 1).
			if (selectId > 3) {
				setSelect(-4);
			}
			break;
		case DOWN:
			if (selectId < list.size() - 4) {
				setSelect(+4);
			}
			break;
		case LEFT:
			if (selectId > 0) {
				// Left from the first column of a page after the first moves back 8. Example: 12
				// goes to 4 and 8 goes to 0, both in column 0 of the previous page.
				if (selectId > 7 && (selectId & 3) == 0) {
					setSelect(-8);
				} else {
					setSelect(-1);
				}
			}
			break;
		case RIGHT:
			if (selectId < list.size() - 1) {
				// Right from column 3 jumps to the first item of the next page, n * 8. Example: 3
				// moves by 5 to 8, and 11 moves by 5 to 16.
				if (((selectId + 1) & 3) == 0) {
					int n = selectId / 8 + 1;
					setSelect(n * 8 - selectId);
				} else {
					setSelect(+1);
				}
			}
			break;
		case KEY_NUM0:
		case BACK:
			LoadScene(new LoadView(new MainView()));
			break;
		case FIRE:
			fire();
			break;
		}
	}

	/**
	 * Owned heroes and skins only get a tip, and an active monthly pass blocks buying it again.
	 * Everything else is paid for with the item's callback, through a Pay popup when
	 * IsOpenMyPayBox is set, otherwise through GameInfo.pay.
	 */
	private void fire() {
		PropItem item = list.get(selectId);
		if (item.getType() != 2 && !item.isLock()) {
			Tip.send(item.getProp().getName() + "已购买！");
		} else if (item.getProp().getId() == 17 && GameInfo.player.isMonth()) {
			Tip.send("已购买畅玩卡！");
			return;
		} else {
			Prop prop = item.getProp();
			if (GameInfo.IsOpenMyPayBox) {
				Pay pay = new Pay(prop);
				pay.setCallback(item.getCallback());
				addPopping(pay);
				setActive(true);
			} else {
				GameInfo.pay(prop, item.getCallback());
			}
		}
	}

	/**
	 * Takes a delta, not an index. Callers check the bounds before calling.
	 */
	void setSelect(int value) {
		selectId += value;
		page = selectId >> 3;
		int row = (selectId & 7) >> 2;
		int column = (selectId & 7) & 3;
		int cx = 122 + column * 274;
		int cy = 62 + row * 331;
		Pointer.Instance().set(cx, cy, 205, 263);

		SoundManager.Instance().play("audio/btn_change.wav");

	}

	public void paint(Graphics g) {
		g.drawImage(bg, 0, 0);
		int x = 122;
		int y = 62;

		// Starts at page * 8; each tile sits 274 px across and 331 px down from (122, 62).
		int start = page << 3;
		for (int i = start; i < list.size(); i++) {
			PropItem item = list.get(i);
			int column = (i - start) & 3;
			int row = (i - start) >> 2;
			int cx = x + column * 274;
			int cy = y + row * 331;
			switch (item.getType()) {
			case 0:
				drawRole(g, item, cx, cy);
				break;
			case 1:
				drawSkin(g, item, cx, cy);
				break;
			case 2:
				drawProp(g, item, cx, cy);
				break;
			default:
				break;
			}
		}

		// The left arrow uses dirs[0] while a previous page exists (selectId > 7), otherwise
		// mirrored dirs[1]. The right arrow uses mirrored dirs[0] while items remain after
		// selectId.
		if (selectId > 7) {
			g.drawRegion(dirs[0], Graphics.TRANS_NONE, 10, 360, Graphics.VCENTER | Graphics.LEFT);
		} else {
			g.drawRegion(dirs[1], Graphics.TRANS_MIRROR, 10, 360, Graphics.VCENTER | Graphics.LEFT);
		}
		if (selectId < list.size() - 1) {
			g.drawRegion(dirs[0], Graphics.TRANS_MIRROR, 1270, 360, Graphics.VCENTER | Graphics.RIGHT);
		} else {
			g.drawRegion(dirs[1], Graphics.TRANS_NONE, 1270, 360, Graphics.VCENTER | Graphics.RIGHT);
		}
	}

	/**
	 * Centres the bar at x + 102, about half of the 205 px tile width, at y + 272, just below the
	 * 263 px tile height.
	 */
	private void drawStringBar(Graphics g, String str, int x, int y) {
		g.setFont(30);
		g.setColor(255, 255, 255);
		g.drawImage(fontBar, x + 102, y + 272, Graphics.HCENTER | Graphics.TOP);
		g.drawString(str, x + 102, y + 272, Graphics.HCENTER | Graphics.TOP);
	}

	private void drawRole(Graphics g, PropItem item, int x, int y) {
		int w = 205;
		g.drawImage(item.getImage(), x, y, Graphics.LEFT | Graphics.TOP);
		g.drawImage(images[0], x + w, y, Graphics.RIGHT | Graphics.TOP);
		if (item.isLock()) {
			drawLock(g, x, y);
			drawPriceString(g, item, x, y);
		} else {
			drawStringBar(g, "已拥有", x, y);
		}
	}

	private void drawSkin(Graphics g, PropItem item, int x, int y) {
		int w = 205;
		g.drawImage(item.getImage(), x, y, Graphics.LEFT | Graphics.TOP);
		g.drawImage(images[1], x + w, y, Graphics.RIGHT | Graphics.TOP);
		if (item.isLock()) {
			drawLock(g, x, y);
			drawPriceString(g, item, x, y);
		} else {
			drawStringBar(g, "已拥有", x, y);
		}
	}

	private void drawLock(Graphics g, int x, int y) {
		g.drawImage(lock, x, y, Graphics.LEFT | Graphics.TOP);
		drawStringBar(g, "未解锁", x, y);
	}

	private void drawProp(Graphics g, PropItem item, int x, int y) {
		int w = 205, h = 263;
		g.drawImage(images[3], x, y, Graphics.LEFT | Graphics.TOP);
		g.drawImage(item.getImage(), x + 102, y + 131, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(images[2], x + w, y, Graphics.RIGHT | Graphics.TOP);

		// The caption image is chosen by prop id − 16, matching how LoadServer filled fontImgs.
		g.drawImage(fontImgs[item.getProp().getId() - 16], x + 102, y + h,
				Graphics.HCENTER | Graphics.BOTTOM);
		drawStringBar(g, getPropString(item.getProp()), x, y);

		drawPriceString(g, item, x, y);
	}

	private void drawPriceString(Graphics g, PropItem item, int x, int y) {
		g.setFont(20);
		g.setColor(255, 255, 255);
		g.drawString("价格:" + item.getProp().getPrice() + "元", x + 15, y + 10,
				Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Returns the remaining count for ids 16, 18, 19 and 20, the pass state for 17, and an empty
	 * string for any other id.
	 */
	String getPropString(Prop prop) {
		String s;
		switch (prop.getId()) {
		case 16:
			s = "剩余：" + GameInfo.player.Strength;
			break;
		case 17:
			s = GameInfo.player.isMonth() ? "畅玩中" : "未拥有";
			break;
		case 18:
			s = "剩余：" + GameInfo.player.expMultiply;
			break;
		case 19:
			s = "剩余：" + GameInfo.player.scoreMultiply;
			break;
		case 20:
			s = "剩余：" + GameInfo.player.startStatuse;
			break;
		default:
			s = "";
			break;
		}
		return s;
	}
}
